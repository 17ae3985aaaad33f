/*
 * Contract for a repeating driver that runs a Runnable until stopped.
 */
package app.timer;

public interface Ticker {
  void start2(Runnable runnable);

  void stop();

  boolean isRunning();
}
