/*
 * Groups the video and audio descriptions and the group name of a live publish, with optional
 * thunder and channel details. The three core parts are final. thunderMeta can come from the
 * second constructor or be assigned directly, and no constructor sets channel.
 */
package tv.athena.live.streamanagerchor.bean;

import androidx.annotation.Keep;

import app.config2.ChannelInfo2;

@Keep
public class LiveMeta {

    public final VideoMeta video;

    public final AudioMeta audio;

    public final String group;

    public ThunderMeta thunderMeta;

    public ChannelInfo2 channel;


    /**
     * Leaves thunderMeta null, which toString then prints as null.
     */
    public LiveMeta(VideoMeta video, AudioMeta audio, String group) {
        this.video = video;
        this.audio = audio;
        this.group = group;
    }

    public LiveMeta(VideoMeta video, AudioMeta audio, String group, ThunderMeta thunderMeta) {
        this.video = video;
        this.audio = audio;
        this.group = group;
        this.thunderMeta = thunderMeta;
    }

    @Keep
    public static class VideoMeta {
        /**
         * Unlike the other meta names, this one is not final and can be changed after
         * construction.
         */
        public String name;

        public VideoMeta(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "VideoMeta{ name='" + name + '\'' + '}';
        }

    }

    @Keep
    public static class AudioMeta {
        public final String name;

        public final String group;

        public AudioMeta(String name, String group) {
            this.name = name;
            this.group = group;
        }

        @Override
        public String toString() {
            return "AudioMeta{" +
                    "name='" + name + '\'' +
                    ", group='" + group + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "LiveMeta{" +
                ", video=" + video +
                ", audio=" + audio +
                ", group='" + group +
                ", thunderMeta= " + thunderMeta + " } ";

    }


}
