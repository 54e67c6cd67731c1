/*
 * ApiCommon calls onNotConnected instead of posting when the device is offline, and otherwise
 * calls onSuccess or onError with the flag it read.
 */
package com.mimevo.feed.ui.api

/**
 * Receives an ApiCommon answer. onError and onNotConnected return true when they have handled
 * the failure themselves; false lets ApiCommon show its own dialog.
 */
abstract class APICommonCallback<T> {
    abstract fun onSuccess(t: T?, message: String?, flag: Int)

    abstract fun onError(t: T?, message: String?, flag: Int): Boolean

    open fun onNotConnected(): Boolean = false
}
