/*
 * Carries one download's settings across processes as a Parcelable. The parcel constructor reads
 * url, folder, name, resume flag and priority in exactly the order writeToParcel writes them, and
 * CREATOR rebuilds instances on the receiving side. All fields are final, so an instance never
 * changes once built.
 */
package tv.athena.filetransfer.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file to download: its url, the folder and name it is saved under, whether an unfinished
 * download resumes from its .tmp file, and its queue priority (Prioritylevel). Sent to the
 * transfer process in a Bundle.
 */
public class DownloadInfo implements Parcelable {
    private final String url;
    private final String filePath;
    private final String fileName;
    /**
     * A boxed Boolean, so it may be null; writeValue and readValue carry that null through the
     * parcel, which a plain int or boolean write could not.
     */
    private final Boolean continuing;
    private final int priority;

    public DownloadInfo(String url, String filePath, String fileName, Boolean continuing, int priority) {
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.continuing = continuing;
        this.priority = priority;
    }

    protected DownloadInfo(Parcel in) {
        url = in.readString();
        filePath = in.readString();
        fileName = in.readString();
        // readValue returns Object and needs a class loader; the cast restores the Boolean, null
        // included.
        continuing = (Boolean) in.readValue(Boolean.class.getClassLoader());
        priority = in.readInt();
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public Boolean isContinuing() {
        return continuing;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(filePath);
        dest.writeString(fileName);
        // The order here must match the Parcel constructor field for field; swapping two writes
        // would misread every value after them.
        dest.writeValue(continuing);
        dest.writeInt(priority);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors among the contents.
        return 0;
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    @Override
    public String toString() {
        return "DownloadInfo(url=" + url + ", filePath=" + filePath + ", fileName=" + fileName
                + ", continuing=" + continuing + ", priority=" + priority + ")";
    }
}
