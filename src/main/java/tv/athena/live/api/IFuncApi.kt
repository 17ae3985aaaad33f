package tv.athena.live.api

/**
 * 功能性API的标记
 **/
interface IFuncApi
