package com.mimevo.analytics
// Plain stand-in for the analytics SDK: events are written to the log instead of being sent.

import android.util.Log

object GAUtils {
    fun event(category: String, action: String, label: String) {
        Log.i("GAUtils", "$category|$action|$label")
    }
}
