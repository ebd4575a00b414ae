package com.solrovik.dicematch

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.shape.MaterialShapeDrawable
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's own threads sleep between animation frames and post to the main thread: idles the
 * main looper until none of them runs and nothing is queued, within a bounded time.
 */
fun settle(maxMillis: Long = 20000) {
    val end = System.currentTimeMillis() + maxMillis
    val looper = shadowOf(Looper.getMainLooper())
    while (System.currentTimeMillis() < end) {
        looper.idle()
        val working = Thread.getAllStackTraces().keys.any { it.isAlive && it.name.matches(Regex("Thread-\\d+")) }
        if (!working && looper.isIdle) return
        Thread.sleep(10)
    }
}

/** The dialog the app showed last. */
fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

/** Presses one of the last dialog's buttons and lets what it starts finish. */
fun press(button: Int) { dialog().getButton(button).performClick(); settle() }

/** The colour a die's background is filled with. */
fun fill(v: View) = (v.background as MaterialShapeDrawable).fillColor!!.defaultColor
