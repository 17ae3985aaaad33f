/*
 * Singleton Definition case whose label is the text 520P.
 */
package app.live.definition

object Definition520P
    : Definition("520P")
