/*
 * Stores one text sticker's state: id and resource path, text, on-screen offset and size,
 * source-image position, capture size, colours, view region, image addresses and save time. Gson
 * maps each field by its SerializedName key. The same fields pass through an Android Parcel in one
 * fixed order, shared by the Parcel constructor and writeToParcel. Equality and hash code rest on
 * stickerId alone, so two items with the same id but different text or position count as equal in
 * sets and maps.
 */
package tv.athena.live.beauty.ui.business.effect.repo.history.impl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 文字贴纸信息
 */
@Keep
public class TextStickerItem implements Parcelable {
    //贴纸ID和path
    @SerializedName("stickerId")
    public int stickerId;
    @SerializedName("stickerPath")
    public String stickerPath;
    //文本信息
    @SerializedName("text")
    public String text;
    //屏幕位置信息
    @SerializedName("ofx")
    public float ofx;
    @SerializedName("ofy")
    public float ofy;
    //尺寸信息
    @SerializedName("width")
    public float width;
    @SerializedName("height")
    public float height;
    //原始图像像素位置
    @SerializedName("x")
    public float x;
    @SerializedName("y")
    public float y;
    //上次保存的图片像素大小
    @SerializedName("capture_w")
    public float captureW;
    @SerializedName("capture_h")
    public float captureH;

    //图片地址
    @SerializedName("imgUrl")
    public String imgUrl;

    //是否竖屏时候保存
    @SerializedName("isVertical")
    public boolean isVertical = true;

    //显示区域宽度（像素）
    @SerializedName("viewWidth")
    public int viewWidth = -1;
    //显示区域高度（像素）
    @SerializedName("viewHeight")
    public int viewHeight = -1;


    //服务器图片的网址
    @SerializedName("imgServerUrl")
    public String imgServerUrl;

    //保存时间戳
    @SerializedName("save_time")
    public long saveMillis;

    //保存文字颜色和描边颜色
    @SerializedName("textColor")
    public String textColor;
    @SerializedName("outlineColor")
    public String outlineColor;

    //文字的最大个数限制
    @SerializedName("textLimitCount")
    public int textLimitCount;

    //显示区域位置
    @SerializedName("viewX")
    public int viewX;
    @SerializedName("viewY")
    public int viewY;


    //颜色列表
    @SerializedName("textColors")
    public ArrayList<StickerColorInfo> textColors;

    //VERSION NAME
    @SerializedName("versionName")
    public String versionName;


    /**
     * Field initialisers still run, so isVertical starts true and viewWidth and viewHeight start
     * at -1; other numbers start at zero and the remaining references at null.
     */
    public TextStickerItem(int stickerId, String stickerPath) {
        this.stickerId = stickerId;
        this.stickerPath = stickerPath;
    }

    public TextStickerItem(int stickerId, String stickerPath, String text) {
        this.stickerId = stickerId;
        this.stickerPath = stickerPath;
        this.text = text;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void updateSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Sets only the on-screen offset; the source-image x and y are separate fields and are left
     * unchanged.
     */
    public void updatePos(float ofx, float ofy) {
        this.ofx = ofx;
        this.ofy = ofy;
    }

    public void updateColor(String textColor, String outlineColor) {
        this.textColor = textColor;
        this.outlineColor = outlineColor;
    }

    @Override
    public String toString() {
        // textColors and textLimitCount are not printed, and viewX through versionName are wrapped
        // in single quotes even when numeric, e.g. viewX='0'.
        return "TextStickerItem{" +
                "stickerId=" + stickerId +
                ", stickerPath='" + stickerPath + '\'' +
                ", text='" + text + '\'' +
                ", ofx=" + ofx +
                ", ofy=" + ofy +
                ", imgUrl='" + imgUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", x=" + x +
                ", y=" + y +
                ", captureW=" + captureW +
                ", captureH=" + captureH +
                ", saveMillis=" + saveMillis +
                ", textColor='" + textColor + '\'' +
                ", outlineColor='" + outlineColor + '\'' +
                ", viewX='" + viewX + '\'' +
                ", viewY='" + viewY + '\'' +
                ", isVertical='" + isVertical + '\'' +
                ", viewWidth='" + viewWidth + '\'' +
                ", viewHeight='" + viewHeight + '\'' +
                ", imgServerUrl='" + imgServerUrl + '\'' +
                ", versionName='" + versionName + '\'' +
                '}';
    }

    /**
     * Reads in the exact sequence writeToParcel writes: textColors comes right after outlineColor,
     * and imgServerUrl is last. A new field must go at the same position in both methods, or every
     * value after it is read from the wrong bytes.
     */
    public TextStickerItem(Parcel in) {
        stickerId = in.readInt();
        stickerPath = in.readString();
        text = in.readString();
        ofx = in.readFloat();
        ofy = in.readFloat();
        imgUrl = in.readString();
        width = in.readFloat();
        height = in.readFloat();
        x = in.readFloat();
        y = in.readFloat();
        captureW = in.readFloat();
        captureH = in.readFloat();
        saveMillis = in.readLong();
        textColor = in.readString();
        outlineColor = in.readString();
        // Rebuilds the colour list through StickerColorInfo.CREATOR; a list written as null reads
        // back as null.
        textColors = in.createTypedArrayList(StickerColorInfo.CREATOR);
        textLimitCount = in.readInt();
        versionName = in.readString();
        // Any non-zero byte is true, matching the 1 or 0 written in writeToParcel.
        isVertical = in.readByte() != 0;
        viewWidth = in.readInt();
        viewHeight = in.readInt();
        viewX = in.readInt();
        viewY = in.readInt();
        imgServerUrl = in.readString();
    }

    /**
     * Zero, since no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stickerId);
        dest.writeString(stickerPath);
        dest.writeString(text);
        dest.writeFloat(ofx);
        dest.writeFloat(ofy);
        dest.writeString(imgUrl);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(captureW);
        dest.writeFloat(captureH);
        dest.writeLong(saveMillis);
        dest.writeString(textColor);
        dest.writeString(outlineColor);
        // Writes the list length, then each StickerColorInfo through its own writeToParcel, in the
        // form createTypedArrayList reads back in the constructor.
        dest.writeTypedList(textColors);
        dest.writeInt(textLimitCount);
        dest.writeString(versionName);
        dest.writeByte((byte) (isVertical ? 1 : 0));
        dest.writeInt(viewWidth);
        dest.writeInt(viewHeight);
        dest.writeInt(viewX);
        dest.writeInt(viewY);
        dest.writeString(imgServerUrl);
    }

    /**
     * The static CREATOR is what Android uses to rebuild items from a Parcel; newArray returns an
     * array of nulls of the given size.
     */
    public static final Creator<TextStickerItem> CREATOR = new Creator<TextStickerItem>() {
        @Override
        public TextStickerItem createFromParcel(Parcel in) {
            return new TextStickerItem(in);
        }

        @Override
        public TextStickerItem[] newArray(int size) {
            return new TextStickerItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        // Uses an exact class check rather than instanceof, so a subclass instance never equals a
        // TextStickerItem even with the same stickerId.
        if (o == null || o.getClass() != TextStickerItem.class)
            return false;
        TextStickerItem that = (TextStickerItem) o;

        // Only the id is compared: items built as (5, "a") and (5, "b") are equal.
        return this.stickerId == that.stickerId;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, so equal items, which always share an id, always share a hash
        // code.
        return stickerId;
    }


}
