package net.lantetix.phone.module.deeplink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * A parsed deep link URI (see {@link DeepLinkUtil#parseDeepLinkUri}). {@code type} is the
 * ordinal of a {@link DeepLinkType}; {@code id} and {@code subId} are the first two numeric path
 * segments, -1 when absent.
 */
public class DeepLinkBean implements Parcelable {

    public final String uri;
    public final int type;
    public final String scheme;
    public final String host;
    public final long id;
    public final long subId;
    public final String referrer;
    /**
     * True when the URI resolved to a type other than Default.
     */
    public final boolean deepLink;
    /**
     * True when the screen opens inside the current task; false starts it in a cleared task.
     */
    public boolean fromInternal;
    /**
     * When set, launch opens the URI in the browser instead of one of this app's screens.
     */
    public boolean needRedirectToOtherApp = false;

    public DeepLinkBean(String uri, int type, String scheme, String host, long id, long subId,
                        String referrer, boolean deepLink, boolean fromInternal) {
        this.uri = uri;
        this.type = type;
        this.scheme = scheme;
        this.host = host;
        this.id = id;
        this.subId = subId;
        this.referrer = referrer;
        this.deepLink = deepLink;
        this.fromInternal = fromInternal;
    }

    protected DeepLinkBean(Parcel in) {
        uri = in.readString();
        type = in.readInt();
        scheme = in.readString();
        host = in.readString();
        id = in.readLong();
        subId = in.readLong();
        referrer = in.readString();
        deepLink = in.readByte() != 0;
        fromInternal = in.readByte() != 0;
        needRedirectToOtherApp = in.readByte() != 0;
    }

    public boolean isDeepLink() {
        return deepLink;
    }

    public boolean isFromInternal() {
        return fromInternal;
    }

    public void setFromInternal(boolean fromInternal) {
        this.fromInternal = fromInternal;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeInt(type);
        dest.writeString(scheme);
        dest.writeString(host);
        dest.writeLong(id);
        dest.writeLong(subId);
        dest.writeString(referrer);
        dest.writeByte((byte) (deepLink ? 1 : 0));
        dest.writeByte((byte) (fromInternal ? 1 : 0));
        dest.writeByte((byte) (needRedirectToOtherApp ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeepLinkBean> CREATOR = new Creator<DeepLinkBean>() {
        @Override
        public DeepLinkBean createFromParcel(Parcel in) {
            return new DeepLinkBean(in);
        }

        @Override
        public DeepLinkBean[] newArray(int size) {
            return new DeepLinkBean[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "DeepLinkBean{uri=" + uri + ", type=" + type + ", id=" + id + ", referrer=" + referrer + "}";
    }
}
