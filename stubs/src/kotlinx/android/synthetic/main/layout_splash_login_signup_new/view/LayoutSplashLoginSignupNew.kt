package kotlinx.android.synthetic.main.layout_splash_login_signup_new.view
// Stand-in for the accessors that the retired Kotlin Android Extensions plugin generated for
// layout_splash_login_signup_new: one findViewById property per view the app uses.

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.sydedex.optless.WhatsappLoginButton
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.utils.ProgressWheel

/**
 * A missing id throws NullPointerException here through !!. The plugin's accessors returned null
 * instead and failed only when the view was used.
 */
val View.scrollRoot: ScrollView get() = findViewById(R.id.scrollRoot)!!
val View.bLoginPhoneNumber: Button get() = findViewById(R.id.bLoginPhoneNumber)!!
val View.backgroundLanguage: View get() = findViewById(R.id.backgroundLanguage)!!
val View.cbTerms: CheckBox get() = findViewById(R.id.cbTerms)!!
val View.editTextPhoneNumber: EditText get() = findViewById(R.id.editTextPhoneNumber)!!
val View.groupEditTextPhoneNumber: Group get() = findViewById(R.id.groupEditTextPhoneNumber)!!
val View.groupOR: Group get() = findViewById(R.id.groupOR)!!
val View.imageViewDebug1: ImageView get() = findViewById(R.id.imageViewDebug1)!!
val View.imageViewDebug2: ImageView get() = findViewById(R.id.imageViewDebug2)!!
val View.imageViewDebug3: ImageView get() = findViewById(R.id.imageViewDebug3)!!
val View.ivDropDown: AppCompatImageView get() = findViewById(R.id.ivDropDown)!!
val View.language_spinner: Spinner get() = findViewById(R.id.language_spinner)!!
val View.llSTerms: LinearLayout get() = findViewById(R.id.llSTerms)!!
val View.progressLanguage: ProgressWheel get() = findViewById(R.id.progressLanguage)!!
val View.rlTransparent: RelativeLayout get() = findViewById(R.id.rlTransparent)!!
val View.textViewLoginOr: TextView get() = findViewById(R.id.textViewLoginOr)!!
val View.tvChooseLanguage: AppCompatTextView get() = findViewById(R.id.tvChooseLanguage)!!
val View.tvCountryCode: TextView get() = findViewById(R.id.tvCountryCode)!!
val View.tvFacebook: TextView get() = findViewById(R.id.tvFacebook)!!
val View.tvGoogle: TextView get() = findViewById(R.id.tvGoogle)!!
val View.tvLanguage: AppCompatTextView get() = findViewById(R.id.tvLanguage)!!
val View.tvSTerms: TextView get() = findViewById(R.id.tvSTerms)!!
val View.tvStartRideWithMivevex: TextView get() = findViewById(R.id.tvStartRideWithMivevex)!!
val View.whatsapp_login: WhatsappLoginButton get() = findViewById(R.id.whatsapp_login)!!
