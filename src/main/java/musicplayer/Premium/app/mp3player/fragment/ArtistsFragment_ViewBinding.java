/*
 * ButterKnife binding for ArtistsFragment. Its constructor fills the fragment's views from source
 * and keeps the fragment, and unbind() can succeed only once.
 */
package musicplayer.Premium.app.mp3player.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import musicplayer.Premium.app.mp3player.R;

/**
 * Assigns ArtistsFragment's three view fields from the view passed in, and unbind() sets them back to
 * null.
 */
public class ArtistsFragment_ViewBinding implements Unbinder {
    private ArtistsFragment target;

    public ArtistsFragment_ViewBinding(ArtistsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with the id or the view is not of
        // the given class. The quoted field name is used in that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    public void unbind() {
        ArtistsFragment target = this.target;
        // A second unbind() finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvEmpty = null;
        target.progressBar = null;
    }
}
