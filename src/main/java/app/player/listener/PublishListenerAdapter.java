/*
 * Abstract class that implements the event listener interface and declares nothing further.
 */
package app.player.listener;

public abstract class PublishListenerAdapter implements LiveEventListener {

}
