/*
 * Stand-in for the andcolorpicker library's IntegerRGBColor (codes.side:andcolorpicker, which no
 * registry reachable here serves). Written from SettingsActivity's calls: the no-argument
 * constructor and setIntR/setIntG/setIntB, called as functions. One opaque RGB colour, each
 * channel an Int kept within 0..255.
 */
package codes.side.andcolorpicker.model

class IntegerRGBColor {
    private var r = 0
    private var g = 0
    private var b = 0

    fun getIntR(): Int = r
    fun getIntG(): Int = g
    fun getIntB(): Int = b

    fun setIntR(value: Int) { r = value.coerceIn(0, 255) }
    fun setIntG(value: Int) { g = value.coerceIn(0, 255) }
    fun setIntB(value: Int) { b = value.coerceIn(0, 255) }

    override fun toString(): String = "IntegerRGBColor(r=$r, g=$g, b=$b)"
}
