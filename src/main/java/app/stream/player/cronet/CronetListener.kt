/*
 * Declares an interface with no methods, so implementers need supply nothing.
 */
package app.stream.player.cronet

interface CronetListener
