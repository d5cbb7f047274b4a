/*
 * Minimal response envelope carrying only a status code and a message, which default to 0 and
 * empty.
 */
package com.dalvania.nauhte.iss.entity

class CommonResp {
    var code = 0
    var msg = ""
}
