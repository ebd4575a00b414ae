/*
 * Stand-in for the andcolorpicker library's colour converter extension toColorInt
 * (codes.side:andcolorpicker, not served here). Written from SettingsActivity's call
 * color.toColorInt(): an IntegerRGBColor as an opaque Android colour int.
 */
package codes.side.andcolorpicker.converter

import android.graphics.Color
import codes.side.andcolorpicker.model.IntegerRGBColor

fun IntegerRGBColor.toColorInt(): Int = Color.rgb(getIntR(), getIntG(), getIntB())
