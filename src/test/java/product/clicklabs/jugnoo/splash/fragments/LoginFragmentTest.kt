/*
 * Drives the login screen of SplashNewActivity under Robolectric against a MockWebServer whose
 * dispatcher answers by path from answers and records the form of each call in calls. A test sets
 * answers and Prefs before launch, then clicks views and checks toasts, field errors, dialogs, the
 * activities started and the forms sent. For a language change, the Choreographer is paused so the
 * restart timer follows the looper clock. restart() then finishes that activity and builds the
 * next one from the intent it started. The Restring map and the default Locale are shared by every
 * test in the process, so setUp and tearDown reset them.
 */
package product.clicklabs.jugnoo.splash.fragments

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.sydedex.database.CommonData
import dev.b3nedikt.restring.Restring
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import product.clicklabs.jugnoo.DebugOptionsActivity
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.SplashNewActivity
import product.clicklabs.jugnoo.TestSupport
import product.clicklabs.jugnoo.TestSupport.form
import product.clicklabs.jugnoo.TestSupport.waitUntil
import product.clicklabs.jugnoo.config.Config
import product.clicklabs.jugnoo.home.HomeActivity
import product.clicklabs.jugnoo.utils.DialogPopup
import product.clicklabs.jugnoo.utils.Prefs
import java.time.Duration
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {
    private lateinit var server: MockWebServer
    private lateinit var activity: SplashNewActivity
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = Prefs.with(app)
    /**
     * Captured at construction so tearDown can restore it after a test sets another default.
     */
    private val defaultLocale = Locale.getDefault()
    /** Answers by path; the form of each call received, by path. */
    private val answers = ConcurrentHashMap<String, String>()
    private val calls = ConcurrentHashMap<String, Map<String, String>>()

    @Before
    fun setUp() {
        server = TestSupport.mockServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Keys have no leading slash, e.g. "customer/login_using_notp".
                val path = request.path!!.trimStart('/')
                // Only the latest form per path is kept; a repeated call overwrites the earlier
                // one.
                calls[path] = request.form()
                // A path with no answer gets 404, which is how a test makes a string file fail to
                // download.
                return answers[path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
            }
        }
        // The default locale list has no string sets, so nothing is downloaded unless a test calls
        // dynamicLocales.
        answers["fetch_active_locales"] = """{"flag":1,"locale_set":[{"name":"English","locale":"en"},{"name":"Hindi","locale":"hi"}]}"""
        answers["customer/login_using_notp"] = TestSupport.loginJson
        DialogPopup.dismissLoadingDialog()
        Restring.stringsByLocale.clear()
    }

    @After
    fun tearDown() {
        server.shutdown()
        Restring.stringsByLocale.clear()
        Locale.setDefault(defaultLocale)
    }

    private fun launch(): SplashNewActivity {
        // setup() runs the activity to resumed; the spinner adapter is only set once the locale
        // list has come back from the server, hence the wait.
        activity = Robolectric.buildActivity(SplashNewActivity::class.java).setup().get()
        waitUntil { activity.findViewById<Spinner>(R.id.language_spinner)?.adapter != null }
        return activity
    }

    /** Runs the restart bar of a language change and starts the login screen it restarts. */
    private fun restart() {
        // Three seconds of looper time let the restart countdown run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Frames run at once again, and the last paused one is run: a pending frame holds back the main thread's posts.
        ShadowChoreographer.setPaused(false)
        // After unpausing, a short idle runs the posts that were waiting behind the frame, which
        // finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(activity.isFinishing)
        // The new activity is built from the intent the old one started, as a real restart would
        // launch it.
        activity = Robolectric.buildActivity(SplashNewActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitUntil { activity.findViewById<Spinner>(R.id.language_spinner)?.adapter != null }
    }

    /**
     * The heading is filled from start_ride_with_format, so its text shows which string set is
     * live.
     */
    private fun startRideText() = view<TextView>(R.id.tvStartRideWithMivevex).text.toString()

    /** The server's languages, each with its string file on the mock server, and one the device can't show. */
    private fun dynamicLocales() {
        // Turning on dynamic translations makes the screen download the chosen language's string
        // file. The Klingon entry has no string set and is expected to be left out of the spinner.
        answers["get_allowed_auth_channels"] = """{"login_settings":{"enable_dynamic_locale_translations":true}}"""
        fun set(locale: String) = """{"LINK":"${server.url("/strings/$locale.json")}","VERSION":"1"}"""
        answers["fetch_active_locales"] = """{"flag":1,"app_string_set":${set("en")},"locale_set":[{"name":"English","locale":"en","app_string_set":${set("en")}},
            {"name":"Hindi","locale":"hi","app_string_set":${set("hi")}},{"name":"Klingon","locale":"tlh"}]}"""
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun click(id: Int) = view<View>(id).performClick()

    /**
     * Null while no alert dialog has been shown.
     */
    private fun alertMessage() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }

    private fun waitForStart(): String {
        // Login answers arrive on another thread, so this waits for a start; nextStartedActivity
        // then consumes it, so a later call only sees newer starts.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    @Test
    fun continueChecksTheNumberThenAsksTheServerForAnOtp() {
        Locale.setDefault(Locale.ENGLISH) // no country: no dial code is detected
        prefs.save("login_channel", 1)
        prefs.save("show_terms_checkbox", 1)
        answers["customer/generate_login_otp"] = """{"flag":1,"message":"OTP sent to +919876543210"}"""
        launch()
        val phone = view<EditText>(R.id.editTextPhoneNumber)
        click(R.id.bLoginPhoneNumber)
        assertEquals(activity.getString(R.string.login_screen_alert_please_select_country_code), ShadowToast.getTextOfLatestToast())

        click(R.id.tvCountryCode)
        // Runs the click's posts so the country picker is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // The item is picked by its label, so the order of the list does not matter.
        picker.clickOnItem(picker.items.indexOfFirst { it == "India (+91)" })
        assertEquals("+91", view<TextView>(R.id.tvCountryCode).text.toString())

        click(R.id.bLoginPhoneNumber)
        assertEquals(activity.getString(R.string.login_screen_alert_login_phone_empty_error), phone.error)
        phone.setText("98765")
        click(R.id.bLoginPhoneNumber)
        assertEquals(activity.getString(R.string.login_screen_alert_invalid_phone_error), phone.error)
        // A leading zero is stripped as soon as it is typed, with a toast, leaving ten digits.
        phone.setText("09876543210")
        assertEquals("9876543210", phone.text.toString())
        assertEquals(activity.getString(R.string.login_screen_alert_number_should_not_start_with_zero), ShadowToast.getTextOfLatestToast())
        click(R.id.bLoginPhoneNumber)
        assertEquals(activity.getString(R.string.login_screen_alert_accept_term_condition_for_proceeding), ShadowToast.getTextOfLatestToast())
        // With terms unchecked, no disclosure dialog with an OK button is shown.
        assertNull(ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.btnOk))

        click(R.id.cbTerms)
        click(R.id.bLoginPhoneNumber)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnOk).performClick()
        waitUntil { alertMessage() == "OTP sent to +919876543210" }
        // phone_no joins the dial code to the number, while country_code is also sent alone.
        assertEquals("+919876543210", calls["customer/generate_login_otp"]!!["phone_no"])
        assertEquals("+91", calls["customer/generate_login_otp"]!!["country_code"])
    }

    @Test
    fun disclosureOkWithoutOtpChannelOpensPhoneEntry() {
        launch()
        view<EditText>(R.id.editTextPhoneNumber).setText("9876543210")
        click(R.id.bLoginPhoneNumber)
        // Cancel on the disclosure dialog leaves the screen where it was.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnCancel).performClick()
        assertEquals(activity.getString(R.string.login_screen_tv_continue_with_mobile_number), view<Button>(R.id.bLoginPhoneNumber).text)

        click(R.id.bLoginPhoneNumber)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnOk).performClick()
        // Without a login channel in Prefs, OK switches to phone entry without asking for an OTP;
        // only a second Continue and OK sends the request.
        assertEquals(SplashNewActivity.State.SPLASH_LOGIN_PHONE_NO, activity.splashState)
        assertEquals(activity.getString(R.string.login_screen_tv_confirm_your_mobile_number), view<TextView>(R.id.tvStartRideWithMivevex).text)
        assertEquals("CONTINUE", view<Button>(R.id.bLoginPhoneNumber).text)
        assertEquals(View.GONE, view<View>(R.id.tvGoogle).visibility)
        assertFalse(calls.containsKey("customer/generate_login_otp"))

        answers["customer/generate_login_otp"] = """{"flag":1,"message":"OTP sent"}"""
        view<EditText>(R.id.editTextPhoneNumber).setText("9876543210")
        click(R.id.bLoginPhoneNumber)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnOk).performClick()
        waitUntil { alertMessage() == "OTP sent" }
        // Only the ending is checked, since the dial code in front depends on what the device's
        // locale gives.
        assertTrue(calls["customer/generate_login_otp"]!!["phone_no"]!!.endsWith("9876543210"))
    }

    @Test
    fun pickingAnotherLanguageRestartsInItsStringsFromTheServer() {
        dynamicLocales()
        // The English file has no app_name, so the format is filled with the app's own name; the
        // Hindi file brings its own app_name.
        answers["strings/en.json"] = """{"start_ride_with_format":"Ride with %1${'$'}s","login_screen_btn_continue":"Go on"}"""
        answers["strings/hi.json"] = """{"app_name":"सवारी","start_ride_with_format":"%1${'$'}s के साथ सवारी","login_screen_btn_continue":"जारी"}"""
        prefs.save("login_channel", 1)
        launch()
        val spinner = view<Spinner>(R.id.language_spinner)
        assertEquals(listOf("English", "Hindi"), (0 until spinner.count).map { spinner.getItemAtPosition(it).toString() })
        assertEquals("en", prefs.getString("default_lang", ""))
        assertEquals("Ride with RideApp", startRideText())

        ShadowChoreographer.setPaused(true) // frames follow the clock, so the restart timer runs in real steps
        spinner.setSelection(1)
        // Picking Hindi saves it under both keys and shows the restart bar, but starts nothing
        // until the timer runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("hi", prefs.getString("default_lang", ""))
        assertEquals("hi", prefs.getString("selected_language", ""))
        assertEquals(View.VISIBLE, view<View>(R.id.rlRestartTimer).visibility)
        assertNull(shadowOf(activity).peekNextStartedActivity())
        restart()
        assertEquals("सवारी के साथ सवारी", startRideText())
        assertEquals("CONTINUE", view<Button>(R.id.bLoginPhoneNumber).text) // set before Hindi's strings are in
        // After the restart the spinner comes back on the saved language.
        assertEquals(1, view<Spinner>(R.id.language_spinner).selectedItemPosition)

        view<Spinner>(R.id.language_spinner).setSelection(0)
        // Going back to English also restarts, and the English file's heading format is used
        // again.
        restart()
        assertEquals("Ride with RideApp", startRideText())
        assertEquals("CONTINUE", view<Button>(R.id.bLoginPhoneNumber).text)
    }

    @Test
    fun aStringFileThatCannotBeDownloadedLeavesTheStringsTheScreenHas() {
        dynamicLocales()
        prefs.save("default_lang", "hi")
        launch()
        // The Hindi file was requested but has no answer, so the 404 leaves the bundled heading
        // while the spinner still shows Hindi.
        assertTrue(calls.containsKey("strings/hi.json"))
        assertEquals("Start your ride with RideApp", startRideText())
        assertEquals(1, view<Spinner>(R.id.language_spinner).selectedItemPosition)
    }

    @Test
    fun whatsappLoginWaitsForTermsThenLogsInThroughTheSdkServer() {
        // fugu_key and notp_enabled are what make the WhatsApp button visible; the key is later
        // sent as app_secret_key.
        prefs.save("fugu_key", "fugu-rideapp")
        prefs.save("notp_enabled", 1)
        prefs.save("show_terms_checkbox", 1)
        answers["api/notp/create_session"] = """{"message":"Login Failed"}"""
        launch()
        assertEquals(View.VISIBLE, view<View>(R.id.whatsapp_login).visibility)
        click(R.id.whatsapp_login)
        // Without accepted terms, an alert asks for them and no session is created.
        assertEquals(activity.getString(R.string.login_screen_alert_please_accept_terms), alertMessage())

        click(R.id.cbTerms)
        click(R.id.whatsapp_login)
        // A create_session answer without session_id shows the server's message as an alert.
        waitUntil { alertMessage() == "Login Failed" }

        answers["api/notp/create_session"] = """{"session_id":"s1"}"""
        // user_detail supplies the contact number, which the login call sends as code plus number
        // in phone_no.
        answers["api/notp/user_detail"] = """{"session_id":"s1","contact_number":{"code":"+91","number":"9876543210"}}"""
        click(R.id.whatsapp_login)
        assertEquals(HomeActivity::class.java.name, waitForStart())
        assertEquals("fugu-rideapp", calls["api/notp/create_session"]!!["app_secret_key"])
        assertEquals(mapOf("session_id" to "s1", "phone_no" to "+919876543210", "country_code" to "+91"),
            calls["customer/login_using_notp"]!!.filterKeys { it in setOf("session_id", "phone_no", "country_code") })
        // The access token from the login answer is saved to Prefs.
        assertEquals("tok-test", prefs.getString("access_token", ""))
    }

    @Test
    fun pendingNotpSessionIsCheckedAndLogsIn() {
        // A pending session saved in CommonData is checked on launch, using the fugu_key that
        // comes from get_allowed_auth_channels.
        CommonData.setPendingSessionId(app, "s9")
        answers["get_allowed_auth_channels"] = """{"login_settings":{"fugu_key":"fugu-rideapp"}}"""
        answers["api/notp/otp_status"] = """{"data":{"user_data":{"session_id":"s9","contact_number":{"code":"+91","number":"9876543210"}}}}"""
        launch()
        assertEquals(HomeActivity::class.java.name, waitForStart())
        assertEquals("s9", calls["api/notp/otp_status"]!!["session_id"])
        assertEquals("fugu-rideapp", calls["api/notp/otp_status"]!!["app_secret_key"])
        // Unlike the WhatsApp flow, phone_no here is the number alone, without the dial code.
        assertEquals(mapOf("session_id" to "s9", "phone_no" to "9876543210", "country_code" to "+91"),
            calls["customer/login_using_notp"]!!.filterKeys { it in setOf("session_id", "phone_no", "country_code") })
        // The pending session is cleared after login, so a later launch does not check it again.
        assertNull(CommonData.getPendingSessionId(app))
    }

    @Test
    fun googleAndFacebookSignInThenLogIn() {
        prefs.save("show_terms_checkbox", 1)
        answers["customer/login_using_google"] = TestSupport.loginJson
        answers["customer/login_using_facebook"] = TestSupport.loginJson
        // Each provider runs on a freshly launched activity, first without terms and then with
        // them.
        for ((button, path, field) in listOf(Triple(R.id.tvGoogle, "customer/login_using_google", "google_access_token"),
                Triple(R.id.tvFacebook, "customer/login_using_facebook", "fb_access_token"))) {
            launch()
            click(button)
            assertEquals(activity.getString(R.string.login_screen_alert_accept_term_condition_for_proceeding), ShadowToast.getTextOfLatestToast())
            assertFalse(calls.containsKey(path))
            click(R.id.cbTerms)
            click(button)
            assertEquals(HomeActivity::class.java.name, waitForStart())
            // The token field must begin with the provider name taken from the path, "google" or
            // "facebook".
            assertTrue(calls[path]!![field]!!.startsWith(path.substringAfter("_using_")))
        }
    }

    @Test
    fun debugGestureAndPasswordOpenDebugOptions() {
        launch()
        // Long-pressing the third image alone opens nothing; the dialog only appears after the
        // first, second and third are pressed in order.
        view<View>(R.id.imageViewDebug3).performLongClick()
        assertNull(ShadowDialog.getLatestDialog())

        view<View>(R.id.imageViewDebug1).performLongClick()
        view<View>(R.id.imageViewDebug2).performLongClick()
        view<View>(R.id.imageViewDebug3).performLongClick()
        val dialog = ShadowDialog.getLatestDialog()
        val code = dialog.findViewById<EditText>(R.id.etCode)
        val confirm = dialog.findViewById<Button>(R.id.btnConfirm)
        confirm.performClick()
        // An empty code and a wrong code each set an error on the field and start nothing.
        assertEquals(activity.getString(R.string.login_screen_alert_code_cant_be_empty), code.error)
        code.setText("wrong")
        confirm.performClick()
        assertEquals(activity.getString(R.string.login_screen_alert_code_not_matched), code.error)
        assertNull(shadowOf(activity).peekNextStartedActivity())
        // Only the code from Config.getDebugPassword opens DebugOptionsActivity, and the dialog
        // closes.
        code.setText(Config.getDebugPassword())
        confirm.performClick()
        assertEquals(DebugOptionsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(dialog.isShowing)
    }
}
