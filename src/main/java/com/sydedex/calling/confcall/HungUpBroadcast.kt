/*
 * Declares a broadcast receiver whose onReceive ignores every intent it gets.
 */
package com.sydedex.calling.confcall

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class HungUpBroadcast() : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
    }
}
