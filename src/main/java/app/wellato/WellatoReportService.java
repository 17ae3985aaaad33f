/*
 * Implements the return-code report call by forwarding all of its arguments unchanged to a
 * reporter obtained from SMHolderKt.getSMWellatoReportUtil(1L). When that lookup returns null, the
 * report is silently dropped and no error reaches the caller.
 */
package app.wellato;

import java.util.HashMap;

import tv.athena.annotation.ServiceRegister;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.api.ISMWellatoReportApi;
import tv.athena.live.streambase.hiidoreport.SMHolderKt;

/**
 * Registered as the ISMWellatoReportApi implementation through the ServiceRegister annotation.
 */
@ServiceRegister(serviceInterface = ISMWellatoReportApi.class)
public class WellatoReportService implements ISMWellatoReportApi {

	@Override
	public void reportReturnCode(int topSId, String subSId, long ouid, String finger, HashMap<String, String> map) {
		Env.getInstance();
		final WellatoReport reporter = SMHolderKt.getSMWellatoReportUtil(1L);
		if (reporter != null) {
			reporter.reportReturnCode(topSId, subSId, ouid, finger, map);
		}
	}

}
