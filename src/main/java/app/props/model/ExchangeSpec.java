/*
 * Plain holder of public fields with zero, false or null defaults; name, icon, url and ids start
 * null, not empty, so readers need null checks.
 */
package app.props.model;

import java.util.ArrayList;

public class ExchangeSpec {
    public int type = 0;
    public int status = 0;
    public int level = 0;
    public int sort = 0;
    public long id = 0;
    public boolean enabled = false;
    public String name = null;
    public String icon = null;
    public String url = null;

    public ArrayList<Integer> ids = null;

    public static final class ExchangeSpecMarker {
    }
}
