/*
 * Declares BufferTag, an interface in the buffer package with no members.
 */
package app.buffer

interface BufferTag
