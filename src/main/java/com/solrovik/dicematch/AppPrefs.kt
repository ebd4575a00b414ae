/*
 * Reads and writes app settings in the default SharedPreferences through typed overloads, and
 * moves settings from an older properties file into that store. The getPref and savePref overloads
 * each open the default preferences and are picked by the type of the default or value passed, so
 * a key must be read with the same type it was saved with. convertPrefs copies each legacy
 * property into a pref_ key with savePref, then renames the old file so the copy is tried only
 * once.
 */
package com.solrovik.dicematch

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import java.io.File
import java.io.FileInputStream
import java.util.Properties

fun getPref(context : Context, pref : String, defaultValue : Int) : Int {
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    return prefs.getInt(pref, defaultValue)
}
fun getPref(context : Context, pref : String, default : String) : String {
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    return prefs.getString(pref, default)!!
}
fun getPref(context: Context, pref : String, defaultValue : Boolean) : Boolean {
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    return prefs.getBoolean(pref, defaultValue)
}

fun savePref(context: Context, pref : String, value : Int) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    // apply updates the in-memory values at once and writes to disk in the background, without
    // reporting whether the write worked.
    prefs.edit().putInt(pref, value).apply()
}
fun savePref(context: Context, pref : String, value : String) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    prefs.edit().putString(pref, value).apply()
}
fun savePref(context: Context, pref : String, value : Boolean) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    prefs.edit().putBoolean(pref, value).apply()
}

/**
 * Falls back to mode 2 when no game mode has been stored.
 */
fun gameMode(context: Context) : Int { return getPref(context, "pref_gamemode",2) }

fun convertPrefs(context : Context) {
    if(File(context.filesDir.path + "/options.dat").exists()) {
        try {
            val propInput = FileInputStream(context.filesDir.path + "/options.dat")
            val props = Properties()
            propInput.use { props.load(it) }
            Log.d("PREFS", props.toString())
            // A missing key makes props.get return null, which toString turns into the text
            // "null"; toBoolean then gives false, so absent boolean settings are saved as false.
            savePref(
                context,
                "pref_sound",
                props.get("Sound").toString().toBoolean()
            )
            savePref(
                context,
                "pref_rated",
                props.get("Rated").toString().toBoolean()
            )
            savePref(context, "pref_version", props.get("Version").toString())
            savePref(
                context,
                "pref_showhints",
                props.get("ShowHints").toString().toBoolean())
            savePref(context, "pref_playername", props.get("PlayerName").toString())
            // For integers the same "null" text makes toInt throw, which jumps to the catch and
            // leaves every later key unconverted, while the writes already made stay saved.
            savePref(context, "pref_gamemode", props.get("GameMode").toString().toInt())
            savePref(context, "pref_rolledcolor", props.get("RollColor").toString().toInt())
            savePref(context, "pref_nomatchcolor", props.get("NoMatchColor").toString().toInt())
            savePref(context, "pref_matchcolor", props.get("MatchColor").toString().toInt())
            savePref(context, "pref_usedcolor", props.get("UsedColor").toString().toInt())
            savePref(context, "pref_lockedcolor", props.get("LockedColor").toString().toInt())
            savePref(context, "pref_woncolor", props.get("WonColor").toString().toInt())
            savePref(context, "pref_noads", props.get("NoAds").toString().toBoolean())
            savePref(context, "pref_bonusdice", props.get("BonusDice").toString().toInt())
            savePref(context, "pref_altroll", props.get("AltRoll").toString().toBoolean())
            savePref(context, "pref_autosave", props.get("AutoSave").toString().toBoolean())
        }
        catch (e: Exception) {
            Log.d("CONVERT PREFS", e.toString())
        }
        finally {
            // Runs whether or not the copy worked, so the legacy file is moved aside and the
            // exists check fails on later launches.
            File(context.filesDir.path + "/options.dat").renameTo(File(context.filesDir.path + "/options-old.dat"))
        }
    }
    else {
        Log.d("CONVERSION", "No existing prefs found")
    }
}
