/*
 * Reads songs off the main thread from a content URI and selection, sorted by title. These default
 * to every external row flagged as music. readSongs runs the same query synchronously for other
 * code in the package.
 */
package musicplayer.Premium.app.mp3player.utils;

import android.net.Uri;
import android.provider.MediaStore;

import java.util.List;

import musicplayer.Premium.app.mp3player.model.SongDetail;

/**
 * Loads the songs of the media store, or those of a query (an album's, a folder's, ...), by title.
 */
public class SongLoadTask extends MediaLoadTask<SongDetail> {
    public interface LoadCallback extends Callback<SongDetail> {
    }

    /**
     * The mapper's cursor indices 0 to 6 follow this order, so changing one means changing the
     * other.
     */
    private static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};

    private final Uri uri;
    private final String selection;
    private final String[] selectionArgs;

    public SongLoadTask(LoadCallback callback) {
        // IS_MUSIC != 0 leaves out audio that the media store does not flag as music.
        this(callback, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.IS_MUSIC + " != 0", null);
    }

    /**
     * selectionArgs fill the ? placeholders in selection; a null selection returns every row of
     * uri.
     */
    public SongLoadTask(LoadCallback callback, Uri uri, String selection, String[] selectionArgs) {
        super(callback);
        this.uri = uri;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    static List<SongDetail> readSongs(Uri uri, String selection, String[] selectionArgs) {
        return read(uri, COLUMNS, selection, selectionArgs, MediaStore.Audio.Media.TITLE,
                c -> new SongDetail(c.getLong(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getLong(4), c.getString(5), c.getLong(6)));
    }

    @Override
    protected List<SongDetail> doInBackground(Void... voids) {
        return readSongs(uri, selection, selectionArgs);
    }
}
