/*
 * Holds an empty nested Listener interface inside an otherwise empty outer interface.
 */
package app.player.listener

interface PublisherTypes {
    interface Listener
}
