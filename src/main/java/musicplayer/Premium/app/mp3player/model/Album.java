/*
 * Holds one album's id, name, artist and song count, carries them between components as a
 * Parcelable, and builds the content URI of an album's art.
 */
package musicplayer.Premium.app.mp3player.model;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One album of the media store, passed to AlbumActivity.
 */
public class Album implements Parcelable {
    private long id;
    private String name;
    private String artist;
    private int songCount;

    public Album(long id, String name, String artist, int songCount) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.songCount = songCount;
    }

    /**
     * Reads long, string, string, int in the order writeToParcel writes them; changing one side
     * without the other mixes the fields up.
     */
    protected Album(Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), in.readInt());
    }

    /**
     * The media store's art of an album; a device without art for it gives nothing.
     */
    public static Uri getArtUri(long albumId) {
        // Appends the id as the last path segment, so album 7 gives the album-art base followed by
        // /7.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public int getSongCount() {
        return songCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(artist);
        dest.writeInt(songCount);
    }

    /**
     * Used by Parcel readers to rebuild an Album, and arrays of them, from a parcel.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
