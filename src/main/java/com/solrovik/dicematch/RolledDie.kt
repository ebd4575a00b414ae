/*
 * Represents one rolled die drawn on a ShapeableImageView, holding its face image, its numeric
 * value and a background color that shows whether it has been used. Both colors are read from
 * shared preferences, and the object listens for preference changes so that later repaints pick up
 * new colors. Setting used repaints the background at once. setDieValue shows a new face and
 * resets the background to the not-used color, but it leaves the used flag as it was.
 */
package com.solrovik.dicematch

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.android.material.imageview.ShapeableImageView
import kotlin.properties.Delegates

class RolledDie(initValue: Int, val dieView: ShapeableImageView, private val context: Context):
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Indexed by value minus 1, so valid values run from 1 to 6, and any other value throws an
     * index error.
     */
    private val faces: ArrayList<Int> = arrayListOf(
        R.drawable.die_1_transparent,
        R.drawable.die_2_transparent,
        R.drawable.die_3_transparent,
        R.drawable.die_4_transparent,
        R.drawable.die_5_transparent,
        R.drawable.die_6_transparent
    )
    var value = 0
    private var COLOR_USED = getPref(context, "pref_usedcolor", getColor(context, R.color.used_color))
    private var COLOR_NOT_USED = getPref(context, "pref_rolledcolor", getColor(context, R.color.rolled_color))
    /**
     * The observer fires on every assignment, even when the value is unchanged, and it repaints
     * with the color currently stored.
     */
    var used: Boolean by Delegates.observable(false) { _, _, newValue ->
        dieView.setBackground(setDieBackground(if (newValue) COLOR_USED else COLOR_NOT_USED, 5F))
    }

    init {
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this)
        setDieValue(initValue)
    }

    fun setDieValue(dieValue: Int) {
        dieView.setImageResource(faces[dieValue-1])
        dieView.setBackground(setDieBackground(COLOR_NOT_USED, 5F))

        value = dieValue
    }
    /**
     * Only the stored color changes here, so the background already on screen keeps its old color
     * until the next repaint.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (key == "pref_rolledcolor") {
            COLOR_NOT_USED = getPref(context, key, getColor(context, R.color.rolled_color))
            return
        }
        if (key == "pref_usedcolor") {
            COLOR_USED = getPref(context, key, getColor(context, R.color.used_color))
        }
    }
}
