package tv.athena.live.base.arch

/**
 * Marks the API interfaces of the live room's components.
 */
interface IComponentApi
