/*
 * Holds shared helpers and global state: the sound pool and its sample IDs, the feedback email,
 * rounded dialog backgrounds and die button drawables. The sound fields and isSmallScreen are
 * top-level vars that other code reads and writes, so isSmallScreen must be set before
 * setDieBackground is called for it to take effect.
 */
package com.solrovik.dicematch

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioAttributes
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

var soundOn = true

// Audio
var soundPool : SoundPool? = null
/**
 * Sample IDs start at 0 until a sound is loaded into the pool.
 */
var rollSound : Int = 0
var yahtSound : Int = 0
var dingSound : Int = 0
var bonusSound : Int = 0
var placeSound : Int = 0
var unplaceSound : Int = 0

/**
 * streams caps how many sounds the pool can play at once.
 */
fun buildSoundPool(streams : Int) : SoundPool {
    val audioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_GAME)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .build()

    return SoundPool.Builder()
        .setMaxStreams(streams)
        .setAudioAttributes(audioAttributes)
        .build()
}

fun getColor(context : Context, color : Int) : Int { return context.getColor(color) }
fun sendEmail(context : Context, sendSavedGame : Boolean) {
    // The saved game text comes from the savedgame preference, or is empty when it is missing or
    // not asked for.
    val stats = if(sendSavedGame) {getSavedGameDetails(context)} else {""}

    val emailIntent = Intent(Intent.ACTION_SENDTO)

    val emailWarning = "\n\n" + context.getString(R.string.email_warning)
    val emailBody = emailWarning + "Android: " + Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")"+ "\nDevice: "+ Build.MANUFACTURER + " " + Build.MODEL+ "\nSaved Game: "+ stats
    // ACTION_SENDTO with a mailto URI is handled only by email apps; the body carries the warning
    // text, the OS level and release, and the device maker and model.
    emailIntent.data = Uri.parse("mailto:?to=support@app-feedback.example&subject=Dice Match v6.1.4&body=" + emailBody)

    try {
        context.startActivity(emailIntent)
    } catch (e: Exception) {
        val dlgAbout = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.error_header))
            .setMessage(R.string.email_error)
            .setPositiveButton(R.string.close, null)
            .create()
        setRoundedDialog(dlgAbout)
        dlgAbout.show()
    }
}

fun setRoundedDialog(alertDialog: AlertDialog) {
    // If the window is null both calls are skipped; the second call replaces the transparent
    // background with the rounded drawable.
    alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    alertDialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog)
}

private fun getSavedGameDetails(context : Context) : String {
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    return prefs.getString("savedgame", "") ?: ""
}

var isSmallScreen = false
fun setDieBackground(
    color : Int,
    borderWidth : Float
): MaterialShapeDrawable {
    // Small screens get radius 10 and no border, so borderWidth is ignored there; other screens
    // get radius 20 and a black stroke of borderWidth.
    val dieCornerRadius = if(isSmallScreen) 10.0f else 20.0f

    // rounds all four corners
    val dieShapeAppearanceModel = ShapeAppearanceModel()
        .toBuilder()
        .setAllCorners(CornerFamily.ROUNDED, dieCornerRadius)
        .build()
    val btnBackground = MaterialShapeDrawable(dieShapeAppearanceModel)
    if(!isSmallScreen) {btnBackground.setStroke(borderWidth, Color.BLACK)}

    btnBackground.fillColor = ColorStateList.valueOf(color)
    return btnBackground
}

// Match direction types
const val HORIZONTAL = 75
const val VERTICAL = 100
const val DIAGONAL = 150
const val MULTI = 200
