/*
 * Abstract base that implements the event listener interface and adds no members.
 */
package app.player.listener;

public abstract class BasePublishListener implements LiveEventListener {

}
