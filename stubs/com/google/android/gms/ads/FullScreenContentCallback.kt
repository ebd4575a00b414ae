/*
 * Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (play-services-ads, not
 * served with the API the app uses). Written from MainActivity's objects extending it, which
 * override (and call super on) onAdShowedFullScreenContent, onAdDismissedFullScreenContent and
 * onAdFailedToShowFullScreenContent(AdError). Each does nothing unless overridden.
 */
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}
