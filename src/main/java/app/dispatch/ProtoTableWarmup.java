/*
 * Loading this class also initializes the ProtoTable.TABLE_ID enum through its static block.
 */
package app.dispatch;

import com.bratevik.api.db.ProtoTable;

@Deprecated
public class ProtoTableWarmup {
    static {
        ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal();
    }
}
