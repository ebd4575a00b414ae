/*
 * Stand-in for the Google Mobile Ads SDK's RewardItem (play-services-ads, not served with the API
 * the app uses). Written from MainActivity's reward listener, which reads reward.amount: what a
 * rewarded ad grants, an amount of a type.
 */
package com.google.android.gms.ads.rewarded

interface RewardItem {
    val amount: Int
    val type: String
}
