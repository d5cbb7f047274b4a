/*
 * Main screen hosting four pages behind a bottom tab bar: init builds the four tabs, then attaches
 * a pager holding the home, information, photo tools and mine fragments, refreshes the user,
 * fetches feature switches and checks for an app update. Views are looked up once through
 * getCachedView and reused. On each resume, VIP users get the banner container emptied.
 */
package com.dalvania.nauhte.iss.activity

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.ad.AdActivity
import com.dalvania.nauhte.iss.adapter.FragmentAdapter
import com.dalvania.nauhte.iss.base.BaseFragment
import com.dalvania.nauhte.iss.fragment.HomeFragment
import com.dalvania.nauhte.iss.fragment.InformationFragment
import com.dalvania.nauhte.iss.loginAndVip.ui.MineFragment
import com.dalvania.nauhte.iss.session.UserManager
import com.dalvania.nauhte.iss.util.CheckVersionUtils
import com.dalvania.nauhte.iss.util.FeatureGate
import com.dalvania.nauhte.iss.helper.MainTabHelper
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import java.util.ArrayList

class MainActivity : AdActivity() {

    override fun getLayoutId(): Int = R.layout.activity_main
    /**
     * Maps view ids to looked-up views; because getOrPut treats a null value as missing, an id
     * that was not found is looked up again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getCachedView(id: Int): T? {
        // The cast to T is unchecked, so asking for the wrong view type fails only where the
        // result is used.
        return viewCache.getOrPut(id, { findViewById<T?>(id) }) as T?
    }



    /**
     * initTabs runs before initFragments so the four tabs exist when the tab segment is linked to
     * the pager.
     */
    override fun init() {
        overridePendingTransition(2130772035, 2130772036)
        initTabs()
        initFragments()
        UserManager.getInstance().refreshUser()
        FeatureGate.fetchSwitchConfig()
        CheckVersionUtils.checkAppVersion() // 检查App版本更新
    }

    override fun onResume() {
        super.onResume()
        if (UserManager.getInstance().isVip) {
            // Removes any banner views so a VIP returning to this screen sees none.
            if (getCachedView<FrameLayout>(R.id.bannerView)!!.childCount > 0) {
                getCachedView<FrameLayout>(R.id.bannerView)!!.removeAllViews()
            }
        }
    }

    private fun initFragments() {
        val list: ArrayList<BaseFragment> = ArrayList()
        list.add(HomeFragment())
        list.add(InformationFragment())
        // Page order must match the tab order in initTabs, since page i is paired with tab i.
        list.add(PhotoToolsFragment())
        list.add(MineFragment())
        getCachedView<QMUIViewPager>(R.id.pager)!!.adapter = FragmentAdapter(supportFragmentManager, list)
        // Keeping all four pages offscreen means switching tabs does not recreate fragments.
        getCachedView<QMUIViewPager>(R.id.pager)!!.offscreenPageLimit = list.size
        getCachedView<QMUITabSegment>(R.id.tabs)!!.setupWithViewPager(getCachedView<QMUIViewPager>(R.id.pager), false)
        MainTabHelper.getInstance().bind(getCachedView<QMUIViewPager>(R.id.pager)!!)
    }

    private fun initTabs() {
        getCachedView<QMUIViewPager>(R.id.pager)!!.setSwipeable(false) // 禁止ViewPager滑动切换Tab
        val iconSize = QMUIDisplayHelper.sp2px(this, 10)
        // Settings made on this builder here apply to all four tabs, while createTab overwrites
        // icons and text per tab.
        val builder = getCachedView<QMUITabSegment>(R.id.tabs)!!.tabBuilder()
        builder.setSelectedIconScale(1.0f)
        builder.setNormalIconSizeInfo(iconSize, iconSize)
        builder.setColor(Color.parseColor("#dbdbdb"), ContextCompat.getColor(mActivity, R.color.tab_selected))
        builder.setDynamicChangeIconColor(false)
        builder.skinChangeWithTintColor(false)
        getCachedView<QMUITabSegment>(R.id.tabs)!!.addTab(createTab(builder, R.mipmap.tab_home_normal, R.mipmap.tab_home_selected, "首页"))
        getCachedView<QMUITabSegment>(R.id.tabs)!!.addTab(createTab(builder, R.mipmap.tab_radar_normal, R.mipmap.tab_radar_selected, "雷达"))
        getCachedView<QMUITabSegment>(R.id.tabs)!!.addTab(createTab(builder, R.mipmap.tab_audit_normal, R.mipmap.tab_audit_selected, "审核"))
        getCachedView<QMUITabSegment>(R.id.tabs)!!.addTab(createTab(builder, R.mipmap.tab_mine_normal, R.mipmap.tab_mine_selected, "我的"))
        getCachedView<QMUITabSegment>(R.id.tabs)!!.notifyDataChanged()
    }

    private fun createTab(builder: QMUITabBuilder, normalIcon: Int, selectedIcon: Int, text: String): QMUITab {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalIcon))
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectedIcon))
        builder.setText(text)
        return builder.build(this)
    }
}
