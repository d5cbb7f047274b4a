/*
 * An immutable event payload; the second constructor lets a list be posted without naming
 * position, which then stays 0.
 */
package com.dalvania.nauhte.iss.entity.event

import com.dalvania.nauhte.iss.entity.SubscribeAreaDataModel

/** EventBus payload: 10000 jump to position, 10001 answer counts changed, 10002 test handed in, 10003 subscriptions changed. */
class EventBusBean(val tag: Int, val position: Int = 0, val list: MutableList<SubscribeAreaDataModel>? = null) {
    constructor(tag: Int, list: MutableList<SubscribeAreaDataModel>) : this(tag, 0, list)
}
