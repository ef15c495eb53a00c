/*
 * Shows one saved playlist's songs in a searchable list and keeps that list in step with playback
 * and playlist events. The playlist arrives as an intent extra put there by start; onCreate fills
 * the SongAdapter from it, and onStart drops songs whose files are gone, saving the playlist
 * through SQLHelper. A tap hands the adapter's songs to PlayerService and plays the chosen one,
 * while a long press opens a popup whose actions depend on the playing song and on favorites.
 * Player events listed in getNotificationIds arrive in onNotificationReceived, which moves the
 * playing marker and adds or removes rows.
 */
package musicplayer.Premium.app.mp3player.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.io.File;
import java.util.List;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.fragment.SongPopupFragment;
import musicplayer.Premium.app.mp3player.model.Playlist;
import musicplayer.Premium.app.mp3player.model.SongDetail;
import musicplayer.Premium.app.mp3player.service.PlayerService;
import musicplayer.Premium.app.mp3player.utils.PlayerNotificationManager;
import musicplayer.Premium.app.mp3player.utils.SQLHelper;
import musicplayer.Premium.app.mp3player.utils.ThemeUtils;
import musicplayer.Premium.app.mp3player.widget.NotificationDispatcher;
import musicplayer.Premium.app.mp3player.widget.SongAdapter;

public class PlaylistActivity extends ToolbarActivity implements SongAdapter.OnSongClickListener,
        SongAdapter.OnSongLongClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private SongAdapter songAdapter;

    private MenuItem searchMenuItem;

    private Playlist playlist;

    private NotificationDispatcher notificationDispatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_playlist);

        notificationDispatcher = new NotificationDispatcher(this);

        // The screen must be opened through start, which puts this extra; without it playlist is
        // null and the next line fails.
        playlist = getIntent().getParcelableExtra("extra_playlist");

        setTitle(playlist.getName());

        songAdapter = new SongAdapter();
        songAdapter.setSongs(playlist.getSongDetails());
        songAdapter.setOnSongClickListener(this);
        songAdapter.setOnSongLongClickListener(this);
        recyclerView.setAdapter(songAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView's own size does not change as rows are added or removed, so content
        // changes need no re-layout of the view itself.
        recyclerView.setHasFixedSize(true);

        // The menu does not exist yet here, so searchMenuItem is still null and only the list and
        // empty text are switched.
        updateViewVisibility();

        // Asks the player for its state so the adapter can mark the playing song once the info
        // event arrives.
        PlayerService.requestInfo();
    }

    /**
     * Opening point for this screen: packs the playlist under "extra_playlist", the key onCreate
     * reads back.
     */
    public static void start(Context context, Playlist playlist) {
        Intent starter = new Intent(context, PlaylistActivity.class);
        starter.putExtra("extra_playlist", playlist);
        context.startActivity(starter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_for_songs));
        // Lets the expanded search field fill the whole toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Filtering happens only on submit; onQueryTextChange returns false, so typing alone
        // leaves the list as it is.
        final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is trimmed, so " rock " filters as "rock", and the list jumps to the
                // top so the first match is visible.
                songAdapter.filter(query.trim());
                recyclerView.scrollToPosition(0);
                return true;
            }
        };
        // The query listener is attached only while search is expanded, so no query reaches the
        // adapter once it collapses.
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                searchView.setOnQueryTextListener(queryListener);
                // Expanding hides the empty text for the length of the search; collapsing undoes
                // both steps through clearFilter and updateViewVisibility.
                songAdapter.filter(null);
                tvEmpty.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchView.setOnQueryTextListener(null);
                songAdapter.clearFilter();
                updateViewVisibility();
                return true;
            }
        });
        // Search is offered only when the playlist has songs; the null check covers a menu built
        // before the adapter exists.
        searchMenuItem.setVisible(songAdapter != null && !songAdapter.isEmpty());
        return true;
    }

    /**
     * Shows either the list or the empty text, never both, and keeps search visible only while
     * there are songs; before the menu is created searchMenuItem is null and is skipped.
     */
    private void updateViewVisibility() {
        recyclerView.setVisibility(songAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(songAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        if (searchMenuItem != null)
            searchMenuItem.setVisible(!songAdapter.isEmpty());
    }

    // Drops songs whose files no longer exist and saves the playlist if anything changed
    private void removeMissingSongs() {
        List<SongDetail> songs = playlist.getSongDetails();
        boolean modified = false;
        // Walks backwards so removing index i shifts only entries already checked; with three
        // songs and index 1 missing, the song at index 2 moves to 1 after it was visited.
        for (int i = songs.size() - 1; i >= 0; i--) {
            SongDetail songDetail = songs.get(i);
            File file = new File(songDetail.getPath());
            if (!file.exists()) {
                songAdapter.removeSong(songDetail);
                songs.remove(i);
                modified = true;
            }
        }
        // The database write and the view refresh run only when at least one song was removed.
        if (modified) {
            SQLHelper.getInstance().updatePlaylist(playlist);
            updateViewVisibility();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeUtils.showTheme(findViewById(R.id.activity_playlist));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so files deleted while the user was elsewhere
        // are pruned on return.
        removeMissingSongs();
    }

    @Override
    public void onSongClick(View view, SongDetail songDetail) {
        // Replaces the player's queue with the adapter's songs, then selects and plays the tapped
        // one.
        PlayerService.setPlaylist(songAdapter.getSongs());
        PlayerService.setCurrentSong(songDetail);
        PlayerService.play();
    }

    @Override
    public boolean onSongLongClick(View view, SongDetail songDetail) {
        showSongOptions(view, songDetail);
        // Returning true consumes the long press so no normal click follows.
        return true;
    }

    @Override
    public void showSongOptions(View view, SongDetail songDetail) {
        SongPopupFragment popupFragment = new SongPopupFragment();
        popupFragment.setSongAdapter(songAdapter);
        popupFragment.setSongDetail(songDetail);
        popupFragment.setPlaylist(playlist);
        // Removing from the queue never applies on a playlist screen.
        popupFragment.hideAction(R.id.action_remove_from_queue);
        // The song now marked as current cannot be queued again or deleted from here.
        if (songDetail.equals(songAdapter.getCurrentSong())) {
            popupFragment.hideAction(R.id.action_add_to_queue);
            popupFragment.hideAction(R.id.action_delete);
        }
        // In the favorites playlist both add-to-favorites and remove-from-playlist are hidden;
        // elsewhere only the favorites action matching the song's current state stays, so exactly
        // one of add or remove favorites is shown.
        if (playlist.isFavoritePlaylist()) {
            popupFragment.hideAction(R.id.action_add_to_favorites);
            popupFragment.hideAction(R.id.action_remove_from_playlist);
        } else if (SQLHelper.getInstance().isFavoriteSong(songDetail)) {
            popupFragment.hideAction(R.id.action_add_to_favorites);
        } else {
            popupFragment.hideAction(R.id.action_remove_from_favorites);
        }
        popupFragment.showPopup(getSupportFragmentManager());
    }

    /**
     * Updates only the adapter and views; the playlist's song list and the database are left to
     * the caller.
     */
    private void removeSongDetail(SongDetail songDetail) {
        songAdapter.removeSong(songDetail);
        updateViewVisibility();
    }

    @Override
    protected int[] getNotificationIds() {
        // The player events this screen reacts to in onNotificationReceived.
        return new int[]{
                PlayerNotificationManager.start,
                PlayerNotificationManager.pause,
                PlayerNotificationManager.error,
                PlayerNotificationManager.completion,
                PlayerNotificationManager.toggleFavorite,
                PlayerNotificationManager.deleteSong,
                PlayerNotificationManager.updateTime,
                PlayerNotificationManager.removeSongFromPlaylist,
                PlayerNotificationManager.addSongsToPlaylist,
                PlayerNotificationManager.playlistEmpty,
                PlayerNotificationManager.info
        };
    }

    @Override
    protected void onNotificationReceived(int id, Object... args) {
        super.onNotificationReceived(id, args);
        // Every event goes to the dispatcher first; the branches below add this screen's own
        // updates.
        notificationDispatcher.handleNotification(id, args);
        if (id == PlayerNotificationManager.start) {
            // For start, args[0] is the song that began playing.
            songAdapter.setCurrentSong((SongDetail) args[0]);
            songAdapter.setPlaying(true);
        } else if (id == PlayerNotificationManager.pause) {
            songAdapter.setPlaying(false);
        } else if (id == PlayerNotificationManager.completion
                || id == PlayerNotificationManager.error) {
            songAdapter.setCurrentSong(null);
            songAdapter.setPlaying(false);
        } else if (id == PlayerNotificationManager.playlistEmpty) {
            songAdapter.setCurrentSong(null);
            songAdapter.setPlaying(false);
            // An empty-playlist event also re-checks for songs whose files have vanished.
            removeMissingSongs();
        } else if (id == PlayerNotificationManager.toggleFavorite && playlist.isFavoritePlaylist()) {
            SongDetail songDetail = (SongDetail) args[0];
            boolean isFavorite = (Boolean) args[1];
            if (isFavorite) {
                // The contains check keeps a song from being listed twice if it is marked favorite
                // again.
                if (!playlist.getSongDetails().contains(songDetail)) {
                    playlist.getSongDetails().add(songDetail);
                    SQLHelper.getInstance().updatePlaylist(playlist);
                    songAdapter.addSong(songDetail);
                    updateViewVisibility();
                }
            } else {
                playlist.getSongDetails().remove(songDetail);
                removeSongDetail(songDetail);
            }
        } else if (id == PlayerNotificationManager.addSongsToPlaylist) {
            // This local playlist shadows the field; the event is applied only when its id matches
            // the one on screen.
            Playlist playlist = (Playlist) args[0];
            if (playlist.getId() == this.playlist.getId()) {
                // The event's playlist supplies the full new song list, while args[1] holds only
                // the added songs to append to the adapter.
                this.playlist.setSongDetails(playlist.getSongDetails());
                songAdapter.addSongs((List<SongDetail>) args[1]);
                updateViewVisibility();
            }
        } else if (id == PlayerNotificationManager.removeSongFromPlaylist
                || id == PlayerNotificationManager.deleteSong) {
            // A song removed from a playlist and a deleted song are both dropped from the list the
            // same way.
            removeSongDetail((SongDetail) args[0]);
        } else if (id == PlayerNotificationManager.info) {
            // An info event with no arguments or a null first argument is ignored; otherwise
            // args[1] is the current song and args[2] the playing flag.
            if (args.length > 0 && args[0] != null) {
                songAdapter.setCurrentSong((SongDetail) args[1]);
                songAdapter.setPlaying((Boolean) args[2]);
            }
        }
    }
}
