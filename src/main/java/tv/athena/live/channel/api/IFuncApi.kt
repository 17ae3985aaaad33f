/*
 * An empty marker interface that bounds the class getFuncApi accepts.
 */
package tv.athena.live.channel.api

interface IFuncApi
