package com.dalvania.nauhte.iss.activity

import com.dalvania.nauhte.iss.loginAndVip.model.PolicyInfoModel
import rxhttp.wrapper.parse.d_2

class PolicyInfoParser : d_2<PolicyInfoModel>()
