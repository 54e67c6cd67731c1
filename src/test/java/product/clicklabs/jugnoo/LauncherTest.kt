/*
 * Starts the launcher against a MockWebServer and checks that the auth-channel answer drives the
 * login screen. The phone field, WhatsApp login and terms box become visible, and fugu_key becomes
 * the SDK's app key.
 */
package product.clicklabs.jugnoo

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.sydedex.HippoConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import product.clicklabs.jugnoo.TestSupport.answer
import product.clicklabs.jugnoo.TestSupport.next
import product.clicklabs.jugnoo.TestSupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Test
    fun launcherShowsTheLoginControlsTheServerTurnsOn() {
        val server = TestSupport.mockServer()
        server.answer("""{"flag":1,"locale_set":[],"login_settings":{"login_channel":1,"notp_enabled":1,"show_terms_checkbox":1,
            "enable_dynamic_locale_translations":false,"fugu_key":"fugu-rideapp"}}""")
        // This answers whatever second request arrives; only the first request's path is asserted.
        server.answer("""{"flag":1,"locale_set":[]}""")
        val activity = Robolectric.buildActivity(SplashNewActivity::class.java).setup().get()
        // The login button appears only after the answer is handled, so the looper is pumped until
        // the button exists.
        waitUntil { activity.findViewById<View>(R.id.bLoginPhoneNumber) != null }
        assertEquals("/get_allowed_auth_channels", server.next().path)
        assertEquals("CONTINUE", activity.findViewById<Button>(R.id.bLoginPhoneNumber).text.toString())
        assertEquals("Start your ride with RideApp", activity.findViewById<TextView>(R.id.tvStartRideWithMivevex).text.toString())
        for (id in listOf(R.id.groupEditTextPhoneNumber, R.id.whatsapp_login, R.id.cbTerms)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        }
        assertEquals("fugu-rideapp", HippoConfig.getInstance().appKey)
        server.shutdown()
    }
}
