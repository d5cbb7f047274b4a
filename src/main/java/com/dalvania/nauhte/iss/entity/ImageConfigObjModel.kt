/*
 * A holder for one nullable url string, null until it is assigned.
 */
package com.dalvania.nauhte.iss.entity

class ImageConfigObjModel {
    var url: String? = null
}
