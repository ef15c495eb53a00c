package musicplayer.Premium.app.mp3player.utils;

import android.provider.MediaStore;

import java.util.List;

import musicplayer.Premium.app.mp3player.model.Genre;

/**
 * Loads the media store's genres that hold songs, by name, with their song counts.
 */
public class GenreLoadTask extends MediaLoadTask<Genre> {
    public interface LoadCallback extends Callback<Genre> {
    }

    public GenreLoadTask(LoadCallback callback) {
        super(callback);
    }

    @Override
    protected List<Genre> doInBackground(Void... voids) {
        List<Genre> genres = read(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME},
                null, null, MediaStore.Audio.Genres.NAME,
                c -> new Genre(c.getLong(0), c.getString(1), read(MediaStore.Audio.Genres.Members.getContentUri(
                        "external", c.getLong(0)), new String[]{MediaStore.Audio.Media._ID}, null, null, null, m -> 1).size()));
        // A genre whose last song was deleted stays in the store without songs.
        genres.removeIf(genre -> genre.getSongCount() == 0);
        return genres;
    }
}
