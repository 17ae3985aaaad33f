package com.bratevik.api.db;

/**
 * The tables of the signal SDK's data store (YYSdk.getRow) and the columns read from them; a
 * constant's ordinal is its id.
 */
public class ProtoTable {
    public enum TABLE_ID {
        E_TBL_LOGINUINFO
    }

    public enum LOGINUINFO {
        dwUid
    }
}
