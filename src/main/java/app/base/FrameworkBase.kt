/*
 * Abstract root type whose init block runs before any subclass constructor body.
 */
package app.base

import app.request.strategy.DefaultReqStrategy

abstract class FrameworkBase {

    init {
        // 构造默认请求策略实例，结果不保存
        DefaultReqStrategy()
    }

}
