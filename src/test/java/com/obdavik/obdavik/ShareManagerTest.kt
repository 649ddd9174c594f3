/*
 * Checks that ShareManager hands shares to the ShareSDK platforms and reports completion with a
 * toast, reading back what each platform last recorded. Text is expected to be shared
 * synchronously, since its share is read at once. An image URL is downloaded before the share is
 * made, so that test polls the main looper before it inspects the share.
 */
package com.obdavik.obdavik

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.favorite.WechatFavorite
import cn.sharesdk.wechat.friends.Wechat
import com.obdavik.obdavik.share.ShareManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareManagerTest {
    @Test
    fun textIsSharedThroughTheResourcesManager() {
        ShareManager(startMain()).shareWithText(Wechat.NAME, "some text")
        // getPlatform returns the same instance on every call, so this reads the share that
        // ShareManager made.
        val params = ShareSDK.getPlatform(Wechat.NAME).lastShare
        assertEquals(Platform.SHARE_TEXT, params.shareType)
        assertEquals("some text", params.text)
        // waitFor runs the main looper first, so a toast that was posted there rather than shown
        // directly still counts.
        waitFor { ShadowToast.getTextOfLatestToast() == "分享完成" }
    }

    @Test
    fun imageIsDownloadedThenShared() {
        val server = MockWebServer()
        // The server returns a real drawable's bytes so that the downloaded file can be compared
        // byte for byte at the end.
        server.enqueue(MockResponse().setBody(Buffer().write(File("src/main/res/drawable/loading2.png").readBytes())))
        val img = server.url("/share.png").toString()
        ShareManager(startMain()).shareWithImage(WechatFavorite.NAME, img)
        // The share lands only after the download, so the test polls until the share carries the
        // served URL.
        waitFor { ShareSDK.getPlatform(WechatFavorite.NAME).lastShare?.imageUrl == img }
        val params = ShareSDK.getPlatform(WechatFavorite.NAME).lastShare
        assertEquals(Platform.SHARE_IMAGE, params.shareType)
        // imagePath must name a local copy identical to the served PNG, which shows the image was
        // downloaded rather than the URL passed on alone.
        assertTrue(File(params.imagePath).readBytes().contentEquals(File("src/main/res/drawable/loading2.png").readBytes()))
        assertEquals("分享完成", ShadowToast.getTextOfLatestToast())
        server.shutdown()
    }
}
