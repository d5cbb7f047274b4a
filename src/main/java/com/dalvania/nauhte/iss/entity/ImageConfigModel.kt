/*
 * Wraps a code and message around an ImageConfigObjModel payload that is never null by default.
 */
package com.dalvania.nauhte.iss.entity

/**
 * 证件照配置
 */
class ImageConfigModel {
    var code: Int = 0
    var msg: String = ""
    var obj: ImageConfigObjModel = ImageConfigObjModel()
}
