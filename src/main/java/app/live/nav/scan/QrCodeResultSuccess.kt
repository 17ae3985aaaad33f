/*
 * ScanResult case carrying a JoinLiveInfo; equality compares that value.
 */
package app.live.nav.scan

import com.yy.mshowpro.live.data.JoinLiveInfo

data class QrCodeResultSuccess(val joinInfo: JoinLiveInfo) : ScanResult()
