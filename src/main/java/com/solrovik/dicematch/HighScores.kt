package com.solrovik.dicematch

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The lists the score screens show. Loads and deletes change these same lists, so an adapter built
 * on one only needs notifyDataSetChanged afterwards.
 */
val highScores = mutableListOf<HighScore>()
val moves = mutableListOf<Move>()

/**
 * Keeps the top 10 scores of each mode ("highscores" plus the mode number) and the top 10 No Lose
 * moves ("moves") in default shared preferences as JSON.
 */
class HighScores(private val context: Context) {

    init {
        loadScores(gameMode(context))
        loadMoves()
    }

    fun loadScores(mode: Int) {
        val json = PreferenceManager.getDefaultSharedPreferences(context).getString("highscores$mode", "")
        highScores.clear()
        if (!json.isNullOrEmpty()) {
            val type = object : TypeToken<List<HighScore>>() {}.type
            highScores.addAll(Gson().fromJson<List<HighScore>>(json, type))
        }
    }

    fun loadMoves() {
        val json = PreferenceManager.getDefaultSharedPreferences(context).getString("moves", "")
        moves.clear()
        if (!json.isNullOrEmpty()) {
            val type = object : TypeToken<List<Move>>() {}.type
            moves.addAll(Gson().fromJson<List<Move>>(json, type))
        }
    }

    /**
     * Highest scores first; a new score goes below the equal ones already listed. Returns its
     * 0-based place, or -1 when it misses the top 10.
     */
    fun checkScores(score: HighScore, mode: Int): Int {
        loadScores(mode)
        val place = highScores.count { it.score >= score.score }
        if (place > 9) return -1
        highScores.add(place, score)
        if (highScores.size > 10) highScores.removeAt(10)
        saveScores(mode)
        return place
    }

    /**
     * Fewest moves first, placed like checkScores.
     */
    fun checkMoves(move: Move): Int {
        loadMoves()
        val place = moves.count { it.moves <= move.moves }
        if (place > 9) return -1
        moves.add(place, move)
        if (moves.size > 10) moves.removeAt(10)
        saveMoves()
        return place
    }

    fun deleteScore(mode: Int, score: HighScore) {
        highScores.remove(score)
        saveScores(mode)
    }

    fun deleteAllScores(mode: Int) {
        highScores.clear()
        saveScores(mode)
    }

    fun deleteMove(move: Move) {
        moves.remove(move)
        saveMoves()
    }

    fun deleteAllMoves() {
        moves.clear()
        saveMoves()
    }

    private fun saveScores(mode: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("highscores$mode", Gson().toJson(highScores)).apply()
    }

    private fun saveMoves() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("moves", Gson().toJson(moves)).apply()
    }
}
