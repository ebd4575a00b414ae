/*
 * Stand-in for Google Play Games Services v2's PlayGamesSdk (play-services-games-v2, which no
 * registry reachable here serves). Written from MainActivity's call PlayGamesSdk.initialize(this).
 * There is no Play Games service here: initialize opens this stand-in's on-device store, where
 * the other classes of this package keep the player's unlocks, reveals and scores.
 */
package com.google.android.gms.games

import android.content.Context
import android.content.SharedPreferences

object PlayGamesSdk {
    @Volatile
    private var store: SharedPreferences? = null

    @JvmStatic
    fun initialize(context: Context) {
        store = context.applicationContext.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
    }

    /** The on-device store; the SDK must have been initialized first, as the real one requires. */
    internal fun store(): SharedPreferences =
        store ?: throw IllegalStateException("PlayGamesSdk.initialize(context) has not been called")

    private const val STORE_NAME = "play_games_stand_in"
}
