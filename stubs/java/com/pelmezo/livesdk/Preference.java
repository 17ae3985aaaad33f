// Stand-in for the video engine's Preference: process-wide engine settings (the host lookup).
package com.pelmezo.livesdk;

public class Preference {
    private static IThunderDnsHostResolveCallback dnsHostResolveCallback;

    public static void setDnsHostResolveCallback(IThunderDnsHostResolveCallback callback) {
        dnsHostResolveCallback = callback;
    }
}
