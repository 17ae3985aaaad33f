/*
 * Holds a job's tag and a print flag; PeriodicTrigger logs skipped ticks for a job only when
 * shouldPrint is true.
 */
package app.timer;

public class JobLogInfo {


  public JobLogInfo(boolean shouldPrint, String jobTag) {
    this.shouldPrint = shouldPrint;
    this.jobTag = jobTag;
  }

  public String jobTag;
  public boolean shouldPrint;

  @Override
  public String toString() {
    return "JobLogInfo{" +
        "shouldPrint=" + shouldPrint +
        ", jobTag='" + jobTag + '\'' +
        '}';
  }
}
