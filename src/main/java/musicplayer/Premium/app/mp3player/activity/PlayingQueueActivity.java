/*
 * Shows the player's current queue in a RecyclerView and keeps it in step with PlayerService
 * through player notifications. User actions such as tap, swipe and drag are sent to the service
 * and do not edit the adapter; the matching notification then updates the list in
 * onNotificationReceived. onCreate must build the adapter and the touch callback before calling
 * PlayerService.requestInfo(), whose info notification fills the list. Swipe-to-remove is switched
 * on only while the adapter holds more than one song.
 */
package musicplayer.Premium.app.mp3player.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.fragment.SongPopupFragment;
import musicplayer.Premium.app.mp3player.model.SongDetail;
import musicplayer.Premium.app.mp3player.service.PlayerService;
import musicplayer.Premium.app.mp3player.utils.PlayerNotificationManager;
import musicplayer.Premium.app.mp3player.utils.PlaylistUtils;
import musicplayer.Premium.app.mp3player.utils.SQLHelper;
import musicplayer.Premium.app.mp3player.utils.SimpleItemTouchHelper;
import musicplayer.Premium.app.mp3player.utils.ThemeUtils;
import musicplayer.Premium.app.mp3player.widget.PlayingQueueAdapter;

public class PlayingQueueActivity extends ToolbarActivity
    implements PlayingQueueAdapter.OnSongClickListener, PlayingQueueAdapter.OnSongLongClickListener,
    SimpleItemTouchHelper.OnStartDragListener, SimpleItemTouchHelper.ItemTouchHelperAdapter {
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  private PlayingQueueAdapter adapter;
  private SimpleItemTouchHelper touchCallback;
  private ItemTouchHelper dragHelper;

  /**
   * Scrolls only when the adapter reports the current song's position as valid, so nothing happens
   * when that check fails.
   */
  private void scrollToCurrentSong() {
    int position = adapter.getCurrentSongPosition();
    if (adapter.isValidPosition(position)) {
      recyclerView.smoothScrollToPosition(position);
    }
  }

  /**
   * Opens the queue sliding in from the right over a fading caller; finish() plays the mirror
   * transition.
   */
  public static void launch(Activity activity) {
    Intent intent = new Intent(activity, PlayingQueueActivity.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out);
  }

  @Override
  public void onSongClick(View view, SongDetail songDetail) {
    // The current song is set before play(), so playback starts on the tapped song rather than the
    // previous one.
    PlayerService.setCurrentSong(songDetail);
    PlayerService.play();
  }

  @Override
  public boolean onSongLongClick(View view, SongDetail songDetail) {
    showSongMenu(view, songDetail);
    return true;
  }

  @Override
  public void showSongMenu(View view, SongDetail songDetail) {
    SongPopupFragment songPopupFragment = new SongPopupFragment();
    songPopupFragment.setSongDetail(songDetail);
    songPopupFragment.hideAction(R.id.action_add_to_queue);
    songPopupFragment.hideAction(R.id.action_remove_from_playlist);
    songPopupFragment.hideAction(R.id.action_delete);
    // With one song or none, removing from the queue is hidden, matching the swipe rule that keeps
    // the last entry from being swiped away.
    if (adapter.getItemCount() <= 1) {
      songPopupFragment.hideAction(R.id.action_remove_from_queue);
    }
    // Exactly one of the two favorite actions stays visible: a song already in favorites offers
    // only removal, and any other song only adding.
    if (SQLHelper.getInstance().isFavoriteSong(songDetail)) {
      songPopupFragment.hideAction(R.id.action_add_to_favorites);
    } else {
      songPopupFragment.hideAction(R.id.action_remove_from_favorites);
    }

    songPopupFragment.showPopup(getSupportFragmentManager());
  }

  @Override
  public void finish() {
    super.finish();
    // Applied after super.finish() so the underlying screen fades in while this one slides out to
    // the left.
    overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_left);
  }

  /**
   * Each type handled in onNotificationReceived appears in this list.
   */
  @Override
  protected int[] getNotificationIds() {
    return new int[] {
        PlayerNotificationManager.completion, PlayerNotificationManager.error,
        PlayerNotificationManager.start, PlayerNotificationManager.pause,
        PlayerNotificationManager.shuffle, PlayerNotificationManager.swapSong,
        PlayerNotificationManager.removeSongFromQueue, PlayerNotificationManager.deleteSong,
        PlayerNotificationManager.addSongToQueue, PlayerNotificationManager.playlistEmpty,
        PlayerNotificationManager.info,
    };
  }

  @Override
  protected void onNotificationReceived(int what, Object... objects) {
    super.onNotificationReceived(what, objects);
    // Payload layout differs by type: start carries the song in objects[0], shuffle the new list
    // in objects[1], swapSong two Integer positions, and info the list, current song and playing
    // flag in that order.
    if (what == PlayerNotificationManager.start) {
      adapter.setCurrentSong((SongDetail) objects[0]);
      adapter.setPlaying(true);

      scrollToCurrentSong();
    } else if (what == PlayerNotificationManager.pause) {
      adapter.setPlaying(false);

      scrollToCurrentSong();
    } else if (what == PlayerNotificationManager.completion) {
      // Completion and error both clear the current song and the playing state in the adapter.
      adapter.setCurrentSong(null);
      adapter.setPlaying(false);
    } else if (what == PlayerNotificationManager.error) {
      adapter.setCurrentSong(null);
      adapter.setPlaying(false);
    } else if (what == PlayerNotificationManager.playlistEmpty) {
      // An empty queue leaves nothing to show, so the screen closes.
      finish();
    } else if (what == PlayerNotificationManager.shuffle) {
      adapter.setSongs((List<SongDetail>) objects[1]);

      // Swipe is re-evaluated after every change to the song count; for example, removing one of
      // two songs leaves 1, which disables swipe.
      touchCallback.setItemViewSwipeEnabled(adapter.getItemCount() > 1);
    } else if (what == PlayerNotificationManager.swapSong) {
      // Applies a move made by the service, including one requested from onItemMove here.
      adapter.swapSongs((Integer) objects[0], (Integer) objects[1]);
    } else if (what == PlayerNotificationManager.removeSongFromQueue
        || what == PlayerNotificationManager.deleteSong) {
      // Removal from the queue and deletion of the song update the list the same way.
      adapter.removeSong((SongDetail) objects[0]);

      touchCallback.setItemViewSwipeEnabled(adapter.getItemCount() > 1);
    } else if (what == PlayerNotificationManager.addSongToQueue) {
      adapter.addSong((SongDetail) objects[0]);

      touchCallback.setItemViewSwipeEnabled(adapter.getItemCount() > 1);
    } else if (what == PlayerNotificationManager.info) {
      // Only a reply whose first element is a non-null list is applied; an info notification
      // without one leaves the list unchanged.
      if (objects.length > 0 && objects[0] != null) {
        adapter.setSongs((List<SongDetail>) objects[0]);
        adapter.setCurrentSong((SongDetail) objects[1]);
        adapter.setPlaying((Boolean) objects[2]);

        touchCallback.setItemViewSwipeEnabled(adapter.getItemCount() > 1);

        scrollToCurrentSong();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_playing_queue);

    adapter = new PlayingQueueAdapter();
    adapter.setOnSongClickListener(this);
    adapter.setOnSongLongClickListener(this);
    adapter.setOnStartDragListener(this);
    recyclerView.setAdapter(adapter);

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // Tells RecyclerView that adapter changes do not alter its own size, so item updates need not
    // remeasure it.
    recyclerView.setHasFixedSize(true);
    // The adapter and this callback must exist before requestInfo(), since the info handler
    // uses both.
    touchCallback = new SimpleItemTouchHelper(this);
    // Evaluated against the fresh adapter; the info branch evaluates it again once the queue
    // arrives.
    touchCallback.setItemViewSwipeEnabled(adapter.getItemCount() > 1);
    dragHelper = new ItemTouchHelper(touchCallback);
    dragHelper.attachToRecyclerView(recyclerView);

    // Ask the service to publish the current queue via the info notification
    PlayerService.requestInfo();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.playing_queue, menu);
    return true;
  }

  @Override
  public void onItemDismiss(int position) {
    // Only asks the service to remove the song; the row leaves the adapter when the
    // removeSongFromQueue notification comes back.
    PlayerService.removeFromQueue(adapter.getSong(position));
  }

  @Override
  public boolean onItemMove(int fromPosition, int toPosition) {
    // Delegates the move to the service and reports it as accepted; the adapter is reordered in
    // the swapSong branch.
    PlayerService.moveSong(fromPosition, toPosition);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.action_save_queue) {
      // Saves the adapter's current list, which is the queue as last reported through
      // notifications.
      PlaylistUtils.addSongToPlaylist(this, adapter.getSongs());
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reapplied on each resume rather than once in onCreate, so the root view picks up the current
    // theme when the screen returns.
    ThemeUtils.showTheme(findViewById(R.id.activity_playing_queue));
  }

  @Override
  public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    // Called by the adapter through the listener set in onCreate to start a manual drag of that
    // row.
    dragHelper.startDrag(viewHolder);
  }
}
