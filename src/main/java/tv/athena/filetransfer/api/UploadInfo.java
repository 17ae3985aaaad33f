/*
 * Moves one upload's settings across processes as a Parcelable. The two string maps travel as
 * Bundles through writeMap and readMap, which keep a null map null, and the parts follow as a
 * count and then four strings per part, read back in the same order by the Parcel constructor. The
 * constructor keeps the maps and list it is given rather than copies of them.
 */
package tv.athena.filetransfer.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One upload: the url it is posted to, the request headers, the form fields, and the files, each
 * sent as its own multipart request. Sent to the transfer process in a Bundle.
 */
public class UploadInfo implements Parcelable {

    /**
     * One file of the upload; a null name posts it as "file", a null type as
     * application/octet-stream.
     */
    public static class Multipart {
        /**
         * Public and final; any of the four strings may be null, since writeString and readString
         * carry null through the parcel.
         */
        public final String mName;
        public final String mFileName;
        public final String mFile;
        public final String mContentType;

        public Multipart(String name, String fileName, String file, String contentType) {
            mName = name;
            mFileName = fileName;
            mFile = file;
            mContentType = contentType;
        }
    }

    private final String url;
    private final Map<String, String> header;
    private final Map<String, String> params;
    private final List<Multipart> multipart;

    public UploadInfo(String url, Map<String, String> header, Map<String, String> params, List<Multipart> multipart) {
        this.url = url;
        this.header = header;
        this.params = params;
        this.multipart = multipart;
    }

    protected UploadInfo(Parcel in) {
        url = in.readString();
        // readBundle gets this class's loader; a map written as null comes back as a null bundle,
        // and readMap then returns null.
        header = readMap(in.readBundle(getClass().getClassLoader()));
        params = readMap(in.readBundle(getClass().getClassLoader()));
        int count = in.readInt();
        // The count comes first so the list can be sized and the loop knows how many four-string
        // groups follow; a count of 2 consumes eight strings.
        multipart = new ArrayList<Multipart>(count);
        for (int i = 0; i < count; i++) {
            // The reads must run as name, file name, file, content type, the order writeToParcel
            // uses; Java evaluates arguments left to right, which keeps this so.
            multipart.add(new Multipart(in.readString(), in.readString(), in.readString(), in.readString()));
        }
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public List<Multipart> getMultipart() {
        return multipart;
    }

    private static Bundle writeMap(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        // Each entry becomes a string under the same key; a null value is stored as null.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    private static Map<String, String> readMap(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        // Entries come back in a HashMap, so the original map's iteration order is not kept.
        Map<String, String> map = new HashMap<String, String>();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.getString(key));
        }
        return map;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeBundle(writeMap(header));
        dest.writeBundle(writeMap(params));
        // Unlike the maps, multipart has no null path: writing an UploadInfo built with a null
        // list throws NullPointerException at this call.
        dest.writeInt(multipart.size());
        for (Multipart part : multipart) {
            dest.writeString(part.mName);
            dest.writeString(part.mFileName);
            dest.writeString(part.mFile);
            dest.writeString(part.mContentType);
        }
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors among the contents.
        return 0;
    }

    public static final Creator<UploadInfo> CREATOR = new Creator<UploadInfo>() {
        @Override
        public UploadInfo createFromParcel(Parcel in) {
            return new UploadInfo(in);
        }

        @Override
        public UploadInfo[] newArray(int size) {
            return new UploadInfo[size];
        }
    };
}
