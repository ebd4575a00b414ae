package com.solrovik.dicematch

import android.os.Looper
import org.robolectric.Shadows.shadowOf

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
