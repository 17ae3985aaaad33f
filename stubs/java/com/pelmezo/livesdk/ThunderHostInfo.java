// Stand-in for the video engine's ThunderHostInfo: the answer of a host lookup the engine asks for.
package com.pelmezo.livesdk;

public class ThunderHostInfo {
    public boolean success;
    public String errMsg;
    public String[] ips;
}
