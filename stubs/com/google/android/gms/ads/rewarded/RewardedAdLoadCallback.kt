/*
 * Stand-in for the Google Mobile Ads SDK's RewardedAdLoadCallback (play-services-ads, not served
 * with the API the app uses). Written from MainActivity's object extending it, which overrides
 * onAdLoaded(RewardedAd) and onAdFailedToLoad(LoadAdError).
 */
package com.google.android.gms.ads.rewarded

import com.google.android.gms.ads.LoadAdError

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(rewardedAd: RewardedAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
