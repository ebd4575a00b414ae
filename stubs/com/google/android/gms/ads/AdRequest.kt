/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (play-services-ads, not served with the
 * API the app uses). Written from MainActivity's call AdRequest.Builder().build(): a request
 * with no targeting, passed to InterstitialAd.load and RewardedAd.load.
 */
package com.google.android.gms.ads

class AdRequest internal constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
