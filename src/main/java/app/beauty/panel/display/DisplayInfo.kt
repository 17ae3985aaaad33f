/*
 * Gives the beauty panels their context access and the current screen orientation.
 */
package app.beauty.panel.display

import app.beauty.util.ContextAccess

interface DisplayInfo {

    fun getScreenInfo(): ContextAccess

    fun isLandscape(): Boolean
}
