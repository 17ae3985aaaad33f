/*
 * Defines Gson-mapped classes for a line payload. JsonLineInfoList holds address entries under
 * "line_addrs" and line entries under "line_list". Each JsonAddrInfo names a line by line_seq and
 * nests a CdnInfo with the URL and its flags. JsonLineInfo gives the same line_seq a print name
 * and sort value. Keys come only from @SerializedName, so renaming a Java field leaves parsing
 * unchanged, while editing an annotation stops existing payloads from matching.
 */
package app.stream.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Json line info holder which used to parse json.
 */
public class JsonLineInfoHolder {

    private static final Gson sGson = new Gson();

    /**
     * Both lists start as empty ArrayLists, so a payload lacking either key leaves an empty list
     * rather than null. The 5 is only a starting capacity, not a limit.
     */
    public static class JsonLineInfoList {
        /**
         * json line list
         */
        @SerializedName("line_addrs")
        public List<JsonAddrInfo> streamList = new ArrayList<>(5);

        @SerializedName("line_list")
        public List<JsonLineInfo> lineList = new ArrayList<>(5);


        @Override
        public String toString() {
            return "JsonLineInfoList{" +
                    "streamList=" + streamList +
                    ", lineList=" + lineList +
                    '}';
        }
    }

    /**
     * Absent int keys read as 0 and an absent print name as null. toString prints linePrintName
     * without quotes, unlike the other string fields here.
     */
    public static class JsonLineInfo {
        /**
         * 线路唯一编号
         */
        @SerializedName("line_seq")
        public int lineSeq;

        /**
         * 线路打印名称
         */
        @SerializedName("line_print_name")
        public String linePrintName;

        /**
         * 线路打印排序
         */
        @SerializedName("line_print_sort")
        public int linePrintSort;

        @Override
        public String toString() {
            return "JsonLineInfo{" +
                    "lineSeq=" + lineSeq +
                    ", linePrintName=" + linePrintName +
                    ", linePrintSort=" + linePrintSort +
                    '}';
        }
    }

    /**
     * Links to a JsonLineInfo only through an equal lineSeq, since both read "line_seq". Absent
     * ints read as 0, and an absent reason, stage or cdn_info reads as null.
     */
    public static class JsonAddrInfo {
        @SerializedName("reason")
        public String reason;

        /**
         * 线路唯一标示，数字ID
         */
        @SerializedName("line_seq")
        public int lineSeq;

        /**
         * cdn info
         */
        @SerializedName("cdn_info")
        public CdnInfo cdnInfo;

        /**
         * 权重，数值越大，权重越高
         */
        @SerializedName("weight")
        public int weight;

        @SerializedName("stage")
        public String stage;

        @Override
        public String toString() {
            return "JsonAddrInfo{" +
                    "lineSeq=" + lineSeq +
                    ", reason='" + reason + '\'' +
                    ", cdnInfo=" + cdnInfo +
                    ", weight=" + weight +
                    ", stage='" + stage + '\'' +
                    '}';
        }

        /**
         * isQuic and isP2p stay ints as sent, not booleans, so callers compare them against
         * numbers. json and report_json must arrive as JSON strings, since Gson rejects an object
         * or array for a String field.
         */
        public static class CdnInfo {

            /**
             * 线路地址Id
             */
            @SerializedName("url_id")
            public int urlId;

            /**
             * 拉流地址
             */
            @SerializedName("url")
            public String url;

            /**
             * provider id
             */
            @SerializedName("provider_id")
            public int providerId;

            /**
             * line url type
             */
            @SerializedName("url_type")
            public int urlType;

            /**
             * is use quic
             */
            @SerializedName("is_quic")
            public int isQuic;

            /**
             * is use p2p
             */
            @SerializedName("is_p2p")
            public int isP2p;

            /**
             * 线路独有属性
             */
            @SerializedName("json")
            public String json;

            /**
             * 多线路对应的线路上报信息
             */
            @SerializedName("report_json")
            public String reportJson;

            @Override
            public String toString() {
                return "CdnInfo{" +
                        "urlId=" + urlId +
                        ", url='" + url + '\'' +
                        ", providerId=" + providerId +
                        ", urlType=" + urlType +
                        ", isQuic=" + isQuic +
                        ", isP2p=" + isP2p +
                        ", reportJson=" + reportJson +
                        ", json='" + json + '\'' +
                        '}';
            }
        }
    }

}
