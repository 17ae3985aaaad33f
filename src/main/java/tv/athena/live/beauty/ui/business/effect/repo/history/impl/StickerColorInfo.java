/*
 * Colour option for a text sticker, holding a text colour, an outline colour and a selected flag,
 * mapped by Gson and passed through an Android Parcel.
 */
package tv.athena.live.beauty.ui.business.effect.repo.history.impl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class StickerColorInfo implements Parcelable {
    @SerializedName("text")
    public String text;
    @SerializedName("outline")
    public String outline;

    public boolean selected;


    public StickerColorInfo() {
    }

    public StickerColorInfo(String text, String outline, boolean selected) {
        this.text = text;
        this.outline = outline;
        this.selected = selected;
    }

    /**
     * Reads text, outline, then the selected byte, in the same order writeToParcel writes them;
     * changing one order without the other shifts every later value.
     */
    public StickerColorInfo(Parcel in) {
        text = in.readString();
        outline = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(outline);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StickerColorInfo> CREATOR = new Creator<StickerColorInfo>() {
        @Override
        public StickerColorInfo createFromParcel(Parcel in) {
            return new StickerColorInfo(in);
        }

        @Override
        public StickerColorInfo[] newArray(int size) {
            return new StickerColorInfo[size];
        }
    };
}
