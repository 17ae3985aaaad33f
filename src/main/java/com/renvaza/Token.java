/*
 * Credential passed to Hydra.login, which rejects it when the byte array is null or empty; type
 * holds one of the constants below.
 */
package com.renvaza;

public class Token {

    public static final int OVERSEAS = 0;
    public static final int TICKET = 2;
    public static final int COOKIES = 3;
    public static final int OTP = 4;
    public static final  int ANONYMOUS = 10;
    public static final int REAL = 11;

    public int type;
    public byte[] token;
    public String region;
    public String deviceId;

    /**
     * Sets region to an empty string but leaves deviceId null.
     */
    public Token(int type, byte[] token) {
        this.type = type;
        this.token = token;
        this.region = "";
    }

    public Token(int type, byte[] token, String region, String deviceId) {
        this.type = type;
        this.token = token;
        this.region = region;
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRegion() {
        return region;
    }

    public byte[] getToken() {
        return token;
    }

    public int getType() {
        return type;
    }
}
