/*
 * Shows a full-screen centred text naming the video id taken from its intent, and a tap finishes
 * it. createIntent is the only way to set that extra, because its key is private.
 */
package product.clicklabs.jugnoo.promotion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import product.clicklabs.jugnoo.BaseAppCompatActivity
import product.clicklabs.jugnoo.R

/**
 * Full-screen video. The YouTube player is a plain stand-in here: the screen names the video it
 * would play, and a tap closes it.
 */
class YoutubeVideoFullScreenActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            setBackgroundColor(ContextCompat.getColor(context, R.color.text_color))
            setTextColor(ContextCompat.getColor(context, R.color.white))
            // getStringExtra returns null when the extra is missing, and the text then ends in
            // "null".
            text = "YouTube video " + intent.getStringExtra(KEY_VIDEO_ID)
            setOnClickListener { finish() }
        })
    }

    companion object {
        private const val KEY_VIDEO_ID = "video_id"

        /**
         * Puts videoId under KEY_VIDEO_ID, which onCreate reads back.
         */
        fun createIntent(context: Context, videoId: String): Intent =
            Intent(context, YoutubeVideoFullScreenActivity::class.java).putExtra(KEY_VIDEO_ID, videoId)
    }
}
