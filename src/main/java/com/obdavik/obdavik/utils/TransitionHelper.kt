/*
 * Looks up each bar background in the window's decor view and pairs it with the transition name
 * the platform gives that bar.
 */
package com.obdavik.obdavik.utils

import android.app.Activity
import android.support.v4.util.Pair
import android.view.View
import android.view.Window

/**
 * The shared elements for a scene transition: the system bar backgrounds, where the window has
 * them, so that they do not flicker over the animation.
 */
object TransitionHelper {
    fun createSafeTransitionParticipants(activity: Activity, includeStatusBar: Boolean): Array<Pair<View, String>> {
        val decor = activity.window.decorView
        val participants = ArrayList<Pair<View, String>>()
        // With includeStatusBar false, only the navigation bar can be added.
        if (includeStatusBar) {
            decor.findViewById<View>(android.R.id.statusBarBackground)?.let {
                participants.add(Pair(it, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME))
            }
        }
        // findViewById gives null where the window has no such view, and that bar is then left
        // out; the array may be empty.
        decor.findViewById<View>(android.R.id.navigationBarBackground)?.let {
            participants.add(Pair(it, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME))
        }
        return participants.toTypedArray()
    }
}
