/*
 * Helpers shared by the tests. mockServer writes the server's root URL into Config, HippoConfig
 * and the branch_url preference, so it must run before the code under test reads them. Answers are
 * served in the order they were queued.
 */
package product.clicklabs.jugnoo

import com.sydedex.HippoConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.shadows.ShadowLooper
import product.clicklabs.jugnoo.config.Config
import product.clicklabs.jugnoo.utils.Prefs
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

/**
 * Shared by the tests: a mock server that the app's, the SDK's and Branch's base URLs point at,
 * a login answer as the server stand-in gives it, and waiting for answers from other threads.
 */
object TestSupport {

    /**
     * Read from the test resources on first use; a missing file fails at the !!.
     */
    val loginJson: String by lazy { javaClass.getResource("/login.json")!!.readText() }

    fun mockServer(): MockWebServer {
        val server = MockWebServer()
        server.start()
        val url = server.url("/").toString()
        // Config and branch_url get the URL without its trailing slash, while HippoConfig keeps
        // the slash.
        Config.setServerUrl(url.trimEnd('/'))
        HippoConfig.getInstance().serverUrl = url
        Prefs.with(MyApplication.getInstance()).save("branch_url", url.trimEnd('/'))
        return server
    }

    fun MockWebServer.answer(body: String, code: Int = 200) {
        enqueue(MockResponse().setResponseCode(code).setBody(body))
    }

    /** The next request the server received, within five seconds. */
    fun MockWebServer.next(): RecordedRequest = takeRequest(5, TimeUnit.SECONDS)!!

    /** The form fields of a request. */
    fun RecordedRequest.form(): Map<String, String> = body.readUtf8().split("&").filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    /** Runs the main looper until the condition holds, failing after five seconds. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // A last idle runs work posted by the step that met the condition.
        ShadowLooper.idleMainLooper()
    }
}
