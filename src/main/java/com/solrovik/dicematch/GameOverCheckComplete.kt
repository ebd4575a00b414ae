/*
 * Forwards to checkForWinners and returns its Boolean result unchanged.
 */
package com.solrovik.dicematch

suspend fun MainActivity.gameOverCheckComplete(): Boolean {
    return checkForWinners()
}
