/*
 * Interface with no methods, accepted by HttpManager.setHttpRunner.
 */
package sdk.http.model

interface IHttpRunner {
}
