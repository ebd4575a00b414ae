/*
 * Forwards to checkForWinners and returns its Boolean result unchanged, the same as
 * gameOverCheckComplete.
 */
package com.solrovik.dicematch

suspend fun MainActivity.rollDiceCheckComplete(): Boolean {
    return checkForWinners()
}
