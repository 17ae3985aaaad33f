package tv.athena.live.beauty.component.light.api.inner

import component.base.EventHandler

/**
 * 组件对内提供的方法
 */
interface IInnerLightComponentApi : EventHandler {
}
