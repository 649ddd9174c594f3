/*
 * Gates MainActivity's showPermissionRequest behind five runtime permissions: storage read and
 * write, phone state, fine location and accounts. The check does one of three things: it runs the
 * action at once, hands a retry object to the activity's rationale UI, or asks the system. The
 * system's answer comes back through the result handler under request code 0, which reruns the
 * action on a full grant or splits a refusal into never-ask-again and plain denial.
 */
package com.obdavik.obdavik

import android.Manifest
import android.support.v4.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

internal fun MainActivity.showPermissionRequestWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWPERMISSIONREQUEST)) {
        showPermissionRequest()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWPERMISSIONREQUEST)) {
            showRationaleForPermission(MainActivityShowPermissionRequestPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_SHOWPERMISSIONREQUEST, REQUEST_SHOWPERMISSIONREQUEST)
        }
    }
}

internal const val REQUEST_SHOWPERMISSIONREQUEST = 0

internal val PERMISSION_SHOWPERMISSIONREQUEST = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_ACCOUNTS)

internal fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SHOWPERMISSIONREQUEST ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                showPermissionRequest()
            } else {
                // After a denial, a false rationale flag means the user chose not to be asked
                // again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWPERMISSIONREQUEST)) {
                    onPermissionNeverAskAgain()
                } else {
                    onPermissionDenied()
                }
            }
    }
}
