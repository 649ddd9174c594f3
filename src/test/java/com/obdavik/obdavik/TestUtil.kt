/*
 * Shared helpers for the Robolectric tests: reaching the app, polling the main looper, reading the
 * intents an activity started, and launching MainActivity with a chosen first-start flag.
 */
package com.obdavik.obdavik

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.obdavik.obdavik.repo.PreferenceManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

fun app() = RuntimeEnvironment.getApplication() as WealthApp

/** Runs the main looper until the condition holds: background threads post their results there. */
fun waitFor(condition: () -> Boolean) {
    // Gives up after ten seconds, when check throws IllegalStateException with the message "timed
    // out".
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // Runs every task queued on the main looper before the condition is tested, so results
        // posted from other threads become visible.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** The intents the activity started (a permission request is one of them). */
fun Activity.started(): List<Intent> = generateSequence { shadowOf(this).nextStartedActivity }.toList()

fun startMain(firstStart: Boolean = false): MainActivity {
    // The flag is stored before buildActivity, so it is already in place when setup() takes the
    // activity through its creation callbacks.
    PreferenceManager.getInstance(app()).setFirstStart(firstStart)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}
