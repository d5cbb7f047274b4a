/*
 * Paged list of practice topics that shows each QuestionModel's type as the row text.
 * LoadMoreModule lets later pages be appended.
 */
package com.dalvania.nauhte.iss.adapter

import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.entity.QuestionModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 专项练习
 */
class ProvinceTopicAdapter : BaseQuickAdapter<QuestionModel, BaseViewHolder>(
        R.layout.item_province), LoadMoreModule {

    override fun convert(baseViewHolder: BaseViewHolder, item: QuestionModel) {
        baseViewHolder.setText(R.id.tv_type, item.type)
    }
}
