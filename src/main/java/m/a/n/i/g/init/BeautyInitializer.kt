package m.a.n.i.g.init

/**
 * [BeautyInitializer]
 *
 * 美颜的初始化工具
 */
object BeautyInitializer
