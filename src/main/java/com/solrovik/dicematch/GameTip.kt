/*
 * Shows a tooltip with the given string resource beside an anchor view as soon as the object is
 * built, because init creates and displays it. Touches inside or outside don't dismiss it, so it
 * stays until closeGameTip is called.
 */
package com.solrovik.dicematch

import android.view.View
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

class GameTip(
    private val activity: MainActivity,
    private val anchor: View,
    private val tipString: Int,
    private val gravity: Int
) {
    private lateinit var thisTip: SimpleTooltip
    init { showCustomGameTip() }

    private fun showCustomGameTip() {
        thisTip = SimpleTooltip.Builder(activity)
            .contentView(R.layout.tooltip_template, R.id.txtTip)
            .text(tipString)
            .anchorView(anchor)
            .dismissOnOutsideTouch(false)
            .dismissOnInsideTouch(false)
            .gravity(gravity)
            .showArrow(false)
            .build()
        thisTip.show()
    }

    fun closeGameTip() { thisTip.dismiss() }
}
