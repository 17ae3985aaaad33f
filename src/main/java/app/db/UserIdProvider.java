/*
 * Reads the user id from row 1 of the login table in database 0, creating that database entry on
 * first use.
 */
package app.db;

import com.bratevik.api.db.IDCImpl;
import com.bratevik.api.db.ProtoTable;

import tv.athena.annotation.ServiceRegister;

@ServiceRegister(serviceInterface = IDCImpl.class)
public class UserIdProvider implements IDCImpl {
    @Override
    public long getUserId() {
        // A missing row decodes to empty maps, so the id comes out as 0; a stored -1 comes back as
        // 4294967295.
        long result = DbHelperService.getDatabase(0)
                .getStream(ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal()).getChannel(1)
                .getOffset(ProtoTable.LOGINUINFO.dwUid.ordinal());
        // uid按无符号32位返回
        return 0xffffffffL & result;
    }
}
