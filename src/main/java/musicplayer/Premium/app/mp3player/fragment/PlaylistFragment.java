/*
 * Lists playlists in a vertical list and lets the user open, create, rename and delete them. A
 * PlaylistLoadTask, started from onResume or a reload notification, delivers its list to
 * onLoadCompleted, which passes it to the PlaylistAdapter. The one-shot shouldLoad flag can skip
 * one start, and onPause cancels the running task. Favorite toggles and song additions update the
 * adapter in place without reloading. Rename and delete run through dialogs that write to
 * SQLHelper. A rename updates the adapter row directly, while a delete triggers a full reload.
 */
package musicplayer.Premium.app.mp3player.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.Locale;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.activity.MainActivity;
import musicplayer.Premium.app.mp3player.activity.PlaylistActivity;
import musicplayer.Premium.app.mp3player.model.Playlist;
import musicplayer.Premium.app.mp3player.model.SongDetail;
import musicplayer.Premium.app.mp3player.utils.PlayerNotificationManager;
import musicplayer.Premium.app.mp3player.utils.PlaylistLoadTask;
import musicplayer.Premium.app.mp3player.utils.PlaylistUtils;
import musicplayer.Premium.app.mp3player.utils.SQLHelper;
import musicplayer.Premium.app.mp3player.widget.PlaylistAdapter;

public class PlaylistFragment extends NotificationFragment implements PlaylistLoadTask.LoadCallback, PlaylistAdapter.PlaylistClickListener, PlaylistAdapter.PlaylistLongClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * The running load, kept so it can be cancelled. It is null after cancelLoadTask or
     * onLoadCompleted.
     */
    private AsyncTask loadTask;

    private PlaylistAdapter adapter;

    /**
     * Null until onCreateOptionsMenu runs. updateEmptyView checks it for that reason.
     */
    private MenuItem searchItem;

    // When false, the next load request is skipped once.
    private boolean shouldLoad = true;

    /**
     * One-shot skip. After setShouldLoad(false), the next loadPlaylists only sets the flag back to
     * true. Example: set to false, then one onResume loads nothing, and the following onResume
     * loads.
     */
    public void setShouldLoad(boolean shouldLoad) {
        this.shouldLoad = shouldLoad;
    }

    /**
     * Cancel background playlists load task.
     */
    private void cancelLoadTask() {
        // Does nothing with no tracked task. A task already cancelled is only dropped.
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                // True lets AsyncTask interrupt the worker thread if the task is running.
                loadTask.cancel(true);
            }
            loadTask = null;
        }
    }

    /**
     * Load playlists in the background.
     */
    private void loadPlaylists() {
        if (shouldLoad) {
            // The progress bar shows and the empty text hides until onLoadCompleted and
            // updateEmptyView replace them.
            progressBar.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            // The previous task is stopped before the new one starts, so loadTask always refers to
            // the latest load.
            cancelLoadTask();
            loadTask = new PlaylistLoadTask(this).execute();
        } else shouldLoad = true;
    }

    /**
     * Display a confirmation dialog before deleting a playlist.
     *
     * @param playlist The playlist to remove.
     */
    private void confirmDeletePlaylist(final Playlist playlist) {
        // The dialog needs an Activity, so nothing is shown once the fragment is detached.
        if (getActivity() == null) return;
        new AlertDialog.Builder(getActivity(), R.style.MyAlertDialog)
                .setTitle(R.string.confirm)
                .setMessage(R.string.msg_confirm_delete_playlist)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The playlist is removed from the database before the reload below is
                        // started.
                        SQLHelper.getInstance().removePlaylist(playlist);
                        // Forces a reload even if a skip was pending, so the deleted row leaves
                        // the list.
                        shouldLoad = true;
                        loadPlaylists();
                        // This runs against the adapter's current contents while the load is still
                        // in progress. onLoadCompleted calls it again with the new list.
                        updateEmptyView();
                    }
                })
                .setNegativeButton(R.string.no, null).show();
    }

    /**
     * Display a dialog to rename playlist name.
     *
     * @param playlist the playlist to rename.
     */
    private void showRenameDialog(final Playlist playlist) {
        if (getActivity() == null) return;
        // The positive button gets a null listener here and its real handler after show(). An
        // invalid name then keeps the dialog open instead of closing it.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialog)
                .setTitle(R.string.new_playlist)
                .setView(R.layout.dialog_edit_text)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
        // The dialog's content views exist only after show(), so these lookups must come after it.
        final TextInputLayout layout = dialog.findViewById(R.id.text_input_layout);
        final EditText text = dialog.findViewById(R.id.edit_text);
        text.setText(playlist.getName());
        // Puts the cursor at the end of the current name.
        text.setSelection(text.length());
        // Existing names are read once, when the dialog opens, and reused for every duplicate
        // check.
        final List<String> names = SQLHelper.getInstance().getPlaylistNames();
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change is validated untrimmed. Example: typing " Jazz " shows no error even
                // if "Jazz" exists, but OK trims it to "Jazz" and then rejects it.
                validatePlaylistName(layout, names, playlist.getName(), s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = text.getText().toString().trim();
                // The trimmed text is written back so the field shows exactly the name that is
                // checked and saved.
                text.setText(newName);
                text.setSelection(newName.length());
                if (!validatePlaylistName(layout, names, playlist.getName(), newName)) {
                    return;
                }
                // The name is saved to the database, then the adapter row is updated in place
                // without a reload.
                playlist.setName(newName);
                SQLHelper.getInstance().updatePlaylist(playlist);
                adapter.updatePlaylist(playlist);
                dialog.dismiss();
            }
        });
    }

    /**
     * Set empty View visibility.
     */
    private void updateEmptyView() {
        // Exactly one of the list and the empty text is visible. The search item follows the same
        // test once the menu exists.
        recyclerView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        if (searchItem != null) searchItem.setVisible(!adapter.isEmpty());
    }

    /**
     * Check if playlist name is empty or already exists.
     *
     * @param input The current input.
     * @return true if {@param input} is valid.
     */
    private boolean validatePlaylistName(TextInputLayout layout, List<String> names, String name, String input) {
        // The unchanged name is accepted first, even though it appears in names. Example for
        // playlist "Rock" with names ["Rock", "Jazz"]: "Rock" passes here, "" fails as empty,
        // "Jazz" fails as a duplicate, and "Pop" passes.
        if (name.equals(input)) {
            layout.setError(null);
            return true;
        }
        if (TextUtils.isEmpty(input)) {
            layout.setError(getString(R.string.msg_not_be_empty));
            return false;
        } else if (getString(R.string.favorite).equals(input) || names.contains(input)) {
            layout.setError(getString(R.string.msg_playlist_already_exists));
            return false;
        } else {
            layout.setError(null);
        }
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_playlists;
    }

    @Override
    protected int[] getNotificationIds() {
        return new int[]{
                PlayerNotificationManager.toggleFavorite,
                PlayerNotificationManager.addSongsToPlaylist,
                PlayerNotificationManager.removeSongFromPlaylist,
                PlayerNotificationManager.playlistEmpty,
                PlayerNotificationManager.deleteSong
        };
    }

    @Override
    protected void handleNotification(int id, Object... args) {
        super.handleNotification(id, args);
        // The argument layout depends on the notification id. The casts throw if a sender passes
        // other types.
        if (id == PlayerNotificationManager.toggleFavorite) {
            // Expects a SongDetail and then a Boolean.
            adapter.updateFavorite((SongDetail) args[0], (Boolean) args[1]);
        } else if (id == PlayerNotificationManager.addSongsToPlaylist) {
            // Refreshes a single playlist in place.
            adapter.updatePlaylist((Playlist) args[0]);
        } else if (id == PlayerNotificationManager.removeSongFromPlaylist ||
                id == PlayerNotificationManager.deleteSong ||
                id == PlayerNotificationManager.playlistEmpty) {
            // The flag is forced on so a pending skip cannot block the reload after songs or
            // playlists are removed.
            shouldLoad = true;
            loadPlaylists();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every onResume call starts a load unless setShouldLoad(false) asked to skip one.
        loadPlaylists();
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
        // Without a Context the adapter stays unset and the list gets no adapter or layout
        // manager.
        if (getContext() == null) return;
        adapter = new PlaylistAdapter();
        adapter.setPlaylistClickListener(this);
        adapter.setPlaylistLongClickListener(this);
        adapter.setPlaylistActionListener(new PlaylistAdapter.PlaylistActionListener() {
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Lets RecyclerView skip full relayouts when only adapter contents change.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Open the clicked playlist, or show the new playlist dialog for the create item.
     *
     * @param v        The view being clicked.
     * @param playlist Which playlist is currently being clicked.
     */
    @Override
    public void onPlaylistClick(View v, Playlist playlist) {
        if (getActivity() != null) {
            // The create row opens the new-playlist dialog and leaves the host's flag untouched.
            // Other rows call setShouldLoad(false) on the host, which must be a MainActivity for
            // the cast, and then open PlaylistActivity.
            if (playlist.isCreatePlaylist()) {
                PlaylistUtils.showAddNewPlaylistDialog(getActivity());
            } else {
                ((MainActivity) getActivity()).setShouldLoad(false);
                PlaylistActivity.start(getActivity(), playlist);
            }
        }
    }

    @Override
    public void showPlaylistOptions(View v, final Playlist playlist) {
        // The favorite playlist and the create row get no options, so neither is renamed or deleted.
        if (playlist.isFavoritePlaylist() || playlist.isCreatePlaylist() || getActivity() == null) return;
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialog)
                .setView(R.layout.dialog_playlist_popup).show();
        // These views exist only after show(), which is why the builder shows the popup first.
        TextView tvPlaylistName = dialog.findViewById(R.id.tv_playlist_name);
        tvPlaylistName.setText(playlist.getName());
        // The text is the count, a space, then the word. For example, 0 and 5 both take n_songs.
        TextView tvPlaylistSongCount = dialog.findViewById(R.id.tv_playlist_song_count);
        // Only a count of 1 uses one_song.
        tvPlaylistSongCount.setText(String.format(Locale.getDefault(), "%d %s", playlist.getSongDetails().size(),
                getString(playlist.getSongDetails().size() != 1 ? R.string.n_songs : R.string.one_song)));
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the rename or delete dialog opens, so only one
                // dialog is on screen.
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.action_rename:
                        showRenameDialog(playlist);
                        break;
                    case R.id.action_delete:
                        confirmDeletePlaylist(playlist);
                        break;
                }
            }
        };
        dialog.findViewById(R.id.action_rename).setOnClickListener(itemClickListener);
        dialog.findViewById(R.id.action_delete).setOnClickListener(itemClickListener);
    }

    @Override
    public boolean onPlaylistLongClick(View v, Playlist playlist) {
        // A long click shows the options popup. Returning true marks it as handled.
        showPlaylistOptions(v, playlist);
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
        searchView.setQueryHint(getString(R.string.search_for_playlist));
        // Removes SearchView's default width cap so it fills the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filters with the trimmed query only on submit, then scrolls to the top. True
                // marks the submit as handled.
                adapter.filter(query.trim());
                recyclerView.scrollToPosition(0);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // False leaves typing to SearchView, so the list does not filter per keystroke.
                return false;
            }
        };

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The query listener is attached only while search is expanded.
                searchView.setOnQueryTextListener(queryListener);
                adapter.filter(null);
                // Hides the empty message while searching.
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
        // Search is shown only when playlists exist. The adapter may be null if the menu is built
        // before onViewCreated.
        searchItem.setVisible(adapter != null && !adapter.isEmpty());
    }

    @Override
    public void onLoadCompleted(List<Playlist> playlists) {
        // Forgets the finished task so a later cancelLoadTask ignores it.
        loadTask = null;
        progressBar.setVisibility(View.GONE);
        adapter.setPlaylists(playlists);
        updateEmptyView();
    }
}
