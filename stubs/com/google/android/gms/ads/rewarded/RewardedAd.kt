/*
 * Stand-in for the Google Mobile Ads SDK's RewardedAd (play-services-ads, not served with the API
 * the app uses). Written from MainActivity's calls RewardedAd.load(context, adUnitId, request,
 * callback), show(activity) { reward -> ... } and the fullScreenContentCallback property. A load
 * gives a placeholder ad through the callback, on the main thread; show runs, there and after
 * show() returns: shown, the reward listener, dismissed. The placeholder ad grants 1 "Reward".
 */
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.PlaceholderAdShow

class RewardedAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var shown = false
    private val rewardItem: RewardItem = PlaceholderReward(1, "Reward")

    fun show(activity: Activity, onUserEarnedRewardListener: OnUserEarnedRewardListener) {
        val first = !shown
        shown = true
        PlaceholderAdShow.show(first, { fullScreenContentCallback }) {
            onUserEarnedRewardListener.onUserEarnedReward(rewardItem)
        }
    }

    private class PlaceholderReward(override val amount: Int, override val type: String) : RewardItem

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) {
            PlaceholderAdShow.load(
                adUnitId,
                { RewardedAd(adUnitId) },
                { loadCallback.onAdLoaded(it) },
                { loadCallback.onAdFailedToLoad(it) }
            )
        }
    }
}
