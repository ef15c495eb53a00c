/*
 * A base fragment that inflates a subclass's layout, binds its views with ButterKnife, and
 * subscribes one shared delegate to each notification id the subclass lists. Every notification
 * received is routed to handleNotification, which subclasses override. Observers are added in
 * onCreateView and removed in onDestroyView, so getNotificationIds must return the same ids both
 * times.
 */
package musicplayer.Premium.app.mp3player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import musicplayer.Premium.app.mp3player.utils.PlayerNotificationManager;

public abstract class NotificationFragment extends Fragment {

  private Unbinder unbinder;

  protected abstract int getLayoutResId();

  protected abstract int[] getNotificationIds();

  // When false, the next reload is skipped once.
  public abstract void setShouldLoad(boolean shouldLoad);

  /**
   * The same delegate instance is passed to both addObserver and removeObserver, so removal
   * matches the earlier registration.
   */
  private PlayerNotificationManager.PlayerNotificationCenterDelegate notificationDelegate = new PlayerNotificationManager.PlayerNotificationCenterDelegate() {
    @Override
    public void onReceivedPlayerNotification(int id, Object... args) {
      handleNotification(id, args);
    }
  };

  protected void handleNotification(int id, Object... args) {}

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root;
    try {
      root = inflater.inflate(getLayoutResId(), container, false);
      unbinder = ButterKnife.bind(this, root);
    } finally {
      // Because this sits in finally, observers are registered even when inflation or binding
      // throws; the exception still propagates after the loop.
      if (getNotificationIds() != null) {
        for (int notificationId : getNotificationIds()) {
          PlayerNotificationManager.addObserver(notificationDelegate, notificationId);
        }
      }
    }
    return root;
  }

  @Override
  public void onDestroyView() {
    if (getNotificationIds() != null) {
      for (int notificationId : getNotificationIds()) {
        PlayerNotificationManager.removeObserver(notificationDelegate, notificationId);
      }
    }
    // Clears the bound view fields; a second unbind on the same binding throws
    // IllegalStateException.
    unbinder.unbind();
    super.onDestroyView();
  }

}
