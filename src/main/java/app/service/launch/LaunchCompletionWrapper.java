/*
 * Base listener that decodes an operation's reply into the protobuf-nano class named by
 * getResponseClass and hands it to onLaunchResult. Start times, successes and failures are
 * reported to the ServerReportUtil that SMHolderKt returns for launchId, and each report is
 * skipped when none is found. A decode error, or any Exception thrown by onLaunchResult, is turned
 * into onFailure with ResponseError, which logs and reports the failure.
 */
package app.service.launch;

import app.wellato.ServerReportUtil;
import app.log4.LogFacade;
import app.svc.request.OperationListener;

import com.google.protobuf.nano.MessageNano;

import tv.athena.live.streambase.hiidoreport.SMHolderKt;
import tv.athena.live.streambase.services.base.LaunchFailure;
import tv.athena.live.streambase.services.core.Unpack;

public abstract class LaunchCompletionWrapper<T extends MessageNano> extends OperationListener {
    /**
     * Key for the ServerReportUtil lookup. The constructor's log line always shows this default,
     * because the initializer runs before the constructor body and nothing changes it in between.
     */
    public long launchId = 999999999L;

    public LaunchCompletionWrapper() {
        LogFacade.info("LaunchCompletionWrapper-" + launchId, "LaunchCompletionWrapper() construct");
    }

    @Override
    public void onOperationStarted(int seq) {
        super.onOperationStarted(seq);
        // Timing is recorded per sequence id and response class, so the later success or failure
        // report can be matched to it.
        ServerReportUtil reportUtil2 = SMHolderKt.getSMServerReportUtil(launchId);
        if (reportUtil2 != null) {
            reportUtil2.recordTimeByOpId(seq, getResponseClass());
        }
    }

    @Override
    public void onResult(int opId, int minorType, Unpack input) {
        try {
            // newInstance needs an accessible no-argument constructor on the response class; if it
            // fails, the catch below reports ResponseError.
            T t = getResponseClass().newInstance();
            MessageNano.mergeFrom(t, input.toArray());
            // onLaunchResult runs before reportSuccess, so an Exception it throws sends the call
            // into the failure path and no success is reported.
            onLaunchResult(opId, minorType, t);
            ServerReportUtil reportUtil2 = SMHolderKt.getSMServerReportUtil(launchId);
            if (reportUtil2 != null) {
                reportUtil2.reportSuccess(opId, t);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.info("LaunchCompletionWrapper-" + launchId, "onLaunchSuccess mergeFrom failed " + e.getMessage());
            onFailure(LaunchFailure.ResponseError, "实体类解析失败");
        }
    }

    @Override
    public void onFailure(LaunchFailure failure, String cause) {
        LogFacade.errorf("LaunchCompletionWrapper-" + launchId, "onLaunchFailed failure:%s, msg:%s", failure, cause);
        ServerReportUtil reportUtil2 = SMHolderKt.getSMServerReportUtil(launchId);
        if (reportUtil2 != null) {
            reportUtil2.reportFailed(failure, getResponseClass());
        }
    }

    /**
     * Empty hook; subclasses override it to use the decoded message.
     */
    public void onLaunchResult(int opId, int minorType, T t) {
    }

    public abstract Class<T> getResponseClass();
}
