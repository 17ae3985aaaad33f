/*
 * Three yes-or-no checks on the environment and build the beauty panels run in.
 */
package app.beauty.panel.env

interface BeautyEnvChecker {

    fun isTestEnv(): Boolean

    fun isDebuggable(): Boolean

    fun isDevelopingPackage(): Boolean
}
