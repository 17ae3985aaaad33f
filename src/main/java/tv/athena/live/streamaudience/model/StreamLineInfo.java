/*
 * Builds StreamLineInfo snapshots of a stream's pull lines from several server reply shapes. JSON
 * line lists and LineInfoList protobufs yield display-only lines grouped under one stream key in
 * streamKeyLineMap. AvpInfoRes yields url-bearing lines in the flat lineHasUrlList, and
 * AvpInfoResMulti yields url-bearing lines grouped per stream key. The backup builder also stamps
 * an expiry time. Each factory returns null on missing input, fills a fresh instance through
 * Line's chained setters and, except for the backup builder, sorts every list ascending by line
 * number through sortLineList.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.monitor.JsonUtils;
import app.log4.LogFacade;
import app.util3.CommonUtils;
import app.stream.model.JsonLineInfoHolder;

import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;

/**
 * 拉流线路信息
 * 包含直播流的所有线路信息：哪些线路，分别是什么
 */
@Keep
public class StreamLineInfo {
    /**
     * Log tag shared by every error and info message the factories write.
     */
    public static final String TAG = "StreamLineInfo";

    /**
     * Returns null after logging an error when the key is empty, the holder is null or its
     * lineList is empty; otherwise each JSON entry becomes one Line carrying only sequence,
     * display sort and display name, with no url.
     */
    public static StreamLineInfo createFromJsonList(String streamKey, JsonLineInfoHolder.JsonLineInfoList lineInfoList) {
        if (CommonUtils.isEmpty(streamKey)) {
            LogFacade.error(TAG, "createStreamLineInfo: empty streamKey");
            return null;
        }
        if (lineInfoList == null) {
            LogFacade.error(TAG, "createStreamLineInfo: empty lineInfoList");
            return null;
        }
        List<JsonLineInfoHolder.JsonLineInfo> infoList = lineInfoList.lineList;
        if (CommonUtils.isEmpty(infoList)) {
            LogFacade.error(TAG, "createStreamLineInfo: empty lineList");
            return null;
        }
        StreamLineInfo streamLineInfo = new StreamLineInfo();
        for (JsonLineInfoHolder.JsonLineInfo info : infoList) {
            Line line = new Line(info.lineSeq, streamKey)
                    .setPrintSort(info.linePrintSort)
                    .setPrintName(info.linePrintName);
            // All entries share the same streamKey, so the list is created on the first pass and
            // reused afterwards; the result has exactly one map entry and an empty lineHasUrlList.
            List<Line> streamLineList = streamLineInfo.streamKeyLineMap.get(streamKey);
            if (streamLineList == null) {
                streamLineList = new ArrayList<>(4);
                streamLineInfo.streamKeyLineMap.put(streamKey, streamLineList);
            }
            streamLineList.add(line);
        }
        // 按no排序
        final Collection<List<Line>> values = streamLineInfo.streamKeyLineMap.values();
        // Only one list exists here, so this sorts that list, e.g. lineSeq 3, 1, 2 ends up as 1,
        // 2, 3.
        for (List<Line> streamLineList : values) {
            sortLineList(streamLineList);
        }
        return streamLineInfo;
    }

    /**
     * Same result shape as createFromJsonList, but built from the protobuf LineInfoList. A null
     * list and an empty key log at info level, while a null or empty lineInfos array returns null
     * without logging; the array is checked before the key.
     */
    public static StreamLineInfo createFromLineList(String streamKey, StreamCliMsg2CThunder.LineInfoList lineList) {
        if (lineList == null) {
            LogFacade.info(TAG, "createFromLineList: null lineList");
            return null;
        }
        StreamCliMsg2CThunder.LineInfo[] avpLineInfoArr = lineList.lineInfos;
        if (avpLineInfoArr == null || avpLineInfoArr.length == 0) {
            return null;
        }
        if (CommonUtils.isEmpty(streamKey)) {
            LogFacade.info(TAG, "createFromLineList: empty streamKey");
            return null;
        }
        StreamLineInfo streamLineInfo = new StreamLineInfo();

        for (StreamCliMsg2CThunder.LineInfo info : lineList.lineInfos) {
            Line line = new Line(info.lineSeq, streamKey)
                    .setPrintSort(info.linePrintSort)
                    .setPrintName(info.linePrintName);
            List<Line> streamLineList = streamLineInfo.streamKeyLineMap.get(streamKey);
            if (streamLineList == null) {
                streamLineList = new ArrayList<>(4);
                streamLineInfo.streamKeyLineMap.put(streamKey, streamLineList);
            }
            streamLineList.add(line);
        }
        // 按no排序
        final Collection<List<Line>> values = streamLineInfo.streamKeyLineMap.values();
        for (List<Line> streamLineList : values) {
            sortLineList(streamLineList);
        }
        return streamLineInfo;
    }

    /**
     * Sorts the caller's list in place, ascending by Line.no, using the difference of the two
     * numbers as the comparison result; Collections.sort is stable, so lines with equal no keep
     * their input order.
     */
    public static void sortLineList(List<Line> streamLineList) {
        Collections.sort(streamLineList, new Comparator<Line>() {
            @Override
            public int compare(Line o1, Line o2) {
                return o1.no - o2.no;
            }
        });
    }

    /**
     * Builds a flat, url-bearing list: each map entry with a non-null value and non-null cdnInfo
     * becomes one Line named by the map key, and other entries are dropped silently.
     * streamKeyLineMap stays empty and display sort and name stay unset.
     */
    public static StreamLineInfo createFromAvpInfoRes(StreamCliMsg2CThunder.AvpInfoRes avpInfoRes) {
        if (avpInfoRes == null || avpInfoRes.streamLineAddr == null) {
            LogFacade.info(TAG, "createFromAvpInfoRes: null avpInfoRes or streamLineAddr");
            return null;
        }
        StreamLineInfo streamLineInfo = new StreamLineInfo();
        for (Map.Entry<String, StreamCliMsg2CThunder.LineAddressInfo> entry : avpInfoRes.streamLineAddr.entrySet()) {
            StreamCliMsg2CThunder.LineAddressInfo value = entry.getValue();
            if (value != null && value.cdnInfo != null) {
                final String streamKey = entry.getKey();
                // Route data (stage, reason, weight) comes from the address info; cdn data (url,
                // urlId, quic, url type, p2p, report JSON) comes from cdnInfo, whose json text
                // JsonUtils parses into ExtendJson.
                Line line = new Line(value.lineSeq, streamKey)
                        .setUrl(value.cdnInfo.url)
                        .setStage(value.stage)
                        .setUrlId(value.cdnInfo.urlId)
                        .setReason(value.reason)
                        .setWeight(value.weight)
                        .setIsQuic(value.cdnInfo.isQuic)
                        .setUrlType(value.cdnInfo.urlType)
                        .setIsP2p(value.cdnInfo.isP2P)
                        .setExtendJson(JsonUtils.fromJson(value.cdnInfo.json, ExtendJson.class))
                        .setReportJson(value.cdnInfo.reportJson);
                streamLineInfo.lineHasUrlList.add(line);
            }
        }
        // Sorting happens once the whole map is read, because map entry order says nothing about
        // line numbers.
        sortLineList(streamLineInfo.lineHasUrlList);
        return streamLineInfo;
    }

    /**
     * 多路拉流支持
     */
    public static StreamLineInfo createFromAvpInfoResMulti(StreamCliMsg2CThunder.AvpInfoResMulti avpInfoResMulti) {
        // Multi-stream variant in which each stream key maps to its own list. Returns null only
        // when the reply or its map is null; keys whose list object is null, or whose lineAddrs
        // array is null or empty, are skipped and never appear in the map.
        if (avpInfoResMulti == null || avpInfoResMulti.streamLineAddrList == null) {
            LogFacade.info(TAG, "createFromAvpInfoResMulti: null or streamLineAddrList == null");
            return null;
        }
        StreamLineInfo streamLineInfo = new StreamLineInfo();
        for (Map.Entry<String, StreamCliMsg2CThunder.LineAddressInfoList> entry : avpInfoResMulti.streamLineAddrList.entrySet()) {
            StreamCliMsg2CThunder.LineAddressInfoList lineAddressInfoList = entry.getValue();
            if (lineAddressInfoList == null) continue;
            StreamCliMsg2CThunder.LineAddressInfo[] lineAddrs = lineAddressInfoList.lineAddrs;
            if (lineAddrs == null || lineAddrs.length == 0) continue;
            final String streamKey = entry.getKey();
            // A fresh list is made per key, and addresses without cdnInfo are dropped, so a key
            // whose addresses all lack cdnInfo still gets an entry holding an empty list.
            // lineHasUrlList is not filled on this path.
            List<Line> tempLineList = new ArrayList<>();
            for (StreamCliMsg2CThunder.LineAddressInfo lineAddressInfo : lineAddressInfoList.lineAddrs) {
                if (lineAddressInfo.cdnInfo != null) {
                    Line line = new Line(lineAddressInfo.lineSeq, streamKey)
                            .setUrl(lineAddressInfo.cdnInfo.url)
                            .setStage(lineAddressInfo.stage)
                            .setUrlId(lineAddressInfo.cdnInfo.urlId)
                            .setReason(lineAddressInfo.reason)
                            .setIsQuic(lineAddressInfo.cdnInfo.isQuic)
                            .setWeight(lineAddressInfo.weight)
                            .setIsP2p(lineAddressInfo.cdnInfo.isP2P)
                            .setUrlType(lineAddressInfo.cdnInfo.urlType)
                            .setExtendJson(JsonUtils.fromJson(lineAddressInfo.cdnInfo.json, ExtendJson.class))
                            .setReportJson(lineAddressInfo.cdnInfo.reportJson);
                    tempLineList.add(line);
                }
            }
            streamLineInfo.streamKeyLineMap.put(streamKey, tempLineList);
        }
        // 按 no 排序
        Collection<List<Line>> values = streamLineInfo.streamKeyLineMap.values();
        // Each per-stream list is sorted on its own by line number.
        for (List<Line> tempList : values) {
            sortLineList(tempList);
        }
        return streamLineInfo;
    }

    // 创建备选线路信息
    public static StreamLineInfo createBackUpLineInfoFormRes(StreamCliMsg2CThunder.AvpInfoRes avpInfoRes, int deadline) {
        // Returns null without logging on a null reply or map. Unlike the other builders, every
        // entry yields a line, so a key with a null value or null cdnInfo still gets a placeholder
        // line.
        if (avpInfoRes == null || avpInfoRes.streamLineAddr == null) {
            return null;
        }
        StreamLineInfo streamLineInfo = new StreamLineInfo();

        // expiredTimeMillis is an absolute wall-clock time: a non-positive deadline keeps -1,
        // otherwise deadline counts as seconds, e.g. deadline 30 at current time T gives T +
        // 30000.
        if (deadline <= 0) {
            streamLineInfo.expiredTimeMillis = -1;
        } else {
            streamLineInfo.expiredTimeMillis = System.currentTimeMillis() + deadline * 1000;
        }
        for (Map.Entry<String, StreamCliMsg2CThunder.LineAddressInfo> entry : avpInfoRes.streamLineAddr.entrySet()) {
            StreamCliMsg2CThunder.LineAddressInfo value = entry.getValue();

            String streamKey = entry.getKey();
            // Defaults used when the value or its cdnInfo is null: sequence 0, empty url and
            // reason, id, type and p2p 0, and null stage, report and extension.
            int lineSeq = 0;
            String url = "";
            String reason = "";
            int urlId = 0;
            String stage = null;
            int urltype = 0;
            int isP2p = 0;
            String reportJson = null;
            ExtendJson extendJson = null;

            if (value != null && entry.getValue().cdnInfo != null) {
                lineSeq = entry.getValue().lineSeq;
                url = entry.getValue().cdnInfo.url;

                reason = entry.getValue().reason;
                urlId = entry.getValue().cdnInfo.urlId;
                stage = entry.getValue().stage;
                urltype = entry.getValue().cdnInfo.urlType;
                isP2p = entry.getValue().cdnInfo.isP2P;
                reportJson = entry.getValue().cdnInfo.reportJson;
                extendJson = JsonUtils.fromJson(entry.getValue().cdnInfo.json, ExtendJson.class);
            }

            // printSort is the list size before this add, so lines get 0, 1, 2 in map iteration
            // order, and each is flagged as backup and named 备选线路. Weight and quic are not copied,
            // so weight stays 0 and isQuic keeps its default 1. The list is not sorted afterwards.
            Line line = new Line(
                    lineSeq,
                    streamKey)
                    .setStage(stage)
                    .setPrintSort(streamLineInfo.lineHasUrlList.size())
                    .setPrintName("备选线路")
                    .setUrl(url)
                    .setReason(reason)
                    .setUrlId(urlId)
                    .setBackupLine(true)
                    .setIsP2p(isP2p)
                    .setUrlType(urltype)
                    .setExtendJson(extendJson)
                    .setReportJson(reportJson);
            streamLineInfo.lineHasUrlList.add(line);
        }
        return streamLineInfo;
    }

    /**
     * streamKey -> streamKeyLineList(线路号升序) map
     */
    public Map<String, List<Line>> streamKeyLineMap = new HashMap<>(4);

    /**
     * 包含拉流地址的线路号列表(升序)
     */
    public List<Line> lineHasUrlList = new ArrayList<>();

    /**
     * 过期毫秒，当前系统时间毫秒 + deadline
     */
    public long expiredTimeMillis = -1;


    /**
     * Mutable record of one line. Only no and streamKey are fixed at construction; every other
     * field is set through setters that return this, so calls can be chained.
     */
    @Keep
    public static class Line {
        /**
         * 线路号
         */
        public final int no;
        public final String streamKey;
        public String stage;
        public int isP2p = 0;
        /**
         * 线路展示排序
         */
        public int printSort;
        /**
         * 线路展示名称
         * 例如：线路1/线路2/线路3/备选线路/无权限
         */
        public String printName;
        /**
         * 拉流地址
         */
        public String url;
        /**
         * 获取拉流失败的原因
         * 例如：没有push地址
         */
        public String reason;
        public int urlId;
        public int urlType;

        /**
         * 是否使用了quic协议
         */
        public int isQuic = 1;
        /**
         * 该cdn节点可用性
         */
        public int weight;
        /**
         * Set to true by createBackUpLineInfoFormRes; the other builders here leave it false.
         */
        public boolean isBackupLine = false;
        /**
         * Holds whatever JsonUtils.fromJson returned for cdnInfo.json.
         */
        public ExtendJson extendJson;
        public String reportJson;


        public Line(int no, String streamKey) {
            this.no = no;
            this.streamKey = streamKey;
        }

        public Line setPrintSort(int printSort) {
            this.printSort = printSort;
            return this;
        }

        public Line setPrintName(String printName) {
            this.printName = printName;
            return this;
        }

        public Line setReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Line setUrlId(int urlId) {
            this.urlId = urlId;
            return this;
        }

        public Line setUrlType(int urlType) {
            this.urlType = urlType;
            return this;
        }

        public Line setUrl(String url) {
            this.url = url;
            return this;
        }

        public Line setStage(String stage) {
            this.stage = stage;
            return this;
        }

        public Line setIsP2p(int isP2p) {
            this.isP2p = isP2p;
            return this;
        }

        /**
         * 默认表示使用 quic
         * quic 1，表示使用  quic,<br>
         * quic 0，表示不使用  quic
         */
        public Line setIsQuic(int isQ) {
            this.isQuic = isQ;
            return this;
        }

        public Line setWeight(int weight) {
            this.weight = weight;
            return this;
        }

        public Line setBackupLine(boolean backupLine) {
            isBackupLine = backupLine;
            return this;
        }

        public Line setExtendJson(ExtendJson extendJson) {
            this.extendJson = extendJson;
            return this;
        }

        public Line setReportJson(String reportJson) {
            this.reportJson = reportJson;
            return this;
        }

        @Override
        public String toString() {
            return "Line{" +
                    "no=" + no +
                    ", streamKey='" + streamKey + '\'' +
                    ", stage='" + stage + '\'' +
                    ", isP2p=" + isP2p +
                    ", printSort=" + printSort +
                    ", printName='" + printName + '\'' +
                    ", url='" + url + '\'' +
                    ", reason='" + reason + '\'' +
                    ", urlId=" + urlId +
                    ", urlType=" + urlType +
                    ", isQuic=" + isQuic +
                    ", weight=" + weight +
                    ", isBackupLine=" + isBackupLine +
                    ", reportJson=" + reportJson +
                    ", extendJson=" + extendJson +
                    '}';
        }

        /**
         * Appends the same fields as toString straight into the caller's builder, with no
         * intermediate String; extendJson and reportJson come in the reverse order.
         */
        public void print(StringBuilder out) {
            out.append("Line{")
                    .append("no=")
                    .append(no)
                    .append(", streamKey='")
                    .append(streamKey)
                    .append(", stage='")
                    .append(stage)
                    .append(", isP2p=")
                    .append(isP2p)
                    .append(", printSort=")
                    .append(printSort)
                    .append(", printName='")
                    .append(printName)
                    .append(", url='")
                    .append(url)
                    .append(", reason='")
                    .append(reason)
                    .append(", urlId=")
                    .append(urlId)
                    .append(", urlType=")
                    .append(urlType)
                    .append(", isQuic=")
                    .append(isQuic)
                    .append(", weight=")
                    .append(weight)
                    .append(", isBackupLine=")
                    .append(isBackupLine)
                    .append(", extendJson=")
                    .append(extendJson)
                    .append(", reportJson=")
                    .append(reportJson).append('}');
        }

        /**
         * Identity is no, printSort, urlId, streamKey, stage, printName and url. Weight, quic,
         * p2p, url type, reason, the backup flag and both JSON fields are ignored, so two lines
         * differing only in those compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Line line = (Line) o;

            if (no != line.no) return false;
            if (printSort != line.printSort) return false;
            if (urlId != line.urlId) return false;
            if (streamKey != null ? !streamKey.equals(line.streamKey) : line.streamKey != null)
                return false;
            if (stage != null ? !stage.equals(line.stage) : line.stage != null)
                return false;
            if (printName != null ? !printName.equals(line.printName) : line.printName != null)
                return false;
            return url != null ? url.equals(line.url) : line.url == null;
        }

        /**
         * Combines exactly the fields equals compares, in the 31-multiplier pattern, so equal
         * lines always hash alike.
         */
        @Override
        public int hashCode() {
            int result = no;
            result = 31 * result + (streamKey != null ? streamKey.hashCode() : 0);
            result = 31 * result + (stage != null ? stage.hashCode() : 0);
            result = 31 * result + printSort;
            result = 31 * result + (printName != null ? printName.hashCode() : 0);
            result = 31 * result + (url != null ? url.hashCode() : 0);
            result = 31 * result + urlId;
            return result;
        }

        /**
         * Returns a new Line with the same field values; extendJson is the same object reference,
         * not a clone, so changes made to it show in both lines.
         */
        public Line copy() {
            Line newLine = new Line(no, streamKey);
            newLine.setWeight(weight)
                    .setBackupLine(isBackupLine)
                    .setIsP2p(isP2p)
                    .setIsQuic(isQuic)
                    .setPrintName(printName)
                    .setPrintSort(printSort)
                    .setReason(reason)
                    .setStage(stage)
                    .setUrl(url)
                    .setUrlId(urlId)
                    .setUrlType(urlType)
                    .setExtendJson(extendJson)
                    .setReportJson(reportJson);
            return newLine;
        }
    }

    /**
     * Compares only the map and the list; expiredTimeMillis is ignored, so two snapshots with the
     * same lines but different deadlines are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StreamLineInfo that = (StreamLineInfo) o;

        if (streamKeyLineMap != null ? !streamKeyLineMap.equals(that.streamKeyLineMap) : that.streamKeyLineMap != null)
            return false;
        return lineHasUrlList != null ? lineHasUrlList.equals(that.lineHasUrlList) : that.lineHasUrlList == null;
    }

    /**
     * Uses the same two fields as equals, keeping the hash consistent with it.
     */
    @Override
    public int hashCode() {
        int result = streamKeyLineMap != null ? streamKeyLineMap.hashCode() : 0;
        result = 31 * result + (lineHasUrlList != null ? lineHasUrlList.hashCode() : 0);
        return result;
    }

    /**
     * Writes the map through its toString, then each line through Line.print followed by a comma,
     * with null elements written as "null line", or [] when CommonUtils.isEmpty reports the list
     * empty. Unlike toString, it leaves out expiredTimeMillis.
     */
    public void print(StringBuilder sb) {
        sb.append("StreamLineInfo{")
                .append("streamKeyLineMap=")
                .append(streamKeyLineMap)
                .append(",");
        sb.append("lineHasUrlList=");
        if (!CommonUtils.isEmpty(lineHasUrlList)) {
            for (Line line : lineHasUrlList) {
                if (line != null) {
                    line.print(sb);
                } else {
                    sb.append("null line");
                }
                sb.append(",");
            }
        } else {
            sb.append("[]");
        }
        sb.append("}");
    }

    @Override
    public String toString() {
        return "StreamLineInfo{" +
                "streamKeyLineMap=" + streamKeyLineMap +
                ", lineHasUrlList=" + lineHasUrlList +
                ", expiredTimeMillis=" + expiredTimeMillis +
                '}';
    }

    /**
     * Gson target for the cdn json text; only the audio_only_flag key is mapped, and Gson skips
     * any other keys.
     */
    @Keep
    public static class ExtendJson {
        @SerializedName("audio_only_flag")
        public String audioOnlyFlag;

        @Override
        public String toString() {
            return "ExtendJson{" +
                    "audioOnlyFlag='" + audioOnlyFlag + '\'' +
                    '}';
        }

    }

}
