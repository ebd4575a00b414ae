/*
 * Shows a list of HighScore entries in a RecyclerView, each row held by a ScoresViewHolder. Rows
 * show rank, formatted date, score and name in list order. Tapping a row's delete icon passes that
 * row's HighScore to the caller's listener.
 */
package com.solrovik.dicematch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solrovik.dicematch.databinding.HighscoresRecyclerRowBinding
import java.text.SimpleDateFormat
import java.util.Locale

class HighScoresAdapter(private val scoresList: List<HighScore>, val onClickListener: (HighScore) -> Unit): RecyclerView.Adapter<ScoresViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoresViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = HighscoresRecyclerRowBinding.inflate(inflater, parent, false)
        return ScoresViewHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: ScoresViewHolder, position: Int) {
        val dateFormat = SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault())
        val scoreObj = scoresList[position]
        // Rank is 1-based from list order, so position 0 shows 1.
        holder.pos.text = (position + 1).toString()
        holder.scoreDate.text = dateFormat.format(scoreObj.date)
        holder.score.text = scoreObj.score.toString()
        holder.playerName.text = scoreObj.name
        // The listener is reset on each bind, so a recycled row reports its current item.
        holder.deleteIcon.setOnClickListener{
            onClickListener(scoreObj)
        }
    }

    override fun getItemCount(): Int {
        return scoresList.size
    }
}
