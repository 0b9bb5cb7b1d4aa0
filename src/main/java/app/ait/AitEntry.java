package app.ait;

import android.os.Parcel;

import androidx.media3.common.Metadata;

/**
 * Represents a single AIT entry: an application's control code and its entry point URI.
 */
public final class AitEntry implements Metadata.Entry {
    /**
     * Fields are final and public; AitParser only builds an entry once both URL parts were found.
     */
    public final int controlCode;
    public final String url;

    public AitEntry(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(controlCode);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Ait(controlCode=" + controlCode + ",url=" + url + ")";
    }
}
