/*
 * Binds the folder screen's list, empty-state text and progress bar into FolderActivity's fields,
 * on top of the toolbar views bound by the superclass constructor, and releases them in unbind.
 */
package musicplayer.Premium.app.mp3player.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import musicplayer.Premium.app.mp3player.R;

public class FolderActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private FolderActivity target;

    public FolderActivity_ViewBinding(FolderActivity target, View source) {
        super(target, source);
        this.target = target;
        // Throws if recycler_view is absent from source or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        FolderActivity target = this.target;
        if (target != null) {
            // Clearing target before the fields means any later unbind call finds null and throws
            // instead of unbinding the superclass twice.
            this.target = null;
            target.recyclerView = null;
            target.tvEmpty = null;
            target.progressBar = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
