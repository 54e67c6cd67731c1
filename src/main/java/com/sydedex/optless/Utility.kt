/*
 * isAppInstalled is false exactly when the package manager throws NameNotFoundException for the
 * package.
 */
package com.sydedex.optless

import android.content.pm.PackageManager

object Utility {
    fun isAppInstalled(packageManager: PackageManager, packageName: String): Boolean = try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
