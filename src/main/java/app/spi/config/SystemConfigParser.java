/*
 * Reads two settings out of a Gson JsonObject: an integer enable flag and a list of host strings.
 * Each parser returns a default on null input and logs what it found. Each also catches any
 * Throwable, logs it, and returns whatever it had so far.
 */
package app.spi.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.log4.LogFacade;

public class SystemConfigParser {
    public static int parseThunderDnsEnable(JsonObject jsonStr) {
        int ret = 0;
        if (jsonStr == null) { return ret; }
        try {
            // A missing key keeps 0. {"enable":1} gives 1, while {"enable":"on"} makes getAsInt
            // throw, which is logged, and 0 is returned.
            if (jsonStr.has("enable")) { ret = jsonStr.get("enable").getAsInt(); }
             LogFacade.info("SystemConfigParser", "parseThunderDnsEnable enable:" + ret);
        } catch (Throwable t) {
             LogFacade.error("SystemConfigParser", "parseThunderDnsEnable error:", t);
        }
        return ret;
    }

    public static List<String> parseThunderHosts(JsonObject jsonStr) {
        List<String> thunderHosts = new ArrayList<>();
        if (jsonStr == null) { return thunderHosts; }
        try {
            if (jsonStr.has("hosts")) {
                JsonArray hosts = jsonStr.get("hosts").getAsJsonArray();
                for (int i = 0; i < hosts.size(); i++) {
                    // Hosts are added one by one, so a failure midway keeps the earlier ones:
                    // ["a", {}] returns ["a"]. A non-array "hosts" value throws before any add and
                    // yields an empty list.
                    thunderHosts.add(hosts.get(i).getAsString());
                }
            }
             LogFacade.info("SystemConfigParser", "parseThunderHosts thunderHosts size:" + thunderHosts.size());
        } catch (Throwable t) {
             LogFacade.error("SystemConfigParser", "parseThunderHosts error:", t);
        }
        return thunderHosts;
    }
}
