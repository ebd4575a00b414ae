/*
 * Keeps one in-progress game as JSON under the "savedgame" key of the default shared preferences.
 * saveGame copies the rolled dice, the board dice and the Game state into plain data classes,
 * turns them into JSON with Gson and writes the string. loadSavedGame reads that string back into
 * a SavedGame, and deleteSavedGame removes the key. Each save overwrites the last one, so only one
 * game is kept at a time.
 */
package com.solrovik.dicematch

import android.content.Context
import android.util.Log

import androidx.preference.PreferenceManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SaveGame(private val context: Context) {
    /**
     * Plain data classes holding only the die fields that get stored, copied from RolledDie and
     * GameDie.
     */
    data class RolledDieData(var value: Int, var used: Boolean)
    data class GameDieData(var row: Int, var col: Int, var value: Int, var selected: Boolean, var locked: Boolean, var match: Boolean, var won: Boolean)
    data class SavedGame(var gameMode: Int, var boardsWon: Int, var winStreak: Int, var boardComplete: Boolean,
                         var rolledDice: List<RolledDieData>, var gameDice: List<GameDieData>,
                         var score: Int, var rolls: Int, var prevRoll: Int, var turns: Int, var turnOver: Boolean,
                         var diceLeft: Int, var maxTurns: Int, var rollsLeft: Int,
                         var rowWon: List<Boolean>, var colWon: List<Boolean>, var lToRWon: Boolean, var rToLWon: Boolean
    )

    fun saveGame(rd: Array<RolledDie>, gd: Array<GameDie>, thisGame: Game) {
        val rolledDice = mutableListOf<RolledDieData>()
        for (die in rd) {
            rolledDice.add(RolledDieData(die.value, die.used))
        }
        val gameDice = mutableListOf<GameDieData>()
        for (die in gd) {
            gameDice.add(GameDieData(die.row, die.col, die.value, die.selected, die.locked, die.match, die.won))
        }
        /**
         * The constructor is positional and the names differ: score takes totalScore, rolls takes
         * thisRoll, turns takes thisTurn and rollsLeft takes turnsLeft. Keep this argument order
         * matched to the SavedGame declaration, and note that toList copies rowWon and colWon into
         * new lists.
         */
        val gameData = SavedGame(thisGame.mode, thisGame.boardsWon, thisGame.winStreak, thisGame.boardComplete,
                                 rolledDice, gameDice, thisGame.totalScore, thisGame.thisRoll, thisGame.prevRoll, thisGame.thisTurn, thisGame.turnOver,
                                 thisGame.diceLeft, thisGame.maxTurns, thisGame.turnsLeft,
                                 thisGame.rowWon.toList(), thisGame.colWon.toList(), thisGame.ltoRWon, thisGame.rtoLWon
        )
        val savedGame = Gson().toJson(gameData)
        /**
         * apply updates the in-memory preferences at once and writes to disk in the background, so
         * a later load in the same process sees the new string.
         */
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("savedgame", savedGame).apply()
    }

    fun loadSavedGame(): SavedGame? {
        val gson = Gson()
        val savedGame = PreferenceManager.getDefaultSharedPreferences(context).getString("savedgame", "")
        // A missing key gives the default empty string, so a game that was never saved and a
        // deleted game both return null here.
        if (!savedGame.isNullOrEmpty()) {
            val sgtype = object: TypeToken<SavedGame>() {}.type
            return gson.fromJson<SavedGame>(savedGame, sgtype)
        } else {
            Log.d("SAVED GAME", "Empty")
            return null
        }
    }

    fun deleteSavedGame() {
        // After this, loadSavedGame returns null until saveGame runs again.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("savedgame").apply()
    }
}
