/*
 * Shows playlists in item_row rows through FilterableAdapter, with icons that tell the favourites
 * playlist, the create entry and ordinary playlists apart. updatePlaylist and updateFavorite never
 * edit the current data list in place: they copy it, change the copy and hand it back through
 * setData. Taps and long presses go to optional listeners, and the action-listener setter keeps
 * nothing it is given.
 */
package musicplayer.Premium.app.mp3player.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.model.Playlist;
import musicplayer.Premium.app.mp3player.model.SongDetail;

/**
 * Rows of the Playlists tab with each playlist's name and song count.
 */
public class PlaylistAdapter extends FilterableAdapter<Playlist> {
    private PlaylistClickListener clickListener;
    private PlaylistLongClickListener longClickListener;

    public interface PlaylistClickListener {
        void onPlaylistClick(View v, Playlist playlist);
    }

    public interface PlaylistLongClickListener {
        boolean onPlaylistLongClick(View v, Playlist playlist);

        void showPlaylistOptions(View v, Playlist playlist);
    }

    // The adapter offers no row actions of its own; the fragment still hands one in.
    public interface PlaylistActionListener {
    }

    public PlaylistAdapter() {
        super(R.layout.item_row);
    }

    public void setPlaylistClickListener(PlaylistClickListener listener) {
        clickListener = listener;
    }

    public void setPlaylistLongClickListener(PlaylistLongClickListener listener) {
        longClickListener = listener;
    }

    public void setPlaylistActionListener(PlaylistActionListener listener) {
    }

    public void setPlaylists(List<Playlist> playlists) {
        setData(playlists);
    }

    /**
     * Replaces the row with the playlist's id; a new playlist goes just before the create row.
     */
    public void updatePlaylist(Playlist playlist) {
        // Working on a copy leaves the adapter's data untouched until setData receives the
        // finished list.
        List<Playlist> playlists = new ArrayList<>(getData());
        for (int i = 0; i < playlists.size(); i++) {
            // Only the first row with a matching id is replaced; the other rows keep their places.
            if (playlists.get(i).getId() == playlist.getId()) {
                playlists.set(i, playlist);
                setData(playlists);
                return;
            }
        }
        // With no match, the playlist is inserted at size minus 1, before the last row. With
        // [Favourites, Gym, Create] it lands at index 2, just ahead of Create. On an empty list,
        // max keeps the index at 0 rather than -1.
        playlists.add(Math.max(playlists.size() - 1, 0), playlist);
        setData(playlists);
    }

    // A new Favourites row, since the shown one may be the very object an open playlist screen holds.
    public void updateFavorite(SongDetail song, boolean favorite) {
        // Only the first favourites playlist found is rebuilt; if the data holds none, nothing
        // changes.
        for (Playlist playlist : getData()) {
            if (playlist.isFavoritePlaylist()) {
                List<SongDetail> songs = new ArrayList<>(playlist.getSongDetails());
                // Removing first and adding back only when favourite means the song is never
                // listed twice, and a re-added song goes to the end. The removal relies on
                // SongDetail.equals.
                songs.remove(song);
                if (favorite) songs.add(song);
                // With FAVORITE_ID as its id, updatePlaylist replaces the row holding that id, or
                // inserts the playlist before the last row if no row has it.
                updatePlaylist(new Playlist(Playlist.FAVORITE_ID, playlist.getName(), songs));
                return;
            }
        }
    }

    @Override
    protected String getName(Playlist playlist) {
        return playlist.getName();
    }

    @Override
    protected void bind(RowHolder holder, Playlist playlist) {
        int count = playlist.getSongDetails().size();
        // Favourites is tested before create, so a playlist that answers true to both gets the
        // favourite icon.
        holder.icon.setImageResource(playlist.isFavoritePlaylist() ? R.drawable.ic_favorite_on
                : playlist.isCreatePlaylist() ? R.drawable.ic_playlist_add : R.drawable.ic_playlist);
        // The create row gets an empty subtitle. Other rows show the count in the default locale
        // followed by a word: 1 gives "1 " plus one_song, and 3 gives "3 " plus n_songs.
        holder.subtitle.setText(playlist.isCreatePlaylist() ? "" : String.format(Locale.getDefault(), "%d %s", count,
                holder.itemView.getContext().getString(count == 1 ? R.string.one_song : R.string.n_songs)));
    }

    @Override
    protected void onItemClick(View v, Playlist playlist) {
        if (clickListener != null) clickListener.onPlaylistClick(v, playlist);
    }

    @Override
    protected boolean onItemLongClick(View v, Playlist playlist) {
        return longClickListener != null && longClickListener.onPlaylistLongClick(v, playlist);
    }
}
