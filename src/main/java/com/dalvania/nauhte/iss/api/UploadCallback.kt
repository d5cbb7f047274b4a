/*
 * Result channel for an async job: onError takes a message for the user, and onSuccess takes the
 * parsed result.
 */
package com.dalvania.nauhte.iss.api

interface UploadCallback<T> {
    fun onError(msg: String)
    fun onSuccess(result: T)
}
