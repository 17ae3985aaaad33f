/*
 * Holds a registration flag, role mask, tid, sid, version and an AudioSubInfo as plain public
 * fields with no validation. AudioSubInfo defines value equality on uid and sid, so it can act as
 * a hash key and be compared across instances. GlobalAudioControlInfo reuses that nested type.
 */
package app.stream.model;

/**
 * 全局音频房bc数据
 */
public class GlobalAudioBCData {

    public boolean register;
    public int roleMask;
    public String tid;
    public String sid;
    public long bcVersion;

    public AudioSubInfo audioSubInfo;

    @Override
    public String toString() {
        return "GlobalAudioBCData{" +
                "register=" + register +
                ", roleMask=" + roleMask +
                ", tid='" + tid + '\'' +
                ", sid='" + sid + '\'' +
                ", bcVersion=" + bcVersion +
                ", audioSubInfo=" + audioSubInfo +
                '}';
    }

    public static class AudioSubInfo {

        public String uid;
        public String sid;

        @Override
        public boolean equals(Object o) {
            // Equality needs the exact same class, so a subclass instance is never equal. Two null
            // uids or sids count as equal, but null against a value does not.
            if (this == o) return true;
            if (o == null || AudioSubInfo.class != o.getClass()) return false;

            AudioSubInfo that = (AudioSubInfo) o;

            if (uid != null ? !uid.equals(that.uid) : that.uid != null) return false;
            return sid != null ? sid.equals(that.sid) : that.sid == null;

        }

        @Override
        public int hashCode() {
            // Null fields hash as 0, in line with equals: uid null and sid "a" give 31*0+97 = 97.
            int result = uid != null ? uid.hashCode() : 0;
            result = 31 * result + (sid != null ? sid.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "AudioSubInfo{" +
                    "uid='" + uid + '\'' +
                    ", sid='" + sid + '\'' +
                    '}';
        }
    }
}
