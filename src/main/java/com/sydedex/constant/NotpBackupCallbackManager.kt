/*
 * Holds one process-wide notpCallback; each set replaces the previous one, and get returns null
 * until one is set.
 */
package com.sydedex.constant

object NotpBackupCallbackManager {

    private var notpBackupCallBack: notpCallback? = null

    fun setNotpBackup(callBack: notpCallback) {
        notpBackupCallBack = callBack
    }

    fun getNotpBackup(): notpCallback? {
        return notpBackupCallBack
    }
}
