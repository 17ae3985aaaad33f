/*
 * Singleton Definition case whose label is the text 720P.
 */
package app.live.definition

object Definition720P
    : Definition("720P")
