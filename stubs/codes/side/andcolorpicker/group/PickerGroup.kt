/*
 * Stand-in for the andcolorpicker library's PickerGroup and its registerPickers extension
 * (codes.side:andcolorpicker, not served here). Written from SettingsActivity's calls:
 * PickerGroup<IntegerRGBColor>(), registerPickers(red, green, blue), setColor(color) and
 * addListener(DefaultOnColorPickListener). The group holds one colour: setColor shows it on every
 * registered bar without telling the listeners; when the user moves a bar, the group changes that
 * channel and tells its listeners the new colour.
 */
package codes.side.andcolorpicker.group

import codes.side.andcolorpicker.view.picker.ColorSeekBar

class PickerGroup<C> {
    private val pickers = mutableListOf<ColorSeekBar<C>>()
    private val listeners = mutableListOf<ColorSeekBar.OnColorPickListener<ColorSeekBar<C>, C>>()
    private var color: C? = null

    fun registerPicker(picker: ColorSeekBar<C>) {
        picker.onRegistered(pickers.size)
        pickers += picker
        color?.let { picker.showColor(it) }
        picker.onUserChange = { value -> onPickerMoved(picker, value) }
    }

    fun addListener(listener: ColorSeekBar.OnColorPickListener<ColorSeekBar<C>, C>) {
        listeners += listener
    }

    fun setColor(color: C) {
        val maker = pickers.firstOrNull()
        val own = if (maker != null) copyOf(color, maker) else color
        this.color = own
        pickers.forEach { it.showColor(own) }
    }

    private fun onPickerMoved(picker: ColorSeekBar<C>, value: Int) {
        val current = color ?: picker.createColor().also { fresh ->
            pickers.forEach { it.applyChannel(fresh, it.progress) }
        }
        picker.applyChannel(current, value)
        color = current
        for (listener in listeners.toList()) {
            listener.onColorChanged(picker, copyOf(current, picker), value)
        }
    }

    /** A copy of [source] through the registered bars' channels, so callers never share it. */
    private fun copyOf(source: C, maker: ColorSeekBar<C>): C {
        val copy = maker.createColor()
        pickers.forEach { it.applyChannel(copy, it.channelValue(source)) }
        return copy
    }
}

fun <C> PickerGroup<C>.registerPickers(vararg pickers: ColorSeekBar<C>) {
    pickers.forEach { registerPicker(it) }
}
