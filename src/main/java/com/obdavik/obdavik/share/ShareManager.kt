/*
 * Shares plain text, an image or a web page to one ShareSDK platform picked by name, using the
 * Activity for UI-thread work and toasts. Text goes through ShareTypeManager once it has been set
 * on the ResourcesManager instance. Image and web-page shares start a new thread to download the
 * image from imgUrl. They then build the ShareParams and call platform.share inside runOnUiThread.
 * Only the image share reports its outcome, by toast; the web-page listener ignores every
 * callback.
 */
package com.obdavik.obdavik.share

import android.app.Activity
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import com.obdavik.obdavik.utils.JUtil
import com.mob.MobSDK
import com.mob.tools.utils.BitmapHelper

class ShareManager(private val mContext: Activity) {


    /**
     * shareShow receives only the SHARE_TEXT type, so the text has to be set on the
     * ResourcesManager instance before that call.
     */
    fun shareWithText(platformName: String, text: String) {

        val platform = ShareSDK.getPlatform(platformName)
        val manager = ShareTypeManager(mContext, platform)
        ResourcesManager.getInstance(MobSDK.getContext()).setText(text)
        manager.shareShow(Platform.SHARE_TEXT)
    }

    fun shareWithImage(platformName: String, imgUrl: String) {
        // The download blocks, so it runs on a fresh thread. Each call starts its own thread,
        // which is neither joined nor cancelled.
        Thread {
            val path = BitmapHelper.downloadBitmap(MobSDK.getContext(), imgUrl)
            val bitmap = BitmapHelper.getBitmap(path)
            val platform = ShareSDK.getPlatform(platformName)
            mContext.runOnUiThread {
                val params = Platform.ShareParams()
                params.setImagePath(path)
                params.setImageUrl(imgUrl)
                params.setImageData(bitmap)
                params.shareType = Platform.SHARE_IMAGE
// 分享操作回调
                platform.setPlatformActionListener(object : PlatformActionListener {

                    override fun onComplete(platform: Platform?, i: Int,
                                            hashMap: HashMap<String, Any>?) {

                        JUtil.showToast(mContext, "分享完成")

                    }

                    override fun onCancel(platform: Platform?, i: Int) {
                        JUtil.showToast(mContext, "分享取消")

                    }

                    override fun onError(platform: Platform?, i: Int, t: Throwable?) {

                        JUtil.showToast(mContext, "分享错误：${t?.localizedMessage}")

                    }
                }) // 设置分享事件回调
// 执行图文分享
                platform.share(params)
            }
        }.start()



    }

    fun shareWebPager(platformName: String, title: String, content: String, url: String, imgUrl: String) {

        // Text, title and url are filled in on the background thread. The image fields and the
        // share type are then added to the same ShareParams object on the UI thread.
        Thread {
            val path = BitmapHelper.downloadBitmap(MobSDK.getContext(), imgUrl)
            val bitmap = BitmapHelper.getBitmap(path)
            val platform = ShareSDK.getPlatform(platformName)
            val params = Platform.ShareParams()
            params.setText(content)
            params.setTitle(title)
            params.url = url
            mContext.runOnUiThread {
                params.apply {
                    setImagePath(path)
                    setImageUrl(imgUrl)
                    setImageData(bitmap)
                    shareType = Platform.SHARE_WEBPAGE
                }

                // 分享操作回调
                platform.setPlatformActionListener(object : PlatformActionListener {
                    // All three callbacks are empty, so a web-page share gives the user no
                    // feedback.
                    override fun onComplete(platform: Platform?, i: Int,
                                            hashMap: HashMap<String, Any>?) {

                    }

                    override fun onCancel(platform: Platform?, i: Int) {

                    }

                    override fun onError(platform: Platform?, i: Int, t: Throwable?) {

                    }
                }) // 设置分享事件回调
                // 执行图文分享
                platform.share(params)
            }
        }.start()



    }

}
