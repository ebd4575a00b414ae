/*
 * Holds one high score entry: player name, date value and score.
 */
package com.solrovik.dicematch

data class HighScore(val name:String, val date:Long, val score:Int) {
}
