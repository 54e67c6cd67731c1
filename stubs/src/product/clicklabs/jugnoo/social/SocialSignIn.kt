package product.clicklabs.jugnoo.social
// Plain stand-in for the Google and Facebook sign-in SDKs: it signs this device in at once and
// hands back a token made of the provider and the device id, which the server stand-in accepts.

import android.app.Activity
import android.provider.Settings

object SocialSignIn {
    const val GOOGLE = "google"
    const val FACEBOOK = "facebook"

    fun signIn(activity: Activity, provider: String, onSignedIn: (token: String) -> Unit) {
        val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID) ?: "device"
        onSignedIn("$provider-$deviceId")
    }
}
