package app.core.stat;

/**
 * The revenue statistics reports.
 */
public final class StatReport {
    private StatReport() {
    }

    /** One gift-service event: who, which event code, what the server answered. */
    public static class StatData {
        public long uid;
        public String code;
        public String description;
        public String result;
        public String message;
    }
}
