/*
 * Drives UpdateChecker.checkForDialog against a MockWebServer that answers the version request.
 * The tests expect three outcomes: a dialog offering the download for version 1.0.5, a toast for
 * 1.0.4, and a toast but no dialog for a server error. Each check enqueues its response before it
 * starts MainActivity, so the checker's request gets that response.
 */
package com.obdavik.obdavik

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.v7.app.AlertDialog
import com.obdavik.obdavik.update.UpdateChecker
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UpdateCheckerTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own server, which stop()
     * shuts down afterwards.
     */
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    private fun check(response: MockResponse): MainActivity {
        server.enqueue(response)
        val activity = startMain()
        UpdateChecker.checkForDialog(activity, server.url("/api/app/getVersion").toString(), true)
        return activity
    }

    @Test
    fun newerVersionOffersTheDownload() {
        val activity = check(MockResponse().setBody("""{"version":"1.0.5","url":"https://host.test/app.apk","message":"new"}"""))
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs what the click posted, so the ACTION_VIEW intent is recorded before started()
        // drains the started intents.
        shadowOf(Looper.getMainLooper()).idle()
        // single with a predicate skips the other started intents, such as a permission request,
        // and fails unless exactly one view intent was started.
        val intent = activity.started().single { it.action == Intent.ACTION_VIEW }
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://host.test/app.apk", intent.dataString)
    }

    @Test
    fun sameVersionOrFailureShowsNoDialog() {
        check(MockResponse().setBody("""{"version":"1.0.4","url":"https://host.test/app.apk","message":""}"""))
        waitFor { ShadowToast.getTextOfLatestToast() == "已是最新版本" }
        // MockWebServer serves enqueued responses in order, so this second check gets the 500.
        check(MockResponse().setResponseCode(500))
        waitFor { ShadowToast.getTextOfLatestToast() == "检查更新失败" }
        // No dialog may appear for either outcome, not even after the error.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
