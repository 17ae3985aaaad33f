// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package com.yy.mobile.framework.revenuesdk.payapi.payservice;

public interface IPayMethod {
    enum Status {
        NOT_SUPPORT(-5, "pay type not supported");

        public final int code;
        public final String message;

        Status(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
