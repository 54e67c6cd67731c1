/*
 * Starts an app by package name, trying its launch intent first, then a market: link, then the web
 * store page.
 */
package product.clicklabs.jugnoo.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

object CustomAppLauncher {
    /**
     * Opens the installed app, or its store page when it is not installed.
     */
    fun launchApp(activity: Activity, packageName: String) {
        val launchIntent = activity.packageManager.getLaunchIntentForPackage(packageName)
            ?: Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        try {
            activity.startActivity(launchIntent)
        } catch (e: Exception) {
            // Runs only when the first start throws, for example when no store app handles market:
            // links.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
