/*
 * Startup fetches the login settings off the main thread, saves them and sets the SDK key; only
 * then does it add LoginFragment, which calls back through InteractionListener. Every login route
 * ends in login, which posts through ApiCommon and saves the token, login type and settings. It
 * then fills Data and the SDK state and opens HomeActivity. checkIfTrivialAPIErrors is the hook
 * ApiCommon runs before any callback to end a session whose token the server rejected.
 */
package product.clicklabs.jugnoo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mimevo.feed.models.FeedCommonResponse
import com.mimevo.feed.ui.api.APICommonCallback
import com.mimevo.feed.ui.api.ApiCommon
import com.mimevo.feed.ui.api.ApiName
import com.sydedex.HippoConfig
import com.sydedex.database.CommonData
import com.sydedex.database.UserDetailsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import product.clicklabs.jugnoo.base.BaseFragment
import product.clicklabs.jugnoo.datastructure.ApiResponseFlags
import product.clicklabs.jugnoo.home.HomeActivity
import product.clicklabs.jugnoo.restring.LocaleFetcherUtil
import product.clicklabs.jugnoo.retrofit.model.LoginResponse
import product.clicklabs.jugnoo.social.SocialSignIn
import product.clicklabs.jugnoo.splash.fragments.LoginFragment
import product.clicklabs.jugnoo.utils.DialogPopup
import product.clicklabs.jugnoo.utils.Log
import product.clicklabs.jugnoo.utils.Prefs
import product.clicklabs.jugnoo.utils.Utils

/**
 * The launcher: shows the login screen and logs the user in with the server.
 */
class SplashNewActivity : BaseActivity(), LoginFragment.InteractionListener {

    /**
     * goToLoginUsingPhone moves the state from SPLASH_LOGIN to SPLASH_LOGIN_PHONE_NO and hands it
     * to LoginFragment.
     */
    enum class State {
        SPLASH_LOGIN,
        SPLASH_LOGIN_PHONE_NO
    }

    override var phoneNoToFillInInHouseLogin: String = ""
    override var splashState: State = State.SPLASH_LOGIN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_new)
        // On recreation the fragment manager restores LoginFragment itself, so the fragment is
        // added only on first creation.
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                // The fetch runs on the IO dispatcher, and the fragment is added on the main
                // thread only afterwards. LoginFragment therefore sees the new settings, or the
                // older ones when the fetch failed.
                withContext(Dispatchers.IO) { fetchLoginSettings() }
                supportFragmentManager.beginTransaction()
                    .add(R.id.flSplashContainer, LoginFragment.newInstance(), LoginFragment::class.java.name).commit()
            }
        }
    }

    /**
     * Saves the login screen's settings from the server's allowed auth channels for the position;
     * when the call fails, the settings saved before stay. The notp app key becomes the SDK's key.
     */
    private fun CoroutineScope.fetchLoginSettings() {
        try {
            val position = BaseFragment.LocationFetcher(this@SplashNewActivity).let { LatLng(it.latitude, it.longitude) }
            // A top level that is not an object throws and is logged; a missing login_settings
            // gives null, which saveSettings skips.
            saveSettings(JsonParser.parseString(LocaleFetcherUtil.getAllowedAuthChannelsLocaleJsonData(this, position))
                .asJsonObject.getAsJsonObject("login_settings"))
        } catch (e: Exception) {
            Log.e("SplashNewActivity", "login settings not fetched: $e")
        }
        // This sits outside the try, so the key is set from the saved fugu_key value even when the
        // fetch failed.
        HippoConfig.getInstance().appKey = Prefs.with(this@SplashNewActivity).getString("fugu_key", "")
    }

    /**
     * Saves each setting under its name, as the int, boolean or string that the screens read.
     */
    private fun saveSettings(settings: JsonObject?) {
        // Each value must be a JSON primitive; an object, array or null throws and stops the loop,
        // leaving earlier keys saved.
        settings?.entrySet()?.forEach { (key, value) ->
            val setting = value.asJsonPrimitive
            when {
                // Booleans are checked first. Numbers are cut to int, so 2.5 is saved as 2, and
                // quoted numbers such as "1" stay strings.
                setting.isBoolean -> Prefs.with(this).save(key, setting.asBoolean)
                setting.isNumber -> Prefs.with(this).save(key, setting.asInt)
                else -> Prefs.with(this).save(key, setting.asString)
            }
        }
    }

    override fun googleLoginClick() {
        SocialSignIn.signIn(this, SocialSignIn.GOOGLE) { token ->
            login(ApiName.LOGIN_USING_GOOGLE, hashMapOf("google_access_token" to token))
        }
    }

    override fun facebookLoginClick() {
        SocialSignIn.signIn(this, SocialSignIn.FACEBOOK) { token ->
            login(ApiName.LOGIN_USING_FACEBOOK, hashMapOf("fb_access_token" to token))
        }
    }

    override fun loginUsingNotp(sessionId: String, phoneNo: String, countryCode: String) {
        login(ApiName.LOGIN_USING_NOTP, hashMapOf("session_id" to sessionId, "phone_no" to phoneNo, "country_code" to countryCode))
    }

    override fun apiGenerateLoginOtp(activity: Activity, phoneNumber: String, countryCode: String) {
        // These are saved before posting, so they are kept even when the OTP call fails.
        Prefs.with(this).save("last_phone_number_saved", phoneNumber)
        Prefs.with(this).save("last_country_code_saved", countryCode)
        DialogPopup.showLoadingDialog(activity, getString(R.string.progress_wheel_loading))
        ApiCommon<FeedCommonResponse>(activity).execute(hashMapOf("phone_no" to phoneNumber, "country_code" to countryCode),
            ApiName.GENERATE_LOGIN_OTP, object : APICommonCallback<FeedCommonResponse>() {
                override fun onSuccess(t: FeedCommonResponse?, message: String?, flag: Int) {
                    DialogPopup.alertPopup(activity, "", message)
                }

                // Returning false lets ApiCommon show the server's message for any flag other than
                // complete.
                override fun onError(t: FeedCommonResponse?, message: String?, flag: Int) = false
            })
    }

    override fun goToLoginUsingPhone(previousLoginPhone: String) {
        // Both fields are set before the fragment is looked up, so a missing fragment just leaves
        // them set.
        phoneNoToFillInInHouseLogin = previousLoginPhone
        splashState = State.SPLASH_LOGIN_PHONE_NO
        (supportFragmentManager.findFragmentByTag(LoginFragment::class.java.name) as LoginFragment?)?.setData(splashState)
    }

    /**
     * Logs in with the server, keeps the session and the settings it answers with and opens the home screen.
     */
    private fun login(apiName: ApiName, params: HashMap<String, String>) {
        // ApiCommon dismisses this dialog on any answer or failure.
        DialogPopup.showLoadingDialog(this, getString(R.string.progress_wheel_loading))
        ApiCommon<LoginResponse>(this).execute(params, apiName, object : APICommonCallback<LoginResponse>() {
            override fun onSuccess(t: LoginResponse?, message: String?, flag: Int) {
                // An answer without userData ends silently and leaves the user on the login
                // screen.
                val userData = t?.userData ?: return
                Prefs.with(this@SplashNewActivity).save("access_token", userData.accessToken)
                // The path itself is the login type, e.g. customer/login_using_notp, and
                // AccessTokenGenerator reads it back.
                Prefs.with(this@SplashNewActivity).save("login_type", apiName.path)
                // A setting that throws here sends ApiCommon to onError with its connection
                // message, after the token above is already saved.
                saveSettings(t.userSettings)
                Data.userData = userData
                Data.autoData = t.autos
                // This runs after autoData is set, so pickup and drop land on this login's autos;
                // with no autos both are skipped.
                Data.autoData?.pickupLatLng = t.pickup?.let { LatLng(it.latitude, it.longitude) }
                Data.autoData?.dropLatLng = t.drop?.let { LatLng(it.latitude, it.longitude) }
                // Replaces the key set while fetching the settings; a missing key becomes empty.
                HippoConfig.getInstance().appKey = t.fuguKey ?: ""
                t.hippoUser?.let { CommonData.setUserDetails(UserDetailsResponse(it)) }
                startActivity(Intent(this@SplashNewActivity, HomeActivity::class.java))
                finish()
            }

            override fun onError(t: LoginResponse?, message: String?, flag: Int) = false
        })
    }

    companion object {
        /**
         * Handles the answers every screen treats alike: an access token the server no longer
         * accepts ends the session and goes back to the login. True when the answer was handled.
         */
        @JvmStatic
        fun checkIfTrivialAPIErrors(activity: Activity, jObj: JSONObject): Boolean {
            // A missing flag reads as complete, so only an explicit invalid-token flag ends the
            // session.
            if (jObj.optInt("flag", ApiResponseFlags.ACTION_COMPLETE.ordinal) == ApiResponseFlags.INVALID_ACCESS_TOKEN.ordinal) {
                Data.userData = null
                Prefs.with(activity).save("access_token", "")
                Utils.showToast(activity, JSONParser.getServerMessage(jObj))
                // CLEAR_TASK with NEW_TASK drops every open screen and starts a fresh task at the
                // splash.
                activity.startActivity(Intent(activity, SplashNewActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
                activity.finish()
                // Returning true tells ApiCommon to stop, so no callback method is called for this
                // answer.
                return true
            }
            return false
        }
    }
}
