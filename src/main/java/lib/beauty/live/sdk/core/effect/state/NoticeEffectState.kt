package lib.beauty.live.sdk.core.effect.state

import tv.athena.live.beauty.core.tempdata.NoticeResource

/** The promotion notice that the panel entry currently shows. */
class NoticeEffectState(val noticeResource: NoticeResource)
