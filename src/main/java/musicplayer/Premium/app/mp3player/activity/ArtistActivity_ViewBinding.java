/*
 * Looks up the artist screen's six views in an inflated layout and stores them in ArtistActivity's
 * fields, then clears them on unbind. The constructor first lets ToolbarActivity_ViewBinding bind
 * the inherited toolbar views. unbind nulls these fields before handing off to super.unbind, so
 * one binding object covers the activity's whole view set.
 */
package musicplayer.Premium.app.mp3player.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import musicplayer.Premium.app.mp3player.R;

public class ArtistActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private ArtistActivity target;

    public ArtistActivity_ViewBinding(ArtistActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if the id is missing from source or holds another view type; the
        // quoted field name only labels that error.
        target.mArtistArt = Utils.findRequiredViewAsType(source, R.id.iv_artist_art, "field 'mArtistArt'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.tvArtistTitle = Utils.findRequiredViewAsType(source, R.id.tv_artist_title, "field 'tvArtistTitle'", TextView.class);
        target.ivBlurBg = Utils.findRequiredViewAsType(source, R.id.iv_blur_bg, "field 'ivBlurBg'", ImageView.class);
    }

    @Override
    public void unbind() {
        ArtistActivity target = this.target;
        if (target != null) {
            // Nulling target first makes a second unbind reach the throw below instead of clearing
            // the fields twice.
            this.target = null;
            target.mArtistArt = null;
            target.recyclerView = null;
            target.tvEmpty = null;
            target.progressBar = null;
            target.tvArtistTitle = null;
            target.ivBlurBg = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
