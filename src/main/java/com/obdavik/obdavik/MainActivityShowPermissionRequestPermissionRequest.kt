/*
 * Lets the rationale UI continue or abort the permission flow later: proceed repeats the same
 * system request with code 0, and cancel reports a denial. The activity is held only weakly, so
 * once it has been collected both calls do nothing.
 */
package com.obdavik.obdavik

import android.support.v4.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class MainActivityShowPermissionRequestPermissionRequest(target: MainActivity) : PermissionRequest {
    private val weakTarget: WeakReference<MainActivity> = WeakReference(target)

    override fun proceed() {
        val target = this.weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWPERMISSIONREQUEST, REQUEST_SHOWPERMISSIONREQUEST)
    }

    override fun cancel() {
        val target = this.weakTarget.get() ?: return
        target.onPermissionDenied()
    }
}
