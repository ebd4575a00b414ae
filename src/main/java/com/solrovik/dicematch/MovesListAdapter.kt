/*
 * Shows a list of Move entries in a RecyclerView, reusing the highscores row layout through
 * MovesViewHolder. Each row shows rank, formatted date, the move count in the score label, and the
 * name. The delete icon passes that row's Move to the caller's listener.
 */
package com.solrovik.dicematch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solrovik.dicematch.databinding.HighscoresRecyclerRowBinding
import java.text.SimpleDateFormat
import java.util.Locale

class MovesListAdapter(private val movesList: List<Move>, val onClickListener: (Move) -> Unit): RecyclerView.Adapter<MovesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovesViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = HighscoresRecyclerRowBinding.inflate(inflater, parent, false)
        return MovesViewHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: MovesViewHolder, position: Int) {
        val dateFormat = SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault())
        val moveObj = movesList[position]
        holder.pos.text = (position + 1).toString()
        // The Long date is formatted as milliseconds since the epoch, using the default locale.
        holder.scoreDate.text = dateFormat.format(moveObj.date)
        holder.score.text = moveObj.moves.toString()
        holder.playerName.text = moveObj.name
        holder.deleteIcon.setOnClickListener{
            onClickListener(moveObj)
        }
    }

    override fun getItemCount(): Int {
        return movesList.size
    }
}
