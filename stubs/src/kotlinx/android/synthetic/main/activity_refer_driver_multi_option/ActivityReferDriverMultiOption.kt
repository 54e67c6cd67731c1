package kotlinx.android.synthetic.main.activity_refer_driver_multi_option
// Stand-in for the Kotlin Android Extensions accessors of activity_refer_driver_multi_option.

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import product.clicklabs.jugnoo.R

/**
 * Views are looked up again on every access, while the plugin cached them for each activity.
 */
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)!!
val Activity.ivDriverReferral: ImageView get() = findViewById(R.id.ivDriverReferral)!!
val Activity.llReferralCode: LinearLayout get() = findViewById(R.id.llReferralCode)!!
val Activity.llWhatsappShare: LinearLayout get() = findViewById(R.id.llWhatsappShare)!!
val Activity.tvDescription: TextView get() = findViewById(R.id.tvDescription)!!
val Activity.tvHeader: TextView get() = findViewById(R.id.tvHeader)!!
val Activity.tvReferralCodeValue: TextView get() = findViewById(R.id.tvReferralCodeValue)!!
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)!!
