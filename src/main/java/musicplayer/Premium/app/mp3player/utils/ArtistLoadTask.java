/*
 * Queries the external artists table off the main thread, sorted by artist name, and maps each row
 * to an Artist. The base task then passes the list to the callback on the main thread.
 */
package musicplayer.Premium.app.mp3player.utils;

import android.provider.MediaStore;

import java.util.List;

import musicplayer.Premium.app.mp3player.model.Artist;

/**
 * Loads the media store's artists by name.
 */
public class ArtistLoadTask extends MediaLoadTask<Artist> {
    public interface LoadCallback extends Callback<Artist> {
    }

    public ArtistLoadTask(LoadCallback callback) {
        super(callback);
    }

    @Override
    protected List<Artist> doInBackground(Void... voids) {
        // Cursor indices 0 to 3 follow this projection: id, name, album count and track count.
        return read(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Artists._ID,
                        MediaStore.Audio.Artists.ARTIST, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                        MediaStore.Audio.Artists.NUMBER_OF_TRACKS},
                null, null, MediaStore.Audio.Artists.ARTIST,
                c -> new Artist(c.getLong(0), c.getString(1), c.getInt(2), c.getInt(3)));
    }
}
