/*
 * Binds SongDetail rows in item_row through FilterableAdapter and tracks which song is current and
 * whether it is playing. Both of those setters refresh every row so bind can redraw the icon and
 * the title colour. getName gives the title as each row's name, and additions and removals go
 * through the base class's add and remove. Taps and long presses go to optional listeners.
 */
package musicplayer.Premium.app.mp3player.widget;

import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.model.SongDetail;

/**
 * Song rows with the title and artist; the current song is marked, with whether it plays.
 */
public class SongAdapter extends FilterableAdapter<SongDetail> {
    private OnSongClickListener onSongClickListener;
    private OnSongLongClickListener onSongLongClickListener;
    private SongDetail currentSong;
    private boolean playing;

    public interface OnSongClickListener {
        void onSongClick(View v, SongDetail song);
    }

    public interface OnSongLongClickListener {
        boolean onSongLongClick(View v, SongDetail song);

        void showSongOptions(View v, SongDetail song);
    }

    public SongAdapter() {
        super(R.layout.item_row);
    }

    public void setOnSongClickListener(OnSongClickListener listener) {
        this.onSongClickListener = listener;
    }

    public void setOnSongLongClickListener(OnSongLongClickListener listener) {
        this.onSongLongClickListener = listener;
    }

    public void setSongs(List<SongDetail> songs) {
        setData(songs);
    }

    /**
     * The songs shown, in their order: with a search, only those that match it.
     */
    public List<SongDetail> getSongs() {
        // A fresh list, so callers can change it without touching the adapter's shown rows.
        return new ArrayList<>(shown);
    }

    public void addSong(SongDetail song) {
        // Unlike addSongs, this makes no duplicate check.
        add(song);
    }

    public void addSongs(List<SongDetail> songs) {
        for (SongDetail song : songs) {
            // Songs that the full data already holds, matched by equals, are skipped.
            if (!getData().contains(song)) add(song);
        }
    }

    public void removeSong(SongDetail song) {
        remove(song);
    }

    public void clearFilter() {
        resetFilter();
    }

    public SongDetail getCurrentSong() {
        return currentSong;
    }

    public void setCurrentSong(SongDetail song) {
        this.currentSong = song;
        // Every row is rebound because the previous and the new current rows may be anywhere in
        // the list; setPlaying does the same.
        notifyDataSetChanged();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        notifyDataSetChanged();
    }

    @Override
    protected String getName(SongDetail song) {
        return song.getTitle();
    }

    @Override
    protected void bind(RowHolder holder, SongDetail song) {
        // equals against a null currentSong is false, so no row is marked until a song is set.
        // Icons: a row that is not current gets ic_music, the current row gets ic_playing while
        // playing and ic_paused otherwise.
        boolean current = song.equals(currentSong);
        holder.subtitle.setText(song.getArtist());
        holder.icon.setImageResource(!current ? R.drawable.ic_music : playing ? R.drawable.ic_playing : R.drawable.ic_paused);
        // Only the current row's title gets the accent colour; every other title is reset to
        // textPrimary, because holders are reused.
        holder.title.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                current ? R.color.colorAccent : R.color.textPrimary));
    }

    @Override
    protected void onItemClick(View v, SongDetail song) {
        if (onSongClickListener != null) onSongClickListener.onSongClick(v, song);
    }

    @Override
    protected boolean onItemLongClick(View v, SongDetail song) {
        // With no listener this is false, so the long press is not consumed.
        return onSongLongClickListener != null && onSongLongClickListener.onSongLongClick(v, song);
    }
}
