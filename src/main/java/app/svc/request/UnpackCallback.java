/*
 * Operation parameters plus a callback that receives the decoded Unpack.
 */
package app.svc.request;

import tv.athena.live.streambase.services.core.Unpack;

public interface UnpackCallback extends OperationParams {
  public void onUnpack(Unpack unpack);
}
