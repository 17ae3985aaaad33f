/*
 * Declares BufferMarker, a member-less interface that Protocol2 extends.
 */
package app.buffer

interface BufferMarker
