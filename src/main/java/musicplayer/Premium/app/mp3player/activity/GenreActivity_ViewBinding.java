/*
 * Connects GenreActivity's list, title, image, empty-state text and progress bar fields to views
 * in its layout after the superclass binds the toolbar. unbind nulls them so the activity no
 * longer refers to those views.
 */
package musicplayer.Premium.app.mp3player.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import musicplayer.Premium.app.mp3player.R;

public class GenreActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private GenreActivity target;

    public GenreActivity_ViewBinding(GenreActivity target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The genre title and image use the layout ids tv_album_title and iv_album_art, so the
        // layout inflated for GenreActivity must hold those ids as a TextView and an ImageView.
        target.tvAlbumTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tvAlbumTitle'", TextView.class);
        target.imgGenre = Utils.findRequiredViewAsType(source, R.id.iv_album_art, "field 'imgGenre'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        GenreActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.recyclerView = null;
            target.tvAlbumTitle = null;
            target.imgGenre = null;
            target.tvEmpty = null;
            target.progressBar = null;
            super.unbind();
            return;
        }
        // Reached only when unbind runs after an earlier call has already nulled target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
