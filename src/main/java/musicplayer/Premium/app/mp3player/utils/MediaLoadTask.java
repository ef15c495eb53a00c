package musicplayer.Premium.app.mp3player.utils;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import musicplayer.Premium.app.mp3player.MainApplication;

/**
 * Reads a list from the media store in the background and hands it to its callback.
 */
public abstract class MediaLoadTask<T> extends AsyncTask<Void, Void, List<T>> {
    public interface Callback<T> {
        void onLoadCompleted(List<T> list);
    }

    private final Callback<T> callback;

    protected MediaLoadTask(Callback<T> callback) {
        this.callback = callback;
    }

    /**
     * One item per row of the query, made by row from the cursor at that row.
     */
    static <R> List<R> read(Uri uri, String[] columns, String selection, String[] args, String sortOrder,
                            Function<Cursor, R> row) {
        List<R> list = new ArrayList<>();
        try (Cursor cursor = MainApplication.getContext().getContentResolver()
                .query(uri, columns, selection, args, sortOrder)) {
            while (cursor != null && cursor.moveToNext()) {
                list.add(row.apply(cursor));
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<T> list) {
        callback.onLoadCompleted(list);
    }
}
