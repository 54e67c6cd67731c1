package product.clicklabs.jugnoo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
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
 * and prints what the screen shows or what the service broadcast.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenPrinter {
    @Test
    fun printScreen() {
        val extras = System.getProperty("extras").orEmpty().split(";").filter { it.contains("=") }
            .associate { it.substringBefore("=") to it.substringAfter("=") }
        System.getProperty("service")?.let { return printService(Class.forName(it), extras) }
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(System.getProperty("activity") ?: SplashNewActivity::class.java.name) as Class<Activity>
        val intent = Intent().apply { extras.forEach { (key, value) -> putExtra(key, value) } }
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        waitForAnswers()
        println("== ${activityClass.simpleName}")
        printTexts(activity.window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let {
            println("== dialog")
            printTexts(it)
        }
    }

    private fun printService(serviceClass: Class<*>, extras: Map<String, String>) {
        val application = RuntimeEnvironment.getApplication()
        val intent = Intent(application, serviceClass).apply { extras.forEach { (key, value) -> putExtra(key, value) } }
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildIntentService(serviceClass as Class<android.app.IntentService>, intent).create().startCommand(0, 1)
        waitForAnswers()
        println("== ${serviceClass.simpleName} broadcast")
        shadowOf(application).broadcastIntents.forEach { broadcast ->
            println(broadcast.action)
            broadcast.extras?.let { bundle -> bundle.keySet().forEach { println("  $it = ${bundle.get(it)}") } }
        }
    }

    private fun waitForAnswers() {
        repeat(20) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        when {
            view is EditText -> println("[${view.text.ifEmpty { view.hint ?: "" }}]")
            view is TextView && view.text.isNotBlank() -> println(view.text)
            view is ViewGroup -> for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
        }
    }
}
