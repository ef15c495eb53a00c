/*
 * Holds a folder's path and song count, carried between components as a Parcelable.
 */
package musicplayer.Premium.app.mp3player.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A folder that holds songs, passed to FolderActivity.
 */
public class Folder implements Parcelable {
    private String path;
    private int songCount;

    public Folder(String path, int songCount) {
        this.path = path;
        this.songCount = songCount;
    }

    protected Folder(Parcel in) {
        // Reads the path then the count, the order writeToParcel writes them.
        this(in.readString(), in.readInt());
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        // The last segment of the path, so a path ending in /Music/Rock gives Rock; the file
        // system is not touched.
        return new File(path).getName();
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
        dest.writeString(path);
        dest.writeInt(songCount);
    }

    /**
     * Rebuilds a Folder, or an array of them, from a parcel.
     */
    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel in) {
            return new Folder(in);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };
}
