/*
 * Preset ReqStrategy with limit 0 and timeout 10000.
 */
package app.request.strategy

class DefaultReqStrategy  : ReqStrategy(0,10000) {
}
