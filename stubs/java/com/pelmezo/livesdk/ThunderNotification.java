// Stand-in for the video engine's ThunderNotification: the room statistics onRoomStats carries.
package com.pelmezo.livesdk;

public class ThunderNotification {
    public static class RoomStats {
        public int totalDuration;
        public int txBitrate;
        public int rxBitrate;
        public int txBytes;
        public int rxBytes;
        public int txAudioBytes;
        public int rxAudioBytes;
        public int txVideoBytes;
        public int rxVideoBytes;
        public int txAudioBitrate;
        public int rxAudioBitrate;
        public int txVideoBitrate;
        public int rxVideoBitrate;
        public int lastmileDelay;
        public int txPacketLossRate;
        public int rxPacketLossRate;
        public int serverIpType;
        public int localIpStack;
    }
}
