/*
 * A song list screen that loads songs in the background on each resume, shows them in a
 * SongAdapter, and keeps the adapter's current-song and playing flags in step with player
 * notifications. The shouldLoad flag is shared by the popup's permission callback, the
 * playlistEmpty notification and loadSongs, and setting it false skips exactly one reload. Tapping
 * a song hands the adapter's whole list to PlayerService as the playlist, and a search menu
 * filters the list on submit.
 */
package musicplayer.Premium.app.mp3player.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.activity.PlayerActivity;
import musicplayer.Premium.app.mp3player.model.SongDetail;
import musicplayer.Premium.app.mp3player.service.PlayerService;
import musicplayer.Premium.app.mp3player.utils.PlayerNotificationManager;
import musicplayer.Premium.app.mp3player.utils.SQLHelper;
import musicplayer.Premium.app.mp3player.utils.SongLoadTask;
import musicplayer.Premium.app.mp3player.widget.SongAdapter;

public class SongsFragment extends NotificationFragment implements
    SongLoadTask.LoadCallback,
    SongAdapter.OnSongClickListener,
    SongAdapter.OnSongLongClickListener {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.tv_empty)
  TextView tvEmpty;

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  private SongAdapter adapter;
  private MenuItem searchMenuItem;
  /**
   * Holds the running load so a new load or onPause can cancel it; it is null when no load is
   * running.
   */
  private AsyncTask loadTask;
  private boolean shouldLoad = true;

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_songs;
  }

  @Override
  protected int[] getNotificationIds() {
    // A new array is built on each call, and the base class calls this both when registering and
    // when unregistering.
    return new int[] {
        PlayerNotificationManager.start,
        PlayerNotificationManager.pause,
        PlayerNotificationManager.completion,
        PlayerNotificationManager.error,
        PlayerNotificationManager.deleteSong,
        PlayerNotificationManager.playlistEmpty,
        PlayerNotificationManager.info
    };
  }

  @Override
  protected void handleNotification(int id, Object... args) {
    super.handleNotification(id, args);
    if (id == PlayerNotificationManager.start) {
      // The start payload carries the started song in args[0].
      adapter.setCurrentSong((SongDetail) args[0]);
      adapter.setPlaying(true);
    } else if (id == PlayerNotificationManager.pause) {
      adapter.setPlaying(false);
    } else if (id == PlayerNotificationManager.completion ||
        id == PlayerNotificationManager.error) {
      adapter.setCurrentSong(null);
      adapter.setPlaying(false);
    } else if (id == PlayerNotificationManager.playlistEmpty) {
      adapter.setCurrentSong(null);
      adapter.setPlaying(false);
      // Forces the reload even if a permission request had just set the flag to false.
      shouldLoad = true;
      loadSongs();
    } else if (id == PlayerNotificationManager.deleteSong) {
      adapter.removeSong((SongDetail) args[0]);
      refreshEmptyState();
    } else if (id == PlayerNotificationManager.info && args.length > 0 && args[0] != null) {
      adapter.setCurrentSong((SongDetail) args[1]);
      adapter.setPlaying((Boolean) args[2]);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume unless shouldLoad skips this one.
    loadSongs();
  }

  @Override
  public void onPause() {
    cancelLoadTask();
    super.onPause();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // If getContext() is null, adapter stays null. onCreateOptionsMenu checks for that.
    if (getContext() == null) {
      return;
    }
    
    adapter = new SongAdapter();
    adapter.setOnSongClickListener(this);
    adapter.setOnSongLongClickListener(this);

    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setHasFixedSize(true);
    // Asks the service for an info notification, so the adapter's current song and playing state
    // get filled in once the adapter exists.
    PlayerService.requestInfo();
  }

  public void setShouldLoad(boolean shouldLoad) {
    this.shouldLoad = shouldLoad;
  }

  private void loadSongs() {
    // Example: the popup sets the flag false, the permission dialog closes and onResume arrives,
    // so this call skips loading and resets the flag; the following onResume loads again.
    if (shouldLoad) {
      progressBar.setVisibility(View.VISIBLE);
      tvEmpty.setVisibility(View.GONE);
      // Any load still running is cancelled before a new one starts, so only one task is tracked.
      cancelLoadTask();
      loadTask = new SongLoadTask(this).execute();
    } else {
      // Skip this one reload; the next call loads again
      shouldLoad = true;
    }
  }

  private void refreshEmptyState() {
    // Both views read the same isEmpty, so exactly one of the list and the empty text is shown.
    recyclerView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
    tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);

    // The menu may not have been created yet, in which case only the views are updated.
    if (searchMenuItem != null) {
      searchMenuItem.setVisible(!adapter.isEmpty());
    }
  }

  @Override
  public void onLoadCompleted(List<SongDetail> songList) {
    // Cleared first, so a later cancelLoadTask does not act on the finished task.
    loadTask = null;
    progressBar.setVisibility(View.GONE);

    adapter.setSongs(songList);

    refreshEmptyState();
  }

  private void cancelLoadTask() {
    if (loadTask != null) {
      if (!loadTask.isCancelled()) {
        loadTask.cancel(true);
      }
      loadTask = null;
    }
  }

  @Override
  public void onSongClick(View v, SongDetail song) {
    if (getActivity() == null) {
      return;
    }

    // Tapping the song that is already playing toggles play and pause; any other tap starts that
    // song and opens the player screen. Both branches set the playlist and the current song first.
    if (adapter.isPlaying() && song.equals(adapter.getCurrentSong())) {
      PlayerService.setPlaylist(adapter.getSongs());
      PlayerService.setCurrentSong(song);
      PlayerService.togglePlayPause();
    } else {
      PlayerService.setPlaylist(adapter.getSongs());
      PlayerService.setCurrentSong(song);
      PlayerService.play();
      PlayerActivity.start(getActivity());
    }
  }

  @Override
  public boolean onSongLongClick(View v, SongDetail song) {
    showSongOptions(v, song);
    return true;
  }

  @Override
  public void showSongOptions(View v, SongDetail song) {
    if (getContext() == null || getActivity() == null) {
      return;
    }

    SongPopupFragment popup = new SongPopupFragment();
    popup.setSongAdapter(adapter);
    popup.setSongDetail(song);

    popup.setListener(new SongPopupFragment.SongPopupListener() {
      @Override
      public void onPermissionRequest() {
        // Skips the reload that the next onResume would otherwise trigger after the permission
        // dialog.
        shouldLoad = false;
      }
    });

    // The queue and playlist removal actions are always hidden on this screen.
    popup.hideAction(R.id.action_remove_from_playlist);
    popup.hideAction(R.id.action_remove_from_queue);

    // The current song cannot be queued or deleted from here.
    if (song.equals(adapter.getCurrentSong())) {
      popup.hideAction(R.id.action_add_to_queue);
      popup.hideAction(R.id.action_delete);
    }

    // Exactly one of the two favorite actions stays visible, chosen by the stored favorite state.
    if (SQLHelper.getInstance().isFavoriteSong(song)) {
      popup.hideAction(R.id.action_add_to_favorites);
    } else {
      popup.hideAction(R.id.action_remove_from_favorites);
    }

    popup.showPopup(getFragmentManager());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    searchMenuItem = menu.findItem(R.id.action_search);
    // The menu must already contain action_search with a SearchView action view, because this
    // method does not inflate it.
    final SearchView searchView = (SearchView) searchMenuItem.getActionView();
    searchView.setQueryHint(getString(R.string.search_for_songs));
    searchView.setMaxWidth(Integer.MAX_VALUE);

    final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        // Filtering happens only on submit; onQueryTextChange returns false, so typing alone does
        // not filter.
        adapter.filter(query.trim());
        recyclerView.scrollToPosition(0);
        return true;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        return false;
      }
    };

    searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
      @Override
      public boolean onMenuItemActionExpand(MenuItem item) {
        // The query listener is attached only while search is expanded and is removed again on
        // collapse.
        searchView.setOnQueryTextListener(queryListener);
        adapter.filter(null);
        // Hides the empty text while the search view is open.
        tvEmpty.setVisibility(View.GONE);
        return true;
      }

      @Override
      public boolean onMenuItemActionCollapse(MenuItem item) {
        searchView.setOnQueryTextListener(null);
        adapter.clearFilter();

        refreshEmptyState();
        return true;
      }
    });

    // The adapter is null if onViewCreated returned early, and the search item is then hidden.
    searchMenuItem.setVisible(adapter != null && !adapter.isEmpty());
  }

}
