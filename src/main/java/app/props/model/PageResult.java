/*
 * Public-field holder of paging values and a list of Item entries. Each Item is constructed from
 * an id alone, and its text fields start null.
 */
package app.props.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PageResult {
    public int page = 0;
    public int pageSize = 0;
    public int total = 0;
    public int pageNo = 0;
    public long startTime = 0;
    public String keyword = "";
    public String sortBy = "";
    public long endTime = 0;
    public long maxTime = 0;
    public String orderBy = "";
    public boolean hasMore = false;
    public String cursor = "";
    public String token = "";
    public String nextKey = "";
    public String prevKey = "";
    /**
     * items starts as Collections.emptyList(), which is immutable, so callers must assign a new
     * list rather than add to the default.
     */
    public List<Item> items = Collections.emptyList();
    public ArrayList<Integer> ids = null;

    public static final class PageResultMarker {
    }

    public static final class Item {
        public String title;
        public String subtitle;
        public String icon;
        public long id;

        public Item(long id) {
            this.id = id;
        }

    }
}
