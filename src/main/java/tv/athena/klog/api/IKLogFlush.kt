/*
 * Callback that receives whether a log flush succeeded.
 */
package tv.athena.klog.api

interface IKLogFlush {

    fun callback(success :Boolean)
}
