/*
 * Holds one song's media store id, title, artist, album, album id, file path and duration, and
 * carries them between components as a Parcelable. Identity is the id alone, which the queue and
 * playlist lookups rely on.
 */
package musicplayer.Premium.app.mp3player.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song of the media store. Two songs are equal when their ids are equal.
 */
public class SongDetail implements Parcelable {
    private long id;
    private String title;
    private String artist;
    private String album;
    private long albumId;
    private String path;
    private long duration;

    public SongDetail(long id, String title, String artist, String album, long albumId, String path, long duration) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumId = albumId;
        this.path = path;
        this.duration = duration;
    }

    protected SongDetail(Parcel in) {
        // Reads long, three strings, long, string, long, the order writeToParcel writes; a change
        // to one side needs the same change to the other.
        this(in.readLong(), in.readString(), in.readString(), in.readString(), in.readLong(), in.readString(), in.readLong());
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids only: a copy read back from a parcel, or one with other titles, equals the
        // original, so List.indexOf, contains and remove find it.
        return o instanceof SongDetail && ((SongDetail) o).id == id;
    }

    @Override
    public int hashCode() {
        // Agrees with equals; Long.hashCode folds the high and low 32 bits together, so id 5
        // hashes to 5.
        return Long.hashCode(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeLong(albumId);
        dest.writeString(path);
        dest.writeLong(duration);
    }

    public static final Creator<SongDetail> CREATOR = new Creator<SongDetail>() {
        @Override
        public SongDetail createFromParcel(Parcel in) {
            return new SongDetail(in);
        }

        @Override
        public SongDetail[] newArray(int size) {
            return new SongDetail[size];
        }
    };
}
