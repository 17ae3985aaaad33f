/*
 * Sends revenue request bytes through the athena Service channel and feeds the reply to
 * RevenueDataParser. sendData reads the command from the packet and looks up a stored route for
 * it. It uses the route's service and function names when both are valid, otherwise the
 * constructor's names. It then sends asynchronously. A result code of 200 is parsed as response
 * data; any other code, or a failed send, is reported to the parser as a request error keyed by
 * appId and seq.
 */
package app.revenue;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.RevenueConfigManager;
import app.base.protocol.Packet;
import app.base.route.ServiceRoute;
import app.base.route.ServiceRouteStore;
import app.base.sender.GiftSender;

import com.yy.mobile.framework.revenuesdk.baseapi.data.RevenueDataParser;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;

import tv.athena.klog.api.KLog;
import tv.athena.service.api.ByteArrayResponse;
import tv.athena.service.api.IByteArrayCusRetryCallback;
import tv.athena.service.api.Service;
import tv.athena.service.api.ServiceFailResult;

public class RevenueDataSender implements GiftSender {
  public String serviceName;
  public String funcName;

  public RevenueDataSender(String serviceName, String funcName) {
    this.serviceName = serviceName;
    this.funcName = funcName;
  }

  @Override
  public void sendData(final int appId, final String seq, final ArrayList<Integer> retryStrategy, byte[] data) {
    Packet packet = new Packet(data);
    int command = packet.getCommand();
    String realServiceName = this.serviceName;
    String realFuncName = this.funcName;
    Context context = RevenueConfigManager.getConfig(appId).getAppContext();
    // Without an application context nothing is sent and the parser receives no error callback.
    if (context == null) {
      KLog.i("RevenueDataSender", "sendData error,application context==null");
    } else {
      ServiceRoute route = ServiceRouteStore.getRoute(context, command);
      // A route is used only if both names are non-empty and not the literal string "null";
      // otherwise the constructor names are kept.
      if (route != null && !TextUtils.isEmpty(route.serviceName) && !route.serviceName.equals("null") && !TextUtils.isEmpty(route.funcName) && !route.funcName.equals("null")) {
        realServiceName = route.serviceName;
        realFuncName = route.funcName;
      }

      KLog.i("RevenueDataSender", "sendData,req:" + packet + ",serviceName:" + this.serviceName + ",funcName:" + this.funcName + ",realServiceName:" + realServiceName + ",realFuncName:" + realFuncName);
      final String sendServiceName = realServiceName;
      final String sendFuncName = realFuncName;
      Service.send("", sendServiceName, sendFuncName, data, new HashMap(), new IByteArrayCusRetryCallback<RevenueResponse>() {
        @Override
        @NotNull
        public RevenueResponse get() {
          // get supplies a fresh RevenueResponse as the message object, and onMessageSuccess casts
          // getMessage back to this type.
          return new RevenueResponse();
        }

        @Override
        public void onMessageFail(ServiceFailResult result, Exception error) {
          RevenueDataParser.INSTANCE.onRequestError(appId, result.getResultCode(), seq, result.getDescription());
          // Failure logs show the constructor names, not the routed names actually sent to.
          KLog.e("RevenueDataSender", "sendData fail ,  serviceName = %s, funcName = %s, reason = %s", error, RevenueDataSender.this.serviceName, RevenueDataSender.this.funcName, result.getDescription());
        }

        @Override
        public void onMessageSuccess(ByteArrayResponse response) {
          if (response.getResultCode() == 200) {
            KLog.i("RevenueDataSender", "sendData success: serviceName = %s, funcName = %s,realServiceName = %s, realFuncName = %s, appId= %d, seq = %s", RevenueDataSender.this.serviceName, RevenueDataSender.this.funcName, sendServiceName, sendFuncName, appId, seq);
            RevenueDataParser.INSTANCE.parserRevenueResponseData(((RevenueResponse)response.getMessage()).getData());
          } else {
            // A non-200 reply is reported with the fixed code -500; the real result code appears
            // only in the description text.
            RevenueDataParser.INSTANCE.onRequestError(appId, -500, seq, "ResultCode = " + response.getResultCode());
            KLog.e("RevenueDataSender", "sendData fail,  serviceName = %s, funcName = %s, realServiceName = %s, realFuncName = %s, reason = %s", (Throwable)null, RevenueDataSender.this.serviceName, RevenueDataSender.this.funcName, sendServiceName, sendFuncName, response.getDescption());
          }

        }

        @Override
        @NotNull
        public Bundle getRetryStrategy() {
          // A null list gives three retries of 5000 each, a non-empty list is passed as is, and an
          // empty list gives an empty Bundle with no retry entry.
          if (retryStrategy == null) {
            Bundle bundle = new Bundle();
            ArrayList<Integer> delays = new ArrayList<>();
            delays.add(5000);
            delays.add(5000);
            delays.add(5000);
            bundle.putIntegerArrayList("retrystrategy", delays);
            return bundle;
          } else if (retryStrategy.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("retrystrategy", retryStrategy);
            return bundle;
          } else {
            return new Bundle();
          }
        }
      });
    }
  }
}
