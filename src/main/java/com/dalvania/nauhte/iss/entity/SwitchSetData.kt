/*
 * Holds the if_need_vip switch and a payReferer string.
 */
package com.dalvania.nauhte.iss.entity

class SwitchSetData {
    var if_need_vip: Boolean = false
    var payReferer = ""
}
