package platform.base.live.signal.config;

/**
 * The signal layer's settings.
 */
public class SignalConfig {

    /**
     * What the signal layer is started with (IAthProtoMgr.init): the product the app signs in as,
     * its version, the kind of client and account, the server environment (0 is production) and
     * the debug switch.
     */
    public static class Params {
        public String productId;
        public String version;
        public int clientType;
        public int envType;
        public String accountType;
        public boolean debug;

        @Override
        public String toString() {
            return "Params{productId=" + productId + ", version=" + version + ", clientType=" + clientType
                    + ", envType=" + envType + ", accountType=" + accountType + ", debug=" + debug + "}";
        }
    }
}
