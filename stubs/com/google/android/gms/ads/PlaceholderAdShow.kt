/*
 * Part of the stand-in for the Google Mobile Ads SDK (play-services-ads, not served with the API
 * the app uses): the load and show steps that InterstitialAd and RewardedAd share. No ad network
 * is reachable here, so a load gives a placeholder ad, and showing one runs its full-screen
 * callbacks on the main thread, after show() has returned (the app sets the callback just after
 * calling show): shown, then the reward for a rewarded ad, then dismissed. An ad shows once;
 * showing it again fails to show.
 */
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

internal object PlaceholderAdShow {

    /** Gives, on the main thread, a placeholder ad from [makeAd], or a load error if the ad unit id is blank. */
    fun <A> load(adUnitId: String, makeAd: () -> A, onLoaded: (A) -> Unit, onFailed: (LoadAdError) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isBlank()) {
                onFailed(LoadAdError(AdError.ERROR_CODE_INVALID_REQUEST, "The ad unit ID is blank.", AdError.DOMAIN))
            } else {
                onLoaded(makeAd())
            }
        }
    }

    /**
     * Runs the show sequence on the main thread. [callback] is read at each step, so a callback
     * set after show() is the one told.
     */
    fun show(firstShow: Boolean, callback: () -> FullScreenContentCallback?, reward: (() -> Unit)?) {
        Handler(Looper.getMainLooper()).post {
            if (!firstShow) {
                callback()?.onAdFailedToShowFullScreenContent(
                    AdError(AdError.ERROR_CODE_AD_REUSED, "The ad has already been shown.", AdError.DOMAIN)
                )
                return@post
            }
            callback()?.onAdShowedFullScreenContent()
            reward?.invoke()
            callback()?.onAdDismissedFullScreenContent()
        }
    }
}
