/*
 * Singleton Definition case whose label is the text 1080P.
 */
package app.live.definition

object Definition1080P
    : Definition("1080P")
