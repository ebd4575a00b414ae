/*
 * Stand-in for the Google Mobile Ads SDK's AdError and LoadAdError (play-services-ads, not served
 * with the API the app uses). Written from MainActivity's uses: adError.message,
 * loadAdError.message and loadAdError.cause?.message. An error's code, message, domain and
 * optional underlying cause.
 */
package com.google.android.gms.ads

open class AdError(
    val code: Int,
    val message: String,
    val domain: String,
    val cause: AdError? = null
) {
    override fun toString(): String = "AdError(code=$code, message=$message, domain=$domain)"

    internal companion object {
        const val DOMAIN = "com.google.android.gms.ads"
        const val ERROR_CODE_INVALID_REQUEST = 1
        const val ERROR_CODE_AD_REUSED = 1
    }
}

class LoadAdError(code: Int, message: String, domain: String, cause: AdError? = null) :
    AdError(code, message, domain, cause)
