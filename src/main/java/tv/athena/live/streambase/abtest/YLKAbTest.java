/*
 * Keeps integer A/B test values in a map owned by each enum constant, so a value stored through
 * one constant can only be read back through that same constant. Setting the IPV6 key also hands
 * the value to the thunder manager as a network strategy config, then notifies the registered
 * listener on the caller's thread.
 */
package tv.athena.live.streambase.abtest;

import java.util.HashMap;
import java.util.Map;

import app.log4.LogFacade;

import tv.athena.live.streambase.thunder.ThunderCompat;
import tv.athena.live.streambase.thunder.ThunderManager;

public enum YLKAbTest {
    INSTANCE,
    IPV6,
    SIGNAL_IPV6;

    public final Map<YLKAbTest, Integer> mAbTestIntegerMap = new HashMap<>();

    public static final String TAG = "YLKAbTest";

    /**
     * Returns null when this key was never set on this constant.
     */
    public Integer getAbTestValue(YLKAbTest abTest) {
        //get value
        Integer v = mAbTestIntegerMap.get(abTest);
        LogFacade.infof(TAG, "getAbTestValue, value: %s, map: %s", v, mAbTestIntegerMap);
        return v;
    }

    public void setAbTest(YLKAbTest abTest, int value) {
        mAbTestIntegerMap.put(abTest, value);
        // pass the value to thunder as its network strategy
        Integer result = abTest == IPV6
                ? ThunderManager.getInstance().setCompatParameter(ThunderCompat.makeNetworkStrategyConfig(value)) : null;
        // Runs after the thunder call, so the listener hears of the value once it has been passed
        // on. Other keys only update the map.
        if (abTest == IPV6) {
            //call update callback
            if (mIpv6AbtestUpdateListener != null) {
                mIpv6AbtestUpdateListener.onValueChanged(value);
            }
        }
        LogFacade.info(TAG, "setAbTest called with: abTest = [" + abTest + "], value = [" + value + "], map: " + mAbTestIntegerMap + ", result: " + result);
    }

    public void setIpv6AbtestUpdateListener(Ipv6AbtestListener listener) {
        LogFacade.info(TAG, "setIpv6AbtestUpdateListener:" + listener);
        // Replaces any earlier listener. Passing null stops notifications, because setAbTest
        // checks for null before calling.
        mIpv6AbtestUpdateListener = listener;
    }

    /**
     * callback when the IPV6 value is set
     *
     * @see #setAbTest(YLKAbTest, int)
     */
    public Ipv6AbtestListener mIpv6AbtestUpdateListener;

    public interface Ipv6AbtestListener {

        void onValueChanged(int v);
    }
}
