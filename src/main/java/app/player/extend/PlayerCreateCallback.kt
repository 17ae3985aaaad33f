package app.player.extend

/**
 * 描述: 创建播放器回调
 *
 */
interface PlayerCreateCallback {

}
