/*
 * Holds a playlist's id, name and songs, and carries them between components as a Parcelable, the
 * songs written as a typed list of SongDetail. Two negative ids mark the special entries, tested
 * by isFavoritePlaylist and isCreatePlaylist.
 */
package musicplayer.Premium.app.mp3player.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved playlist, the Favourites list (FAVORITE_ID) or the "create playlist" row of the
 * Playlists tab (CREATE_ID).
 */
public class Playlist implements Parcelable {
    public static final int FAVORITE_ID = -1;
    public static final int CREATE_ID = -2;

    private int id;
    private String name;
    /**
     * Starts empty, so the no-argument constructor never yields a null list.
     */
    private List<SongDetail> songDetails = new ArrayList<>();

    public Playlist() {
    }

    public Playlist(int id, String name, List<SongDetail> songDetails) {
        this.id = id;
        this.name = name;
        // Keeps the given list itself, unlike setSongDetails, which copies; getSongDetails hands
        // out this same list, so changes made through it, as the song popup's removal does, alter
        // the playlist.
        this.songDetails = songDetails;
    }

    protected Playlist(Parcel in) {
        // createTypedArrayList pairs with writeTypedList, reading each song through
        // SongDetail.CREATOR.
        this(in.readInt(), in.readString(), in.createTypedArrayList(SongDetail.CREATOR));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SongDetail> getSongDetails() {
        return songDetails;
    }

    public void setSongDetails(List<SongDetail> songDetails) {
        this.songDetails = new ArrayList<>(songDetails);
    }

    public boolean isFavoritePlaylist() {
        return id == FAVORITE_ID;
    }

    public boolean isCreatePlaylist() {
        return id == CREATE_ID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeTypedList(songDetails);
    }

    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };
}
