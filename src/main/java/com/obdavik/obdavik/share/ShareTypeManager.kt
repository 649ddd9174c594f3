/*
 * shareShow builds the share parameters, fills in the stored text only for a text share, sets a
 * listener, then starts the share on the platform given at construction.
 */
package com.obdavik.obdavik.share

import android.app.Activity
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.obdavik.obdavik.utils.JUtil

/**
 * Shares what ResourcesManager holds to one platform, and tells the user how it went.
 */
class ShareTypeManager(private val mContext: Activity, private val platform: Platform) {

    fun shareShow(shareType: Int) {
        val params = Platform.ShareParams()
        params.shareType = shareType
        // Other share types get only their type from here. A text share with nothing stored sends
        // null text.
        if (shareType == Platform.SHARE_TEXT) {
            params.setText(ResourcesManager.getInstance(mContext).getText())
        }
        // Set on every call, replacing the listener of any earlier share on the same Platform.
        // Each outcome toast goes through runOnUiThread, so it shows on the UI thread whichever
        // thread calls back.
        platform.setPlatformActionListener(object : PlatformActionListener {
            override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                mContext.runOnUiThread { JUtil.showToast(mContext, "分享完成") }
            }

            override fun onCancel(platform: Platform?, i: Int) {
                mContext.runOnUiThread { JUtil.showToast(mContext, "分享取消") }
            }

            override fun onError(platform: Platform?, i: Int, t: Throwable?) {
                mContext.runOnUiThread { JUtil.showToast(mContext, "分享错误：${t?.localizedMessage}") }
            }
        })
        platform.share(params)
    }
}
