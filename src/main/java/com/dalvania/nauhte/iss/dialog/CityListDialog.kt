/*
 * Shows a bottom sheet for choosing a city within one province and reports the choice to a
 * listener. The grid holds a placeholder row for the province itself, followed by the province's
 * childData. Tapping a row that the adapter accepts updates the title, the current model and the
 * current position. Commit sends the current model and whether the placeholder row is current,
 * then closes the sheet; close only dismisses it. Both buttons ignore repeat taps within 200 ms.
 */
package com.dalvania.nauhte.iss.dialog

import android.content.Context
import android.widget.Checkable
import androidx.recyclerview.widget.GridLayoutManager
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.adapter.AreaAdapter
import com.dalvania.nauhte.iss.base.BaseBottomSheetDialog
import com.dalvania.nauhte.iss.entity.AreaDataModel
import com.dalvania.nauhte.iss.entity.GridSpaceItemDecoration
import com.dalvania.nauhte.iss.util.getLastClickTime
import com.dalvania.nauhte.iss.util.setLastClickTime
import kotlinx.android.synthetic.main.dialog_city_list.*

/**
 * DOC：城市列表弹框
 */
class CityListDialog constructor(
    var mContext: Context,
    private val areaDataModel: AreaDataModel,
    private val mListener: IClickListener?
) : BaseBottomSheetDialog(mContext) {

    private lateinit var mAdapterCity: AreaAdapter
    // Value handed to onSelectCity; it is set in initView and replaced on each accepted tap.
    private var mCurrentCityModel: AreaDataModel? = null
    // Row index of the last accepted tap, 0 until a tap is accepted; commit compares it with 0.
    private var mCurrentPosition: Int = 0

    /**
     * 初始化 城市
     */
    private fun initCityAdapter() {
        mAdapterCity = AreaAdapter()
        rvCity.layoutManager = GridLayoutManager(mContext, 4)
        rvCity.addItemDecoration(GridSpaceItemDecoration(4, 12, 15))
        mAdapterCity.setEmptyView(R.layout.item_text_city)
        rvCity.adapter = mAdapterCity
        var item = AreaDataModel().apply {
            provinceName = "当前省"
        }
        val areaList: ArrayList<AreaDataModel> = arrayListOf(item)
        // A null childData leaves only the placeholder row in the grid.
        areaDataModel.childData?.let {
            areaList.addAll(it)
        }
        mAdapterCity.setList(areaList)
        // Row 0 starts checked, which matches the starting values of mCurrentCityModel and
        // mCurrentPosition.
        mAdapterCity.checkPosition(0)
        mAdapterCity.setOnItemClickListener { _, _, position ->
            if (mAdapterCity.checkPosition(position)) {
                mCurrentPosition = position
                val model = mAdapterCity.getItem(position)
                // Row 0 stands for the province itself.
                mCurrentCityModel = if (position > 0) model else areaDataModel
                // The title always shows the tapped row's name: row 0 gives the province followed
                // by "当前省", and row 3 gives the province followed by the name in childData[2].
                tvTitle1.text = "${areaDataModel.provinceName} / ${model.provinceName}"
            }
        }
    }

    override fun initView() {
        // Starts as the province itself, so committing without picking a city sends the province
        // with isProvince true.
        mCurrentCityModel = areaDataModel
        tvTitle1.text = areaDataModel.provinceName + " / 请选择地区"
        initCityAdapter()

        val closeView = ivClose
        closeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 200ms 内忽略重复点击
            if (currentTimeMillis - getLastClickTime(closeView) > 200L || closeView is Checkable) {
                setLastClickTime(closeView, currentTimeMillis)
                dismiss()
            }
        }

        val commitView = tvCommit
        commitView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 200ms 内忽略重复点击
            if (currentTimeMillis - getLastClickTime(commitView) > 200L || commitView is Checkable) {
                setLastClickTime(commitView, currentTimeMillis)
                if (mCurrentCityModel == null) {
                    return@setOnClickListener
                }
                // isProvince is true when the placeholder row is the current position.
                mListener?.onSelectCity(mCurrentCityModel!!, mCurrentPosition == 0)
                dismiss()
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_city_list
    }

    interface IClickListener {
        fun onSelectCity(model: AreaDataModel, isProvince:Boolean)
    }

}
