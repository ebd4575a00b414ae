/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds (play-services-ads; no served version has
 * the API the app uses). Written from MainActivity's call MobileAds.initialize(this). There is no
 * ad network here: the stand-in ad service needs no set-up, so initialize only records that the
 * app started it.
 */
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @Volatile
    internal var initialized = false
        private set

    @JvmStatic
    fun initialize(context: Context) {
        initialized = true
    }
}
