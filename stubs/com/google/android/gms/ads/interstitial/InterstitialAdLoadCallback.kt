/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback (play-services-ads, not
 * served with the API the app uses). Written from MainActivity's object extending it, which
 * overrides onAdLoaded(InterstitialAd) and onAdFailedToLoad(LoadAdError).
 */
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
