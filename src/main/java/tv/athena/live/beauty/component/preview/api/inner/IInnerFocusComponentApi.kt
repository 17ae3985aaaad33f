/*
 * Declares an empty event-handler interface with no members of its own.
 */
package tv.athena.live.beauty.component.preview.api.inner

import component.base.EventHandler

interface IInnerFocusComponentApi : EventHandler {

}
