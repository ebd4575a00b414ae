/*
 * Keeps lifetime and daily play statistics in the gameStats and dailyStats objects and stores each
 * as JSON in default shared preferences under "gamestats" and "dailystats". Construction first
 * migrates an old stats.dat file and then loads both records. Every public update saves at once.
 * incrementStarted must come before incrementGameCompleted, because game length is measured from
 * the start time it records. Daily figures start again whenever the stored date is not today's
 * local date.
 */
package com.solrovik.dicematch

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.joda.time.DateTime
import java.io.File

class GameStats(private val context: Context) {

    /**
     * Stays 0 until incrementStarted runs, so a completion without a start measures its length
     * from the epoch.
     */
    private var startTime: Long = 0L

    init {
        // Conversion runs first so the loads that follow read the newly written JSON.
        convertStats()
        loadGameStats()
        loadDailyStats()
    }

    /*
    Stats retrieve/save & update methods
     */

    private fun checkDailyStats() {
        if (dailyStats != null) {
            val today = DateTime.now().toLocalDate()
            val stored = DateTime(dailyStats!!.date).toLocalDate()
            // Compares local calendar dates: a record from 23:50 yesterday, checked at 08:00
            // today, is replaced by now, 0 games and 0 time.
            if (today != stored) {
                dailyStats = DailyStats(DateTime.now().millis, 0, 0)
                saveDailyStats()
            }
        } else {
            loadDailyStats()
        }
    }

    private fun loadDailyStats() {
        val gson = Gson()
        val jsonStats: String? = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("dailystats", "")
        // The empty-string default means nothing has been saved yet.
        if (!jsonStats.isNullOrEmpty()) {
            val type = object : TypeToken<DailyStats>() {}.type
            dailyStats = gson.fromJson(jsonStats, type)
            checkDailyStats()
        } else {
            // Date 0 is the epoch, so the first completion's checkDailyStats sees a different day
            // and starts a fresh record.
            dailyStats = DailyStats(0, 0, 0)
        }
    }

    private fun saveDailyStats() {
        val gson = Gson()
        val jsonStats: String = gson.toJson(dailyStats)
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("dailystats", jsonStats)
            .apply()
    }

    private fun saveGameStats() {
        val gson = Gson()
        val jsonStats: String = gson.toJson(gameStats)
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("gamestats", jsonStats)
            .apply()
    }

    private fun loadGameStats() {
        val gson = Gson()
        val jsonStats: String? = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("gamestats", "")
        if (!jsonStats.isNullOrEmpty()) {
            val type = object : TypeToken<Stats>() {}.type
            gameStats = gson.fromJson(jsonStats, type)
        } else {
            gameStats = Stats(0, 0, 0, 0, 0, 0, 0, 0, 0)
        }
    }

    fun incrementStarted() {
        startTime = DateTime.now().millis
        gameStats!!.gamesStarted += 1
        saveGameStats()
    }

    fun incrementGameCompleted() {
        // Length in milliseconds since the last incrementStarted.
        val gameLength = DateTime.now().millis - startTime
        updateShortestLongest(gameLength)
        gameStats!!.gamesCompleted += 1
        saveGameStats()
        // Checking the date before adding means a game finished after midnight counts toward the
        // new day.
        checkDailyStats()
        dailyStats!!.gamesPlayed += 1
        dailyStats!!.timeToday += gameLength
        saveDailyStats()
    }

    fun incrementCompletions() {
        gameStats!!.totalCompletions += 1
        saveGameStats()
    }

    fun updateHighLow(score: Int) {
        gameStats!!.totalScore += score
        if (score > gameStats!!.highScore) gameStats!!.highScore = score
        // A lowScore of 0 counts as unset: starting from 0, a score of 40 becomes the low, and a
        // later 35 replaces it.
        if (score < gameStats!!.lowScore || gameStats!!.lowScore == 0) gameStats!!.lowScore = score
        saveGameStats()
    }

    private fun updateShortestLongest(gameLength: Long) {
        // Nothing is saved here; incrementGameCompleted saves right after calling this.
        gameStats!!.totalTime += gameLength
        // As with lowScore, a shortestGame of 0 means no game has been recorded yet.
        if (gameLength < gameStats!!.shortestGame || gameStats!!.shortestGame == 0L) gameStats!!.shortestGame = gameLength
        if (gameLength > gameStats!!.longestGame) gameStats!!.longestGame = gameLength
    }

    fun clearStats() {
        gameStats = Stats(0, 0, 0, 0, 0, 0, 0, 0, 0)
        saveGameStats()
        dailyStats = DailyStats(0, 0, 0)
        saveDailyStats()
    }


    /*
    Converts old format stats to the current json format (gamestats, dailystats).
    File "stats.dat" is renamed "statsold.dat" by the conversion to avoid re-running it on each start.
     */

    private fun convertStats() {
        if (File(context.filesDir.path + "/stats.dat").exists()) {
            try {
                val lines = File(context.filesDir.path + "/stats.dat").readLines()
                // The old file holds comma-separated fields: the first two lines fill Stats, and
                // the third holds the date, games and time for the daily record.
                val firstLine = lines[0].split(",")
                val secondLine = lines[1].split(",")
                val oldStats = Stats(
                    firstLine[0].toInt(),
                    firstLine[1].toInt(),
                    secondLine[2].toInt(),
                    secondLine[3].toInt(),
                    secondLine[4].toLong(),
                    secondLine[5].toLong(),
                    secondLine[6].toInt(),
                    firstLine[2].toLong(),
                    secondLine[8].toLong()
                )
                gameStats = oldStats
                saveGameStats()
                val currentDays = lines[2].split(",")
                val oldDaily = DailyStats(currentDays[0].toLong(), currentDays[1].toInt(), currentDays[2].toLong())
                dailyStats = oldDaily
                saveDailyStats()
            } catch (e: Exception) {
                // Any parse failure, such as a missing line or a non-numeric field, is only
                // logged, and records saved before it stay saved.
                Log.d("CONVERT STATS", e.toString())
            } finally {
                // Rename 'stats' file to avoid attempting conversion on subsequent calls
                File(context.filesDir.path + "/stats.dat").renameTo(File(context.filesDir.path + "/statsold.dat"))
            }
        } else {
            Log.d("CONVERSION", "No existing stats found")
        }
    }

}
