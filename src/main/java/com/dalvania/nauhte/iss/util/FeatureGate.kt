/*
 * Holds the switch settings and replaces them only when the request answers 200. Readers before
 * then, or after a failed request, see the defaults or the last good value.
 */
package com.dalvania.nauhte.iss.util

import com.dalvania.nauhte.iss.entity.SwitchSetData
import com.dalvania.nauhte.iss.entity.SwitchSetModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

/** The server's feature switches; the defaults hold until they are fetched. */
object FeatureGate {

    var switchConfig = SwitchSetData()

    @JvmStatic
    fun fetchSwitchConfig() {
        RxHttp.postForm("api/getSwitchConfig").asClass(SwitchSetModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it.code == 200) switchConfig = it.data }, { })
    }
}
