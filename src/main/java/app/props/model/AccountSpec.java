/*
 * Plain holder of public fields with zero defaults; ids starts null rather than empty, so readers
 * need a null check.
 */
package app.props.model;

import java.util.ArrayList;

public class AccountSpec {
    public int kind = 0;
    public int status = 0;
    public long createTime = 0;
    public long updateTime = 0;
    public long expireTime = 0;
    public long amount = 0;
    public ArrayList<Integer> ids = null;

    public static final class AccountSpecMarker {
    }

}
