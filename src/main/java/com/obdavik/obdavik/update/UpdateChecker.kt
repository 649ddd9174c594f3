/*
 * checkForDialog reads the JSON on a new thread, then moves to the UI thread. There it compares
 * the version with JUtil.APP_VERSION through isNewer and either opens the update dialog or, when
 * asked, shows a toast with the result. The dialog's positive button opens the download URL with
 * ACTION_VIEW.
 */
package com.obdavik.obdavik.update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import com.obdavik.obdavik.utils.JUtil
import org.json.JSONObject
import java.net.URL

/**
 * Asks the update URL for the latest version, which answers JSON:
 * {"version": "1.0.5", "url": "<download url>", "message": "<what is new>"}.
 */
object UpdateChecker {

    /**
     * Shows a dialog when the version is newer than JUtil.APP_VERSION. With showToast true the
     * user is also told when the app is up to date or the check failed.
     */
    fun checkForDialog(activity: Activity, url: String, showToast: Boolean) {
        // Each call starts its own thread, which keeps the activity referenced until the read
        // ends.
        Thread {
            val info = try {
                // Any failure, from the network or from the JSON, becomes null and so takes the
                // failed-check branch.
                JSONObject(URL(url).readText())
            } catch (e: Exception) {
                null
            }
            activity.runOnUiThread {
                val version = info?.optString("version")
                when {
                    // An absent or empty version counts as a failure. On the next branch info is
                    // known to be non-null, because version came from it.
                    version.isNullOrEmpty() -> if (showToast) JUtil.showToast(activity, "检查更新失败")
                    isNewer(version, JUtil.APP_VERSION) -> showDialog(activity, version, info.optString("url"), info.optString("message"))
                    showToast -> JUtil.showToast(activity, "已是最新版本")
                }
            }
        }.start()
    }

    private fun isNewer(version: String, current: String): Boolean {
        val a = version.split(".")
        val b = current.split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            // Parts are compared as numbers, and absent or non-numeric parts count as 0. 1.0.5 is
            // newer than 1.0.4 at the third part. 1.1 is newer than 1.0.9 at the second part,
            // since 1 > 0. 1.0 and 1.0.0 are equal.
            val x = a.getOrNull(i)?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.toIntOrNull() ?: 0
            if (x != y) return x > y
        }
        // Equal versions are not newer, so the user is told the app is current.
        return false
    }

    private fun showDialog(activity: Activity, version: String, downloadUrl: String, message: String) {
        AlertDialog.Builder(activity)
                .setTitle("发现新版本 $version")
                .setMessage(message)
                .setPositiveButton("立即更新") { _, _ ->
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
                }
                .setNegativeButton("以后再说", null)
                .show()
    }
}
