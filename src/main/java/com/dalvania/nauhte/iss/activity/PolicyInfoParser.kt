/*
 * Declares the parser that turns the policy request response into a PolicyInfoModel.
 */
package com.dalvania.nauhte.iss.activity

import com.dalvania.nauhte.iss.loginAndVip.model.PolicyInfoModel
import rxhttp.wrapper.parse.SimpleParser

class PolicyInfoParser : SimpleParser<PolicyInfoModel>()
