/*
 * Base for operation callbacks: the start with its id, a result code with its Unpack, keyed data,
 * or a failure; every method does nothing unless overridden.
 */
package app.svc.request;

import tv.athena.live.streambase.services.base.LaunchFailure;
import tv.athena.live.streambase.services.core.Unpack;

public abstract class OperationListener {

  public OperationListener() {
  }

  public void onOperationStarted(int opId) {}

  public void onResult(int resCode,int opId, Unpack unpack) {}

  public void onData(String key,byte[] data) {}

  public void onFailure(LaunchFailure error, String errorMsg) {}
}
