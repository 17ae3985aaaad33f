package tv.athena.live.api.video.preload

/**
 * 使用自定义下载器进行预加载
 */
const val PreloadByMediaDownloader = 0

/**
 * 使用VodPlayer进行预加载的prepare，尽快prepare得到第一个gop
 * 该方式控制粒度较大，可能导致超出缓冲区的数据被丢弃，不受预加载时限的控制。
 *
 */
const val PreloadByVodPlayerPrepare = 1

/**
 * 使用VodPlayer本身play再暂停的方式
 * 该方式控制粒度较大，可能导致超出缓冲区的数据被丢弃，不受预加载时限的控制。
 */
const val PreloadByVodPlayerPlay = 2
