/*
 * Runs the database reads of SQLHelper off the main thread and delivers the combined list through
 * the callback on the main thread. The list always starts with the Favourites entry and ends with
 * the create entry.
 */
package musicplayer.Premium.app.mp3player.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import musicplayer.Premium.app.mp3player.MainApplication;
import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.model.Playlist;

/**
 * Loads the Playlists tab's rows off the main thread: Favourites, the saved playlists, the create row.
 */
public class PlaylistLoadTask extends AsyncTask<Void, Void, List<Playlist>> {
    private final LoadCallback callback;

    public interface LoadCallback {
        void onLoadCompleted(List<Playlist> playlists);
    }

    public PlaylistLoadTask(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Playlist> doInBackground(Void... params) {
        Context context = MainApplication.getContext();
        SQLHelper helper = SQLHelper.getInstance();
        List<Playlist> playlists = new ArrayList<>();
        // Favourites is built from the favorites table and gets the fixed FAVORITE_ID, so it is
        // not a row of the playlists table.
        playlists.add(new Playlist(Playlist.FAVORITE_ID, context.getString(R.string.favorite), helper.getFavoriteSongs()));
        playlists.addAll(helper.getPlaylists());
        // The last row has CREATE_ID and no songs; it is built here and does not come from the
        // database.
        playlists.add(new Playlist(Playlist.CREATE_ID, context.getString(R.string.create_playlist), new ArrayList<>()));
        return playlists;
    }

    @Override
    protected void onPostExecute(List<Playlist> playlists) {
        callback.onLoadCompleted(playlists);
    }
}
