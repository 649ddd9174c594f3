/*
 * Demo screen with an auto-running image banner above a scroll view whose toolbar fades in as the
 * user scrolls. The banner gets a Glide-based loader and the three drawable ids as its image list,
 * and is then started. A scroll listener recomputes the toolbar alpha from the scroll offset on
 * every scroll change.
 */
package com.obdavik.obdavik

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import com.obdavik.obdavik.utils.JUtil
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoader

class TestActivity : AppCompatActivity() {
    inner class ImgLoader : ImageLoader() {
        /**
         * The path here is a drawable resource id from imgs, which Glide loads like any other
         * model.
         */
        override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
            GlideApp.with(context).load(path).centerCrop().into(imageView)
        }
    }

    val imgs = arrayOf(R.drawable.loading1, R.drawable.loading2, R.drawable.loading3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        JUtil.statusBarTransparent(window)
        val banner = findViewById<Banner>(R.id.banner)
        banner.setImageLoader(ImgLoader())
        banner.setImages(imgs.asList())
        banner.start()

        val layout = findViewById<FrameLayout>(R.id.tool_bar)
        // The toolbar starts invisible to match a scroll offset of zero.
        layout.alpha = 0.0F
        val view = findViewById<ScrollView>(R.id.scroll_view)
        view.viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                // Fade the toolbar in between half the banner height and the banner bottom minus the toolbar height
                val scrollView = findViewById<ScrollView>(R.id.scroll_view)
                val distance = scrollView.scrollY.toFloat()
                // Example: a 600px banner and a 100px toolbar give start 300 and end 500, so
                // scrollY 400 yields alpha (400-300)/200 = 0.5. Start uses integer division, so an
                // odd banner height rounds it down.
                val start = banner.height / 2
                val end = banner.height - findViewById<FrameLayout>(R.id.tool_bar).height
                if (distance > start && distance < end) {
                    val appearDistance = distance - start
                    val buffer = (end - start).toFloat()
                    findViewById<FrameLayout>(R.id.tool_bar).alpha = appearDistance / buffer
                } else if (distance <= start) {
                    findViewById<FrameLayout>(R.id.tool_bar).alpha = 0.0F
                } else {
                    findViewById<FrameLayout>(R.id.tool_bar).alpha = 1.0F
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
