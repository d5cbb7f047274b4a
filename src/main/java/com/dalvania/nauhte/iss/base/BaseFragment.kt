/*
 * Ties a tab's EventBus registration to its view: it registers in onViewCreated when the class has
 * a public @Subscribe method and unregisters in onDestroyView, so events arrive only while the
 * view exists. The context fields are set on attach, and loading calls go through the host.
 */
package com.dalvania.nauhte.iss.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** Base of the tabs: the layout from getLayoutId(), initView() once the view exists. */
abstract class BaseFragment : Fragment() {

    lateinit var mContext: Context
    lateinit var mActivity: Activity

    abstract fun getLayoutId(): Int

    open fun initView() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) } &&
            !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Returns null and shows nothing when the host is not a BaseActivity.
     */
    fun showLoading(msg: String = "请稍后...") = (mActivity as? BaseActivity)?.showLoading(msg)

    fun hideLoading() = (mActivity as? BaseActivity)?.hideLoading()
}
