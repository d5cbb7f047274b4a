/*
 * Response envelope of code, msg and a CountModel payload that starts as a fresh instance with all
 * counts at zero.
 */
package com.dalvania.nauhte.iss.entity

class CountResp {
    var code = 0
    var msg = ""
    var data: CountModel = CountModel()
}
