package app.props.model;

import java.util.ArrayList;

/**
 * Plain field holder. ids is null, not an empty list, until it is assigned.
 */
public class ItemSpec {

    public int kind = 0;
    public long amount = 0;
    public int level = 0;
    public int period = 0;
    public int limit = 0;
    public int flag = 0;
    public ArrayList<Integer> ids = null;

    public static final class ItemSpecMarker {
    }

}
