/*
 * Lists the high scores for the game mode that gameMode(this) returns, and lets the user delete
 * one score or all of them from a dialog. The adapter is built over highScores. After each delete
 * through HighScores, the adapter is told to redraw, and the empty-list message is shown or hidden
 * to match.
 */
package com.solrovik.dicematch

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.solrovik.dicematch.databinding.ActivityScoresBinding

class ScoresActivity : AppCompatActivity() {
    private lateinit var binding: ActivityScoresBinding
    private lateinit var scores: HighScores

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScoresBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // gameMode picks the entry of modes used in the title, so mode 1 shows modes[1].
        title = "Top 10 - ${modes[gameMode(this)]}"

        scores = HighScores(this)

        loadScores()
    }

    private fun loadScores() {
        binding.rcvHighScores.layoutManager = LinearLayoutManager(this)
        // Tapping a row passes that row's HighScore to confirmDelete.
        binding.rcvHighScores.adapter = HighScoresAdapter(highScores) { confirmDelete(it) }
        binding.txtNoScores.visibility = if (highScores.isEmpty()) View.VISIBLE else View.GONE
    }

    fun confirmDelete(thisScore: HighScore) {
        AlertDialog.Builder(this)
            .setTitle("Confirm Delete?")
            .setPositiveButton("THIS SCORE") { dialog, which ->
                scores.deleteScore(gameMode(this), thisScore)
                // The whole list is redrawn, then the empty message is checked against highScores
                // again.
                binding.rcvHighScores.adapter?.notifyDataSetChanged()
                binding.txtNoScores.visibility = if (highScores.isEmpty()) View.VISIBLE else View.GONE
            }
            .setNegativeButton("ALL SCORES") { dialog, which ->
                scores.deleteAllScores(gameMode(this))
                binding.rcvHighScores.adapter?.notifyDataSetChanged()
                binding.txtNoScores.visibility = if (highScores.isEmpty()) View.VISIBLE else View.GONE
            }
            .setNeutralButton("CANCEL", null)
            .create()
            .apply {
                setRoundedDialog(this)
                show()
            }
    }
}
