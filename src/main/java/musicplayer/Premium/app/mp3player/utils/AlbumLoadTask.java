/*
 * Queries the external albums table off the main thread, sorted by album title, and maps each row
 * to an Album. The base task then passes the list to the callback on the main thread.
 */
package musicplayer.Premium.app.mp3player.utils;

import android.provider.MediaStore;

import java.util.List;

import musicplayer.Premium.app.mp3player.model.Album;

/**
 * Loads the media store's albums by name.
 */
public class AlbumLoadTask extends MediaLoadTask<Album> {
    public interface LoadCallback extends Callback<Album> {
    }

    public AlbumLoadTask(LoadCallback callback) {
        super(callback);
    }

    @Override
    protected List<Album> doInBackground(Void... voids) {
        // The projection order fixes the cursor indices 0 to 3 that the mapper reads.
        return read(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Albums._ID,
                        MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.NUMBER_OF_SONGS},
                null, null, MediaStore.Audio.Albums.ALBUM,
                c -> new Album(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3)));
    }
}
