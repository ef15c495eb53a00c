/*
 * Lists Folder items in a vertical list, filled by a FolderLoadTask that hands its result to
 * onLoadCompleted, which passes it to the FolderAdapter. A load starts on each resume and on
 * deleteSong or playlistEmpty notifications, and onPause cancels it. The shouldLoad flag can skip
 * exactly one of these starts. The options-menu search filters the adapter only when a query is
 * submitted, and it is hidden while the adapter is empty. A click or long click on a folder opens
 * FolderActivity.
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
import musicplayer.Premium.app.mp3player.activity.FolderActivity;
import musicplayer.Premium.app.mp3player.activity.MainActivity;
import musicplayer.Premium.app.mp3player.model.Folder;
import musicplayer.Premium.app.mp3player.utils.FolderLoadTask;
import musicplayer.Premium.app.mp3player.utils.PlayerNotificationManager;
import musicplayer.Premium.app.mp3player.widget.FolderAdapter;

public class FoldersFragment extends NotificationFragment implements FolderLoadTask.LoadCallback, FolderAdapter.FolderClickListener, FolderAdapter.FolderLongClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Holds the running load so it can be cancelled. cancelLoadTask and onLoadCompleted both clear
     * it, so null means no load is tracked.
     */
    private AsyncTask loadTask;

    private FolderAdapter adapter;

    /**
     * Assigned in onCreateOptionsMenu and null until the menu exists, which is why updateEmptyView
     * checks it before use.
     */
    private MenuItem searchItem;

    // When false, the next load request is skipped once.
    private boolean shouldLoad = true;

    /**
     * Works as a one-shot switch. After setShouldLoad(false), the next loadFolders call only flips
     * the flag back to true. Example: call setShouldLoad(false), then the next onResume skips
     * loading, and the onResume after that loads again.
     */
    public void setShouldLoad(boolean shouldLoad) {
        this.shouldLoad = shouldLoad;
    }

    /**
     * Cancel background folders load task.
     */
    private void cancelLoadTask() {
        // Does nothing when no task is tracked. A task that is already cancelled is dropped
        // without being cancelled a second time.
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                // Passing true lets AsyncTask interrupt the worker thread if the task is already
                // running.
                loadTask.cancel(true);
            }
            loadTask = null;
        }
    }

    /**
     * Load all folders in the background.
     */
    private void loadFolders() {
        if (shouldLoad) {
            // The progress bar shows and the empty text hides until onLoadCompleted hides the bar
            // and updateEmptyView sets the final state.
            progressBar.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            // Cancelling before the new execute means only one task is tracked. The earlier load
            // is asked to stop rather than left running beside the new one.
            cancelLoadTask();
            loadTask = new FolderLoadTask(this).execute();
        } else shouldLoad = true;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_folders;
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
            // The skip flag is reset first, so a pending setShouldLoad(false) cannot swallow the
            // refresh after a song is deleted or a playlist empties.
            shouldLoad = true;
            loadFolders();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every onResume call starts a load unless setShouldLoad(false) asked to skip one.
        loadFolders();
    }

    @Override
    public void onPause() {
        // The load is cancelled before super.onPause, so no load runs on while paused. The next
        // onResume starts a fresh one.
        cancelLoadTask();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a Context the method returns before the adapter is created, so the list gets no
        // adapter or layout manager.
        if (getContext() == null) return;
        adapter = new FolderAdapter();
        adapter.setFolderClickListener(this);
        adapter.setFolderLongClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip full
        // relayouts.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Display current folder contents.
     *
     * @param v      The view being clicked.
     * @param folder Which folder is currently being clicked.
     */
    @Override
    public void onFolderClick(View v, Folder folder) {
        // Does nothing when getActivity() is null; the cast throws ClassCastException if the host is not a
        // MainActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setShouldLoad(false);
            FolderActivity.start(getActivity(), folder);
        }
    }

    @Override
    public boolean onFolderLongClick(View v, Folder folder) {
        // A long click does the same as a click. It returns true to report the long click as
        // handled.
        onFolderClick(v, folder);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required before onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        searchItem = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_for_folders));
        // Lets the expanded SearchView use the full toolbar width instead of its default maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering happens only on submit, with surrounding spaces trimmed. The list then
                // scrolls to the top so the first match is visible. Returning true tells
                // SearchView the submit is handled.
                adapter.filter(query.trim());
                recyclerView.scrollToPosition(0);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling, so the list
                // stays unchanged until submit.
                return false;
            }
        };

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The query listener is attached only while search is expanded and removed again
                // on collapse.
                searchView.setOnQueryTextListener(queryListener);
                adapter.filter(null);
                // The empty text is hidden while searching, so the "no folders" message does not
                // appear over a search.
                tvEmpty.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchView.setOnQueryTextListener(null);
                // Collapsing clears the filter and then recomputes the list, empty text and search
                // item from the full data.
                adapter.resetFilter();
                updateEmptyView();
                return true;
            }
        });
        // Search is offered only when there is something to search. The adapter may still be null
        // if the menu is built before onViewCreated runs.
        searchItem.setVisible(adapter != null && !adapter.isEmpty());
    }

    @Override
    public void onLoadCompleted(List<Folder> folders) {
        // Cleared first so a later cancelLoadTask does not try to cancel a task that has already
        // finished.
        loadTask = null;
        progressBar.setVisibility(View.GONE);
        adapter.setFolders(folders);
        updateEmptyView();
    }

    /**
     * Set empty View visibility.
     */
    private void updateEmptyView() {
        // Exactly one of the list and the empty text is visible. The search item follows the same
        // empty test once the menu exists.
        recyclerView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        if (searchItem != null) searchItem.setVisible(!adapter.isEmpty());
    }

}
