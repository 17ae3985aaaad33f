package app.service;

import java.util.ArrayList;
import java.util.HashMap;

public class RouteFilter {

    public static Long WILDCARD_KEY = 0xFFFF_FFFEL;
    public static Long ALL_KEY = 0xFFFF_FFFFL;

    // key: svcType << 32 或 (svcType << 32 | topCid)，value: 允许的 subCid，为空表示全部允许
    public HashMap<Long, ArrayList<Integer>> rules = new HashMap<>();

    /**
     * 检查请求的路由是否允许走http
     * @param svcType 就是fetch json数据里面的mode2
     */
    public boolean isAllowed(Integer svcType, Integer topCid, Integer subCid) {
        // A rule stored under WILDCARD_KEY opens every route, whatever its svcType or cids.
        if (rules.containsKey(WILDCARD_KEY)) {  // 有通配规则，全部放行
            return true;
        }
        // combine svctype to key (long)
        Long svcKey = ((long)svcType << 32);
        if (rules.containsKey(svcKey)) {
            return true;
        }
        // With svcType 3 and topCid 7, svcKey is 3 << 32 = 12884901888 and topKey is 12884901895.
        Long topKey = (svcKey | topCid);
        if (rules.containsKey(topKey)) {
            // An empty subCid list admits every subCid under that topCid.
            return rules.get(topKey).contains(subCid) || rules.get(topKey).size() == 0;
        }
        return false;
    }

}
