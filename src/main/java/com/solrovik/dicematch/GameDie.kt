/*
 * Represents one die on the board, tying its face value to a ShapeableImageView whose background
 * colour shows its state. Changes to selected, match and locked repaint through observable
 * delegates, and a change to selected is also reported to the game unless notify is false. The
 * five state colours are read from shared preferences at construction and refreshed through the
 * preference listener. Taps toggle selection only on unlocked dice that match or are bonus dice,
 * while long taps are passed to the hosting context as its GameDieListener.
 */
package com.solrovik.dicematch

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.android.material.imageview.ShapeableImageView
import kotlin.properties.Delegates

class GameDie(val row: Int, val col: Int, diceValue: Int, val dieView: ShapeableImageView, private val game: Game, private val context: Context ) : SharedPreferences.OnSharedPreferenceChangeListener {

    var value: Int = diceValue
    private val gameDieListener: GameDieListener
    /**
     * selectedToUnselected is true only for a true-to-false change, so the game can tell a release
     * from a new selection.
     */
    var selected: Boolean by Delegates.observable(false) { prop, old, new ->
        val selectedToUnselected = (old && !new)
        repaint()
        if (notify) game.dieStateChanged(this, selectedToUnselected)
    }
    var match: Boolean by Delegates.observable(false) { prop, old, new -> repaint() }

    var isBonus: Boolean = false

    var locked: Boolean by Delegates.observable(false) { prop, old, new -> repaint() }
    /**
     * Only a false-to-true change repaints, and it sets the won colour directly instead of calling
     * repaint.
     */
    var won: Boolean by Delegates.observable(false) { prop, old, new ->
        if (!old && new) dieView.background = setDieBackground(COLOR_WON, 3F)
    }

    private val faces = arrayListOf(
      R.drawable.die_1_transparent,
      R.drawable.die_2_transparent,
      R.drawable.die_3_transparent,
      R.drawable.die_4_transparent,
      R.drawable.die_5_transparent,
      R.drawable.die_6_transparent
    )

    /**
     * Each colour falls back to the colour resource when its preference key is absent.
     */
    var COLOR_NO_MATCH = getPref(context, "pref_nomatchcolor", getColor(context,
        R.color.no_match_color
    ))
    var COLOR_MATCH = getPref(context, "pref_matchcolor", getColor(context,
        R.color.match_color
    ))
    var COLOR_SELECTED = getPref(context, "pref_usedcolor", getColor(context,
        R.color.used_color
    ))
    var COLOR_LOCKED = getPref(context, "pref_lockedcolor", getColor(context,
        R.color.locked_color
    ))
    var COLOR_WON = getPref(context, "pref_woncolor", getColor(context,
        R.color.won_color
    ))

    // Whether a change of selected is reported to the game
    var notify = true

    init {
        // The cast throws ClassCastException if the context does not implement GameDieListener.
        gameDieListener = context as GameDieListener
        PreferenceManager.getDefaultSharedPreferences(context)
            .registerOnSharedPreferenceChangeListener(this)
        // All flags are still false here, so the no-match background set by setDieValue matches
        // repaint's result.
        setDieValue(value)

        dieView.setOnClickListener {
            // Locked dice, and dice that neither match nor are bonus dice, ignore taps.
            if (!locked && (match || isBonus)) {
                selected = !selected // Toggle selected
                if (isBonus) { // & notify game bonus die received tap
                    gameDieListener.dieLongTapped(this)
                }            }
        }

        dieView.setOnLongClickListener {
            if (!locked) {
                // If not already selected make selection
                if (!selected) {
                    gameDieListener.dieLongTapped(this)
                }
            }
            // Returning true consumes the long click, so the view does not also deliver it as a
            // click.
            true
        }
    }

    fun setDieValue(value: Int) {
        // value must be 1 to 6: for example 4 shows faces[3], die_4; any other value throws
        // IndexOutOfBoundsException.
        dieView.setImageResource(faces[value - 1])
        // The background is reset to the no-match colour whatever the state flags are.
        dieView.background = setDieBackground(COLOR_NO_MATCH, 3F)
        this.value = value
    }

    // Paints the colour of the die's state, with the priority won > locked > selected > match
    private fun repaint() {
        val color = when {
            won -> COLOR_WON
            locked -> COLOR_LOCKED
            selected -> COLOR_SELECTED
            match -> COLOR_MATCH
            else -> COLOR_NO_MATCH
        }
        dieView.background = setDieBackground(color, 3F)
    }

    /**
     * Clears the selection and still repaints, but skips game.dieStateChanged; notify is restored
     * to true afterwards.
     */
    fun cancelSelection() {
        notify = false
        selected = false
        notify = true
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            "pref_nomatchcolor" -> {
                COLOR_NO_MATCH = getPref(context, key, getColor(context, R.color.no_match_color))
                repaint()
            }
            "pref_matchcolor" -> {
                COLOR_MATCH = getPref(context, key, getColor(context, R.color.match_color))
                // Repaints only when the match colour is the one repaint's priority would show;
                // the later cases use the same check for their own colours.
                if (match && !won && !locked && !selected) dieView.background = setDieBackground(COLOR_MATCH, 3F)
            }
            "pref_usedcolor" -> {
                COLOR_SELECTED = getPref(context, key, getColor(context, R.color.used_color))
                if (selected && !locked && !won) dieView.background = setDieBackground(COLOR_SELECTED, 3F)
            }
            "pref_lockedcolor" -> {
                COLOR_LOCKED = getPref(context, key, getColor(context, R.color.locked_color))
                if (locked && !won) dieView.background = setDieBackground(COLOR_LOCKED, 3F)
            }
            "pref_woncolor" -> {
                COLOR_WON = getPref(context, key, getColor(context, R.color.won_color))
                if (won ) dieView.background = setDieBackground(COLOR_WON, 3F)
            }
        }

    }

}
