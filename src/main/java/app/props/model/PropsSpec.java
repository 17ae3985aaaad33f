/*
 * Plain holder of public fields with zero defaults; ids stays null until a list is assigned, so
 * readers need a null check.
 */
package app.props.model;

import java.util.ArrayList;

public class PropsSpec {
    public int type = 0;
    public int count = 0;
    public long startTime = 0;
    public long endTime = 0;
    public long expireTime = 0;

    public ArrayList<Integer> ids = null;

    public static final class PropsSpecMarker {
    }
}
