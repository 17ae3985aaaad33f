/*
 * Holds process-wide subscription settings in static fields. The synchronized getters return the
 * live lists themselves; LpfService reads the service types to filter incoming data.
 */
package app.lpf;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionIds {
    public static long appId = 0L;

    public static List<Integer> serviceTypes = new ArrayList();
    public static List<Long> broadcastUris = new ArrayList();
    public static List<Long> unicastUris = new ArrayList();

    public static synchronized List<Integer> getServiceTypes() {
        return serviceTypes;
    }

    public static synchronized List<Long> getBroadcastUris() {
        return broadcastUris;
    }

    public static synchronized List<Long> getUnicastUris() {
        return unicastUris;
    }
}
