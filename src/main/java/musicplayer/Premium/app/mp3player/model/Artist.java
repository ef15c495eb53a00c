/*
 * Holds one artist's id, name, album count and song count, and carries them between components as
 * a Parcelable.
 */
package musicplayer.Premium.app.mp3player.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One artist of the media store, passed to ArtistActivity.
 */
public class Artist implements Parcelable {
    private long id;
    private String name;
    private int albumCount;
    private int songCount;

    public Artist(long id, String name, int albumCount, int songCount) {
        this.id = id;
        this.name = name;
        this.albumCount = albumCount;
        this.songCount = songCount;
    }

    protected Artist(Parcel in) {
        // Reads in writeToParcel's order; the two counts are both ints, so swapping either side
        // alone swaps them silently rather than failing.
        this(in.readLong(), in.readString(), in.readInt(), in.readInt());
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public int getSongCount() {
        return songCount;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(albumCount);
        dest.writeInt(songCount);
    }

    /**
     * Rebuilds an Artist, or an array of them, when a parcel is read.
     */
    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
}
