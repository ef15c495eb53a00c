/*
 * Adapts Genre objects to grid cells inflated from item_grid_cell on top of FilterableAdapter.
 * setGenres passes the list to setData, getName gives the genre's name, and bind fills in the
 * genre icon and a song-count subtitle. Taps and long presses go to whichever listeners the caller
 * has set.
 */
package musicplayer.Premium.app.mp3player.widget;

import android.view.View;

import java.util.List;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.model.Genre;

/**
 * Genre grid cells with the genre's name and song count.
 */
public class GenreAdapter extends FilterableAdapter<Genre> {
    private GenreClickListener genreClickListener;
    private GenreLongClickListener genreLongClickListener;

    public interface GenreClickListener {
        void onGenreClick(View v, Genre genre);
    }

    public interface GenreLongClickListener {
        boolean onGenreLongClick(View v, Genre genre);
    }

    public GenreAdapter() {
        super(R.layout.item_grid_cell);
    }

    public void setGenreClickListener(GenreClickListener listener) {
        this.genreClickListener = listener;
    }

    public void setGenreLongClickListener(GenreLongClickListener listener) {
        this.genreLongClickListener = listener;
    }

    public void setGenres(List<Genre> genres) {
        setData(genres);
    }

    @Override
    protected String getName(Genre genre) {
        return genre.getName();
    }

    @Override
    protected void bind(RowHolder holder, Genre genre) {
        holder.icon.setImageResource(R.drawable.ic_genre);
        // getQuantityString takes the count twice: once to pick the plural form and once as the
        // format argument. For example, 1 picks the one form, and 12 picks the other form with 12
        // filled in.
        holder.subtitle.setText(holder.itemView.getResources()
                .getQuantityString(R.plurals.song_count, genre.getSongCount(), genre.getSongCount()));
    }

    @Override
    protected void onItemClick(View v, Genre genre) {
        if (genreClickListener != null) genreClickListener.onGenreClick(v, genre);
    }

    @Override
    protected boolean onItemLongClick(View v, Genre genre) {
        // With no long-click listener this is false, so the long press is not reported as
        // consumed.
        return genreLongClickListener != null && genreLongClickListener.onGenreLongClick(v, genre);
    }
}
