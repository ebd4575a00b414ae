package com.solrovik.dicematch

import android.os.CountDownTimer
import kotlin.properties.Delegates

/**
 * Mode names, indexed by mode number. Mode 4 has no button in the mode dialog.
 */
val modes = arrayOf("Standard", "Timed Easy", "Continuous", "Timed Hard", "Unused", "Three Roll", "No Lose")

// Set by GameStats when it loads, converts or clears the statistics
var gameStats: Stats? = null
var dailyStats: DailyStats? = null

/**
 * The countdown of a timed turn. Each second shows the time left; when it runs out the dice are
 * rolled as the roll button would.
 */
fun rollTimer(activity: MainActivity, millis: Long): CountDownTimer = object : CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Rounded up, so a 10000 ms timer shows 10 down to 1
        activity.game.timeLeft = ((millisUntilFinished + 999) / 1000).toInt()
        activity.binding.lblInfo.text = activity.getString(R.string.time, activity.game.timeLeft)
    }

    override fun onFinish() {
        activity.rollDice(activity.binding.btnRoll)
    }
}

/**
 * One game's state and rules. It is built while MainActivity is constructed, so it only keeps the
 * activity and uses it once a die is tapped.
 */
class Game(private val activity: MainActivity) {

    // Mode 2 until MainActivity restores the saved mode in onCreate
    var mode = 2
    var gameOver = false
    var boardComplete = false
    var turnOver = false
    // The roll that ended the last Three Roll turn: 4 when its three rolls were used up
    var prevRoll = 1
    var maxTurns = 20
    var turnsLeft = 20
    var diceLeft = 36
    // Seconds left in a timed turn
    var timeLeft = 10
    var totalScore = 0
    var multiWin = 0
    var boardsWon = 0
    var winStreak = 0
    var bonusUsed = 0
    var rowWon: Array<Boolean> = Array(6) { false }
    var colWon: Array<Boolean> = Array(6) { false }
    var ltoRWon = false
    var rtoLWon = false

    /**
     * In Three Roll mode a turn that moves on is over, so the next roll locks the placed dice; one
     * that is taken back is open again.
     */
    var thisTurn: Int by Delegates.observable(1) { prop, old, new ->
        if (mode == 5 && new == old + 1) {
            turnOver = true
            prevRoll = thisRoll
        } else if (mode == 5 && new == old - 1) {
            turnOver = false
        }
    }

    /**
     * In Three Roll mode the third roll ends the turn (placing every rolled die ends it sooner).
     */
    var thisRoll: Int by Delegates.observable(1) { prop, old, new ->
        if (mode == 5 && old == 3 && new == 4) {
            thisTurn++
            turnsLeft--
        }
    }

    /**
     * Starts a whole new game of the current mode. No Lose counts the rolls until the board is
     * cleared, so its limit is one no game reaches.
     */
    fun resetGame() {
        gameOver = false
        thisTurn = 1
        maxTurns = if (mode == MODE_NO_LOSE) 999 else 20
        totalScore = 0
        multiWin = 0
        boardsWon = 0
        winStreak = 0
        bonusUsed = 0
        resetTimeLeft()
        resetBoard()
    }

    /**
     * Starts a new board, keeping score, turns and boards won. The turns left take in the turns
     * that a won board added to maxTurns.
     */
    fun resetBoard() {
        boardComplete = false
        turnOver = false
        thisRoll = 1
        prevRoll = 1
        diceLeft = 36
        turnsLeft = maxTurns - thisTurn + 1
        rowWon = Array(6) { false }
        colWon = Array(6) { false }
        ltoRWon = false
        rtoLWon = false
    }

    // Timed Easy gives 10 seconds a turn, Timed Hard 5
    fun resetTimeLeft() {
        timeLeft = if (mode == 3) 5 else 10
    }

    /**
     * A die placed leaves the count of dice left and one taken back returns to it, before
     * MainActivity hears of the tap. A selection that dieTapped refuses is reverted without
     * telling the game, so its count is put back here.
     */
    fun dieStateChanged(die: GameDie, selectedToUnselected: Boolean) {
        val isSelected = !selectedToUnselected
        if (isSelected) diceLeft-- else diceLeft++
        activity.dieTapped(die, isSelected)
        if (isSelected && !die.selected) diceLeft++
    }
}
