/*
 * Empty abstract subclass; constructing it still runs the FrameworkBase init block.
 */
package app.base

abstract class ServiceBase : FrameworkBase() {
}
