/*
 * Extends the toolbar bindings with PlayingQueueActivity's recycler view, binding it after the
 * parent's views and clearing it before them.
 */
package musicplayer.Premium.app.mp3player.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import musicplayer.Premium.app.mp3player.R;

public class PlayingQueueActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private PlayingQueueActivity target;

  public PlayingQueueActivity_ViewBinding(PlayingQueueActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field \'recyclerView\'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayingQueueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The parent runs last, after this class's own null check, so a second call fails here before
    // it reaches the toolbar bindings.
    super.unbind();
  }
}
