/*
 * String codes for PCDN reports, grouped into wait, query and set stages, with each constant's
 * text in codeStr. PCDN_QRY_RESULT and PCDN_SET_FAIL end in an underscore, unlike the others.
 */
package tv.athena.live.streambase.hiidoreport

internal enum class PCdnReportCode(val codeStr: String) {

    /**
     * 等待
     */
    PCDN_WAIT_ONLY_AUDIO("pcdn_wait_only_audio"),
    PCDN_WAIT_SWITCH_TASK("pcdn_wait_switch_play_task"),
    PCDN_WAIT_LEAVE_ROOM("pcdn_wait_leave_room"),

    /**
     * 查询
     */
    PCDN_QRY_RESULT("pcdn_qry_result_"),
    PCDN_QRY_TIMEOUT("pcdn_qry_result_timeout"),
    PCDN_QRY_LEAVE_ROOM("pcdn_qry_leave_room"),

    /**
     * 设置
     */
    PCDN_SET_FAIL("pcdn_set_fail_"),
    PCDN_SET_LEAVE_ROOM("pcdn_set_leave_room")
}
