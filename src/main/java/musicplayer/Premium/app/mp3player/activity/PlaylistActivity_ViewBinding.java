/*
 * Connects PlaylistActivity's recycler view and empty-state text to their views in the layout,
 * after the superclass constructor has bound the toolbar. unbind clears these two fields before
 * the toolbar field, and a second call throws IllegalStateException because target is already
 * null.
 */
package musicplayer.Premium.app.mp3player.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import musicplayer.Premium.app.mp3player.R;

public class PlaylistActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private PlaylistActivity target;

  public PlaylistActivity_ViewBinding(PlaylistActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaylistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;

    super.unbind();
  }
}
