/*
 * Stand-in for Google Play Games Services v2's AchievementsClient (play-services-games-v2, not
 * served here). Written from MainActivity's calls unlock(id), reveal(id) and achievementsIntent.
 * Unlocks and reveals are kept on the device (the store PlayGamesSdk.initialize opened);
 * achievementsIntent answers, as a Task from the served play-services-tasks library, an Intent
 * with action SHOW_ACHIEVEMENTS naming the unlocked and revealed achievements.
 */
package com.google.android.gms.games

import android.content.Intent
import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class AchievementsClient internal constructor(private val store: SharedPreferences) {

    /** Unlocking also reveals a hidden achievement. Unlocking twice changes nothing. */
    fun unlock(id: String) {
        store.edit().putBoolean(UNLOCKED + id, true).putBoolean(REVEALED + id, true).apply()
    }

    fun reveal(id: String) {
        store.edit().putBoolean(REVEALED + id, true).apply()
    }

    val achievementsIntent: Task<Intent>
        get() = Tasks.forResult(
            Intent(ACTION_SHOW_ACHIEVEMENTS)
                .putExtra(EXTRA_UNLOCKED, idsWith(UNLOCKED))
                .putExtra(EXTRA_REVEALED, idsWith(REVEALED))
        )

    private fun idsWith(prefix: String): Array<String> =
        store.all.filter { (key, value) -> key.startsWith(prefix) && value == true }
            .keys.map { it.removePrefix(prefix) }.sorted().toTypedArray()

    companion object {
        const val ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS"
        /** String[] of the unlocked achievement ids. */
        const val EXTRA_UNLOCKED = "com.google.android.gms.games.EXTRA_UNLOCKED"
        /** String[] of the revealed (or unlocked) achievement ids. */
        const val EXTRA_REVEALED = "com.google.android.gms.games.EXTRA_REVEALED"
        private const val UNLOCKED = "achievement.unlocked/"
        private const val REVEALED = "achievement.revealed/"
    }
}
