/*
 * Shows albums from AlbumLoadTask in a two-column AlbumAdapter grid, with a search action in the
 * options menu. loadAlbums() starts a background task. onLoadCompleted() then receives the list,
 * fills the adapter and decides whether the grid, the empty text and the search item are shown.
 * Tapping or long-pressing an album opens AlbumActivity after calling
 * MainActivity.setShouldLoad(false).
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.activity.AlbumActivity;
import musicplayer.Premium.app.mp3player.activity.MainActivity;
import musicplayer.Premium.app.mp3player.model.Album;
import musicplayer.Premium.app.mp3player.utils.AlbumLoadTask;
import musicplayer.Premium.app.mp3player.utils.PlayerNotificationManager;
import musicplayer.Premium.app.mp3player.widget.AlbumAdapter;

/**
 * Album grid with search. It reloads on onResume() and when a song is deleted or a playlist becomes
 * empty.
 */
public class AlbumsFragment extends NotificationFragment implements
        AlbumLoadTask.LoadCallback,
        AlbumAdapter.OnAlbumLongClickListener,
        AlbumAdapter.OnAlbumClickListener {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private AlbumAdapter adapter;
    private MenuItem searchItem;
    /**
     * Holds the load that is currently running so it can be cancelled before a new one starts or
     * on pause. It is null when no load is running.
     */
    private AsyncTask loadTask;
    /**
     * When false, the next loadAlbums() call loads nothing and only sets it back to true, so
     * exactly one reload is skipped. For example, setShouldLoad(false) followed by onResume()
     * keeps the old list, and the following onResume() reloads.
     */
    private boolean shouldLoad = true;

    /**
     * Passing true lets the running worker thread be interrupted. The reference is dropped either
     * way, so the next loadAlbums() always stores a fresh task.
     */
    private void cancelLoadTask() {
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            loadTask = null;
        }
    }

    private void loadAlbums() {
        if (shouldLoad){
            progressBar.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            // Any earlier task is cancelled before the new one takes its place, so loadTask only
            // ever refers to the newest load.
            cancelLoadTask();
            loadTask = new AlbumLoadTask(this).execute();
        }
        else {
            shouldLoad = true;
        }
    }

    /**
     * The adapter's empty state decides three things together: when empty, the grid is hidden, the
     * empty text is shown and search is hidden. A non-empty list reverses all three.
     */
    private void updateEmptyState() {
        recyclerView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        if (searchItem != null) {
            searchItem.setVisible(!adapter.isEmpty());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_albums;
    }

    @Override
    protected int[] getNotificationIds() {
        return new int[]{PlayerNotificationManager.deleteSong, PlayerNotificationManager.playlistEmpty};
    }

    @Override
    protected void handleNotification(int id, Object... data) {
        super.handleNotification(id, data);

        if(id == PlayerNotificationManager.deleteSong || id == PlayerNotificationManager.playlistEmpty){
            // Setting the flag first means a pending skip can't swallow the reload after a song is
            // deleted or a playlist becomes empty.
            shouldLoad = true;
            loadAlbums();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        loadAlbums();
    }

    @Override
    public void onPause() {
        // A load does not continue past onPause(); onResume() starts a new one.
        cancelLoadTask();
        super.onPause();
    }

    public void setShouldLoad(boolean shouldLoad) {
        this.shouldLoad = shouldLoad;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Always call the superclass first.
        super.onViewCreated(view, savedInstanceState);
        if (getContext() == null) {
            // We need a Context for this.
            return;
        }
        // adapter is only created here, so it stays null when the early return above is taken;
        // onCreateOptionsMenu checks for that.
        adapter = new AlbumAdapter();
        adapter.setOnAlbumLongClickListener(this);
        adapter.setOnAlbumClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public boolean onAlbumLongClick(View view, Album album) {
        // A long press does the same as a tap, and returning true marks the long press as handled.
        onAlbumClick(view, album);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAlbumClick(View view, Album album) {
        // An open search is collapsed first. Through the collapse listener, this resets the filter
        // and the empty state before the album opens.
        if (searchItem != null && searchItem.isActionViewExpanded()) {
            searchItem.collapseActionView();
        }
        if (getActivity() == null) {
            return;
        }
        ((MainActivity) getActivity()).setShouldLoad(false);
        AlbumActivity.start(getActivity(), album);
    }

    @Override
    public void onLoadCompleted(List<Album> albumList) {
        // Clearing loadTask records that no load is running, so a later cancelLoadTask() has
        // nothing to cancel.
        loadTask = null;
        progressBar.setVisibility(View.GONE);
        adapter.setItems(albumList);
        updateEmptyState();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_for_albums));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Filtering happens only on submit. onQueryTextChange returns false, so typing alone
        // leaves the list unchanged.
        final SearchView.OnQueryTextListener queryListener = (new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                adapter.filter(query.trim());
                recyclerView.scrollToPosition(0);
                return true;
            }

            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // The query listener is attached only while search is expanded, and it is removed again on
        // collapse.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchView.setOnQueryTextListener(null);
                adapter.resetFilter();
                updateEmptyState();
                return true;
            }

            public boolean onMenuItemActionExpand(MenuItem item) {
                searchView.setOnQueryTextListener(queryListener);
                // While search is open, the empty text stays hidden even if the list is empty.
                adapter.filter(null);
                tvEmpty.setVisibility(View.GONE);
                return true;
            }
        });
        // The menu may be built before the view exists or before the first load finishes. So the
        // search item shows only once an adapter exists and holds albums.
        searchItem.setVisible(adapter != null && !adapter.isEmpty());
    }

}
