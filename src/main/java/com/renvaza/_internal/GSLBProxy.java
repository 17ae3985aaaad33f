/*
 * Holds one process-wide HTTP DNS service and resolves host names through it, returning its
 * primary and extra addresses in one array. init must run first; until then dnsResolve returns an
 * empty array.
 */
package com.renvaza._internal;

import android.content.Context;

import net.zalrorix.gslb.DnsResult;
import net.zalrorix.gslb.HttpDnsService;

import java.util.ArrayList;
import java.util.Arrays;

public class GSLBProxy {
    public static HttpDnsService gslbService;
    public static boolean sPreResolve;

    public static void init(Context context, String accountId, String host) {
        // Only the first call creates and enables the service; later calls ignore their arguments.
        if (gslbService == null) {
            gslbService = HttpDnsService.create(context, accountId, null, host);
            gslbService.setMode(3);
            gslbService.setEnabled(true);
        }
    }

    public static void preResolve(String domain) {
        // The flag is set after the first request, so only the first domain passed in is ever
        // pre-resolved.
        if (gslbService != null && !sPreResolve) {
            ArrayList<String> dList = new ArrayList<>();
            dList.add(domain);
            gslbService.preResolve(dList);
            sPreResolve = true;
        }
    }

    public static String[] dnsResolve(String domain) {
        if (gslbService != null) {
            preResolve(domain);
            DnsResult result = gslbService.resolve(domain, true);
            // The first result is kept only if it has at least one cached IP; otherwise the domain
            // is resolved again with the one-argument call.
            if (!(result != null && result.cachedIps != null && result.cachedIps.length >= 1)) {
                result = gslbService.resolve(domain);
            }

            // Grows ips to make room and copies extraIps into the tail: with 2 ips and 1 extra,
            // the array gets 3 slots and the extra lands at index 2.
            result.ips = Arrays.copyOf(result.ips, result.ips.length + result.extraIps.length);
            System.arraycopy(result.extraIps, 0, result.ips, result.ips.length - result.extraIps.length, result.extraIps.length);

            return result.ips;
        } else {
            return new String[]{};
        }
    }
}
