/*
 * Shows a swipeable three-image intro whose last page carries a button; pressing it records in the
 * repository that the first start is over and closes the screen. Backing out instead sets result
 * code 1 before finishing. The repository is filled by injection triggered by the
 * InjectableActivity marker, so it must be set before a page's button is pressed.
 */
package com.obdavik.obdavik

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.obdavik.obdavik.repo.Repository
import com.obdavik.obdavik.utils.InjectableActivity
import javax.inject.Inject

class SplashActivity : AppCompatActivity(), InjectableActivity {

    @Inject
    lateinit var mRepo: Repository

    /**
     * Builds each page on demand; the page view itself is the key object, so isViewFromObject
     * compares the two and destroyItem removes that same view.
     */
    inner class ImagePagerAdapter : PagerAdapter() {
        val imgs = arrayOf(R.drawable.loading1, R.drawable.loading2, R.drawable.loading3)
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return imgs.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            if (obj is View) {
                container.removeView(obj)
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = layoutInflater.inflate(R.layout.view_pager_item, null)
            val image = view.findViewById<ImageView>(R.id.image_view)
            GlideApp.with(container.context).load(imgs[position]).centerCrop().into(image)
            val button = view.findViewById<Button>(R.id.button)
            when (position) {
                // Only the last page, position 2 with three images, shows and wires the button;
                // every other page hides it.
                imgs.size - 1 -> {
                    button.visibility = View.VISIBLE
                    button.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            mRepo.setFirstStart(false)
                            startHomePage()
                        }
                    })
                }
                else -> {
                    button.visibility = View.GONE
                }
            }
            // The adapter, not the pager, is responsible for adding the page view to the
            // container.
            container.addView(view)
            return view
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = ImagePagerAdapter()
    }

    override fun onBackPressed() {
        // The intent carries no extras; the caller sees only result code 1.
        setResult(RESULT_CODE, Intent(this, MainActivity::class.java))
        super.onBackPressed()
    }

    fun startHomePage() {
        finish()
    }

    companion object {
        const val RESULT_CODE = 1
    }

}
