/*
 * Declares the packets of the signal SDK's report module as TypedPacket subclasses whose getCode
 * is 3 and whose getKind is the type number each constructor hands to Report. Each decode override
 * first lets TypedPacket.decode consume the header, then pops its own fields one after another, so
 * the sequence of pop calls is the layout of the data and moving one pop changes what every later
 * field receives. SignalPacket, ConfigReport and SignalEvent add no fields. HttpReportPacket
 * stands apart: it extends TypedPacket directly and adds fields without decoding them.
 */
package app.signal.io.signal;

import java.util.HashMap;
import java.util.Map;

import app.buffer.TypedPacket;

/**
 * Messages of the signal SDK's report module (module 3): its own statistics and the requests it
 * makes of the app. Each reads its fields in the order they are declared.
 */
public class ReportMessages {

    public static class Report extends TypedPacket {
        private final int type;

        /**
         * Package-private, so only classes in this package fix a report type.
         */
        Report(int type) {
            this.type = type;
        }

        @Override
        public int getCode() {
            // Shared by every Report subclass; only the kind tells them apart.
            return 3;
        }

        @Override
        public int getKind() {
            // Example: a LogReport returns 2, a StatsReport returns 10.
            return type;
        }
    }

    /** Type 1: a command of the SDK, handed on to the listeners. */
    public static class SignalPacket extends Report {
        public SignalPacket() {
            super(1);
        }

        public void unmarshal(byte[] data) {
            // With no decode override here, this reads only what TypedPacket.decode reads.
            decode(data);
        }
    }

    /** Type 2: a line of the SDK's log. */
    public static class LogReport extends Report {
        public String message;

        public LogReport() {
            super(2);
        }

        @Override
        public void decode(byte[] data) {
            // The header must be consumed before the message, or the message would be read from
            // the header's bytes.
            super.decode(data);
            message = popString16UTF8();
        }
    }

    /** Type 4: a configuration of the SDK, handed on to the listeners. */
    public static class ConfigReport extends Report {
        public ConfigReport() {
            super(4);
        }
    }

    /** Type 5: an HTTP request the SDK asks the app to make. */
    public static class UrlReport extends Report {
        public byte[] path;
        public byte[] query;
        public boolean isPost;
        public byte[] body;

        public UrlReport() {
            super(5);
        }

        @Override
        public void decode(byte[] data) {
            super.decode(data);
            path = popBytes();
            query = popBytes();
            isPost = popBool();
            // The body is read with popBytes32, unlike path and query, which use popBytes.
            body = popBytes32();
        }
    }

    /** Type 6: a signal event, handed on to the listeners. */
    public static class SignalEvent extends Report {
        public SignalEvent() {
            super(6);
        }
    }

    /**
     * One element of StatsReport.entries, filled in the order uri, rtt, serviceType.
     */
    public static class UpDownLinkEntry {
        public String uri;
        public long rtt;
        public int serviceType;
    }

    /** Type 10: counters of the service link. */
    public static class StatsReport extends Report {
        public int missCount;
        public int disorderCount;
        public int crcErrorCount;
        public int crcSuccCount;
        public int errorCount;
        public int succCount;
        public long uid;
        public String serviceAp;
        /**
         * Starts as an empty array, so entries is non-null before decode and after a count of
         * zero.
         */
        public UpDownLinkEntry[] entries = new UpDownLinkEntry[0];

        public StatsReport() {
            super(10);
        }

        @Override
        public void decode(byte[] data) {
            super.decode(data);
            missCount = popInt();
            disorderCount = popInt();
            crcErrorCount = popInt();
            crcSuccCount = popInt();
            errorCount = popInt();
            succCount = popInt();
            uid = popInt64();
            serviceAp = popString16UTF8();
            // The count read here sizes the array; zero leaves it empty, and a negative count
            // throws NegativeArraySizeException from the allocation.
            entries = new UpDownLinkEntry[popInt()];
            for (int i = 0; i < entries.length; i++) {
                // A new array holds only nulls, so each slot is allocated before its fields are
                // popped.
                entries[i] = new UpDownLinkEntry();
                entries[i].uri = popString16UTF8();
                entries[i].rtt = popInt64();
                entries[i].serviceType = popInt();
            }
        }
    }

    /** Type 11: the outcome of a login to the access point. */
    public static class LoginReport extends Report {
        public int code;
        public String appName;
        public String sessionId;
        public long startTime;
        public long rtt;

        public LoginReport() {
            super(11);
        }

        @Override
        public void decode(byte[] data) {
            super.decode(data);
            // Two strings sit between the int code and the two 64-bit values.
            code = popInt();
            appName = popString16UTF8();
            sessionId = popString16UTF8();
            startTime = popInt64();
            rtt = popInt64();
        }
    }

    /** Type 12: ping delays to the access point. */
    public static class PingReport extends Report {
        public String myIp;
        public String appName;
        public String apIp;
        public String sessionId;
        public long uid;
        public long[] delays;
        public long rtt;

        public PingReport() {
            super(12);
        }

        @Override
        public void decode(byte[] data) {
            super.decode(data);
            myIp = popString16UTF8();
            appName = popString16UTF8();
            apIp = popString16UTF8();
            sessionId = popString16UTF8();
            uid = popInt64();
            // The delays come as a single array pop between uid and rtt.
            delays = popLongArray();
            rtt = popInt64();
        }
    }

    /** Type 13: a request that failed. */
    public static class RequestExceptionReport extends Report {
        public long uid;
        public String uri;
        public String uriSummary;
        public long reqTime;
        public long resTime;
        public int code;
        public String message;
        public String exceptionType;
        public String exceptionMsg;
        public String appName;
        public String appKey;
        public String appVer;
        public String signalSdkVer;
        public String hydraSdkVer;
        public int serviceType;

        public RequestExceptionReport() {
            super(13);
        }

        @Override
        public void decode(byte[] data) {
            super.decode(data);
            // Fifteen pops in all: 64-bit values for uid and the two times, ints for code and the
            // trailing serviceType, and strings for the rest.
            uid = popInt64();
            uri = popString16UTF8();
            uriSummary = popString16UTF8();
            reqTime = popInt64();
            resTime = popInt64();
            code = popInt();
            message = popString16UTF8();
            exceptionType = popString16UTF8();
            exceptionMsg = popString16UTF8();
            appName = popString16UTF8();
            appKey = popString16UTF8();
            appVer = popString16UTF8();
            signalSdkVer = popString16UTF8();
            hydraSdkVer = popString16UTF8();
            serviceType = popInt();
        }
    }

    /** Type 20: a count metric. */
    public static class CountReport extends Report {
        public long key;
        public String name;
        public String extra;
        public long value;

        public CountReport() {
            super(20);
        }

        @Override
        public void decode(byte[] data) {
            super.decode(data);
            // Here extra is a string and value is 64-bit; ReturnCodeReport reverses this, with a
            // 64-bit extra and a string last.
            key = popInt64();
            name = popString16UTF8();
            extra = popString16UTF8();
            value = popInt64();
        }
    }

    /** Type 21: a return-code metric. */
    public static class ReturnCodeReport extends Report {
        public long key;
        public String name;
        public long extra;
        public String ret;

        public ReturnCodeReport() {
            super(21);
        }

        @Override
        public void decode(byte[] data) {
            super.decode(data);
            // extra is popped as a 64-bit number here, not as a string as in CountReport.
            key = popInt64();
            name = popString16UTF8();
            extra = popInt64();
            ret = popString16UTF8();
        }
    }

    /** Type 22: a statistics event with its content. */
    public static class ContentReport extends Report {
        public String eventName;
        public Map<String, String> content;

        public ContentReport() {
            super(22);
        }

        @Override
        public void decode(byte[] data) {
            super.decode(data);
            eventName = popString16UTF8();
            int count = popInt();
            // A fresh map on each decode, so a second decode does not keep the first one's
            // entries.
            content = new HashMap<>();
            for (int i = 0; i < count; i++) {
                // Java evaluates arguments left to right, so the key is popped before its value; a
                // repeated key overwrites the earlier one, leaving fewer entries than count, and a
                // count of 0 or below leaves the map empty.
                content.put(popString16UTF8(), popString16UTF8());
            }
        }
    }

    /**
     * The outcome of a service request sent over HTTP, handed to the service listeners.
     */
    public static class HttpReportPacket extends TypedPacket {
        /**
         * With no decode override, decoding leaves these four fields as they were; and since it
         * does not extend Report, it takes neither code 3 nor a report type from it.
         */
        public String version;
        public String url;
        public String traceId;
        public String message;
    }
}
