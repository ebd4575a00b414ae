/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (play-services-ads, not served with the
 * API the app uses). Written from MainActivity's calls InterstitialAd.load(context, adUnitId,
 * request, callback), the fullScreenContentCallback property and show(activity). A load gives a
 * placeholder ad through the callback, on the main thread; show runs its full-screen callbacks
 * (shown, dismissed) there after show() returns.
 */
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.PlaceholderAdShow

class InterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var shown = false

    fun show(activity: Activity) {
        val first = !shown
        shown = true
        PlaceholderAdShow.show(first, { fullScreenContentCallback }, null)
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            PlaceholderAdShow.load(
                adUnitId,
                { InterstitialAd(adUnitId) },
                { loadCallback.onAdLoaded(it) },
                { loadCallback.onAdFailedToLoad(it) }
            )
        }
    }
}
