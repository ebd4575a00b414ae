/*
 * Stand-in for the andcolorpicker library's RGBColorPickerSeekBar (codes.side:andcolorpicker,
 * not served here). Written from its uses: a view in R.layout.dialog_colorpicker bound by
 * DialogColorpickerBinding (so it has the (Context, AttributeSet?) constructor) and registered in
 * a PickerGroup<IntegerRGBColor>. A 0..255 seek bar for one RGB channel: red, green or blue by
 * its place in the order it was registered, tinted in that channel's colour.
 */
package codes.side.andcolorpicker.rgb

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import codes.side.andcolorpicker.model.IntegerRGBColor
import codes.side.andcolorpicker.view.picker.ColorSeekBar

class RGBColorPickerSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : ColorSeekBar<IntegerRGBColor>(context, attrs, defStyleAttr) {

    /** 0 red, 1 green, 2 blue. */
    private var channel = 0

    override fun createColor(): IntegerRGBColor = IntegerRGBColor()

    override fun channelValue(color: IntegerRGBColor): Int = when (channel) {
        0 -> color.getIntR()
        1 -> color.getIntG()
        else -> color.getIntB()
    }

    override fun applyChannel(color: IntegerRGBColor, value: Int) = when (channel) {
        0 -> color.setIntR(value)
        1 -> color.setIntG(value)
        else -> color.setIntB(value)
    }

    override fun onRegistered(index: Int) {
        require(index in 0..2) { "An RGB group takes three bars (R, G, B); got bar ${index + 1}" }
        channel = index
        val tint = ColorStateList.valueOf(
            when (index) {
                0 -> Color.RED
                1 -> Color.GREEN
                else -> Color.BLUE
            }
        )
        progressTintList = tint
        thumbTintList = tint
    }
}
