/*
 * Connects the three @BindView fields of FoldersFragment to views found in a given root view, and
 * clears them again on unbind.
 */
package musicplayer.Premium.app.mp3player.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import musicplayer.Premium.app.mp3player.R;

public class FoldersFragment_ViewBinding implements Unbinder {
    private FoldersFragment target;

    public FoldersFragment_ViewBinding(FoldersFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has a different type. The string
        // names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        FoldersFragment target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvEmpty = null;
        target.progressBar = null;
    }
}
