/*
 * Binds PlayerActivity's views with ButterKnife: the constructor looks up each view in the source
 * hierarchy, stores ten typed views in the activity's fields, and routes clicks on ten buttons to
 * the activity's handlers. Every clickable view is also kept in a field of this object, so
 * unbind() can detach its listener even when the activity has no field for it. unbind() may be
 * called only once; it clears both the activity's view fields and the listeners, so the views no
 * longer hold the activity.
 */
package musicplayer.Premium.app.mp3player.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.widget.CircularSeekBar;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind(); a null value marks the bindings as
   * already cleared.
   */
  private PlayerActivity target;

  /**
   * Kept only so unbind() can remove the click listener; the activity also holds this view as
   * btnPlayPause.
   */
  private View viewBtnPlayPause;

  private View viewBtnShuffle;

  private View viewBtnRepeat;

  private View viewBtnFavorite;

  /**
   * The activity has no field for this button, so this reference is the only way unbind() can
   * reach the view and clear its listener.
   */
  private View viewBtnMore;

  private View viewBtnPlaylist;

  private View viewBtnVolume;

  private View viewBtnPrevious;

  private View viewBtnNext;

  private View viewBtnBack;

  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the activity's field when
    // one exists, then given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout,
    // naming the quoted field in the message, so a layout without song_name fails here rather than
    // later with a null.
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field \'songName\'", TextView.class);
    target.songArtist = Utils.findRequiredViewAsType(source, R.id.song_artist, "field \'songArtist\'", TextView.class);
    // Looked up untyped first because the same view serves both a field and a click method; the
    // description names both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_play_pause, "field \'btnPlayPause\' and method \'onBtnPlayPauseClicked\'");
    target.btnPlayPause = Utils.castView(view, R.id.btn_play_pause, "field \'btnPlayPause\'", ImageButton.class);
    this.viewBtnPlayPause = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its previous click
    // has been reset on the main thread, and only then forwards to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPlayPauseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shuffle, "field \'btnShuffle\' and method \'onBtnShuffleClicked\'");
    target.btnShuffle = Utils.castView(view, R.id.btn_shuffle, "field \'btnShuffle\'", ImageButton.class);
    this.viewBtnShuffle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnShuffleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_repeat, "field \'btnRepeat\' and method \'onBtnRepeatClicked\'");
    target.btnRepeat = Utils.castView(view, R.id.btn_repeat, "field \'btnRepeat\'", ImageButton.class);
    this.viewBtnRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRepeatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field \'btnFavorite\' and method \'onBtnFavoriteClicked\'");
    target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field \'btnFavorite\'", ImageButton.class);
    this.viewBtnFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFavoriteClicked();
      }
    });
    target.playerSeekBar = Utils.findRequiredViewAsType(source, R.id.player_seek_bar, "field \'playerSeekBar\'", CircularSeekBar.class);
    target.tvCurrentProgress = Utils.findRequiredViewAsType(source, R.id.tv_current_progress, "field \'tvCurrentProgress\'", TextView.class);
    target.tvMaxProgress = Utils.findRequiredViewAsType(source, R.id.tv_max_progress, "field \'tvMaxProgress\'", TextView.class);
    target.ivAlbumArt = Utils.findRequiredViewAsType(source, R.id.iv_album_art, "field \'ivAlbumArt\'", ImageView.class);
    // From here on, the buttons bind only a method, so the view is stored only in this object.
    view = Utils.findRequiredView(source, R.id.btn_more, "method \'onBtnMoreClicked\'");
    this.viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_playlist, "method \'onBtnPlaylistClicked\'");
    this.viewBtnPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPlaylistClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_volume, "method \'onBtnVolumeClicked\'");
    this.viewBtnVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnVolumeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previous, "method \'onBtnPreviousClicked\'");
    this.viewBtnPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPreviousClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method \'onBtnNextClicked\'");
    this.viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNextClicked();
      }
    });
    // The back button calls the activity's finish() directly, so any finish() override in
    // PlayerActivity runs too.
    view = Utils.findRequiredView(source, R.id.btn_back, "method \'finish\'");
    this.viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any other work, so a second unbind() hits
    // the exception instead of clearing twice.
    PlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Code in the activity that reads these fields after unbind() sees null, so it must not touch
    // them once the bindings are cleared.
    target.songName = null;
    target.songArtist = null;
    target.btnPlayPause = null;
    target.btnShuffle = null;
    target.btnRepeat = null;
    target.btnFavorite = null;
    target.playerSeekBar = null;
    target.tvCurrentProgress = null;
    target.tvMaxProgress = null;
    target.ivAlbumArt = null;

    // Removing each listener drops the view's reference to the anonymous class, and through it to
    // the activity.
    this.viewBtnPlayPause.setOnClickListener(null);
    this.viewBtnPlayPause = null;
    this.viewBtnShuffle.setOnClickListener(null);
    this.viewBtnShuffle = null;
    this.viewBtnRepeat.setOnClickListener(null);
    this.viewBtnRepeat = null;
    this.viewBtnFavorite.setOnClickListener(null);
    this.viewBtnFavorite = null;
    this.viewBtnMore.setOnClickListener(null);
    this.viewBtnMore = null;
    this.viewBtnPlaylist.setOnClickListener(null);
    this.viewBtnPlaylist = null;
    this.viewBtnVolume.setOnClickListener(null);
    this.viewBtnVolume = null;
    this.viewBtnPrevious.setOnClickListener(null);
    this.viewBtnPrevious = null;
    this.viewBtnNext.setOnClickListener(null);
    this.viewBtnNext = null;
    this.viewBtnBack.setOnClickListener(null);
    this.viewBtnBack = null;
  }
}
