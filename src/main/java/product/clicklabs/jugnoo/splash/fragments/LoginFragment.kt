/*
 * Drives the login screen: a phone number field with a country code picker, Facebook and Google
 * buttons, a WhatsApp login button, a terms checkbox and a language spinner. Which of these show
 * comes from SharedPreferences flags read in setData and updateNotpView, and the hosting
 * activity's InteractionListener receives every login action. Language choice follows
 * fetchActiveLocalesApi, then setAdapter, then the spinner listener, then updateViews, which saves
 * the locale and starts CustomCountDownTimer to restart the splash activity. A phone login first
 * passes validateFields and the disclosure dialog before sendOtpAfterPermission hands the number
 * to the listener. Long-pressing hidden debug views in a set order opens a password dialog for the
 * debug screen.
 */
package product.clicklabs.jugnoo.splash.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import com.country.picker.Country
import com.country.picker.CountryPicker
import com.country.picker.OnCountryPickerListener
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.sydedex.HippoConfig
import com.sydedex.constant.NotpBackupCallbackManager
import com.sydedex.constant.notpCallback
import com.sydedex.model.OtpStatusResponse
import com.sydedex.optless.NotpResponse
import com.sydedex.optless.NotpUserDetailCallback
import com.sydedex.optless.Utility
import com.sydedex.optless.WhatsappLoginButton
import com.mimevo.analytics.GAUtils
import com.mimevo.feed.ui.api.APICommonCallback
import com.mimevo.feed.ui.api.ApiCommon
import com.mimevo.feed.ui.api.ApiName
import com.mimevo.utils.gone
import com.mimevo.utils.visible
import java.util.Locale
import kotlinx.android.synthetic.main.layout_splash_login_signup_new.view.*
import product.clicklabs.jugnoo.BaseActivity
import product.clicklabs.jugnoo.DebugOptionsActivity
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.SplashNewActivity
import product.clicklabs.jugnoo.base.BaseFragment
import product.clicklabs.jugnoo.config.Config
import product.clicklabs.jugnoo.restring.LocaleFetcherUtil
import product.clicklabs.jugnoo.retrofit.model.FetchActiveLocaleResponse
import product.clicklabs.jugnoo.utils.ASSL
import product.clicklabs.jugnoo.utils.DialogPopup
import product.clicklabs.jugnoo.utils.Fonts
import product.clicklabs.jugnoo.utils.LocaleHelper
import product.clicklabs.jugnoo.utils.Log
import product.clicklabs.jugnoo.utils.Prefs
import product.clicklabs.jugnoo.utils.Utils

/**
 * Must be attached to an activity that implements InteractionListener, or onAttach throws. It is
 * also the CountryPicker's listener, so a chosen country comes back through onSelectCountry.
 */
class LoginFragment : BaseFragment(), OnCountryPickerListener<Country> {

	private val TAG = LoginFragment::class.java.simpleName
	/**
	 * Set in onAttach, so it can be read from onViewCreated onward. Reading it before attach
	 * throws UninitializedPropertyAccessException.
	 */
	private lateinit var listener: InteractionListener
	/**
	 * Debug gesture state. It becomes 1 once both hold flags are set, and resetDebugFlags returns
	 * it to 0. Only when it is 1 does the third debug view's long press open the password dialog.
	 */
	var debugState: Int = 0
	/**
	 * Package names tested with Utility.isAppInstalled. The WhatsApp-only layout applies when
	 * either the consumer or the business app is installed.
	 */
	val WHATSAPP_PACKAGE = "com.whatsapp"
	val WHATSAPP_BUSINESS_PACKAGE = "com.whatsapp.w4b"

	lateinit var rootView : View
	var dialogPermissionDisclosure: Dialog? = null

	/**
	 * The locale code the spinner treats as current. onViewCreated assigns it before the locale
	 * request starts, so setAdapter and the spinner listener always find it set.
	 */
	lateinit var selectedLanguage: String

	/**
	 * Rejects any host that does not implement InteractionListener at attach time, rather than
	 * failing later at the first listener call.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is LoginFragment.InteractionListener) {
			listener = context
		} else {
			throw IllegalStateException(
				"context not implementing LoginFragment.InteractionListener"
			)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Sets the status bar colour before inflating, so the bar matches the login screen from
		// the first frame.
		Utils.setStatusBarColor(R.color.login_status_bar_color, requireActivity())
		rootView =  inflater.inflate(R.layout.layout_splash_login_signup_new, container, false)

		return rootView
	}

	/**
	 * The order of these calls matters. setData reads listener.splashState and the stored prefs,
	 * setClickListeners wires the WhatsApp button before updateNotpView in setData decides whether
	 * it shows, and the locale fetch in setLanguageViews runs last because its callbacks touch the
	 * views set up here.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		selectedLanguage = Prefs.with(requireContext()).getString("default_lang", getString(R.string.default_lang))
		resetDebugFlags()
		setFonts()
		setClickListeners()
		setData(listener.splashState)
		// A second route for the same login result. The registered callback receives a JSON
		// string, parses it into OtpStatusResponse, and calls loginUsingNotp only when a contact
		// number is present. A missing session id is sent as an empty string, and here the number
		// and the code go as separate arguments.
		NotpBackupCallbackManager.setNotpBackup(object : notpCallback {
			override fun onNotpSuccess(obj: Any) {
				Log.e("NotpbackData => ", ">>>>>> "+Gson().toJson(obj.toString()))
				val notpBackupObject = obj.toString()
				val notpUserDetail: OtpStatusResponse = Gson().fromJson(notpBackupObject, OtpStatusResponse::class.java)
				notpUserDetail.data?.userData?.contactNumber?.let {
					if (notpUserDetail.data!!.userData?.contactNumber != null) {
						listener.loginUsingNotp(
							notpUserDetail.data!!.userData?.sessionId ?: "",
							it.number,
							notpUserDetail.data!!.userData?.contactNumber!!.code
						)
					}
				}
			}
		})
		// Dims the phone button to 0.8 while the terms box is unchecked. This only changes how the
		// button looks; the checkbox is enforced in validateFields and the social click handlers.
		requireView().cbTerms.setOnCheckedChangeListener { buttonView, isChecked ->
			if(isChecked){
				requireView().bLoginPhoneNumber.alpha = 1.0f
			}else{
				requireView().bLoginPhoneNumber.alpha = 0.8f
			}
		}

		// Asks for the OTP status right away, so a result that arrives through the backup callback
		// registered above can log the user in without any tap.
		HippoConfig.getInstance().callOTPStatusApi(requireContext())
		setLanguageViews()
	}

	/**
	 * Rebinds the one label that would otherwise keep the old locale's text after a configuration
	 * change.
	 */
	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		requireView().tvChooseLanguage.text = getString(R.string.login_screen_tv_choose_your_language)
	}
	/**
	 * Starts a silent locale fetch (showError false). Each label is made visible only when it is
	 * not already GONE and the show_language_control integer is 1, so a control that setAdapter
	 * hid stays hidden.
	 */
	private fun setLanguageViews(){
		try {
			fetchActiveLocalesApi(false)

			if (requireView().backgroundLanguage.visibility != View.GONE && resources.getInteger(R.integer.show_language_control) == 1) {
				requireView().backgroundLanguage.visible()
			}
			if(requireView().tvChooseLanguage.visibility != View.GONE && resources.getInteger(R.integer.show_language_control) == 1){
				requireView().tvChooseLanguage.visible()
			}
		}catch (e :Exception){
			// Any exception here, for example from requireView once the view is gone, is printed
			// and ignored, and the language controls keep whatever state they had.
			e.printStackTrace()
		}
	}

	/**
	 * Shows the loading label, then asks the server for active locales. showError is false for the
	 * automatic fetch and true when the user taps tvLanguage to retry, and it only decides what
	 * the error callbacks return.
	 */
	private fun fetchActiveLocalesApi(showError: Boolean) {
		val params = HashMap<String, String>()
		setLanguageLoading(R.string.login_screen_tv_languages)
		ApiCommon<FetchActiveLocaleResponse>(requireActivity()).execute(params, ApiName.FETCH_ACTIVE_LOCALES,
			object : APICommonCallback<FetchActiveLocaleResponse>() {
				override fun onSuccess(localeResponse: FetchActiveLocaleResponse?, message: String?, flag: Int) {
					var locales: ArrayList<FetchActiveLocaleResponse.Locale> = ArrayList()
					 // The saved preference wins over the resource default. When dynamic
					 // translations are on, the spinner is filled only after LocaleFetcherUtil
					 // reports success, so the adapter shows strings that are already loaded.
					 if (Prefs.with(requireActivity()).getBoolean("enable_dynamic_locale_translations",
							 requireActivity().resources.getBoolean(R.bool.enable_dynamic_locale_translations))) {
						 // locales is always empty at this point, so this copies every server
						 // locale that BaseActivity.isLocaleSupported accepts. It does not apply
						 // the English renaming that the other branch does.
						 if (locales.size < 1) localeResponse?.localeSet?.filterTo(locales) { BaseActivity.isLocaleSupported(requireContext(), it.name) }
						 val gson = Gson()
						 // The whole response is serialised back to JSON and passed with the
						 // fragment's current latitude and longitude to
						 // LocaleFetcherUtil.setLocaleStrings.
						 val jsonData = gson.toJson(localeResponse, FetchActiveLocaleResponse::class.java)
						 LocaleFetcherUtil.setLocaleStrings(requireContext(), null, jsonData,
							 LatLng(locationFetcher.latitude, locationFetcher.longitude),
							 object : LocaleFetcherUtil.Callback {
								 override fun onSuccess() {
									 setAdapter(localeResponse, locales)
									 changeUiAfterlanguageChange()
								 }
							 })
					} else {
						// The loading dialog is dismissed only on this branch. In the dynamic
						// branch the spinner is filled from the LocaleFetcherUtil callback
						// instead.
						DialogPopup.dismissLoadingDialog()
						// Only locales the app can display are kept, and setAdapter shows these. The
						// English label is renamed on the shared Locale object.
						if (localeResponse != null) {
							for (locale in localeResponse.localeSet) {
								if (BaseActivity.isLocaleSupported(requireContext(), locale.name)) {
									if (locale.name == "English") {
										locale.name = resources.getString(R.string.change_language_screen_tv_english)
									}
									locales.add(locale)
								}
							}
						}
						 setAdapter(localeResponse, locales)
						 changeUiAfterlanguageChange()
					}
				}

				// Hides the spinner and turns tvLanguage into a clickable "select language" label,
				// so a tap there calls fetchActiveLocalesApi(true). It returns the opposite of
				// showError: true for the silent fetch, false for a user retry.
				override fun onError(t: FetchActiveLocaleResponse?, message: String?, flag: Int): Boolean {
					requireView().language_spinner.gone()
					setLanguageLoading(R.string.login_screen_tv_select_language, showProgress = false, isClickable = true)
					changeUiAfterlanguageChange()
					return !showError
				}

				// Offline case: the same clickable retry label, but the spinner's visibility is
				// left unchanged.
				override fun onNotConnected(): Boolean {
					setLanguageLoading(R.string.login_screen_tv_select_language, showProgress = false, isClickable = true)
					return !showError
				}
			})
	}

	/**
	 * Re-reads the visible strings from resources, so they follow a locale change without
	 * recreating the view. setTermsOfUseText rebuilds its span for the same reason.
	 */
	internal fun changeUiAfterlanguageChange() {
		requireView().whatsapp_login.text= getString(R.string.login_screen_btn_continue_with_wa)
		requireView().whatsapp_login.invalidate()
		requireView().tvChooseLanguage.text= getString(R.string.login_screen_tv_choose_your_language)
		requireView().tvStartRideWithMivevex.text= getString(R.string.start_ride_with_format, getString(R.string.app_name))
		setTermsOfUseText()
	}

	/**
	 * Runs after each locale fetch. It chooses the selected language by a fixed order: a stored
	 * "selected_language", else "default_lang", else the first supported locale. A null response
	 * returns early, with tvLanguage still showing the loading text.
	 */
	internal fun setAdapter(t: FetchActiveLocaleResponse?,locales :  ArrayList<FetchActiveLocaleResponse.Locale>) {
		if(t==null) return
		// When the config integer does not equal view_visible, every language control is hidden
		// and nothing else in this method runs.
		if(resources.getInteger(R.integer.show_language_control) != resources.getInteger(R.integer.view_visible)){
			requireView().progressLanguage.gone()
			requireView().tvLanguage.gone()
			requireView().language_spinner.gone()
			requireView().backgroundLanguage.gone()
			requireView().tvChooseLanguage.gone()
			requireView().ivDropDown.gone()
			return
		}

		// An empty filtered list returns here. This is what keeps the locales[0] read further down
		// from running on an empty list.
		if(t.localeSet==null || locales.size==0){
			requireView().language_spinner.gone()
			setLanguageLoading(R.string.login_screen_tv_select_language,showProgress = false,isClickable = true)
			return
		}
		// Passing -1 keeps the current text. With showText and showProgress false this hides the
		// progress bar, the label and the drop-down arrow.
		setLanguageLoading(-1,showText = false,showProgress = false)
		val dataAdapter =  LanguageAdapter(requireActivity(), android.R.layout.simple_spinner_item, locales)
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
		requireView().language_spinner.adapter = dataAdapter

		if(resources.getInteger(R.integer.show_language_control) == resources.getInteger(R.integer.view_visible)) {
			requireView().language_spinner.visible()
		}else{
			requireView().language_spinner.gone()
		}

		// The getString call has a non-null default, so the first test holds whenever the prefs
		// return a value. The real switch is from_selection: at 0, default_lang is re-saved and
		// selectedLanguage is reloaded from the prefs; at 1, the flag is cleared and the in-memory
		// selection is saved as default_lang.
		if (Prefs.with(requireContext()).getString("default_lang", getString(R.string.default_lang)) != null
			&& Prefs.with(context).getInt("from_selection", 0) == 0) {
			val preLang = Prefs.with(context).getString("default_lang", "")
			Prefs.with(context).save("default_lang", Prefs.with(requireContext()).getString("default_lang", getString(R.string.default_lang)))
			selectedLanguage = Prefs.with(context).getString("selected_language", null) ?: Prefs.with(requireContext()).getString("default_lang", getString(R.string.default_lang))
			checkForUiForLocale(Prefs.with(requireContext()).getString("default_lang", getString(R.string.default_lang)), preLang, getString(R.string.login_screen_tv_app_lang_updated_apps_needs_to_restart),0)
		} else if (Prefs.with(context).getInt("from_selection", 0) == 1) {
			Prefs.with(context).save("from_selection", 0)
			Prefs.with(context).save("default_lang", selectedLanguage)
		}
		// The probe Locale has an empty name and the selected code, so the match depends on how
		// Locale's equality treats the name. With no match, the first list entry's code becomes
		// the selection. For example, a stored "xx" against a list that starts with "en" makes
		// selectedLanguage "en".
		if (!locales.contains(FetchActiveLocaleResponse.Locale("", selectedLanguage))) {
			val preLang = Prefs.with(context).getString("default_lang", "")
			selectedLanguage = locales[0].locale!!
			checkForUiForLocale(selectedLanguage, preLang, getString(R.string.login_screen_tv_app_needs_to_restart_for_better_user_experience),0)
		}
		// indexOf uses the same probe, so it returns -1 if no element is equal to it.
		requireView().language_spinner.setSelection(locales.indexOf(FetchActiveLocaleResponse.Locale("", selectedLanguage)))
		Log.e("locale_name", selectedLanguage)
		requireView().language_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onNothingSelected(parent: AdapterView<*>?) {}

			// The spinner also reports the position set by setSelection. The comparison with
			// selectedLanguage makes that report a no-op, so only a real change saves the locale
			// and starts the restart countdown.
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				val locale = parent?.getItemAtPosition(position) as FetchActiveLocaleResponse.Locale
				Log.e("locale_name", "" + locale.locale)
				if (locale.locale != selectedLanguage) {
					val preLang = Prefs.with(context).getString("default_lang", "")
					selectedLanguage = locale.locale!!
					checkForUiForLocale(selectedLanguage, preLang, getString(R.string.login_screen_tv_app_needs_to_restart_for_better_user_experience),1)
					updateViews(selectedLanguage)
				}
			}
		}
		// The list cannot be empty here because of the early return above, so these lines show the
		// spinner and arrow and clear the label text.
		requireView().language_spinner.visibility = if (locales.size == 0) View.GONE else View.VISIBLE
		if(locales.size!=0) requireView().tvLanguage.text = ""
		else requireView().tvLanguage.text= getString(R.string.login_screen_tv_languages)
		if(locales.size!=0)
			requireView().ivDropDown.visible()
	}

	/**
	 * Compares the layout direction of the new and previous language tags using TextUtilsCompat,
	 * and returns early when the call comes from a spinner selection (fromselection 1).
	 */
	private fun checkForUiForLocale(defaultLang: String, preLang: String, message: String, fromselection: Int) {
		if (preLang.length > 0 || TextUtilsCompat.getLayoutDirectionFromLocale(Locale(defaultLang)) == View.LAYOUT_DIRECTION_RTL) {
			if (fromselection == 1)
				return
			if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale(defaultLang)) == View.LAYOUT_DIRECTION_RTL && TextUtilsCompat.getLayoutDirectionFromLocale(Locale(preLang)) == View.LAYOUT_DIRECTION_LTR) {
				return
			}

			if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale(defaultLang)) == View.LAYOUT_DIRECTION_LTR) {
				if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale(preLang)) == View.LAYOUT_DIRECTION_RTL) {
				}
			}
		}
	}

	/**
	 * Applies the locale to the context and saves the code under both default_lang and
	 * selected_language. The transparent overlay blocks input while the timer runs toward the
	 * restart.
	 */
	private fun updateViews(languageCode: String) {
		LocaleHelper.setLocale(requireContext(), languageCode)
		Prefs.with(requireContext()).save("default_lang", languageCode)
		Prefs.with(requireContext()).save("selected_language", languageCode)
		requireView().rlTransparent.visibility = View.VISIBLE
		startRestartTimer()
	}

	/**
	 * Shared state setter for the language label. A progress bar or label shows only when the
	 * config integer equals view_visible. text -1 leaves the label text unchanged, and
	 * showErrorImage puts the retry icon at the label's end. The last line always hides
	 * ivDropDown, so callers that want the arrow must show it afterwards, as setAdapter does.
	 */
	private fun setLanguageLoading(text: Int,showErrorImage:Boolean = false,showText : Boolean = true,showProgress : Boolean = true,isClickable : Boolean = false){
		if(showProgress && resources.getInteger(R.integer.show_language_control) == resources.getInteger(R.integer.view_visible))requireView().progressLanguage.visible()
		else requireView().progressLanguage.gone()

		if(showText && resources.getInteger(R.integer.show_language_control) == resources.getInteger(R.integer.view_visible)){
			requireView().tvLanguage.visible()
			requireView().backgroundLanguage.visible()
			requireView().tvChooseLanguage.visible()
			requireView().ivDropDown.visible()
		}else{
			requireView().tvLanguage.gone()
			requireView().ivDropDown.gone()
		}
		requireView().tvLanguage.isClickable = isClickable
		if(text!=-1)requireView().tvLanguage.text = getString(text)
		requireView().tvLanguage.setCompoundDrawablesWithIntrinsicBounds(0,0,if(showErrorImage )R.drawable.ic_otp_retry else 0,0)
		requireView().ivDropDown.gone()
	}

	/**
	 * A 3000 ms countdown with 5 ms ticks. If showing the timer layout or starting it throws, the
	 * layout is hidden again and no restart happens.
	 */
	private fun startRestartTimer() {
		val duration: Long = 3000
		try {
			setRlRestartTimerVisibility(View.VISIBLE)
			CustomCountDownTimer(duration, 5, requireActivity()).start()
			Utils.hideKeyboard(requireActivity())
		} catch (e: Exception) {
			setRlRestartTimerVisibility(View.GONE)
		}
	}

	/**
	 * findViewById may return null here, and the safe call makes a missing layout a no-op.
	 */
	private fun setRlRestartTimerVisibility(visibility: Int) {
		if (visibility == View.GONE) {
			requireView().findViewById<RelativeLayout>(R.id.rlRestartTimer)?.visibility = View.GONE
		} else {
			requireView().findViewById<RelativeLayout>(R.id.rlRestartTimer)?.visibility = View.VISIBLE
		}
	}

	/**
	 * Animates a loading bar that shrinks from full width to zero, then restarts the app at
	 * SplashNewActivity. It keeps a reference to the activity for its whole run.
	 */
	class CustomCountDownTimer(private val mMillisInFuture: Long, countDownInterval: Long, val activity: Activity) : CountDownTimer(mMillisInFuture, countDownInterval) {

		override fun onTick(millisUntilFinished: Long) {
			// The share of time left sets the bar width. With 3000 ms total and 1500 ms left,
			// percent is 50 and the width is ASSL.Xscale() times 265.
			val percent = millisUntilFinished * 100.0 / mMillisInFuture
			val widthToSet = ASSL.Xscale() * 530 * percent / 100.0
			val lp = activity.findViewById<ImageView>(R.id.imageViewYellowLoadingBarSplash).layoutParams
			lp.width = widthToSet.toInt()
			activity.findViewById<ImageView>(R.id.imageViewYellowLoadingBarSplash).layoutParams = lp
			// Seconds are rounded up, so 1500 ms left shows "0:02" and 3000 ms shows "0:03". Below
			// ten seconds a zero is padded after the colon.
			val secToDisplay = Math.ceil(millisUntilFinished / 1000.0).toLong()
			val toDisp = (if (secToDisplay < 10) "0:0" else "0:") + secToDisplay
			activity.findViewById<TextView>(R.id.textViewCounter).text = toDisp
		}

		/**
		 * finishAffinity closes every activity in this task, so the new splash activity starts
		 * with the freshly saved locale.
		 */
		override fun onFinish() {
			activity.startActivity(Intent(activity, SplashNewActivity::class.java))
			activity.finishAffinity()

		}
	}
	/**
	 * Applies the medium font to each text view on the screen; the headline is also bold.
	 */
	private fun setFonts() {
		requireView().tvStartRideWithMivevex.setTypeface(Fonts.mavenMedium(requireContext()), Typeface.BOLD)

		requireView().tvCountryCode.setTypeface(Fonts.mavenMedium(requireContext()))
		requireView().editTextPhoneNumber.setTypeface(Fonts.mavenMedium(requireContext()))
		requireView().bLoginPhoneNumber.setTypeface(Fonts.mavenMedium(requireContext()))

		requireView().textViewLoginOr.setTypeface(Fonts.mavenMedium(requireContext()))
		requireView().tvFacebook.setTypeface(Fonts.mavenMedium(requireContext()))
		requireView().tvGoogle.setTypeface(Fonts.mavenMedium(requireContext()))
		requireView().tvSTerms.setTypeface(Fonts.mavenMedium(requireContext()))
	}

	/**
	 * Wires every control on the screen. The terms checkbox gates the Facebook, Google and phone
	 * routes only when show_terms_checkbox is 1, and WhatsApp login is gated whenever the checkbox
	 * is visible.
	 */
	private fun setClickListeners() {
		requireView().tvCountryCode.setOnClickListener {
			countryPicker.showDialog(childFragmentManager)
		}
		// Clickable only after setLanguageLoading was called with isClickable true, which happens
		// in the error and offline paths. A tap retries the fetch with errors shown.
		requireView().tvLanguage.setOnClickListener {
			fetchActiveLocalesApi(true)
		}
		requireView().ivDropDown.setOnClickListener {
			requireView().language_spinner.performClick()
		}
		requireView().bLoginPhoneNumber.setOnClickListener {
			validateFields()
		}

		requireView().tvFacebook.setOnClickListener {
			if (isShowTermsCheckbox() && !requireView().cbTerms.isChecked()) {
				Utils.showToast(requireContext(), resources.getString(R.string.login_screen_alert_accept_term_condition_for_proceeding), Toast.LENGTH_LONG)
			} else {
				listener.facebookLoginClick()
				GAUtils.event("J ", "Login ", "Facebook Click ")
			}
		}

		requireView().tvGoogle.setOnClickListener {
			if (isShowTermsCheckbox() && !requireView().cbTerms.isChecked()) {
				Utils.showToast(requireContext(), resources.getString(R.string.login_screen_alert_accept_term_condition_for_proceeding), Toast.LENGTH_LONG)
			} else {
				listener.googleLoginClick()
				GAUtils.event("J ", "Login ", "Google Click ")
			}
		}
		setTermsOfUseText()

		// Opens the terms alert only when the click leaves the box checked; unchecking shows
		// nothing.
		requireView().cbTerms.setOnClickListener {
			if (requireView().cbTerms.isChecked) {
				DialogPopup.showTermsAndConditionsAlert(requireContext())
			}
		}
		// All three debug views also hide the keyboard on a normal tap.
		requireView().imageViewDebug1.setOnClickListener(onClickListenerKeyboardHide)
		requireView().imageViewDebug2.setOnClickListener(onClickListenerKeyboardHide)
		requireView().imageViewDebug3.setOnClickListener(onClickListenerKeyboardHide)
		// Each long press sets its flag and then checks both. The order between the first two
		// views does not matter, but the third does nothing unless both were held first. Returning
		// false does not consume the event.
		requireView().imageViewDebug1.setOnLongClickListener {
			hold1 = true
			callAfterBothHoldSuccessfully()
			false
		}
		requireView().imageViewDebug2.setOnLongClickListener {
			hold2 = true
			callAfterBothHoldSuccessfully()
			false
		}
		// Opens the password dialog only after the first two views armed the gesture, then clears
		// all flags, so each dialog needs the full gesture again.
		requireView().imageViewDebug3.setOnLongClickListener {
			if (debugState == 1) {
				confirmDebugPasswordPopup(requireActivity())
				resetDebugFlags()
			}
			false
		}

		requireView().editTextPhoneNumber.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
			// setText re-enters this watcher, so several leading zeros are removed one per pass.
			// For example "007" becomes "07", then "7", with a toast on each pass. A lone "0"
			// becomes empty.
			override fun afterTextChanged(s: Editable) {
				if (s.toString().startsWith("0")) {
					if (s.length > 1) {
						requireView().editTextPhoneNumber.setText(s.toString().substring(1))
					} else {
						requireView().editTextPhoneNumber.setText("")
					}
					Utils.showToast(requireContext(), getString(R.string.login_screen_alert_number_should_not_start_with_zero))
				}
			}
		})

		//WhatsappLoginButton configuration
		requireView().whatsapp_login.setOnClickListener {
			// This only blocks while the terms box is visible and unchecked. Otherwise the tap
			// goes to the button's own onClick, which starts the WhatsApp login.
			if (requireView().cbTerms.visibility == View.VISIBLE &&
				(requireView().cbTerms.visibility != View.VISIBLE || !requireView().cbTerms.isChecked)) {
				DialogPopup.alertPopup(requireActivity(), "", getString(R.string.login_screen_alert_please_accept_terms))
				return@setOnClickListener
			}
			requireView().whatsapp_login.onClick(it)
		}
		// The WhatsApp button is configured with the stored fugu_key, or an empty string when none
		// is stored. updateNotpView hides the button when that key is empty.
		val fuguKey = Prefs.with(requireContext()).getString("fugu_key", "")
		requireView().whatsapp_login.setResultCallback(fuguKey, "live", object : NotpUserDetailCallback {
			override fun onNotpUserDetail(notpUserDetail: NotpResponse?) {
				// The phone number passed on is the country code followed by the number. A missing
				// session id or code becomes an empty string.
				listener.loginUsingNotp(notpUserDetail?.sessionId ?: "", notpUserDetail?.contactNumber?.code.toString() + notpUserDetail?.contactNumber?.number, notpUserDetail?.contactNumber?.code ?: "")

			}

			// First resets the layout through notpFailureView, which may fall back to phone entry,
			// then shows the error text in an alert.
			override fun onNotpFailure(error: String?) {
				notpFailureView(error)
				DialogPopup.alertPopup(requireActivity(), "", error)
			}
		})
	}

	/**
	 * A property initialiser, so it exists as soon as the fragment is constructed and is ready
	 * when setClickListeners runs from onViewCreated.
	 */
	private val onClickListenerKeyboardHide = View.OnClickListener { Utils.hideSoftKeyboard(requireActivity(), requireView().editTextPhoneNumber) }

	/**
	 * Rebuilds the terms line as a plain prefix plus a fully clickable second string that opens
	 * terms_of_use_url from the prefs, or the resource default. LinkMovementMethod is what lets
	 * the ClickableSpan receive taps. A failure to start the browser is caught and printed.
	 */
	private fun setTermsOfUseText() {
		val ssSTerms = SpannableString(resources.getString(R.string.login_screen_tv_splash_terms_second))
		val clickableSpanSTerms1 = object : ClickableSpan() {
			override fun onClick(view: View) {
				try {
					val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(Prefs.with(requireContext()).getString("terms_of_use_url", getString(R.string.terms_of_use_url))))
					startActivity(browserIntent)
				} catch (e: Exception) {
					e.printStackTrace()
				}

			}
		}
		ssSTerms.setSpan(clickableSpanSTerms1, 0, resources.getString(R.string.login_screen_tv_splash_terms_second).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		requireView().tvSTerms.text = ""
		requireView().tvSTerms.append(resources.getString(R.string.login_screen_tv_splash_terms) + " ")
		requireView().tvSTerms.append(ssSTerms)
		requireView().tvSTerms.movementMethod = LinkMovementMethod.getInstance()
	}


	/**
	 * Read from the TextView each time, so it always matches what the picker or setData last wrote
	 * there.
	 */
	private val countryCodeSelected: String
		get() = requireView().tvCountryCode.text.toString()

	/**
	 * Lazy, so the picker is built on first use, after the fragment has a context.
	 */
	private val countryPicker: CountryPicker by lazy {
		CountryPicker.Builder().with(requireContext())
			.listener(this)
			.build()
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: country code present, number not
	 * empty, Utils.validPhoneNumber, then the terms checkbox when that is enabled. On success the
	 * number goes through Utils.retrievePhoneNumberTenChars and is prefixed with the code text.
	 * The disclosure dialog then decides whether the OTP request goes out.
	 */
	private fun validateFields() {
		var phoneNumber = requireView().editTextPhoneNumber.text.toString().trim { it <= ' ' }

		if (TextUtils.isEmpty(countryCodeSelected)) {
			Utils.showToast(requireContext(), getString(R.string.login_screen_alert_please_select_country_code))
		} else if (phoneNumber.isEmpty()) {
			requireView().editTextPhoneNumber.requestFocus()
			requireView().editTextPhoneNumber.error = resources.getString(R.string.login_screen_alert_login_phone_empty_error)
		} else if (!Utils.validPhoneNumber(phoneNumber)) {
			requireView().editTextPhoneNumber.requestFocus()
			requireView().editTextPhoneNumber.error = resources.getString(R.string.login_screen_alert_invalid_phone_error)
		} else if (isShowTermsCheckbox() && !requireView().cbTerms.isChecked) {
			Utils.showToast(requireContext(), resources.getString(R.string.login_screen_alert_accept_term_condition_for_proceeding), Toast.LENGTH_LONG)
		} else {
			var countryCode = countryCodeSelected
			phoneNumber = Utils.retrievePhoneNumberTenChars(phoneNumber, countryCode)
			phoneNumber = countryCode + phoneNumber

			Utils.hideSoftKeyboard(requireActivity(), requireView().editTextPhoneNumber)

			permissionCheckDialog(phoneNumber)
		}
	}

	private fun sendOtpAfterPermission(phoneNumber: String) {
		// Runs from the dialog button, which can fire after the fragment has left its activity.
		// Checking isAdded and context first keeps requireActivity from throwing.
		if (!isAdded || context == null) {
			// Fragment is detached, can't proceed
			Log.w("LoginFragment", "Fragment not attached, skipping OTP send")
			return
		}

		val context = this.context ?: return // Safe context reference
		
		// Only login_channel 1 sends an OTP for the entered number. Every other value opens the
		// phone-login flow with an empty previous number, where the confirmed number asks for the OTP.
		when (Prefs.with(context).getInt("login_channel", 0)) {
			// Outside channel 1, the entered number is still sent when the screen was opened in
			// the SPLASH_LOGIN_PHONE_NO state; only the other states go to goToLoginUsingPhone.
			1 -> listener.apiGenerateLoginOtp(requireActivity(), phoneNumber, countryCodeSelected)
			else -> if (listener.splashState == SplashNewActivity.State.SPLASH_LOGIN_PHONE_NO) listener.apiGenerateLoginOtp(requireActivity(), phoneNumber, countryCodeSelected)
				else listener.goToLoginUsingPhone("")
		}
	}


	/**
	 * A full-screen disclosure dialog that cannot be cancelled by back or an outside tap. Only OK
	 * goes on to sendOtpAfterPermission; Cancel just closes the dialog and nothing is sent. Each
	 * row is a bold label followed by its explanation text.
	 */
	private fun permissionCheckDialog(phoneNumber: String){

		val dialog = Dialog(requireActivity(), R.style.CustomDialogTheme)
		dialog.window!!.attributes.windowAnimations = R.style.Animations_LoadingDialogFade
		dialog.setContentView(R.layout.dialog_location_permission_disclosure)
		dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
		dialog.setCancelable(false)
		dialog.setCanceledOnTouchOutside(false)

		// These ids come from a different R class than the layout. The non-null assertions throw
		// if the inflated layout lacks any of these views.
		val tvTitle = dialog.findViewById<TextView>(product.customer.pikup.R.id.tvTitle)!!
		tvTitle.setTypeface(Fonts.mavenMedium(activity), Typeface.BOLD)

		val textMessage = dialog.findViewById<TextView>(R.id.textMessage)!!
		textMessage.setTypeface(Fonts.mavenMedium(activity))

		val textPerm2 = dialog.findViewById<TextView>(R.id.textPerm2)!!
		textPerm2.setTypeface(Fonts.mavenMedium(activity))

		val textPerm3 = dialog.findViewById<TextView>(R.id.textPerm3)!!
		textPerm3.setTypeface(Fonts.mavenMedium(activity))

		val textPerm4 = dialog.findViewById<TextView>(R.id.textPerm4)!!
		textPerm4.setTypeface(Fonts.mavenMedium(activity))

		val textPerm5 = dialog.findViewById<TextView>(R.id.textPerm5)!!
		textPerm5.setTypeface(Fonts.mavenMedium(activity))

		val textPerm6 = dialog.findViewById<TextView>(R.id.textPerm6)!!
		textPerm6.setTypeface(Fonts.mavenMedium(activity))

		val textPerm7 = dialog.findViewById<TextView>(R.id.textPerm7)!!
		textPerm7.setTypeface(Fonts.mavenMedium(activity))

		val textPerm8 = dialog.findViewById<TextView>(R.id.textPerm8)!!
		textPerm8.setTypeface(Fonts.mavenMedium(activity))
		textPerm8.text=getBoldSpannableStringBuilder(getString(R.string.app_name_short))
		textPerm8.append(" ")
		textPerm8.append(getString(R.string.login_screen_dialog_tv_app_collects))
		textPerm8.append(" ")
		textPerm8.append(getBoldSpannableStringBuilder(getString(R.string.login_screen_dialog_tv_primary_account_info )))
		textPerm8.append(" ")
		textPerm8.append(getString(R.string.login_screen_dialog_tv_to_enable_these_below_features))

		textPerm2.text=getBoldSpannableStringBuilder(getString(R.string.login_screen_tv_phone_number_full))
		textPerm2.append(" ")
		textPerm2.append(getString(R.string.login_screen_dialog_tv_phone_number_used_for_info))

		textPerm4.text=getBoldSpannableStringBuilder(getString(R.string.login_screen_dialog_tv_sms))
		textPerm4.append(" ")
		textPerm4.append( getString(R.string.login_screen_dialog_tv_sms_used_for_info))

		textPerm5.text=getBoldSpannableStringBuilder(getString(R.string.primary_account_disclosure_screen_tv_contacts))
		textPerm5.append(": ")
		textPerm5.append(getString(R.string.login_screen_dialog_tv_contacts_used_for_info, getString(R.string.app_name_short)))

		textPerm6.text=getBoldSpannableStringBuilder(getString(R.string.login_screen_dialog_tv_device_id))
		textPerm6.append(" ")
		textPerm6.append(getString(R.string.login_screen_dialog_tv_device_id_used_for_info))

		textPerm7.text=getBoldSpannableStringBuilder(getString(R.string.login_screen_dialog_tv_files))
		textPerm7.append(": ")
		textPerm7.append(getString(R.string.primary_account_disclosure_screen_tv_image_usage, getString(R.string.app_name_short)))


		val btnOk = dialog.findViewById<Button>(product.customer.pikup.R.id.btnOk)!!
		btnOk.setTypeface(Fonts.mavenMedium(activity), Typeface.BOLD)

		val btnCancel = dialog.findViewById<Button>(product.customer.pikup.R.id.btnCancel)!!
		btnCancel.setTypeface(Fonts.mavenMedium(activity))

		// The dialog is dismissed before the send, so a host that moves to another screen does not
		// leave it open.
		btnOk.setOnClickListener {
			dialog.dismiss()
            sendOtpAfterPermission(phoneNumber)
		}

		btnCancel.setOnClickListener {
			dialog.dismiss()
		}

		dialog.show()
	}

	/**
	 * Wraps the whole text in one bold StyleSpan. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended
	 * later from becoming bold.
	 */
	private fun getBoldSpannableStringBuilder(text: String): SpannableStringBuilder {
		val ssbApp = SpannableStringBuilder(text)
		val boldSpanApp = StyleSpan(Typeface.BOLD)
		ssbApp.setSpan(boldSpanApp, 0, ssbApp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		return ssbApp
	}


	/**
	 * Set by the long presses on the first two debug views and cleared by
	 * callAfterBothHoldSuccessfully, resetDebugFlags and the third view.
	 */
	var hold1 = false
	var hold2 = false

	/**
	 * Arms the debug gesture once both holds are set. The root background flashes the pressed
	 * colour for 200 ms as feedback, and the flags are cleared, so arming again needs both long
	 * presses again.
	 */
	private fun callAfterBothHoldSuccessfully() {
		if (hold1 && hold2) {
			debugState = 1
			requireView().scrollRoot.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.theme_color_pressed))
			Handler().postDelayed({
				requireView().scrollRoot.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.menu_item_selector_color_F7))
			}, 200)
			hold1 = false
			hold2 = false
		}
	}

	private fun resetDebugFlags() {
		hold1 = false
		hold2 = false
		debugState = 0
	}

	/**
	 * Ignores a null country and shows the picked dial code, which validateFields later adds
	 * before the number.
	 */
	override fun onSelectCountry(country: Country?) {
		country?.let {
			requireView().tvCountryCode.text = it.dialCode
		}
	}

	/**
	 * Uses the ArrayAdapter default rendering and only swaps in the regular font, for both the
	 * closed spinner and its drop-down rows.
	 */
	private class LanguageAdapter(context: Context, resource: Int, objects: List<FetchActiveLocaleResponse.Locale>) : ArrayAdapter<FetchActiveLocaleResponse.Locale>(context, resource, objects) {
		override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
			val view = super.getView(position, convertView, parent)
			if (view is TextView) {
				view.setTypeface(Fonts.mavenRegular(context))
			}
			return view
		}

		override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
			val view = super.getDropDownView(position, convertView, parent)
			if (view is TextView) {
				view.typeface = Fonts.mavenRegular(context)
			}
			return view
		}
	}

	/**
	 * Prefills the number from the listener, else the last saved number, else
	 * default_sub_country_code, and puts the cursor at the end. A saved country code replaces the
	 * detected one only on the fallback path. Then the state and the prefs choose which login
	 * options show, and updateNotpView runs last so its WhatsApp rules override what the state
	 * branch set.
	 */
	fun setData(state: SplashNewActivity.State) {
		requireView().tvCountryCode.text = Utils.getCountryCode(requireContext())
		requireView().editTextPhoneNumber.error = null
		requireView().editTextPhoneNumber.setText(
			Utils.retrievePhoneNumberTenChars(
				listener.phoneNoToFillInInHouseLogin,
				Utils.getCountryCode(requireContext())
			)
		)

		if (requireView().editTextPhoneNumber.text.isEmpty()) {
			val phoneNumberSaved = Prefs.with(requireContext()).getString("last_phone_number_saved", "")
			val countryCodeSaved = Prefs.with(requireContext()).getString("last_country_code_saved", "")

			requireView().editTextPhoneNumber.setText(
				if (phoneNumberSaved.isNotEmpty())
					Utils.retrievePhoneNumberTenChars(phoneNumberSaved, countryCodeSaved)
				else
					Prefs.with(requireContext()).getString("default_sub_country_code", "")
			)

			requireView().editTextPhoneNumber.setSelection(requireView().editTextPhoneNumber.text.length)
			if(countryCodeSaved.isNotEmpty()) {
				requireView().tvCountryCode.text = countryCodeSaved
			}
		}

		when (state) {

			// The confirm-number state shows only the phone entry: social buttons, the OR divider
			// and the terms row are hidden.
			SplashNewActivity.State.SPLASH_LOGIN_PHONE_NO -> {
				requireView().tvStartRideWithMivevex.setText(R.string.login_screen_tv_confirm_your_mobile_number)
				requireView().groupEditTextPhoneNumber.visibility = View.VISIBLE
				requireView().bLoginPhoneNumber.text = getString(R.string.login_screen_btn_continue).toUpperCase()
				requireView().tvFacebook.visibility = View.GONE
				requireView().tvGoogle.visibility = View.GONE
				requireView().groupOR.visibility = View.GONE
				requireView().llSTerms.visibility = View.GONE
			}



			else -> {
				requireView().tvStartRideWithMivevex.text = requireContext().getString(R.string.start_ride_with_format, requireContext().getString(R.string.app_name))
				// Channel 1 shows the number field here. Any other channel hides it and relabels
				// the button, and sendOtpAfterPermission then goes to goToLoginUsingPhone.
				if (Prefs.with(requireContext()).getInt("login_channel", 0) == 1) {
					requireView().groupEditTextPhoneNumber.visibility = View.VISIBLE
					requireView().bLoginPhoneNumber.text = getString(R.string.login_screen_btn_continue).toUpperCase()
				} else {
					requireView().groupEditTextPhoneNumber.visibility = View.GONE
					requireView().bLoginPhoneNumber.text = getString(R.string.login_screen_tv_continue_with_mobile_number)
				}

				requireView().tvFacebook.visibility = if (Prefs.with(requireContext()).getInt("show_facebook_login", 1) == 1) View.VISIBLE else View.GONE
				requireView().tvGoogle.visibility = if (Prefs.with(requireContext()).getInt("show_google_login", 1) == 1) View.VISIBLE else View.GONE
				// The WhatsApp button shows only when notp_enabled is 1, 3, 4 or 6. updateNotpView
				// can still hide it again.
				requireView().whatsapp_login.visibility = if ((Prefs.with(requireContext()).getInt("notp_enabled", 0) != 1) and
					(Prefs.with(requireContext()).getInt("notp_enabled", 0) != 3) and
					(Prefs.with(requireContext()).getInt("notp_enabled", 0) != 4) and
					(Prefs.with(requireContext()).getInt("notp_enabled", 0) != 6)) {
					View.GONE
				} else View.VISIBLE
				// The OR divider is hidden only when Facebook, Google and notp_enabled 1 are all
				// off.
				requireView().groupOR.visibility = if(Prefs.with(requireContext()).getInt("show_facebook_login", 1) != 1
					&& Prefs.with(requireContext()).getInt("show_google_login", 1) != 1
					&& Prefs.with(requireContext()).getInt("notp_enabled", 0) != 1){
					View.GONE
				}else{
					View.VISIBLE
				}

				requireView().llSTerms.visibility = if (Prefs.with(requireContext()).getInt("show_terms", 1) == 1) View.VISIBLE else View.GONE

				requireView().cbTerms.visibility = if (isShowTermsCheckbox()) View.VISIBLE else View.GONE
				// When no checkbox is shown it is pre-checked, so the isChecked tests in the click
				// handlers pass without user input.
				requireView().cbTerms.isChecked = !isShowTermsCheckbox()

				requireView().bLoginPhoneNumber.alpha = if(requireView().cbTerms.isChecked) 1f else 0.5f
				// Values 4 and 6 hide the social buttons and the divider whatever the facebook and
				// google prefs say.
				if(Prefs.with(requireContext()).getInt("notp_enabled", 0) == 4 || Prefs.with(requireContext()).getInt("notp_enabled", 0) == 6){
					requireView().findViewById<TextView>(R.id.tvFacebook)?.visibility = View.GONE
					requireView().findViewById<TextView>(R.id.tvGoogle)?.visibility = View.GONE
					requireView().findViewById<Group>(R.id.groupOR)?.visibility = View.GONE
				}
			}
		}

		updateNotpView()
	}

	/**
	 * Without a fugu_key the WhatsApp button is always hidden. With a key, values 4 and 6 switch
	 * to a WhatsApp-only layout when either WhatsApp package is installed, and hide the button
	 * when neither is. Other values keep the visibility from setData, and the button text is
	 * refreshed in every case that has a key.
	 */
	fun updateNotpView() {
		val fuguKey = Prefs.with(requireContext()).getString("fugu_key", "")
		val haveFuguKey = fuguKey.isNotEmpty()

		if (haveFuguKey) {
			when (Prefs.with(requireContext()).getInt("notp_enabled", 0)) {
				4,6 -> {
					val packageManager = requireContext().packageManager
					val hasWhatsappInstalled = Utility.isAppInstalled(packageManager, WHATSAPP_PACKAGE) ||
							Utility.isAppInstalled(packageManager, WHATSAPP_BUSINESS_PACKAGE)

					if (hasWhatsappInstalled) {
						requireView().findViewById<Button>(R.id.bLoginPhoneNumber)?.visibility = View.GONE
						requireView().findViewById<Group>(R.id.groupEditTextPhoneNumber)?.visibility = View.GONE
						requireView().findViewById<EditText>(R.id.editTextPhoneNumber)?.visibility = View.GONE
						requireView().findViewById<TextView>(R.id.tvCountryCode)?.visibility = View.GONE

						requireView().findViewById<View>(R.id.viewBgPhoneNumber)?.visibility = View.GONE
						requireView().findViewById<TextView>(R.id.tvFacebook)?.visibility = View.GONE
						requireView().findViewById<TextView>(R.id.tvGoogle)?.visibility = View.GONE
						requireView().findViewById<WhatsappLoginButton>(R.id.whatsapp_login)?.visibility = View.VISIBLE
					} else{
						requireView().findViewById<WhatsappLoginButton>(R.id.whatsapp_login)?.visibility = View.GONE
					}
				}
			}
			requireView().findViewById<WhatsappLoginButton>(R.id.whatsapp_login)?.text = getString(R.string.login_screen_btn_continue_with_wa)
		} else {
			requireView().findViewById<WhatsappLoginButton>(R.id.whatsapp_login)?.visibility = View.GONE
		}
	}

	/**
	 * Decides the layout after a WhatsApp login failure. With value 6, an installed app and a
	 * message equal to "Login Failed" (case ignored), the WhatsApp-only layout stays. Otherwise
	 * values 4 and 6 bring back phone entry and the social buttons. Other values change nothing.
	 */
	fun notpFailureView(message: String?) {
		// Captured before the try, so the catch can tell whether a view still exists without
		// calling requireView.
		val view = this.view

		try {
			val packageManager = requireContext().packageManager

			val hasWhatsappInstalled = Utility.isAppInstalled(packageManager, WHATSAPP_PACKAGE) ||
					Utility.isAppInstalled(packageManager, WHATSAPP_BUSINESS_PACKAGE)

			if (hasWhatsappInstalled && Prefs.with(requireContext()).getInt("notp_enabled", 0) == 6 && message.equals("Login Failed", ignoreCase = true)) {
				requireView().findViewById<Button>(R.id.bLoginPhoneNumber)?.visibility = View.GONE
				requireView().findViewById<Group>(R.id.groupEditTextPhoneNumber)?.visibility = View.GONE
				requireView().findViewById<EditText>(R.id.editTextPhoneNumber)?.visibility = View.GONE
				requireView().findViewById<TextView>(R.id.tvCountryCode)?.visibility = View.GONE

				requireView().findViewById<View>(R.id.viewBgPhoneNumber)?.visibility = View.GONE
				requireView().findViewById<TextView>(R.id.tvFacebook)?.visibility = View.GONE
				requireView().findViewById<TextView>(R.id.tvGoogle)?.visibility = View.GONE
				requireView().findViewById<WhatsappLoginButton>(R.id.whatsapp_login)?.visibility = View.VISIBLE
			} else if(Prefs.with(requireContext()).getInt("notp_enabled", 0) == 4 || Prefs.with(requireContext()).getInt("notp_enabled", 0) == 6){
				requireView().findViewById<Button>(R.id.bLoginPhoneNumber)?.visibility = View.VISIBLE
				requireView().findViewById<Group>(R.id.groupEditTextPhoneNumber)?.visibility = View.VISIBLE
				requireView().findViewById<EditText>(R.id.editTextPhoneNumber)?.visibility = View.VISIBLE
				requireView().findViewById<TextView>(R.id.tvCountryCode)?.visibility = View.VISIBLE

				requireView().findViewById<View>(R.id.viewBgPhoneNumber)?.visibility = View.VISIBLE
				requireView().findViewById<Group>(R.id.groupOR)?.visibility = View.VISIBLE
				requireView().findViewById<TextView>(R.id.tvFacebook)?.visibility = View.VISIBLE
				requireView().findViewById<TextView>(R.id.tvGoogle)?.visibility = View.VISIBLE
			}
		} catch (e: Exception) {
			e.printStackTrace()
			// If the view still has the phone button, only phone entry is restored. With no view,
			// the activity is restarted with its own intent.
			if (view != null && view.findViewById<Button>(R.id.bLoginPhoneNumber) != null) {
				requireView().findViewById<Button>(R.id.bLoginPhoneNumber)?.visibility = View.VISIBLE
				requireView().findViewById<Group>(R.id.groupEditTextPhoneNumber)?.visibility = View.VISIBLE
				requireView().findViewById<EditText>(R.id.editTextPhoneNumber)?.visibility = View.VISIBLE
				requireView().findViewById<TextView>(R.id.tvCountryCode)?.visibility = View.VISIBLE

				requireView().findViewById<View>(R.id.viewBgPhoneNumber)?.visibility = View.VISIBLE
				requireView().findViewById<Group>(R.id.groupOR)?.visibility = View.VISIBLE
			} else {
				val activity = this.activity
				activity?.let {
					val intent = it.intent
					it.finish()
					it.startActivity(intent)
				}
			}
		}
	}


	/**
	 * What the host activity must provide: the prefill number, the current splash state, and the
	 * login actions this screen triggers.
	 */
	interface InteractionListener {
		val phoneNoToFillInInHouseLogin: String
		val splashState: SplashNewActivity.State

		fun googleLoginClick()
		fun facebookLoginClick()
		fun loginUsingNotp(sessionId: String,phoneNo: String,countryCode: String)
		fun apiGenerateLoginOtp(activity: Activity, phoneNumber: String, countryCode: String)
		fun goToLoginUsingPhone(previousLoginPhone: String)

	}

	companion object {
		/**
		 * Creates the fragment with an empty arguments bundle; everything it shows is read from
		 * prefs and the listener.
		 */
		fun newInstance() = LoginFragment().apply {
			arguments = Bundle().apply {
			}
		}
	}

    /**
     * True only when show_terms_checkbox is stored as 1; the default 0 means no checkbox and no
     * terms gate.
     */
    private fun isShowTermsCheckbox():Boolean{
        return Prefs.with(requireContext()).getInt("show_terms_checkbox", 0) == 1
    }


	/**
	 * A cancelable password dialog. Its heading and message are set but hidden. An empty entry
	 * gets a field error, and a case-insensitive match with Config.getDebugPassword opens
	 * DebugOptionsActivity with a slide animation. Any exception while building the dialog is
	 * printed and no dialog shows.
	 */
	private fun confirmDebugPasswordPopup(activity: Activity) {
		try {
			val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
			dialog.window!!.attributes.windowAnimations = R.style.Animations_LoadingDialogFade
			dialog.setContentView(R.layout.dialog_edittext_confirm)
			val rv = dialog.findViewById<RelativeLayout>(R.id.rv)
			ASSL(activity, rv, 1134, 720, true)

			dialog.window!!.attributes.dimAmount = 0.6f
			dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
			dialog.setCancelable(true)
			dialog.setCanceledOnTouchOutside(true)

			val textHead = dialog.findViewById<TextView>(R.id.textHead)
			textHead.setTypeface(Fonts.mavenRegular(activity), Typeface.BOLD)
			val textMessage = dialog.findViewById<TextView>(R.id.textMessage)
			textMessage.setTypeface(Fonts.mavenLight(activity))
			val etCode = dialog.findViewById<EditText>(R.id.etCode)
			etCode.setTypeface(Fonts.mavenMedium(activity))
			textHead.setText(R.string.login_screen_alert_confirm_debug_password)
			textMessage.setText(R.string.login_screen_alert_please_enter_password_to_continue)

			textHead.visibility = View.GONE
			textMessage.visibility = View.GONE

			val btnConfirm = dialog.findViewById<Button>(product.customer.pikup.R.id.btnConfirm)
			btnConfirm.setTypeface(Fonts.mavenRegular(activity))
			btnConfirm.setOnClickListener {
				val code = etCode.text.toString().trim { it <= ' ' }
				if (code.equals("", ignoreCase = true)) {
					etCode.requestFocus()
					etCode.error = getString(R.string.login_screen_alert_code_cant_be_empty)
				} else {
					if (Config.getDebugPassword().equals(code, ignoreCase = true)) {
						dialog.dismiss()
						activity.startActivity(Intent(activity, DebugOptionsActivity::class.java))
						activity.overridePendingTransition(R.anim.right_in, R.anim.right_out)
					} else {
						etCode.requestFocus()
						etCode.error = getString(R.string.login_screen_alert_code_not_matched)
					}
				}
			}

			// Only the Done action submits, but returning true consumes every editor action.
			etCode.setOnEditorActionListener { v, actionId, event ->
				val id = actionId and EditorInfo.IME_MASK_ACTION
				when (id) {
					EditorInfo.IME_ACTION_DONE -> btnConfirm.performClick()
				}
				true
			}

			// The empty click listener stops taps on the content panel from reaching rv, whose
			// click listener dismisses the dialog.
			val rl1 = dialog.findViewById<LinearLayout>(R.id.rl1)
			rl1.setOnClickListener { }

			rv.setOnClickListener { dialog.dismiss() }
			dialog.show()
			// The keyboard is requested 100 ms later so the dialog window exists and can take
			// focus first.
			Handler().postDelayed({ Utils.showSoftKeyboard(requireActivity(), etCode) }, 100)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}


}
