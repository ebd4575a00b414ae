/*
 * Forwards column col to wonCol and returns its Boolean result unchanged.
 */
package com.solrovik.dicematch

suspend fun MainActivity.colMarked(col: Int): Boolean {
    return wonCol(col)
}
