/*
 * Stand-in for the consent service of Google's User Messaging Platform SDK
 * (com.google.android.ump, not served here). Written from GDPRHelper's one call,
 * UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError -> }. No consent service
 * answers here, so the privacy options form never loads: the listener hears that at once.
 */
package com.google.android.ump

import android.app.Activity

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

class FormError(val message: String)

object UserMessagingPlatform {
    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(FormError("The privacy options form is not available"))
    }
}
