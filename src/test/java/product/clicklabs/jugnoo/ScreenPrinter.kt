/*
 * Runs as a Robolectric test so that screens work off-device, and reads every option from JVM
 * system properties. Login comes first because it fills Data, which a service run then reads. A
 * service run returns early. Answers are awaited with a fixed pump rather than a condition. Output
 * lists the visible texts in view-tree order.
 */
package product.clicklabs.jugnoo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command, not part of the test suite: starts an activity (the launcher
 * unless -Dactivity names another) or, with -Dservice, a service with -Dextras=key=value;...
 * and prints what the screen shows or what the service broadcast. -Dlogin=google (or facebook)
 * first logs in through the launcher's button; a service then also gets the logged-in user's ride
 * (first region and package, pickup, drop, first coupon). -Dbroadcast=ACTION sends the extras
 * as that local broadcast once the activity has started, instead of giving them to it. What the
 * screen starts (a share, the next screen) is printed too.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenPrinter {
    @Test
    fun printScreen() {
        // Pairs are split on ';' and each pair on its first '=', so 'a=b=c' gives a mapped to
        // 'b=c'. Parts without '=' are skipped, and a repeated key keeps its last value.
        val extras = System.getProperty("extras").orEmpty().split(";").filter { it.contains("=") }
            .associate { it.substringBefore("=") to it.substringAfter("=") }
        System.getProperty("login")?.let { logIn(it) }
        System.getProperty("service")?.let { return printService(Class.forName(it), extras) }
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(System.getProperty("activity") ?: SplashNewActivity::class.java.name) as Class<Activity>
        val broadcast = System.getProperty("broadcast")
        // With a broadcast, the extras go only to the broadcast and not to the activity's intent.
        val intent = Intent().apply { if (broadcast == null) extras.forEach { (key, value) -> putExtra(key, value) } }
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        broadcast?.let { action ->
            LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(action).apply { extras.forEach { (key, value) -> putExtra(key, value) } })
        }
        waitForAnswers()
        println("== ${activityClass.simpleName}")
        printTexts(activity.window.decorView)
        // Only the most recently created dialog is checked, and only while it is showing.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let {
            println("== dialog")
            printTexts(it)
        }
        shadowOf(activity).nextStartedActivity?.let { started ->
            val shared = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: started
            println("== started ${started.component?.className ?: started.action} ${shared.getStringExtra(Intent.EXTRA_TEXT).orEmpty()}")
        }
    }

    private fun printService(serviceClass: Class<*>, extras: Map<String, String>) {
        val application = RuntimeEnvironment.getApplication()
        val intent = Intent(application, serviceClass).apply {
            extras.forEach { (key, value) -> putExtra(key, value) }
            Data.autoData?.let { autoData ->
                val region = autoData.regions.first()
                putExtra("regionId", region.regionId).putExtra("region", region).putExtra("pickupLatLng", autoData.pickupLatLng).putExtra("dropLatLng", autoData.dropLatLng)
                region.getFirstPackage()?.let { putExtra("packageId", it.packageId) }
                Data.userData.coupons.firstOrNull()?.let { putExtra("coupon_info", it) }
            }
        }
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildIntentService(serviceClass as Class<android.app.IntentService>, intent).create().startCommand(0, 1)
        waitForAnswers()
        println("== ${serviceClass.simpleName} broadcast")
        shadowOf(application).broadcastIntents.forEach { broadcast ->
            println(broadcast.action)
            broadcast.extras?.let { bundle -> bundle.keySet().forEach { println("  $it = ${bundle.get(it)}") } }
        }
    }

    /** Logs in through the launcher's Google or Facebook button, with the terms ticked, as a user does. */
    private fun logIn(provider: String) {
        val splash = Robolectric.buildActivity(SplashNewActivity::class.java).setup().get()
        waitForAnswers()
        splash.findViewById<CheckBox>(R.id.cbTerms).isChecked = true
        splash.findViewById<View>(if (provider == "facebook") R.id.tvFacebook else R.id.tvGoogle).performClick()
        waitForAnswers()
        // The name prints as null when login has not finished within the wait.
        println("== logged in: ${Data.userData?.userName}")
    }

    private fun waitForAnswers() {
        // Twenty rounds of idling and sleeping 100 ms give about two seconds for network callbacks
        // to post back to the main thread.
        repeat(20) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
        // A final idle runs whatever arrived during the last sleep.
        ShadowLooper.idleMainLooper()
    }

    private fun printTexts(view: View) {
        // Hidden views and their subtrees are skipped.
        if (!view.isShown) return
        when {
            // EditText is tested before TextView because it is also a TextView; an empty field
            // prints its hint in brackets.
            view is EditText -> println("[${view.text.ifEmpty { view.hint ?: "" }}]")
            view is TextView && view.text.isNotBlank() -> println(view.text)
            view is ViewGroup -> for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
        }
    }
}
