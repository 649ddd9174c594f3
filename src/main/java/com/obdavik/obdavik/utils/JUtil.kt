/*
 * Gathers app-wide constants and stateless helpers in a companion object, so callers use them
 * without an instance. Its only computed state is the home and update URLs, chosen once from the
 * build flavor when the companion is first initialized. isAppUrl and openOffSiteInBrowser compare
 * links against that home host. The rest are independent helpers for Android UI, network status
 * and time formatting. The platform-name array is an instance member, so reading it needs a JUtil
 * object.
 */
package com.obdavik.obdavik.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.support.annotation.LayoutRes
import android.support.v4.app.ActivityOptionsCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast
import com.obdavik.obdavik.BuildConfig
import com.obdavik.obdavik.R
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Locale

class JUtil {

    companion object {
        const val APP_VERSION = "1.0.4"
        const val DB_VERSION = 3
        const val TAG = "JLOG"
        const val FLAVOR_ORIGIN = "origin"
        const val FLAVOR_UAT = "uat"
        const val HEADER_CLIENT_KEY = "client"
        const val HEADER_CLIENT = "Android"
        const val HEADER_VERSION_KEY = "version"
        const val HEADER_VERSION = "1.0.4"
        /**
         * The template reads APP_VERSION, so this string is a compile-time constant too.
         * HEADER_VERSION is a separate literal and does not follow APP_VERSION.
         */
        const val USER_AGENT_SUFFIX = "app.appsite.example/V$APP_VERSION"
        /**
         * 测试环境
         */
        const val URL_TEST_STR = "https://test3.appsite.example/m/index"

        /**
         * This is a plain val declared above the init block that reads it. Initializers and init
         * blocks run in textual order, so it must stay above that block.
         */
        val URL_HOME_STR = "https://www.mainsite.example/m/index?jz.cs_id=APP-ANDROID-JZ-GW"

        /**
         * These have no initializer; the init block assigns each of them exactly once, on either
         * branch.
         */
        val URL_HOME: String
        val URL_UPDATE: String

        const val UPDATE_TEST = "https://test1.appsite.example/api/app/getVersion"

        const val UPDATE_PROD = "https://www.mainsite.example/api/app/getVersion"

        const val HOST_NAME = "https://api.github.com/"

        fun log(tag: String, msg: String) {
        }

        fun showToast(context: Context, text: String) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }

        /**
         * The cast is unchecked, so passing anything but an HttpException throws
         * ClassCastException.
         */
        fun handleException(e: Exception) {
            val ex = e as HttpException
            when (ex.code()) {

                in 200..300 -> {

                }
                else -> {
                }
            }
        }

        /**
         * URL_HOME and URL_UPDATE are fixed once, when the companion is first initialized. The uat
         * flavor gets the test home page and update endpoint, and every other flavor gets the
         * production ones.
         */
        init {
            if (BuildConfig.FLAVOR == FLAVOR_UAT) {
                URL_HOME = URL_TEST_STR
                URL_UPDATE = UPDATE_TEST
            } else {
                URL_HOME = URL_HOME_STR
                URL_UPDATE = UPDATE_PROD
            }
        }

        /**
         * Only pages on the home page's host are the app's own: they alone get the NATIVE bridge, and
         * links elsewhere open in the browser.
         */
        fun isAppUrl(url: String?): Boolean = Uri.parse(url ?: "").host == Uri.parse(URL_HOME).host

        /**
         * For shouldOverrideUrlLoading: a link off the app's own site opens in the browser and gives
         * true; the app's own pages give false and stay in the web view.
         */
        fun openOffSiteInBrowser(context: Context, url: String?): Boolean {
            if (isAppUrl(url)) return false
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            return true
        }

        fun isNetworkUsable(context: Context): Boolean {
            // 获得手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            val connectivityManager = context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // 获取网络连接的信息；设备可能不支持某种网络类型，此时返回null
            val wifiNetworkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            // getNetworkInfo may return null, and comparing with true turns null into false.
            val wifiConnected = wifiNetworkInfo?.isConnected == true
            val mobileNetworkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            // The result is true when the mobile or the Wi-Fi network reports connected, and false
            // when neither does.
            return (mobileNetworkInfo?.isConnected == true) or wifiConnected
        }


        /**
         * A new SimpleDateFormat is built on each call, so concurrent callers never share one
         * instance. The Long is read as epoch milliseconds in the device's default time zone. For
         * example, 0 formats as 1970-01-01 08:00:00 on a UTC+8 device.
         */
        fun formatTime(time: Long): String {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            return dateFormat.format(time)
        }

        fun formatTime(time: Long, pattern: String): String {
            val dateFormat = SimpleDateFormat(pattern, Locale.CHINA)
            return dateFormat.format(time)
        }

        /**
         * The target instance is used only for its class, which becomes the Intent's component.
         * The participant array is spread into the vararg.
         */
        fun startActivityWithTransitions(source: Activity, target: Activity) {
            val activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(source,
                    *TransitionHelper.createSafeTransitionParticipants(source, true))
            val intent = Intent(source, target::class.java)
            source.startActivity(intent, activityOptionsCompat.toBundle())
        }

        /**
         * The layout is inflated without a parent, so the popup's size comes from WRAP_CONTENT.
         * showAsDropDown places it 20 pixels right and 20 pixels down from the anchor's
         * bottom-left corner.
         */
        fun showPopupWindow(context: Context, @LayoutRes inflateView: Int, background: Drawable, anchorView: View) {
            val contentView = LayoutInflater.from(context).inflate(inflateView, null)
            val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setBackgroundDrawable(background)
                animationStyle = R.style.PopupAnimation
                isOutsideTouchable = true
            }
            popupWindow.showAsDropDown(anchorView, 20, 20)
        }

        /**
         * Android4.4及以上状态栏透明
         */
        fun statusBarTransparent(window: Window) {
            // Only API 19 and 20 get the translucent status flag.
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.KITKAT..Build.VERSION_CODES.KITKAT_WATCH) {
                setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true, window)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val decorView = window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            // On API 21 and above the translucent flag is cleared again, because a set flag keeps
            // statusBarColor from taking effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false, window)
                window.statusBarColor = Color.TRANSPARENT
            }
        }

        /**
         * The flags are read, changed and then written back. Assigning window.attributes is what
         * applies the change. For example, turning a bit on ORs it into the flags, and turning it
         * off ANDs with its inverse.
         */
        private fun setWindowFlag(bits: Int, on: Boolean, window: Window) {
            val winParams = window.attributes
            if (on) {
                winParams.flags = winParams.flags or bits
            } else {
                winParams.flags = winParams.flags and bits.inv()
            }
            window.attributes = winParams
        }

        fun getStatusBarHeight(resources: Resources): Int {
            /**
             * 获取状态栏高度
             */
            var result = 0
            // Looks up the platform's own dimen by name. An id of 0 means it was not found, and
            // the method then returns 0.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
            return result
        }

    }

    /**
     * 分享平台名称数组。
     * 每个平台都对应一个字符串，调用对应平台时，是通过这里的平台名称来调用的。
     */
    var china = arrayOf<String>(
            "SinaWeibo",//新浪微博
            "TencentWeibo",//腾讯微博
            "QZone",//QQ空间
            "Wechat",//微信
            "WechatMoments",//微信朋友圈
            "WechatFavorite",//微信收藏
            "QQ",//QQ好友
            "Renren",//人人
            "KaiXin",//开心
            "Douban",//豆瓣
            "YouDao",//有道笔记
            "Yixin",//易信好友
            "YixinMoments",//易信朋友圈
            "Mingdao",//明道
            "Alipay",//支付包好友
            "AlipayMoments",//支付宝圈子
            "Dingding",//钉钉好友
            "Meipai"//美拍
    )

}
