/*
 * Receives the outcome of an unbind: success details or failure.
 */
package tv.athena.service.api

interface IUnbindCallback {
    fun onBindSuccess(context: String, resultCode: Int, descption: String)
    fun onBindFail(failResult: ServiceFailResult, exception: Exception?)
}
