/*
 * Checks that LocaleFetcherUtil.setLocaleStrings reads a locale list, downloads the string file of
 * the language saved under default_lang, loads it into Restring and records the file's name and
 * version in Prefs. Answers are queued on a MockWebServer and consumed in order. Each LINK in the
 * locale data points back at that same server, so every download shows up as a recorded request.
 * Restring's shared map is cleared first, so a loaded string can only come from the fetch being
 * checked.
 */
package product.clicklabs.jugnoo.restring

import dev.b3nedikt.restring.Restring
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import product.clicklabs.jugnoo.TestSupport
import product.clicklabs.jugnoo.TestSupport.answer
import product.clicklabs.jugnoo.TestSupport.next
import product.clicklabs.jugnoo.TestSupport.waitUntil
import product.clicklabs.jugnoo.utils.Prefs
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LocaleFetcherUtilTest {
    private lateinit var server: MockWebServer
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = Prefs.with(app)

    @Before
    fun setUp() {
        server = TestSupport.mockServer()
        // Restring.stringsByLocale is process-wide state; without this, strings left by an earlier
        // test could satisfy the map asserts.
        Restring.stringsByLocale.clear()
    }

    @After
    fun tearDown() = server.shutdown()

    /** Locale data as the server gives it, the Hindi set with the given version. */
    private fun localeData(hiVersion: String): String {
        // Builds one app_string_set entry whose LINK is the mock server's /<locale>.json, so a
        // download of that locale is recorded with exactly that path.
        fun set(locale: String, version: String) = """{"LINK":"${server.url("/$locale.json")}","VERSION":"$version"}"""
        return """{"flag":1,"app_string_set":${set("en", "3")},"locale_set":[{"name":"English","locale":"en","app_string_set":${set("en", "3")}},
            {"name":"Hindi","locale":"hi","app_string_set":${set("hi", hiVersion)}}]}"""
    }

    /** Runs setLocaleStrings and tells which callback ended it. */
    private fun fetch(jsonData: String?): String {
        // The fetch ends on another thread, so the callback only records which path ended it and
        // waitUntil blocks until one has; onSuccess is ignored.
        var result: String? = null
        LocaleFetcherUtil.setLocaleStrings(app, null, jsonData, null, object : LocaleFetcherUtil.Callback {
            override fun onSuccess() {}
            override fun onSuccessCallback() { result = "success" }
            override fun onErrorCallback(e: Exception) { result = "error" }
        })
        waitUntil { result != null }
        return result!!
    }

    @Test
    fun loadsTheSavedLanguagesStringsDownloadingOnlyOnChange() {
        prefs.save("default_lang", "hi")
        // With no data passed in, the util fetches the locale list itself, so the first queued
        // answer is that list and the second is the Hindi file.
        server.answer(localeData("2"))
        server.answer("""{"app_name":"सवारी"}""")
        assertEquals("success", fetch(null))
        assertEquals("/get_allowed_auth_channels", server.next().path)
        assertEquals("/hi.json", server.next().path)
        assertEquals(mapOf("app_name" to "सवारी"), Restring.stringsByLocale[Locale("hi")])
        assertEquals(Locale("hi"), Restring.locale)
        assertEquals("hi", prefs.getString("sp_locale_file_name", ""))
        assertEquals("2", prefs.getString("sp_locale_file_version", ""))

        // Hindi is still at version 2, matching the saved version, so nothing is requested (the
        // count stays 2), yet the cleared map is filled again.
        Restring.stringsByLocale.clear()
        assertEquals("success", fetch(localeData("2")))
        assertEquals(2, server.requestCount)
        assertEquals(mapOf("app_name" to "सवारी"), Restring.stringsByLocale[Locale("hi")])

        // Version 3 differs from the saved "2", so hi.json is downloaded again and the saved
        // version becomes "3".
        server.answer("""{"app_name":"सवारी 3"}""")
        assertEquals("success", fetch(localeData("3")))
        assertEquals("/hi.json", server.next().path)
        assertEquals(mapOf("app_name" to "सवारी 3"), Restring.stringsByLocale[Locale("hi")])
        assertEquals("3", prefs.getString("sp_locale_file_version", ""))

        // English is fetched although its version is unchanged, because the saved file name is
        // still "hi".
        prefs.save("default_lang", "en")
        server.answer("""{"app_name":"RideApp"}""")
        assertEquals("success", fetch(localeData("3")))
        assertEquals("/en.json", server.next().path)
        assertEquals(mapOf("app_name" to "RideApp"), Restring.stringsByLocale[Locale("en")])
        assertEquals("en", prefs.getString("sp_locale_file_name", ""))
    }

    @Test
    fun badAnswerEndsInOnErrorCallback() {
        // A flag of 1 with no locale set still ends in onErrorCallback and loads nothing.
        server.answer("""{"flag":1}""")
        assertEquals("error", fetch(null))
        assertEquals(emptyMap<Locale, Map<String, String>>(), Restring.stringsByLocale)
    }
}
