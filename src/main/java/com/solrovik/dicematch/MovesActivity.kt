/*
 * Shows the stored moves in a scrolling list and lets the user delete one move or all of them
 * through a confirmation dialog. onCreate inflates the layout, creates the HighScores store and
 * then calls loadMoves. loadMoves attaches a MovesListAdapter over moves, with a MovesItemHandler
 * bound to this activity. confirmDelete is public, and each deletion goes through scores before
 * the whole list is redrawn.
 */
package com.solrovik.dicematch

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.solrovik.dicematch.databinding.ActivityScoresBinding

class MovesActivity : AppCompatActivity() {
    private lateinit var binding: ActivityScoresBinding
    private lateinit var scores: HighScores
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScoresBinding.inflate(layoutInflater)
        setContentView(binding.root)

        title = "Top 10 Moves (No Lose)"
        // scores must be set before confirmDelete runs, because reading an unset lateinit property
        // throws.
        scores = HighScores(this)
        loadMoves()
    }
    private fun loadMoves() {
        binding.rcvHighScores.layoutManager = LinearLayoutManager(this)
        binding.rcvHighScores.adapter =
            MovesListAdapter(moves, MovesItemHandler(this))
    }
    /**
     * The positive button deletes only thisMove, the negative button deletes every move, and the
     * neutral button closes the dialog with no change.
     */
    fun confirmDelete(thisMove: Move) {
        val theDialog = AlertDialog.Builder(this)
            .setTitle("Confirm Delete?")
            .setPositiveButton("THIS SCORE"
            ) { _, _ ->
                scores.deleteMove(thisMove)
                // The adapter is null only if loadMoves has not run. A full refresh is needed
                // because the removed item's position is not known here.
                binding.rcvHighScores.adapter?.notifyDataSetChanged()
            }
            .setNegativeButton("ALL SCORES"
            ) { _, _ ->
                scores.deleteAllMoves()
                binding.rcvHighScores.adapter?.notifyDataSetChanged()
            }
            .setNeutralButton("CANCEL", null)
            .create()
        // The rounded styling is applied to the built dialog before it is shown.
        setRoundedDialog(theDialog)
        theDialog.show()
    }
}
