package tv.athena.live.streambase.abtest;

import java.util.HashMap;

/**
 * A/B tests of the business layer, keyed by AbTestKey.
 */
public class BusinessAbTest {

    public enum AbTestKey {

        VideoQuality
    }

    public BusinessAbTest() {
        new HashMap<>();
    }

    // creates an instance when the class is loaded
    public static class Holder {

        static {
            new BusinessAbTest();
        }
    }
}
