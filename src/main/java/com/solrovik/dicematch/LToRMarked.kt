/*
 * Forwards to wonLtoR and returns its Boolean result unchanged.
 */
package com.solrovik.dicematch

suspend fun MainActivity.lToRMarked(): Boolean {
    return wonLtoR()
}
