/*
 * Stand-in for Google Play Games Services v2's PlayGames entry point (play-services-games-v2, not
 * served here). Written from MainActivity's calls getGamesSignInClient(this),
 * getAchievementsClient(this) and getLeaderboardsClient(this). Each client works on the
 * on-device store that PlayGamesSdk.initialize opened.
 */
package com.google.android.gms.games

import android.app.Activity

object PlayGames {
    @JvmStatic
    fun getGamesSignInClient(activity: Activity): GamesSignInClient {
        PlayGamesSdk.store() // throws unless the SDK was initialized
        return GamesSignInClient()
    }

    @JvmStatic
    fun getAchievementsClient(activity: Activity): AchievementsClient =
        AchievementsClient(PlayGamesSdk.store())

    @JvmStatic
    fun getLeaderboardsClient(activity: Activity): LeaderboardsClient =
        LeaderboardsClient(PlayGamesSdk.store())
}
