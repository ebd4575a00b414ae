/*
 * Holds one moves entry: player name, date value and number of moves.
 */
package com.solrovik.dicematch

data class Move(val name:String, val date:Long, val moves:Int) {
}
