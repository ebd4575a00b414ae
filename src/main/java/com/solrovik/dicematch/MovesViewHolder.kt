/*
 * Caches one highscores row's position, date, score, delete icon and name views so
 * MovesListAdapter can fill them on each bind.
 */
package com.solrovik.dicematch

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solrovik.dicematch.databinding.HighscoresRecyclerRowBinding

class MovesViewHolder(view:View, binder: HighscoresRecyclerRowBinding):RecyclerView.ViewHolder(view)  {
    var pos = binder.lblPosition
    var scoreDate = binder.lblDate
    var score = binder.lblScore
    var deleteIcon =  binder.imgDeleteScore
    var playerName = binder.lblScorePlayer
}
