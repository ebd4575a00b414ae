package com.solrovik.dicematch

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.google.android.ump.UserMessagingPlatform
import org.joda.time.DateTime

/**
 * Reads the IAB TCF consent that the consent SDK keeps in default shared preferences. The drawer's
 * GDPR item is shown only where GDPR applies.
 */
class GDPRHelper(private val activity: Activity, menuItem: MenuItem) {

    private val prefs = PreferenceManager.getDefaultSharedPreferences(activity)

    init {
        menuItem.isVisible = isGDPR()
    }

    /**
     * A TC string last updated more than 13 months ago is no longer accepted for ads, so it is
     * deleted and consent is asked again.
     */
    fun deleteTCStringIfOutdated() {
        val tcString = prefs.getString("IABTCF_TCString", "")
        if (tcString.isNullOrEmpty()) return
        // The core segment starts with a 6-bit version and the 36-bit Created and LastUpdated
        // times, in deciseconds
        val core = Base64.decode(tcString.substringBefore('.'), Base64.URL_SAFE)
        var lastUpdated = 0L
        for (bit in 42 until 78) {
            lastUpdated = (lastUpdated shl 1) or ((core[bit / 8].toLong() shr (7 - bit % 8)) and 1L)
        }
        if (DateTime(lastUpdated * 100).plusMonths(13).isBeforeNow) {
            prefs.edit().remove("IABTCF_TCString").apply()
        }
    }

    fun isGDPR(): Boolean = prefs.getInt("IABTCF_gdprApplies", 0) == 1

    /**
     * Purpose 1 (store and access information on the device) is needed for any ad, so without its
     * consent no ad can be shown.
     */
    fun checkForNoConsent(): Boolean = prefs.getString("IABTCF_PurposeConsents", "")?.startsWith("1") != true

    /**
     * Tells the user that ads need consent and offers the no-ads purchase instead.
     */
    fun showNoAdsDialog() {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.no_ad_consent)
            .setMessage(R.string.gdpr_no_consent_msg)
            .setPositiveButton(R.string.gdpr_upgrade) { _, _ ->
                activity.startActivity(Intent(activity, PurchaseActivity::class.java))
            }
            .setNegativeButton(R.string.gdpr_close, null)
            .create()
        setRoundedDialog(dialog)
        dialog.show()
    }

    // Shows the consent SDK's form where the user changes their consent choice
    fun updatePrivacyOptions() {
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
            formError?.let { Log.d("GDPR", it.message) }
        }
    }
}
