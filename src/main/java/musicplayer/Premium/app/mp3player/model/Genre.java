/*
 * Holds one genre's id, name and song count, carried between components as a Parcelable.
 */
package musicplayer.Premium.app.mp3player.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One genre of the media store, passed to GenreActivity.
 */
public class Genre implements Parcelable {
    private long id;
    private String name;
    private int songCount;

    public Genre(long id, String name, int songCount) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
    }

    protected Genre(Parcel in) {
        // Reads long, string, int in writeToParcel's order; both sides must change together.
        this(in.readLong(), in.readString(), in.readInt());
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSongCount() {
        return songCount;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(songCount);
    }

    /**
     * Rebuilds a Genre, or an array of them, from a parcel.
     */
    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };
}
