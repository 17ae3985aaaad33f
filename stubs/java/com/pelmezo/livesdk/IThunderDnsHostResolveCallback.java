// Stand-in for the video engine's IThunderDnsHostResolveCallback: the app's host lookup the engine
// may use.
package com.pelmezo.livesdk;

public interface IThunderDnsHostResolveCallback {
    ThunderHostInfo onDnsHostResolve(String host);
}
