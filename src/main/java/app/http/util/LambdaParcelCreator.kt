package app.http.util

import android.os.Parcel
import android.os.Parcelable

class LambdaParcelCreator : Parcelable.Creator<Any> {
    lateinit var reader: (Parcel) -> Any

    override fun createFromParcel(source: Parcel): Any {
        // reader must be assigned before first use, or UninitializedPropertyAccessException is
        // thrown.
        return reader.invoke(source);
    }

    // Array creation is not supported by this creator.
    override fun newArray(size: Int): Array<out Any> {
        throw NullPointerException()
    }
}
