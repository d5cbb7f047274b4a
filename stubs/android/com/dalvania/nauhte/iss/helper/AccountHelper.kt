// Stand-in for the customer-service chat (a bundled chat SDK in the original build, not its code): no chat opens, a note says so.
package com.dalvania.nauhte.iss.helper

import android.widget.Toast
import com.dalvania.nauhte.iss.App

class AccountHelper private constructor() {

    fun openContactService() = Toast.makeText(App.getInstance(), "在线客服暂不可用", Toast.LENGTH_SHORT).show()

    companion object {
        private val instance = AccountHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
