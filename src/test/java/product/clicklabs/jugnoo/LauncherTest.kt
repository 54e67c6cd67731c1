package product.clicklabs.jugnoo

import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Test
    fun launcherShowsLoginControls() {
        val activity = Robolectric.buildActivity(SplashNewActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("Continue with mobile number", activity.findViewById<Button>(R.id.bLoginPhoneNumber).text.toString())
        assertEquals("Start your ride with RideApp", activity.findViewById<TextView>(R.id.tvStartRideWithMivevex).text.toString())
    }
}
