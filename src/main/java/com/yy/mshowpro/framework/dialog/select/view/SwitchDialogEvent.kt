/*
 * Lists the switch dialog's loading, time-out, connect, unable and disconnect events.
 */
package com.yy.mshowpro.framework.dialog.select.view

enum class SwitchDialogEvent {
    SwitchLoadingEvent,
    SwitchTimeOutEvent,
    SwitchConnectEvent,
    SwitchUnableConnectEvent,
    SwitchDisConnectEvent,
}
