/*
 * Shows artists as list rows through the filterable base, which titles each row with the artist
 * name. This class sets the icon, builds the subtitle with the counts and forwards clicks and long
 * presses to optional listeners.
 */
package musicplayer.Premium.app.mp3player.widget;

import android.content.res.Resources;
import android.view.View;

import java.util.List;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.model.Artist;

/**
 * Artist rows with the artist's name and album and song counts.
 */
public class ArtistAdapter extends FilterableAdapter<Artist> {
    private OnArtistClickListener onArtistClickListener;
    private OnArtistLongClickListener onArtistLongClickListener;

    public interface OnArtistClickListener {
        void onArtistClick(View v, Artist artist);
    }

    public interface OnArtistLongClickListener {
        boolean onArtistLongClick(View v, Artist artist);
    }

    public ArtistAdapter() {
        super(R.layout.item_row);
    }

    public void setOnArtistClickListener(OnArtistClickListener listener) {
        this.onArtistClickListener = listener;
    }

    public void setOnArtistLongClickListener(OnArtistLongClickListener listener) {
        this.onArtistLongClickListener = listener;
    }

    public void setItems(List<Artist> artists) {
        setData(artists);
    }

    @Override
    protected String getName(Artist artist) {
        return artist.getName();
    }

    @Override
    protected void bind(RowHolder holder, Artist artist) {
        Resources res = holder.itemView.getResources();
        // Set on every bind, since holders are recycled.
        holder.icon.setImageResource(R.drawable.ic_artist);
        // Joins two plural strings with a middle dot; each count is passed both as the quantity
        // that picks the plural form and as the format argument.
        holder.subtitle.setText(res.getQuantityString(R.plurals.album_count, artist.getAlbumCount(), artist.getAlbumCount())
                + " · " + res.getQuantityString(R.plurals.song_count, artist.getSongCount(), artist.getSongCount()));
    }

    @Override
    protected void onItemClick(View v, Artist artist) {
        // A click does nothing until a listener is set.
        if (onArtistClickListener != null) onArtistClickListener.onArtistClick(v, artist);
    }

    @Override
    protected boolean onItemLongClick(View v, Artist artist) {
        // Returns false without a listener, so the long press is not consumed.
        return onArtistLongClickListener != null && onArtistLongClickListener.onArtistLongClick(v, artist);
    }
}
