/*
 * Covers TestActivity's banner screen, whose tool bar fades in as the page scrolls, and several
 * JUtil helpers: time formatting, the popup window and starting an activity with transitions.
 */
package com.obdavik.obdavik

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import com.obdavik.obdavik.utils.JUtil
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @Test
    fun bannerScreenShowsTheImagesAndFadesTheToolBarIn() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        // The screen draws under a transparent status bar.
        assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)
        val banner = activity.findViewById<Banner>(R.id.banner)
        assertEquals(3, banner.childCount)
        // The test waits until each of the three banner children has a drawable before going on.
        waitFor { (0..2).all { (banner.getChildAt(it) as ImageView).drawable != null } }

        val bar = activity.findViewById<FrameLayout>(R.id.tool_bar)
        val scroll = activity.findViewById<ScrollView>(R.id.scroll_view)
        // The fade runs from half the banner's height to where the bar's bottom meets the banner's
        // bottom. For a 600 banner and a 100 bar, alpha is 0 up to 300, 0.5 at 400 and 1 from 500.
        // The three checks probe just outside each end and at the middle.
        val start = banner.height / 2
        val end = banner.height - bar.height
        assertEquals(0f, bar.alpha)
        // dispatchOnScrollChanged is not public, so it is reached by reflection.
        val dispatchScroll = ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }
        for ((y, alpha) in listOf(start - 1 to 0f, (start + end) / 2 to 0.5f, end + 1 to 1f)) {
            scroll.scrollTo(0, y)
            // The window draws no frames here, so the scroll is dispatched as a frame would.
            dispatchScroll.invoke(scroll.viewTreeObserver)
            assertEquals(alpha, bar.alpha, 0.05f)
        }
    }

    @Test
    fun helpers() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // UTC makes the result independent of the machine: 97,445,000 ms is one day plus 11,045 s,
        // that is 3 h, 4 min and 5 s.
        assertEquals("1970-01-02 03:04:05", JUtil.formatTime(97_445_000L))
        assertEquals("02/01/1970", JUtil.formatTime(97_445_000L, "dd/MM/yyyy"))
        // Put back so that later tests keep the machine's zone.
        TimeZone.setDefault(zone)

        val activity = startMain()
        // The popup is expected to use the PopupAnimation style, checked below.
        JUtil.showPopupWindow(activity, R.layout.view_pager_item, ColorDrawable(Color.WHITE), activity.findViewById(R.id.page_view))
        val popup = shadowOf(app()).latestPopupWindow
        assertTrue(popup.isShowing)
        assertEquals(R.style.PopupAnimation, popup.animationStyle)

        // Only the class named by the next started intent is checked.
        JUtil.startActivityWithTransitions(activity, TestActivity())
        assertEquals(TestActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
