package tv.athena.live.api.video.preload

//预加载后播放超时
const val ON_PRELOAD_BUT_PLAY_TIMEOUT = 8881

//预加载的时候播放器不为null，Preload可能会忽略该关键步骤。因为需要等待播放器暂停后，当前播放器播放的流与预加载的流相同时，则直接播放
/**
 * when Preload check the player is null,
 * (When the player is empty, a preload request will be made to the player).
 * Preload may be ignored because the player is not empty
 */
const val ON_PRELOAD_IGNORE_PLAYER_NOT_NULL = 8882

//当前播放的流正好是需要预加载的流，此时直接走播放
/**
 * PLAYER IS IN PLAYING STATUS, but Current playing stream is url of the stream for preload,
 * so in this case , player will be played directly instead of the
 * preload mechanism waiting for the player to finish the playback
 * and then user preload to optimize the play
 */
const val ON_PRELOAD_PLAY_URL_SAME = 8883

//当前播放的流与需要预加载的流不同，此时预加载流将会被恢复
/**
 * PLAYER IS IN PLAYING STATUS, AND preload detect a different url from player
 * preload stream is resumed
 */
const val ON_PRELOAD_PLAY_URL_DIFFERENT = 8884
