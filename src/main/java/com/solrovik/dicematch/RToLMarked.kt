/*
 * Forwards to wonRtoL and returns its Boolean result unchanged.
 */
package com.solrovik.dicematch

suspend fun MainActivity.rToLMarked(): Boolean {
    return wonRtoL()
}
