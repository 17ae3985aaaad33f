/*
 * Declares a single-method contract that accepts a Runnable to run.
 */
package app.executor;

public interface Executor2 {
  void execute(Runnable command);
}
