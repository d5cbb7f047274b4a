/*
 * Fragment for the ID photo tools page: it fills a four-column grid with all photo sizes from
 * IdPhotoDao, opens the photo tip screen for a tapped item, and wires two image buttons to
 * throttled listeners that get their context back from getHostContext.
 */
package com.dalvania.nauhte.iss.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.activity.photo.PhotoTipActivity
import com.dalvania.nauhte.iss.ad.AdFragment
import com.dalvania.nauhte.iss.adapter.PhotoToolsAdapter
import com.dalvania.nauhte.iss.entity.GridSpaceItemDecoration
import com.dalvania.nauhte.iss.util.IdPhotoDao

/**
 * 证件照工具Fragment
 */
class PhotoToolsFragment : AdFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_photo_tools
    
    private val viewCache = mutableMapOf<Int, View>()
    
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getCachedView(id: Int): T? {
        // Returns null without caching when the fragment has no view or the id is not found; only
        // found views are stored.
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        } as T
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // The cache must be emptied here, or views from the destroyed hierarchy would be returned
        // after the view is recreated.
        clearViewCache()
    }
    
    fun clearViewCache() {
        viewCache.clear()
    }

    fun getHostContext(): Context = mContext

    private lateinit var mAdapter: PhotoToolsAdapter

    override fun initView() {
        super.initView()
        initRecyclerView()
        bindClickListeners()
    }

    private fun initRecyclerView() {
        val rvPhotoSize = getCachedView<RecyclerView>(R.id.rvPhotoSize)!!
        rvPhotoSize.layoutManager = GridLayoutManager(mActivity, 4)
        rvPhotoSize.addItemDecoration(GridSpaceItemDecoration(4, 6, 3))
        mAdapter = PhotoToolsAdapter()
        rvPhotoSize.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val idPhoto = mAdapter.getItem(position)
            // position indexes the adapter's current list, filled from IdPhotoDao.queryAll below.
            PhotoTipActivity.starter.start(mContext, idPhoto)
        }

        val idPhotos = IdPhotoDao.queryAll()
        mAdapter.setNewInstance(idPhotos)
    }

    private fun bindClickListeners() {
        val ivCivilServant = getCachedView<ImageView>(R.id.ivCivilServant)!!
        // Both buttons ignore a repeat tap within 200 ms.
        ivCivilServant.setOnClickListener(CivilServantClickListener(ivCivilServant, 200L, this))

        val ivManualReview = getCachedView<ImageView>(R.id.ivManualReview)!!
        ivManualReview.setOnClickListener(ManualReviewClickListener(ivManualReview, 200L, this))
    }

}
