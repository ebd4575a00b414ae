/*
 * Stand-in for the andcolorpicker library's ColorSeekBar and its DefaultOnColorPickListener
 * (codes.side:andcolorpicker, not served here). Written from SettingsActivity's use: the type
 * ColorSeekBar<IntegerRGBColor> and an object extending
 * ColorSeekBar.DefaultOnColorPickListener<ColorSeekBar<IntegerRGBColor>, IntegerRGBColor> that
 * overrides onColorChanged(picker, color, value).
 * A SeekBar over 0..255 for one channel of a colour; a PickerGroup sets it and hears its moves.
 */
package codes.side.andcolorpicker.view.picker

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

abstract class ColorSeekBar<C>(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : SeekBar(context, attrs, defStyleAttr) {

    /** Told the colour when the user changes it through a picker. */
    interface OnColorPickListener<S : ColorSeekBar<C>, C> {
        fun onColorChanged(picker: S, color: C, value: Int)
    }

    /** A listener that does nothing until its methods are overridden. */
    open class DefaultOnColorPickListener<S : ColorSeekBar<C>, C> : OnColorPickListener<S, C> {
        override fun onColorChanged(picker: S, color: C, value: Int) {}
    }

    /** Set by the group this bar is registered in; told each value the user moves the bar to. */
    internal var onUserChange: ((Int) -> Unit)? = null
    private var settingFromGroup = false

    init {
        max = MAX_VALUE
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Any change not made by the group counts as the user's.
                if (!settingFromGroup) onUserChange?.invoke(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /** A new colour of this bar's model. */
    internal abstract fun createColor(): C

    /** This bar's channel of [color]. */
    internal abstract fun channelValue(color: C): Int

    /** Writes [value] into this bar's channel of [color]. */
    internal abstract fun applyChannel(color: C, value: Int)

    /** Called by the group with the bar's place in the registration order. */
    internal open fun onRegistered(index: Int) {}

    /** Shows [color]'s channel without reporting it as a user change. */
    internal fun showColor(color: C) {
        settingFromGroup = true
        try {
            progress = channelValue(color)
        } finally {
            settingFromGroup = false
        }
    }

    companion object {
        internal const val MAX_VALUE = 255
    }
}
