/*
 * Stand-in for Google Play Games Services v2's LeaderboardsClient (play-services-games-v2, not
 * served here). Written from MainActivity's calls submitScore(id, score) and
 * allLeaderboardsIntent. Each leaderboard's best (highest) score is kept on the device (the store
 * PlayGamesSdk.initialize opened); allLeaderboardsIntent answers, as a Task from the served
 * play-services-tasks library, an Intent with action SHOW_LEADERBOARDS naming the leaderboards and
 * their best scores.
 */
package com.google.android.gms.games

import android.content.Intent
import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class LeaderboardsClient internal constructor(private val store: SharedPreferences) {

    /** Keeps [score] if it beats the best score kept for [leaderboardId]. */
    fun submitScore(leaderboardId: String, score: Long) {
        val key = SCORE + leaderboardId
        if (!store.contains(key) || store.getLong(key, 0L) < score) {
            store.edit().putLong(key, score).apply()
        }
    }

    val allLeaderboardsIntent: Task<Intent>
        get() {
            val best = store.all.filterKeys { it.startsWith(SCORE) }.toSortedMap()
            return Tasks.forResult(
                Intent(ACTION_SHOW_LEADERBOARDS)
                    .putExtra(EXTRA_LEADERBOARD_IDS, best.keys.map { it.removePrefix(SCORE) }.toTypedArray())
                    .putExtra(EXTRA_BEST_SCORES, best.values.map { it as Long }.toLongArray())
            )
        }

    companion object {
        const val ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS"
        /** String[] of the leaderboard ids with a score kept. */
        const val EXTRA_LEADERBOARD_IDS = "com.google.android.gms.games.EXTRA_LEADERBOARD_IDS"
        /** long[] of the best scores, in the order of EXTRA_LEADERBOARD_IDS. */
        const val EXTRA_BEST_SCORES = "com.google.android.gms.games.EXTRA_BEST_SCORES"
        private const val SCORE = "leaderboard.best/"
    }
}
