/*
 * Fills grid cells through the shared filterable base, which titles each cell with the album name
 * and does the filtering. This class adds the artist, loads the cover art and forwards clicks to
 * optional listeners.
 */
package musicplayer.Premium.app.mp3player.widget;

import android.view.View;

import com.squareup.picasso.Picasso;

import java.util.List;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.model.Album;

/**
 * Album grid cells with the album's art, name and artist.
 */
public class AlbumAdapter extends FilterableAdapter<Album> {
    private OnAlbumClickListener onAlbumClickListener;
    private OnAlbumLongClickListener onAlbumLongClickListener;

    public interface OnAlbumClickListener {
        void onAlbumClick(View v, Album album);
    }

    public interface OnAlbumLongClickListener {
        boolean onAlbumLongClick(View v, Album album);
    }

    public AlbumAdapter() {
        // Uses the grid cell layout, which must hold the three ids that RowHolder looks up.
        super(R.layout.item_grid_cell);
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.onAlbumClickListener = listener;
    }

    public void setOnAlbumLongClickListener(OnAlbumLongClickListener listener) {
        this.onAlbumLongClickListener = listener;
    }

    public void setItems(List<Album> albums) {
        setData(albums);
    }

    @Override
    protected String getName(Album album) {
        return album.getName();
    }

    @Override
    protected void bind(RowHolder holder, Album album) {
        holder.subtitle.setText(album.getArtist());
        // Picasso loads the cover asynchronously into the recycled icon; the album icon shows
        // while it loads and stays when there is no art.
        Picasso.get().load(Album.getArtUri(album.getId())).placeholder(R.drawable.ic_album)
                .error(R.drawable.ic_album).into(holder.icon);
    }

    @Override
    protected void onItemClick(View v, Album album) {
        // Clicks do nothing until a listener is set.
        if (onAlbumClickListener != null) onAlbumClickListener.onAlbumClick(v, album);
    }

    @Override
    protected boolean onItemLongClick(View v, Album album) {
        // Without a listener the long press is not consumed.
        return onAlbumLongClickListener != null && onAlbumLongClickListener.onAlbumLongClick(v, album);
    }
}
