/*
 * Shows a horizontal row of choices from ThisUtils.listProvince above a list of topics, and opens
 * QuestionActivity for a tapped topic. Choosing a new entry in the row and load-more on the list
 * both go through loadQuestions. They share the page counter: the row resets it to 0, and
 * load-more raises it by one before each call.
 */
package com.dalvania.nauhte.iss.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.activity.QuestionActivity
import com.dalvania.nauhte.iss.adapter.ProvinceTopicAdapter
import com.dalvania.nauhte.iss.adapter.ProvinceTypeAdapter
import com.dalvania.nauhte.iss.base.BaseFragment
import com.dalvania.nauhte.iss.entity.QuestionType
import com.dalvania.nauhte.iss.util.ThisUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PastPaperFragment : BaseFragment() {

    private lateinit var topicAdapter: ProvinceTopicAdapter
    /**
     * Zero-based here, so 0 is the first page.
     */
    private var page = 0
    /**
     * Set only in the row's click listener, so as a lateinit it holds no value before the first
     * choice.
     */
    private lateinit var selectedType: String

    override fun getLayoutId(): Int {
        return R.layout.fragment_famous_province
    }

    override fun initView() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar)
            .addLeftTextButton("历年真题", R.mipmap.icon_topbar_add2).setTextSize(16f)
        requireView().findViewById<RecyclerView>(R.id.rvProvince).layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        val typeAdapter = ProvinceTypeAdapter(ThisUtils.listProvince)
        requireView().findViewById<RecyclerView>(R.id.rvProvince).adapter = typeAdapter
        // Resets to page 0 and reloads only when checkPosition returns true.
        typeAdapter.setOnItemClickListener { _, _, position ->
            if (typeAdapter.checkPosition(position)) {
                page = 0
                selectedType = typeAdapter.getItem(position)
                loadQuestions()
            }
        }
        topicAdapter = ProvinceTopicAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvProvinceTopic).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rvProvinceTopic).adapter = topicAdapter
        topicAdapter.setEmptyView(createEmptyView())
        // Opens questions of the past-paper kind for the tapped topic's type.
        topicAdapter.setOnItemClickListener { _, _, position ->
            QuestionActivity.launch(mContext,
                QuestionType.TYPE_PAST_PAPER.value, topicAdapter.getItem(position).type)
        }
        topicAdapter.loadMoreModule.setOnLoadMoreListener { onTopicLoadMore() }
        loadQuestions()
    }

    private fun onTopicLoadMore() {
        // Advances page before loading, so each load-more asks for the following page.
        page++
        loadQuestions()
    }

    private fun loadQuestions() {
        // Only the first page shows the loading dialog.
        if (page == 0) showLoading("正在加载...")
        lifecycleScope.launch(Dispatchers.IO) {
        }
    }

    /**
     * Builds the same full-size, centered no-data image that InformationFragment uses, shown when
     * the topic list is empty.
     */
    private fun createEmptyView(): View {
        val emptyView = ImageView(mContext)
        emptyView.setImageResource(R.drawable.no_data)
        emptyView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return emptyView
    }
}
