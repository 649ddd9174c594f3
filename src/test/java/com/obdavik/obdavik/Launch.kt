/*
 * Walks the visible view tree of the started screen and prints each view with its id name. For a
 * web view it adds the loaded URL, and for a text view its text. It then lists the activities
 * started on top and the permissions asked for.
 */
package com.obdavik.obdavik

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start in its host here: `mvn -q test -Dtest=Launch` starts WealthApp, then the
 * launcher MainActivity, and prints what its screen shows. Not one of the tests.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("Started ${app().javaClass.simpleName}, then ${activity.javaClass.simpleName}:")
        fun show(view: View, indent: String) {
            // An invisible view ends its whole subtree, so the hidden header and its children are
            // not printed.
            if (view.visibility != View.VISIBLE) return
            // Views without an id carry a non-positive id such as -1 and print with no name.
            val name = if (view.id > 0) view.resources.getResourceEntryName(view.id) else ""
            val what = when (view) {
                is WebView -> "loads ${shadowOf(view).lastLoadedUrl}"
                is TextView -> "\"${view.text}\""
                else -> ""
            }
            println("$indent${view.javaClass.simpleName} $name $what")
            if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it), "$indent  ") }
        }
        show(activity.findViewById(android.R.id.content), "  ")
        // Prints the component's short class name, or the action for an intent that names no
        // component.
        activity.started().forEach { println("Then on top: ${it.component?.shortClassName ?: it.action}") }
        // Printed only when a permission request was actually made.
        shadowOf(activity).lastRequestedPermission?.let { println("Asks for: ${it.requestedPermissions.joinToString()}") }
    }
}
