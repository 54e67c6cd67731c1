/*
 * HippoConfig passes the raw status answer as obj.
 */
package com.sydedex.constant

/**
 * Receives the answer of a WhatsApp login found by the backup status check.
 */
interface notpCallback {
    fun onNotpSuccess(obj: Any)
}
