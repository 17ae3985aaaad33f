/*
 * Empty class without members, so it holds no state or behaviour.
 */
package app.live.nav.scan

class ScanUtils
