/*
 * Checks how the calling screen turns a locally broadcast room URL into a shared invite link. Each
 * test starts a MockWebServer, sets the app key and stores user details whose last value turns
 * invites on (1) or off (0). The queued server answers then decide whether a share chooser
 * appears.
 */
package com.sydedex.calling

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sydedex.HippoConfig
import com.sydedex.database.CommonData
import com.sydedex.database.UserDetails
import com.sydedex.database.UserDetailsResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import product.clicklabs.jugnoo.TestSupport
import product.clicklabs.jugnoo.TestSupport.answer
import product.clicklabs.jugnoo.TestSupport.form
import product.clicklabs.jugnoo.TestSupport.next
import product.clicklabs.jugnoo.TestSupport.waitUntil
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainCallingActivityTest {
    private lateinit var server: MockWebServer
    /**
     * Lazy, so that the activity is built only after setUp has pointed the app at the server and
     * stored the user.
     */
    private val activity by lazy { Robolectric.buildActivity(MainCallingActivity::class.java).setup().get() }

    @Before
    fun setUp() {
        server = TestSupport.mockServer()
        HippoConfig.getInstance().appKey = "app-key"
        invites(1)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun invites(enabled: Int) =
        CommonData.setUserDetails(UserDetailsResponse(UserDetails("en-7", 7L, enabled)))

    private fun shareRoom() {
        // Idling the main looper delivers the broadcast before this function returns.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("URL SHARED").putExtra("roomUrl", "https://room/abc"))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun sharedRoomUrlIsTurnedIntoInviteLinkAndOffered() {
        server.answer("""{"data":{"meet_url":"https://meet/invite-abc"}}""")
        shareRoom()
        shareRoom() // dropped: a request is pending

        val form = server.next().form()
        // The form fields are the app key, the user's en id as both creator and user, the numeric
        // id as creator_id, and the shared room URL.
        assertEquals(mapOf("app_secret_key" to "app-key", "en_creator_id" to "en-7", "en_user_id" to "en-7",
            "creator_id" to "7", "meet_url" to "https://room/abc"), form)
        // The answer is handled off the main thread, so the looper is pumped until something has
        // been started.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent that carries the link from meet_url.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://meet/invite-abc", send.getStringExtra(Intent.EXTRA_TEXT))
        // Only one request arrived, so the second share never reached the server.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun failureClearsPendingSoTheNextShareIsSent() {
        // Answers are served in queue order: a 500 for the first request and a link for the
        // second.
        server.answer("boom", 500)
        server.answer("""{"data":{"meet_url":"https://meet/second"}}""")
        // Shares are dropped until the failure arrives; the first one after it is sent.
        waitUntil { if (server.requestCount < 2) shareRoom(); server.requestCount == 2 }
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://meet/second", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun invitesDisabledSendsNothing() {
        invites(0)
        shareRoom()
        // Seeing no request within 300 ms shows that turning invites off stops the share before
        // any network call.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
