/*
 * Stand-in for the Google Mobile Ads SDK's OnUserEarnedRewardListener (play-services-ads, not
 * served with the API the app uses). Written from MainActivity's call
 * rewardedAd.show(activity) { reward -> reward.amount }: a functional interface, so a lambda fits.
 */
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
