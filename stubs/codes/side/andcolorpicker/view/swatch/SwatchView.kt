/*
 * Stand-in for the andcolorpicker library's SwatchView (codes.side:andcolorpicker, not served
 * here). Written from its uses: a view in R.layout.dialog_colorpicker bound by
 * DialogColorpickerBinding, and SettingsActivity's setSwatchColor(IntegerRGBColor). It fills
 * itself with the colour (its background becomes a ColorDrawable of it).
 */
package codes.side.andcolorpicker.view.swatch

import android.content.Context
import android.util.AttributeSet
import android.view.View
import codes.side.andcolorpicker.converter.toColorInt
import codes.side.andcolorpicker.model.IntegerRGBColor

class SwatchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun setSwatchColor(color: IntegerRGBColor) {
        setBackgroundColor(color.toColorInt())
    }
}
