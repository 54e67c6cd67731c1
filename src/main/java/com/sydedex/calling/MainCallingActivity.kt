/*
 * Shows the calling layout and, while the activity is alive, listens on the local broadcast bus
 * for "URL SHARED" intents that carry a room URL. A received URL is posted to the invite-link
 * endpoint together with the app key and the current user's ids. The meet URL that comes back is
 * handed to the system share chooser. The isShareclick flag gates this path: it is set when a
 * broadcast is accepted and cleared in both the success and failure callbacks. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.sydedex.calling

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sydedex.HippoConfig
import com.sydedex.R
import com.sydedex.model.shareurl.ShareUrlModel
import com.sydedex.retrofit.APIError
import com.sydedex.retrofit.CommonParams
import com.sydedex.retrofit.ResponseResolver
import com.sydedex.retrofit.RestClient

class MainCallingActivity : AppCompatActivity() {

    private var token: String? = ""
    private var meetingId: String? = ""
    private var isShareclick: Boolean = false
    private var micEnabled = true
    private var needToStartCall: Boolean = false
    private var initOldCall = false

    private var videoCallModel: VideoCallModel? = null
    private var isHungup = false


    private val mLinkShare: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or action compares as unequal, so such broadcasts are ignored.
            if (intent?.action.equals("URL SHARED", ignoreCase = true)) {

                // Drops any further share broadcasts until the pending invite request has
                // finished.
                if (!isShareclick) {
                    isShareclick = true
                    if (intent != null) {
                        intent.getStringExtra("roomUrl")?.let { createUrl(it) }
                    }
                }
            }
        }
    }

    private fun createUrl(url: String) {
        // A request is sent only when the stored user details have isCallInviteEnabled equal to 1;
        // for any other value nothing is sent.
        if (com.sydedex.database.CommonData.getUserDetails().data.isCallInviteEnabled == 1) {
            // The same enUserId fills both en_creator_id and en_user_id, while creator_id takes
            // the plain userId.
            val params = CommonParams.Builder().add("app_secret_key", HippoConfig.getInstance().appKey)
                .add("en_creator_id", HippoConfig.getInstance().userData.enUserId)
                .add("en_user_id", HippoConfig.getInstance().userData.enUserId)
                .add("creator_id", HippoConfig.getInstance().userData.userId).add("meet_url", url).build()
            RestClient.getApiInterface().createInviteLink(params.map)
                .enqueue(object : ResponseResolver<ShareUrlModel>() {
                    override fun success(shareUrlModel: ShareUrlModel) {
                        // Cleared before sharing so that a later broadcast can start a new
                        // request.
                        isShareclick = false
                        share(shareUrlModel.data.meetUrl)
                    }

                    override fun failure(error: APIError) {
                        isShareclick = false
                    }
                })
        }
    }

    private fun share(meetUrl: String?) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, meetUrl)
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, "Share Call Link")
        startActivity(shareIntent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.hippo_activity_maincalling)
        LocalBroadcastManager.getInstance(this).registerReceiver(mLinkShare, IntentFilter("URL SHARED"))
    }

    override fun onDestroy() {
        // Unregistered here to pair with the registration in onCreate, so no broadcast reaches a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLinkShare)
        super.onDestroy()
    }

}
