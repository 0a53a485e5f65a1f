/*
 * Shows a splash image for a delay, then either sends a returning user onward or runs a four-page
 * image intro. After SpecialStaticValue.getDelayMillis(), the splash view is hidden and a boolean
 * read through SharedWrapper picks the branch. If it is set, the user goes to MainActivity or
 * LoginActivity, depending on LoginController.isLoggedIn, and the activity finishes. Otherwise
 * indicator dots and page views are built and a ViewPager is wired to the inner adapter; reaching
 * the last page swaps the dots for a button that opens MainActivity, stores the flag and finishes.
 */
package com.zennerel.manager.ui.activity

import android.os.Bundle
import android.os.Handler
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import com.zennerel.manager.MainActivity
import com.zennerel.manager.R
import com.zennerel.manager.SpecialStaticValue
import com.zennerel.manager.app.controller.LoginController
import com.zennerel.manager.ui.base.TitleBarActivity
import com.zennerel.manager.util.SharedWrapper

import core.base.utils.ABAppUtil
import core.base.utils.GlideDisplay

class WelcomeActivity : TitleBarActivity(), View.OnClickListener {

    val PREFERENCES_NAME = "com_zennerel_manager"
    lateinit var adapter: ImageViewPagerAdapter
    /**
     * Drives the number of dots, pages and adapter items, so all three stay the same length; index
     * i of this array is the image shown on page i.
     */
    val images = arrayOf(R.mipmap.defoult_1, R.mipmap.defoult_2, R.mipmap.defoult_3, R.mipmap.defoult_4)
    /**
     * This key is written true only in onClick, so the intro is shown again on every launch until
     * the button on the last page is pressed.
     */
    val HAS_SHOWN_INTRO = "has-shown-intro"
    lateinit var llIndicatorContainer: LinearLayout
    lateinit var btnOpenMainActivity: Button
    lateinit var ivStartPage: ImageView
    /**
     * Created during activity construction, so it is bound to the main looper and the delayed
     * runnable can touch views directly.
     */
    private val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        setFullscreen()
        initView()
    }

    override fun onDestroy() {
        // Drops the pending delayed runnable, so it cannot hide views or start activities after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun initView() {
        llIndicatorContainer = findViewById(R.id.ll_indicator_container) as LinearLayout
        btnOpenMainActivity = findViewById(R.id.btn_open_main_activity) as Button
        btnOpenMainActivity.setOnClickListener(this)
        ivStartPage = findViewById(R.id.iv_start_page) as ImageView
        val list = ArrayList<View>()
        val inflater = LayoutInflater.from(this)
        handler.postDelayed(object : Runnable {
            override fun run() {
                ivStartPage.visibility = View.GONE
                // False by default, so a first launch always takes the intro branch.
                if (SharedWrapper.getInstance(PREFERENCES_NAME).getBoolean(HAS_SHOWN_INTRO, false)) {
                    if (LoginController.isLoggedIn) {
                        MainActivity.toMainActivity(mContext, LoginController.careerType)
                    } else {
                        LoginActivity.toLoginActivity(mContext)
                    }

                    // Only this branch finishes here; the intro branch keeps the activity open
                    // until the button is clicked.
                    finish()
                } else {
                    // Builds one dot and one page per image, so dot i and page i share an index
                    // with images[i].
                    for (i in 0 until images.size) {
                        //创建底部指示器(小圆点)
                        val view = ImageView(mContext)
                        view.setImageDrawable(resources.getDrawable(R.drawable.indicator_unselected))
                        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.leftMargin = ABAppUtil.dip2px(mContext, 2.5f)
                        params.rightMargin = ABAppUtil.dip2px(mContext, 2.5f)
                        view.layoutParams = params
                        llIndicatorContainer.addView(view)

                        //加载一个页面布局，加入到ViewPager的数据源
                        val view1 = inflater.inflate(R.layout.vp_item_img, null)
                        list.add(view1)
                    }
                    // Marks the first dot because the pager starts on page 0; an empty images
                    // array would leave no child here and the cast would fail.
                    val childAt = llIndicatorContainer.getChildAt(0) as ImageView
                    childAt.setImageDrawable(resources.getDrawable(R.drawable.indicator_selected))
                    adapter = ImageViewPagerAdapter(list)
                    (findViewById(R.id.vp_scan_img) as ViewPager).adapter = adapter
                    (findViewById(R.id.vp_scan_img) as ViewPager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {}

                        // Uses onPageScrolled, where position is the leftmost visible page during
                        // a drag. With four images, position 3 shows the button and hides the
                        // dots. Positions 0 to 2 reset every dot, then mark the dot at position.
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                            if (position == images.size - 1) {
                                btnOpenMainActivity.visibility = View.VISIBLE
                                llIndicatorContainer.visibility = View.GONE
                            } else {
                                llIndicatorContainer.visibility = View.VISIBLE
                                btnOpenMainActivity.visibility = View.GONE
                                //把所有的小圆点重置为未选中状态
                                for (i in 0 until images.size) {
                                    (llIndicatorContainer.getChildAt(i) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.indicator_unselected))
                                }
                                (llIndicatorContainer.getChildAt(position) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.indicator_selected))
                            }
                        }

                        override fun onPageSelected(position: Int) {}
                    })
                }
            }
        }, SpecialStaticValue.getDelayMillis())
    }

    inner class ImageViewPagerAdapter(viewList: ArrayList<View>) : PagerAdapter() {
        /**
         * Holds the prebuilt page views; the same view objects are added and removed again as the
         * pager moves.
         */
        var myViewList: ArrayList<View> = viewList

        override fun isViewFromObject(view: View?, obj: Any?): Boolean {
            // Works because instantiateItem returns the page view itself as the key.
            return view == obj
        }

        override fun getCount(): Int {
            // Matches myViewList's size because both come from the same loop over images.
            return images.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any?) {
            // Removes the stored view for this position rather than the passed key; they are the
            // same object.
            container.removeView(myViewList[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any? {
            container.addView(myViewList[position])
            val view = myViewList[position].findViewById(R.id.iv_vp_item) as ImageView
            // Loads the image every time a page is instantiated, including when a destroyed page
            // comes back.
            GlideDisplay.displayResource(view, images[position])
            return myViewList[position]
        }

    }

    override fun onClick(v: View?) {


        if (v?.id == R.id.btn_open_main_activity){

            MainActivity.toMainActivity(this,LoginController.careerType)

            // The flag is stored only after MainActivity is started, and before finish, so the
            // next launch skips the intro.
            SharedWrapper.getInstance(PREFERENCES_NAME).putBoolean(HAS_SHOWN_INTRO, true)
            finish()

        }
    }
}
