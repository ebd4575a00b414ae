/*
 * Hosts a settings screen whose fragment lets the user choose six colors, each stored as a
 * preference under a key in colorPrefs with a fallback color resource in defColors. At creation
 * the fragment loads every stored color into currentColor and tints the matching preference icons.
 * Clicking a color item opens a dialog of red, green and blue seek bars that edits
 * currentColor[currentPref] live; only Save writes it to storage, and Cancel reloads the stored
 * value. While the fragment is resumed, a change listener retints the icons whenever any color key
 * changes.
 */
package com.solrovik.dicematch

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import codes.side.andcolorpicker.converter.toColorInt
import codes.side.andcolorpicker.group.PickerGroup
import codes.side.andcolorpicker.group.registerPickers
import codes.side.andcolorpicker.model.IntegerRGBColor
import codes.side.andcolorpicker.view.picker.ColorSeekBar
import codes.side.andcolorpicker.view.swatch.SwatchView
import com.solrovik.dicematch.databinding.DialogColorpickerBinding

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing instance, and replacing it would throw that instance away.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()
        }
    }


    class SettingsFragment : PreferenceFragmentCompat(),
        SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Index i links this key to defColors[i], currentColor[i] and the i-th Preference field,
         * so all of them must keep the same order.
         */
        private val colorPrefs = arrayOf("pref_rolledcolor",
            "pref_nomatchcolor",
            "pref_matchcolor",
            "pref_usedcolor",
            "pref_lockedcolor",
            "pref_woncolor")
        private val defColors = arrayOf(
            R.color.rolled_color,
            R.color.no_match_color,
            R.color.match_color,
            R.color.used_color,
            R.color.locked_color,
            R.color.won_color,
        )
        /**
         * Working colors as packed ARGB ints; an entry differs from storage only while a dialog
         * edit is unsaved.
         */
        private val currentColor: Array<Int> = arrayOf(0, 0, 0, 0, 0, 0)
        /**
         * Stays -1 until the first dialog opens; the picker helpers and the picker listener index
         * currentColor with it, so they must only run after showColorDialog sets it.
         */
        private var currentPref: Int = -1
        private var rolledPref: Preference? = null
        private var nomatchPref: Preference? = null
        private var matchPref: Preference? = null
        private var usedPref: Preference? = null
        private var lockedPref: Preference? = null
        private var wonPref: Preference? = null
        private lateinit var colorPickerBinding: DialogColorpickerBinding
        private lateinit var swatchView: SwatchView
        private lateinit var pickerGroup: PickerGroup<IntegerRGBColor>

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // PreferenceFragmentCompat.onCreate runs onCreatePreferences, so after super.onCreate
            // the hierarchy exists and the findPreference calls below can succeed.
            currentColor[0] = savedColor(0)
            currentColor[1] = savedColor(1)
            currentColor[2] = savedColor(2)
            currentColor[3] = savedColor(3)
            currentColor[4] = savedColor(4)
            currentColor[5] = savedColor(5)
            rolledPref = findPreference(colorPrefs[0])
            nomatchPref = findPreference(colorPrefs[1])
            matchPref = findPreference(colorPrefs[2])
            usedPref = findPreference(colorPrefs[3])
            lockedPref = findPreference(colorPrefs[4])
            wonPref = findPreference(colorPrefs[5])

            setIconColors()
        }


        // returns the saved color for the given color index, or its default if no custom color is set
        private fun savedColor(colorPref: Int) =
            getPref(requireContext(), colorPrefs[colorPref],
                getColor(requireContext(), defColors[colorPref]))


        // used to reset a custom color so that it reverts to the default setting
        private fun defaultColor(colorPref: Int) = getColor(requireContext(), defColors[colorPref])


        // this method resets all colors back to their defaults
        private fun resetDefaultColors() {
            // Storage is written as well as currentColor, so a dialog opened afterwards starts
            // from the default.
            for (i in colorPrefs.indices) {
                currentColor[i] = defaultColor(i)
                saveColorPref(i)
            }
        }


        // this method sets the icon colors in the preference fragment
        private fun setIconColors() {
            // A missing preference or a preference with no icon is skipped by the null-safe calls.
            rolledPref?.icon?.setTint(currentColor[0])
            nomatchPref?.icon?.setTint(currentColor[1])
            matchPref?.icon?.setTint(currentColor[2])
            usedPref?.icon?.setTint(currentColor[3])
            lockedPref?.icon?.setTint(currentColor[4])
            wonPref?.icon?.setTint(currentColor[5])
        }


        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)
        }

        override fun onResume() {
            super.onResume()
            // Registration is paired with onPause, so icon updates happen only while the screen is
            // in the foreground.
            preferenceManager.sharedPreferences
                ?.registerOnSharedPreferenceChangeListener(this)
        }

        override fun onPause() {
            super.onPause()
            preferenceManager.sharedPreferences
                ?.unregisterOnSharedPreferenceChangeListener(this)
        }

        // called whenever a change to a preference is made
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
            // Keys that are not color keys, such as the reset item, fall through with no action.
            when (key) {
                colorPrefs[0], colorPrefs[1], colorPrefs[2],
                colorPrefs[3], colorPrefs[4], colorPrefs[5] -> setIconColors()
            }
        }

        // handles clicks of the preference items
        override fun onPreferenceTreeClick(preference: Preference): Boolean {
            // indexOf gives -1 for any key not in colorPrefs, including a null key, so a click on
            // the reset item runs only the second branch.
            val colorPref = colorPrefs.indexOf(preference.key)
            if (colorPref != -1) {
                showColorDialog(colorPref)
            }
            if (preference.key == "pref_reset_colors") {
                resetDefaultColors()
            }
            return super.onPreferenceTreeClick(preference)
        }

        // shows the color picker dialog
        private fun showColorDialog(colorPref: Int) {
            // Must be set before setupColorPicker, which reads currentColor[currentPref] to
            // position the bars.
            currentPref = colorPref
            colorPickerBinding = DialogColorpickerBinding.inflate(layoutInflater)
            setupColorPicker()

            // Save persists the value the picker listener has been writing into currentColor;
            // Cancel overwrites that value with the stored one.
            val dialog = AlertDialog.Builder(requireContext())
                .setTitle(R.string.set_color)
                .setView(colorPickerBinding.root)
                .setPositiveButton(R.string.save) { _, _ ->
                    saveColorPref(colorPref)
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    currentColor[colorPref] = savedColor(colorPref)
                }
                .setNeutralButton(R.string.default_text, null)
                .create()
            // The neutral handler is attached after show because a listener given to the builder
            // would close the dialog; this way the bars jump to the default and the dialog stays
            // open, with Save still needed to keep it.
            dialog.setOnShowListener {
                val button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                button.setOnClickListener {
                    currentColor[colorPref] = defaultColor(colorPref)
                    setPickerColor(pickerGroup)
                    setSwatchColor(swatchView)
                }
            }
            setRoundedDialog(dialog)
            dialog.show()
        }

        // saves the current color setting as a preference
        private fun saveColorPref(thisPref: Int) {
            savePref(requireContext(), colorPrefs[thisPref], currentColor[thisPref])
        }

        // sets up the color seek bars in the color picker
        private fun setupColorPicker() {
            // A new group is built for each dialog because each dialog inflates fresh seek bars.
            val group = PickerGroup<IntegerRGBColor>()
            group.registerPickers(colorPickerBinding.barRed,
                colorPickerBinding.barGreen,
                colorPickerBinding.barBlue)
            // The start color is set before the listener is added, so the listener cannot reach
            // swatchView before it is assigned below.
            setPickerColor(group)
            pickerGroup = group
            pickerGroup.addListener(object : ColorSeekBar.DefaultOnColorPickListener<ColorSeekBar<IntegerRGBColor>, IntegerRGBColor>() {
                override fun onColorChanged(picker: ColorSeekBar<IntegerRGBColor>, color: IntegerRGBColor, value: Int) {
                    swatchView.setSwatchColor(color)
                    currentColor[currentPref] = color.toColorInt()
                }
            })
            swatchView = colorPickerBinding.swatchView
            setSwatchColor(swatchView)
        }

        private fun setPickerColor(picker: PickerGroup<IntegerRGBColor>) {
            picker.setColor(IntegerRGBColor().apply {
                // Only RGB is taken, so alpha is dropped; e.g. 0xFF3366CC gives red 51, green 102,
                // blue 204.
                setIntR(android.graphics.Color.red(currentColor[currentPref]))
                setIntG(android.graphics.Color.green(currentColor[currentPref]))
                setIntB(android.graphics.Color.blue(currentColor[currentPref]))
            })
        }

        /**
         * Uses the same channel split as setPickerColor, so the preview matches the bars.
         */
        private fun setSwatchColor(swatch: SwatchView) {
            swatch.setSwatchColor(IntegerRGBColor().apply {
                setIntR(android.graphics.Color.red(currentColor[currentPref]))
                setIntG(android.graphics.Color.green(currentColor[currentPref]))
                setIntB(android.graphics.Color.blue(currentColor[currentPref]))
            })
        }
    }
}
