/*
 * Inflates the login layout with the app theme and binds it with
 * LayoutSplashLoginSignupNewBinding, checking that the root and two fields are the very views
 * found by ID. Binding an unrelated layout must fail with a message naming the full resource name
 * of bLoginPhoneNumber.
 */
package product.clicklabs.jugnoo.databinding

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import product.clicklabs.jugnoo.R

@RunWith(RobolectricTestRunner::class)
class LayoutSplashLoginSignupNewBindingTest {
    /**
     * The appcompat theme wrapper lets themed attributes in both layouts resolve while inflating
     * with the application context.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun bindsTheLoginLayoutAndNamesTheFirstMissingView() {
        val root = inflater.inflate(R.layout.layout_splash_login_signup_new, null)
        val binding = LayoutSplashLoginSignupNewBinding.bind(root)
        assertSame(root, binding.root)
        assertSame(root.findViewById(R.id.whatsapp_login), binding.whatsappLogin)
        assertSame(root.findViewById(R.id.bLoginPhoneNumber), binding.bLoginPhoneNumber)

        val other = inflater.inflate(R.layout.new_vehicle_request_status, null)
        val error = runCatching { LayoutSplashLoginSignupNewBinding.bind(other) }.exceptionOrNull()
        assertEquals("Missing required view with ID: ${other.resources.getResourceName(R.id.bLoginPhoneNumber)}", error!!.message)
    }
}
