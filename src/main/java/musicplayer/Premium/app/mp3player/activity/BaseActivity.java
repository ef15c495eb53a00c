/*
 * Base for the app's activities: it registers one delegate with PlayerNotificationManager for
 * every id that getNotificationIds returns, forwards each received event to
 * onNotificationReceived, and removes those observers in onDestroy. Overriding setContentView
 * makes ButterKnife bind the subclass's annotated views right after the layout is set. onCreate
 * then finds the root layout and applies the theme to it.
 */
package musicplayer.Premium.app.mp3player.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.utils.PlayerNotificationManager;
import musicplayer.Premium.app.mp3player.utils.ThemeUtils;

public abstract class BaseActivity extends AppCompatActivity {
    RelativeLayout rootLayout;
    /**
     * Kept as a single field so that removeObserver in onDestroy gets the same object that
     * addObserver got.
     */
    private PlayerNotificationManager.PlayerNotificationCenterDelegate notificationDelegate = new PlayerNotificationManager.PlayerNotificationCenterDelegate() {
        @Override
        public void onReceivedPlayerNotification(int id, Object... args) {
            BaseActivity.this.onNotificationReceived(id, args);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getNotificationIds() != null) {
            for (int notificationEvent : getNotificationIds()) {
                PlayerNotificationManager.addObserver(this.notificationDelegate, notificationEvent);
            }
        }
        // The layout set at this point must hold R.id.RelativeLayout1; the assignment throws if
        // that id is another view type.
        this.rootLayout = findViewById(R.id.RelativeLayout1);
        ThemeUtils.showTheme(this.rootLayout);
    }

    @Override
    protected void onDestroy() {
        // Called again here, so a subclass must return the same ids as in onCreate, or the
        // observers added earlier stay registered.
        if (getNotificationIds() != null) {
            for (int notificationEvent : getNotificationIds()) {
                PlayerNotificationManager.removeObserver(this.notificationDelegate, notificationEvent);
            }
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    // Player notification ids this activity observes; null for none.
    protected int[] getNotificationIds() {
        return null;
    }

    protected void onNotificationReceived(int id, Object... args) {
    }
}
