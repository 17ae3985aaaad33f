/*
 * Collects keyed cleanup tasks on a stack and runs them in last-in, first-out order when flushed.
 * push records a task. flush pops every entry, skips any whose key is in the public completedKeys
 * set, runs the rest, reports each one to an optional listener, and finally clears completedKeys,
 * so the skip list applies to a single flush only. Cleanup entries compare and hash by key alone.
 */
package app.monitor;

import app.log4.LogFacade;
import app.util3.CommonUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

public class CleanupQueue {
  public final Stack<CleanupQueue.Cleanup> stack = new Stack();
  public final Set<String> completedKeys = new HashSet();
  public final String name;

  public CleanupQueue(String name) {
    this.name = name;
  }

  public void push(String key, Runnable task) {
    this.stack.push(new CleanupQueue.Cleanup(key, task));
  }

  /**
   * The name its callers use for flush.
   */
  public void flush3(CleanupQueue.FlushListener listener) {
    flush(listener);
  }

  public void flush(CleanupQueue.FlushListener listener) {
    LogFacade.info("Cleanup", "flush() called with: cleanings = [" + CommonUtils.size(this.stack) + "]");

    // Popping empties the stack, so flushing again with no new pushes runs nothing; pushing a then
    // b runs b first, then a.
    while(!this.stack.isEmpty()) {
      CleanupQueue.Cleanup cleanup = this.stack.pop();
      String key = cleanup.key;
      // A null key is checked against completedKeys as the empty string, but the listener still
      // receives the original null key.
      if (cleanup.key == null) {
        key = "";
      }

      LogFacade.info("Cleanup", " flush " + this.name + " | " + key);
      if (!this.completedKeys.contains(key)) {
        cleanup.task.run();
        if (listener != null) {
          listener.onFlushed(cleanup.key);
        }
      }
    }

    this.completedKeys.clear();
  }

  public interface FlushListener {
    void onFlushed(String key);
  }

  public class Cleanup {
    public final String key;
    public final Runnable task;

    public Cleanup(String key, Runnable task) {
      this.key = key;
      this.task = task;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (other != null && CleanupQueue.Cleanup.class == other.getClass()) {
        CleanupQueue.Cleanup cleanup = (CleanupQueue.Cleanup)other;
        return this.key.equals(cleanup.key);
      } else {
        return false;
      }
    }

    @Override
    public int hashCode() {
      return this.key.hashCode();
    }
  }
}
