/*
 * Forwards row row to wonRow and returns its Boolean result unchanged.
 */
package com.solrovik.dicematch

suspend fun MainActivity.rowMarked(row: Int): Boolean {
    return wonRow(row)
}
