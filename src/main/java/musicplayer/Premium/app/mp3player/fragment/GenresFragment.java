/*
 * Lists Genre items in a two-column grid, filled by a GenreLoadTask whose result arrives in
 * onLoadCompleted and goes to the GenreAdapter. Loading starts on each resume and on deleteSong or
 * playlistEmpty notifications, and onPause cancels it. The shouldLoad flag can skip one start. The
 * search item filters the adapter on submit and shows only when the adapter has content. Clicking
 * or long-clicking a genre opens GenreActivity.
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
import musicplayer.Premium.app.mp3player.activity.GenreActivity;
import musicplayer.Premium.app.mp3player.activity.MainActivity;
import musicplayer.Premium.app.mp3player.model.Genre;
import musicplayer.Premium.app.mp3player.utils.GenreLoadTask;
import musicplayer.Premium.app.mp3player.utils.PlayerNotificationManager;
import musicplayer.Premium.app.mp3player.widget.GenreAdapter;

public class GenresFragment extends NotificationFragment implements GenreLoadTask.LoadCallback, GenreAdapter.GenreClickListener, GenreAdapter.GenreLongClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * The running load, kept for cancelling. It is null once cancelLoadTask or onLoadCompleted has
     * run.
     */
    private AsyncTask loadTask;

    private GenreAdapter adapter;

    /**
     * Null until onCreateOptionsMenu runs, which is why updateEmptyView checks it.
     */
    private MenuItem searchItem;

    // When false, the next load request is skipped once.
    private boolean shouldLoad = true;

    /**
     * Passing false makes the next loadGenres call skip loading and set the flag back to true.
     * Example: call setShouldLoad(false), then one onResume loads nothing, and the next onResume
     * loads.
     */
    public void setShouldLoad(boolean shouldLoad) {
        this.shouldLoad = shouldLoad;
    }

    /**
     * Cancel background genres load task.
     */
    private void cancelLoadTask() {
        // Safe to call with no tracked task. A task that is already cancelled is only forgotten.
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                // True asks AsyncTask to interrupt the worker thread if the task is in progress.
                loadTask.cancel(true);
            }
            loadTask = null;
        }
    }

    /**
     * Load genres in the background.
     */
    private void loadGenres() {
        if (shouldLoad) {
            // The progress bar replaces the empty text until onLoadCompleted and updateEmptyView
            // set the final state.
            progressBar.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            // The previous task is stopped before the new one starts, so loadTask only ever refers
            // to the latest load.
            cancelLoadTask();
            loadTask = new GenreLoadTask(this).execute();
        } else shouldLoad = true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_genres;
    }

    @Override
    protected int[] getNotificationIds() {
        return new int[]{
                PlayerNotificationManager.deleteSong,
                PlayerNotificationManager.playlistEmpty
        };
    }

    @Override
    protected void handleNotification(int id, Object... args) {
        super.handleNotification(id, args);
        if (id == PlayerNotificationManager.deleteSong ||
                id == PlayerNotificationManager.playlistEmpty) {
            // The flag is forced on so a pending skip cannot block the reload after a deletion or
            // an emptied playlist.
            shouldLoad = true;
            loadGenres();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every onResume call starts a load unless setShouldLoad(false) asked to skip one.
        loadGenres();
    }

    @Override
    public void onPause() {
        // Cancelling before super.onPause stops work while paused. onResume starts a new load.
        cancelLoadTask();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no Context the adapter stays unset and the list is left without an adapter or
        // layout manager.
        if (getContext() == null) return;
        adapter = new GenreAdapter();
        adapter.setGenreClickListener(this);
        adapter.setGenreLongClickListener(this);
        recyclerView.setAdapter(adapter);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Lets RecyclerView skip full relayouts when only the adapter contents change.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Display current genre contents.
     *
     * @param v     The view being clicked.
     * @param genre Which genre is currently being clicked.
     */
    @Override
    public void onGenreClick(View v, Genre genre) {
        // Does nothing when getActivity() is null; the cast throws ClassCastException if the host is not a
        // MainActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setShouldLoad(false);
            GenreActivity.start(getActivity(), genre);
        }
    }

    @Override
    public boolean onGenreLongClick(View v, Genre genre) {
        // Same action as a click. Returning true marks the long click as handled.
        onGenreClick(v, genre);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts this fragment into onCreateOptionsMenu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        searchItem = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_for_genres));
        // Removes SearchView's default width cap so the expanded field spans the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Applies the trimmed query only on submit and scrolls to the top so the first
                // match is visible. True marks the submit as handled.
                adapter.filter(query.trim());
                recyclerView.scrollToPosition(0);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // False hands each keystroke to SearchView's default handling, so the list does
                // not filter while typing.
                return false;
            }
        };

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The listener is active only while search is expanded.
                searchView.setOnQueryTextListener(queryListener);
                adapter.filter(null);
                // Hides the empty message during search.
                tvEmpty.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchView.setOnQueryTextListener(null);
                // Restores the full list, then recomputes which of the list and empty text shows
                // and whether search stays visible.
                adapter.resetFilter();
                updateEmptyView();
                return true;
            }
        });
        // Search is shown only when genres exist. The adapter can still be null if the menu is
        // created before the view.
        searchItem.setVisible(adapter != null && !adapter.isEmpty());
    }

    @Override
    public void onLoadCompleted(List<Genre> genres) {
        // Forgets the finished task so cancelLoadTask leaves it alone.
        loadTask = null;
        progressBar.setVisibility(View.GONE);
        adapter.setGenres(genres);
        updateEmptyView();
    }

    /**
     * Set empty View visibility.
     */
    private void updateEmptyView() {
        // Shows either the grid or the empty text, never both, and hides search when empty if the
        // menu exists.
        recyclerView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        if (searchItem != null) searchItem.setVisible(!adapter.isEmpty());
    }
    

}
