/*
 * Condition supplier for periodic jobs that always returns true.
 */
package app.timer;

import tv.athena.live.streambase.trigger.PeriodicJob;

public class AlwaysTrueChecker implements PeriodicJob.BoolSupplier {

  @Override
  public Boolean get() {
    return true;
  }
}
