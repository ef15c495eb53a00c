/*
 * Shared base for the item screens. onCreate sets the layout and an adapter, and each subclass
 * then calls loadSongs with a content uri and a selection. loadSongs runs SongLoadTask in the
 * background and hands the result to onLoadCompleted. Tapping a song makes the whole loaded list
 * the player's playlist, while a long press opens a song popup with its actions trimmed for this
 * list. Player notifications keep the adapter's highlighted song and playing state in step, and a
 * deleted song is dropped from the list.
 */
package musicplayer.Premium.app.mp3player.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.fragment.SongPopupFragment;
import musicplayer.Premium.app.mp3player.model.SongDetail;
import musicplayer.Premium.app.mp3player.service.PlayerService;
import musicplayer.Premium.app.mp3player.utils.PlayerNotificationManager;
import musicplayer.Premium.app.mp3player.utils.SQLHelper;
import musicplayer.Premium.app.mp3player.utils.SongLoadTask;
import musicplayer.Premium.app.mp3player.utils.ThemeUtils;
import musicplayer.Premium.app.mp3player.widget.SongAdapter;

/**
 * The songs of one folder, album, artist or genre: a subclass shows its header and says which songs
 * to load. The list plays like the Songs tab and follows the player's notifications.
 */
public abstract class SongListActivity extends ToolbarActivity implements SongLoadTask.LoadCallback,
        SongAdapter.OnSongClickListener, SongAdapter.OnSongLongClickListener {
    /**
     * Intent extra key under which start stores the Parcelable item that subclasses read back.
     */
    static final String EXTRA_ITEM = "extra_item";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private SongAdapter adapter;
    /**
     * The running load, or null once it has finished, so onDestroy cancels only a load that is
     * still in flight.
     */
    private AsyncTask loadTask;

    /**
     * Subclass starters pass their own class and item here.
     */
    static void start(Context context, Class<? extends SongListActivity> screen, Parcelable item) {
        context.startActivity(new Intent(context, screen).putExtra(EXTRA_ITEM, item));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_songs);
        adapter = new SongAdapter();
        adapter.setOnSongClickListener(this);
        adapter.setOnSongLongClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The info reply sets the highlighted song and its play state.
        PlayerService.requestInfo();
    }

    /**
     * Call this only after super.onCreate, since it uses the bound views and the result needs the
     * adapter. The selection args fill the ? placeholders in order, and a null selection with no
     * args loads every row of the uri.
     */
    protected void loadSongs(Uri uri, String selection, String... selectionArgs) {
        progressBar.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        // The task reports back through onLoadCompleted on this activity.
        loadTask = new SongLoadTask(this, uri, selection, selectionArgs).execute();
    }

    @Override
    public void onLoadCompleted(List<SongDetail> songs) {
        loadTask = null;
        progressBar.setVisibility(View.GONE);
        adapter.setSongs(songs);
        updateEmptyState();
    }

    private void updateEmptyState() {
        // Exactly one of the list and the empty text is visible, and this is rechecked after
        // deletions.
        recyclerView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeUtils.showTheme(findViewById(R.id.activity_item_songs));
    }

    @Override
    protected void onDestroy() {
        // cancel(true) may interrupt the background query so that no result reaches a destroyed
        // screen.
        if (loadTask != null) loadTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public void onSongClick(View v, SongDetail song) {
        // The service gets the full loaded list, so next and previous stay within this screen's
        // songs.
        PlayerService.setPlaylist(adapter.getSongs());
        PlayerService.setCurrentSong(song);
        // The playing song toggles; any other starts and opens the player.
        if (adapter.isPlaying() && song.equals(adapter.getCurrentSong())) {
            PlayerService.togglePlayPause();
        } else {
            // A paused current song also takes this branch, so it plays and the player opens.
            PlayerService.play();
            PlayerActivity.start(this);
        }
    }

    @Override
    public boolean onSongLongClick(View v, SongDetail song) {
        showSongOptions(v, song);
        return true;
    }

    @Override
    public void showSongOptions(View v, SongDetail song) {
        SongPopupFragment popup = new SongPopupFragment();
        popup.setSongAdapter(adapter);
        popup.setSongDetail(song);
        // This list is neither a playlist nor the queue, so removal from either is hidden.
        popup.hideAction(R.id.action_remove_from_playlist);
        popup.hideAction(R.id.action_remove_from_queue);
        // The current song cannot be queued again or deleted from this popup.
        if (song.equals(adapter.getCurrentSong())) {
            popup.hideAction(R.id.action_add_to_queue);
            popup.hideAction(R.id.action_delete);
        }
        if (SQLHelper.getInstance().isFavoriteSong(song)) {
            popup.hideAction(R.id.action_add_to_favorites);
        } else {
            popup.hideAction(R.id.action_remove_from_favorites);
        }
        popup.showPopup(getSupportFragmentManager());
    }

    @Override
    protected int[] getNotificationIds() {
        // The ids that onNotificationReceived below handles.
        return new int[]{PlayerNotificationManager.start, PlayerNotificationManager.pause,
                PlayerNotificationManager.completion, PlayerNotificationManager.error,
                PlayerNotificationManager.deleteSong, PlayerNotificationManager.info};
    }

    @Override
    protected void onNotificationReceived(int id, Object... args) {
        if (id == PlayerNotificationManager.start) {
            adapter.setCurrentSong((SongDetail) args[0]);
            adapter.setPlaying(true);
        } else if (id == PlayerNotificationManager.pause) {
            adapter.setPlaying(false);
        } else if (id == PlayerNotificationManager.completion || id == PlayerNotificationManager.error) {
            // After a completion or an error, no row stays highlighted.
            adapter.setCurrentSong(null);
            adapter.setPlaying(false);
        } else if (id == PlayerNotificationManager.deleteSong) {
            adapter.removeSong((SongDetail) args[0]);
            // The list may now be empty.
            updateEmptyState();
        } else if (id == PlayerNotificationManager.info && args[0] != null) {
            adapter.setCurrentSong((SongDetail) args[1]);
            adapter.setPlaying((Boolean) args[2]);
        }
    }
}
