/*
 * Shows a five-page photo-taking guide in which a banner cycles the tutorial drawables. Whenever a
 * page is selected, the step label and tip at the same index replace the text below the banner.
 * The top-bar back button and the confirm button both close the screen, each behind a 200 ms
 * repeat-click check whose timestamp is kept on the view through getLastClickTime and
 * setLastClickTime. start opens the screen from any Context.
 */
package com.dalvania.nauhte.iss.activity.guide

import android.content.Context
import android.widget.Checkable
import android.widget.TextView
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.adapter.BannerImageAdapter
import com.dalvania.nauhte.iss.base.BaseActivity
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener
import org.jetbrains.anko.startActivity

class GuidePhotoActivity : BaseActivity() {
    /**
     * Indexed by banner position, so both arrays must hold as many entries as tutorials has
     * images, which is five here.
     */
    private val stepTitles = arrayOf("第一步：", "第二步：", "第三步：", "第四步：", "第五步：")
    private val stepTips = arrayOf("请优先使用后置摄像头", "请用纯色背景墙", "请在光线均匀的室内拍摄", "请避免衣服和背景同色", "请正对镜头露出双耳")

    override fun getLayoutId(): Int = R.layout.activity_guide_photo

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle("拍照指南")
            val backButton = addLeftBackImageButton()
            backButton.setOnClickListener {
                // Ignore repeated clicks within 200 ms
                val currentTimeMillis = System.currentTimeMillis()
                // Worked case: the last click was at 1000 ms and a new one comes at 1150 ms, which
                // gives 150. That is not above 200, so the click is dropped unless the button is
                // Checkable.
                if (currentTimeMillis - backButton.getLastClickTime() > 200L || backButton is Checkable) {
                    backButton.setLastClickTime(currentTimeMillis)
                    finish()
                }
            }
        }
        val tutorials = arrayListOf(R.drawable.tutorial1, R.drawable.tutorial2, R.drawable.tutorial3, R.drawable.tutorial4, R.drawable.tutorial5)
        findViewById<Banner<Int, BannerImageAdapter>>(R.id.banner).apply {
            // Ties the banner to the activity lifecycle, then gives it an adapter built from the
            // drawable list.
            addBannerLifecycleObserver(this@GuidePhotoActivity)
                .setAdapter(BannerImageAdapter(tutorials))
            setIndicator(RectangleIndicator(mContext))
            addOnPageChangeListener(object : OnPageChangeListener{
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    // The views are looked up again on each page change rather than cached.
                    this@GuidePhotoActivity.findViewById<TextView>(R.id.tvStep).text = stepTitles[position]
                    this@GuidePhotoActivity.findViewById<TextView>(R.id.tvContent).text = stepTips[position]
                }
                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
        val knowButton = findViewById<QMUIAlphaImageButton>(R.id.qibKnow)
        knowButton.setOnClickListener {
            // Ignore repeated clicks within 200 ms
            val currentTimeMillis = System.currentTimeMillis()
            // Same check as for the back button, but the timestamp is read from and written to
            // knowButton itself, so the two buttons are timed separately.
            if (currentTimeMillis - knowButton.getLastClickTime() > 200L || knowButton is Checkable) {
                knowButton.setLastClickTime(currentTimeMillis)
                finish()
            }
        }
    }

    companion object{
        /**
         * Uses Anko's startActivity, which builds an intent for GuidePhotoActivity with no extras.
         */
        fun start(context: Context){ context.startActivity<GuidePhotoActivity>() }
    }
}
