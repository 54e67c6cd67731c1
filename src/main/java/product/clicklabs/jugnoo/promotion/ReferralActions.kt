/*
 * Sends text out through Android share intents, either to one named app package or through the
 * system chooser.
 */
package product.clicklabs.jugnoo.promotion

import android.app.Activity
import android.content.Intent

object ReferralActions {
    /**
     * Shares the text straight into WhatsApp; false when WhatsApp cannot take it.
     */
    fun shareToWhatsappDirect(activity: Activity, content: String): Boolean {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp").putExtra(Intent.EXTRA_TEXT, content)
        // Without this check, startActivity would throw ActivityNotFoundException when that
        // package is not installed, and the false lets the caller pick another route.
        if (activity.packageManager.resolveActivity(intent, 0) == null) return false
        activity.startActivity(intent)
        return true
    }

    /**
     * Offers the text to any app that shares text.
     */
    fun genericShareIntentDirect(activity: Activity, subject: String, content: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, content)
        // The subject serves as both the chooser's title and the shared subject.
        activity.startActivity(Intent.createChooser(intent, subject))
    }
}
