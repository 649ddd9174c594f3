/*
 * Exercises WebPageActivity and the WebAppInterface bridge it registers under "NATIVE".
 * Robolectric's WebView shadow is used to read loaded URLs and JavaScript interfaces, so no page
 * actually runs. Each test opens the activity on a URL of the app's own host, taken from
 * JUtil.URL_HOME, calls bridge methods directly as page script would, and checks headers, started
 * intents, toasts and shares. Replies to the page show up as javascript:adapter.callback(...) URLs
 * loaded into the WebView. WebAppInterface.backUrl is static, so it is cleared after every test to
 * keep one test's back target from leaking into the next.
 */
package com.obdavik.obdavik

import android.content.Intent
import android.net.Uri
import android.support.design.widget.BottomSheetDialog
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.obdavik.obdavik.repo.PreferenceManager
import com.obdavik.obdavik.utils.JUtil
import com.obdavik.obdavik.widgets.ShareTargetView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    /**
     * Keeps only the scheme and host, so the paths appended below stay on the app's own host.
     */
    private val site = "https://" + Uri.parse(JUtil.URL_HOME).host

    /**
     * Passes the title and URL as extras and takes the activity through setup(), which creates,
     * starts and resumes it.
     */
    private fun open(url: String): WebPageActivity = Robolectric.buildActivity(WebPageActivity::class.java,
            Intent(app(), WebPageActivity::class.java)
                    .putExtra(WebPageActivity.EXTRA_TITLE, "Title")
                    .putExtra(WebPageActivity.EXTRA_URL, url)).setup().get()

    private val WebPageActivity.web get() = findViewById<WebView>(R.id.page_view)
    /**
     * The cast fails when no bridge is registered, so the test that expects no bridge reads
     * getJavascriptInterface directly.
     */
    private val WebPageActivity.native get() = shadowOf(web).getJavascriptInterface("NATIVE") as WebAppInterface

    @After
    fun clearBackUrl() {
        WebAppInterface.backUrl = null
    }

    @Test
    fun pageShowsTitleSetsTheImeiCookieAndLoads() {
        // The IMEI is stored before the activity opens, so it is already there when the cookie is
        // set.
        PreferenceManager.getInstance(app()).setIMEI("860000000000002")
        val activity = open("$site/p")
        assertEquals("Title", activity.findViewById<TextView>(R.id.header_text).text)
        assertTrue(CookieManager.getInstance().getCookie("$site/p").contains("IMEI=860000000000002"))
        assertEquals("$site/p", shadowOf(activity.web).lastLoadedUrl)
        assertTrue(shadowOf(activity.web).getJavascriptInterface("NATIVE") is WebAppInterface)

        // A malformed URL must only not crash the activity; nothing is asserted about it.
        open("not a url")
    }

    @Test
    fun onlyTheAppsOwnPagesGetTheBridge() {
        assertNull(shadowOf(open("https://elsewhere.test/p").web).getJavascriptInterface("NATIVE"))
        val activity = open("$site/p")
        val client = shadowOf(activity.web).webViewClient
        // false keeps a same-host link inside the WebView, and true means the activity handled the
        // URL itself. The next lines show that it started a view intent for the foreign URL.
        assertFalse(client.shouldOverrideUrlLoading(activity.web, "$site/next"))
        assertTrue(client.shouldOverrideUrlLoading(activity.web, "https://elsewhere.test/q"))
        assertEquals("https://elsewhere.test/q", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun bridgeNavigates() {
        val activity = open("$site/p")
        activity.native.redirect("$site/r")
        assertEquals("$site/r", shadowOf(activity.web).lastLoadedUrl)

        // toUrl opens a new WebPageActivity with the given URL and title rather than loading the
        // page in place.
        activity.native.toUrl("$site/t", "T")
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebPageActivity::class.java.name, page.component!!.className)
        assertEquals("$site/t", page.getStringExtra(WebPageActivity.EXTRA_URL))
        assertEquals("T", page.getStringExtra(WebPageActivity.EXTRA_TITLE))

        // openUrl hands the URL out as an ACTION_VIEW intent instead of loading it.
        activity.native.openUrl("$site/o")
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("$site/o", view.dataString)
    }

    @Test
    fun bridgeSetsAndHidesTheHeaderThenCallsBack() {
        val activity = open("$site/p")
        val header = activity.findViewById<FrameLayout>(R.id.header)
        val back = activity.findViewById<ImageView>(R.id.header_back)
        // A null back URL hides the back button, and the last argument is echoed to the page as
        // the callback id.
        activity.native.setHead("Head", null, "p1")
        assertEquals(View.VISIBLE, header.visibility)
        assertEquals("Head", activity.findViewById<TextView>(R.id.header_text).text)
        assertEquals(View.GONE, back.visibility)
        assertEquals("javascript:adapter.callback('p1')", shadowOf(activity.web).lastLoadedUrl)

        activity.native.hideHead("p2")
        assertEquals(View.GONE, header.visibility)
        assertEquals("javascript:adapter.callback('p2')", shadowOf(activity.web).lastLoadedUrl)

        // With WebView history reported as available, the checks below show that the stored back
        // URL still decides where back goes.
        shadowOf(activity.web).setCanGoBack(true)
        activity.native.setHead("Head", "$site/back", "p3")
        assertEquals(View.VISIBLE, back.visibility)
        back.performClick()
        assertEquals("$site/back", shadowOf(activity.web).lastLoadedUrl)
        // Leaving through the back button also hides the header again.
        assertEquals(View.GONE, header.visibility)

        activity.native.redirect("$site/other")
        // After the page moves elsewhere, system back still returns to the stored back URL.
        activity.onBackPressed()
        assertEquals("$site/back", shadowOf(activity.web).lastLoadedUrl)
    }

    @Test
    fun bridgeKeepsDataAndAlerts() {
        val activity = open("$site/p")
        activity.native.setData("k", "it's", "p")
        activity.native.getData("k", "cb")
        // The quote in the value is escaped so the JavaScript string literal stays intact: it's
        // becomes it\'s.
        assertEquals("javascript:adapter.callback('cb','it\\'s')", shadowOf(activity.web).lastLoadedUrl)
        activity.native.getData("never-set", "cb")
        // An unset key answers with an empty string rather than null.
        assertEquals("javascript:adapter.callback('cb','')", shadowOf(activity.web).lastLoadedUrl)

        activity.native.alert("hello")
        assertEquals("hello", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bridgeSharesAWebPageFromTheSheet() {
        val server = MockWebServer()
        val image = Buffer().write(File("src/main/res/drawable/loading1.png").readBytes())
        // Two responses are enqueued, one per share target, because each tap downloads the image
        // again. clone() lets both responses carry the bytes, since serving a Buffer consumes it.
        server.enqueue(MockResponse().setBody(image.clone()))
        server.enqueue(MockResponse().setBody(image))
        val img = server.url("/img.png").toString()
        val activity = open("$site/p")
        // Only opens the bottom sheet of targets; nothing is shared until a target is tapped.
        activity.native.shareWithText("Action", img, "$site/share", "Share title")
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)

        sheet.findViewById<ShareTargetView>(R.id.share_wechat)!!.performClick()
        waitFor { ShareSDK.getPlatform(Wechat.NAME).lastShare?.url == "$site/share" }
        val params = ShareSDK.getPlatform(Wechat.NAME).lastShare
        assertEquals(Platform.SHARE_WEBPAGE, params.shareType)
        assertEquals("Share title", params.title)
        assertEquals("Action", params.text)
        assertEquals(img, params.imageUrl)
        // A non-empty file at imagePath shows that the image was downloaded before the share.
        assertTrue(File(params.imagePath).length() > 0)

        sheet.findViewById<ShareTargetView>(R.id.share_moments)!!.performClick()
        // The moments target must share the same page too, though only its URL is checked.
        waitFor { ShareSDK.getPlatform(WechatMoments.NAME).lastShare?.url == "$site/share" }
        server.shutdown()
    }
}
