/*
 * Shows the player's daily and overall game statistics on an Android screen and lets the player
 * wipe them. onCreate inflates the view binding, creates a GameStats for this activity and fills
 * the text views. The menu's reset item opens a confirmation dialog. Its Yes button clears the
 * stats, refills the same views and sets RESULT_OK for the caller. Durations are kept in
 * milliseconds and shown through convertMS.
 */
package com.solrovik.dicematch

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.solrovik.dicematch.databinding.ActivityStatsBinding

import org.joda.time.Period

class StatsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityStatsBinding
    /**
     * Used here just for clearing; the shown values are read from the dailyStats and gameStats
     * properties.
     */
    private lateinit var stats: GameStats

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.game_stats)
        binding = ActivityStatsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        stats = GameStats(this)
        displayStats()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.stats, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_reset_stats) {
            confirmStatsReset()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun displayStats() {
        val dailyStats = dailyStats
        binding.txtGamesToday.text = dailyStats?.gamesPlayed.toString()
        binding.txtTimeToday.text = convertMS(dailyStats?.timeToday!!)

        val gameStats = gameStats
        binding.txtOverallStarted.text = gameStats?.gamesStarted.toString()
        binding.txtOverallCompleted.text = gameStats?.gamesCompleted.toString()
        binding.txtBoardsCompleted.text = gameStats?.totalCompletions.toString()
        binding.txtScoreTotal.text = gameStats?.totalScore.toString()
        binding.txtScoreHighest.text = gameStats?.highScore.toString()
        // A zero total or zero completed games shows "0" before the division is reached, so
        // completed games never divide by zero.
        binding.txtScoreAverage.text = if (gameStats?.totalScore?.toInt() == 0 || gameStats?.gamesCompleted == 0) "0"
            else (gameStats?.totalScore!! / gameStats.gamesCompleted).toString()
        binding.txtScoreLowest.text = gameStats.lowScore.toString()
        binding.txtTimeTotal.text = convertMS(gameStats.totalTime)
        binding.txtTimeLongest.text = convertMS(gameStats.longestGame)
        // Long milliseconds divided by the game count, so 10000 ms over 3 games gives 3333 ms,
        // shown as "00:00:03".
        binding.txtTimeAverage.text = if (gameStats.totalTime == 0L || gameStats.gamesCompleted == 0) "00:00:00"
            else convertMS(gameStats.totalTime / gameStats.gamesCompleted)
        binding.txtTimeShortest.text = convertMS(gameStats.shortestGame)
    }

    // Formats a duration in milliseconds as HH:mm:ss
    private fun convertMS(duration: Long): String {
        if (duration == 0L) {
            return "00:00:00"
        }

        // Built from a millisecond length, this Period fills only time fields, so hours can pass
        // 24; 3725000 ms gives "01:02:05" and leftover milliseconds are dropped.
        val period = Period(duration)
        val hours: Int = period.hours
        val minutes: Int = period.minutes
        val seconds: Int = period.seconds
        return String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds)
    }

    private fun confirmStatsReset() {
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.clear_stats)
            .setMessage(getString(R.string.confirm_reset))
            .setPositiveButton(R.string.yes) { _, _ ->
                stats.clearStats()
                displayStats()
                // Returns the activity's own launching intent with RESULT_OK so the opener can
                // tell that a reset happened.
                setResult(RESULT_OK, intent)
            }
            .setNegativeButton(R.string.no, null)
            .create()
        setRoundedDialog(dialog)
        dialog.show()
    }
}
