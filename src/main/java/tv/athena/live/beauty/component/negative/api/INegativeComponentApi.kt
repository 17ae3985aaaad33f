/*
 * Declares an empty component API type extending IComponentApi, with no members.
 */
package tv.athena.live.beauty.component.negative.api

import tv.athena.live.base.arch.IComponentApi

interface INegativeComponentApi : IComponentApi {}
