/*
 * Drives a now-playing bar in the given activity from player events. The activity forwards each
 * event id and its arguments to handleNotification, which shows a song, moves the progress bar or
 * hides the bar. The four views are looked up once in the constructor, so the activity's layout
 * must already be set and must contain every one of those ids.
 */
package musicplayer.Premium.app.mp3player.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.activity.PlayerActivity;
import musicplayer.Premium.app.mp3player.model.SongDetail;
import musicplayer.Premium.app.mp3player.utils.PlayerNotificationManager;

/**
 * Keeps a screen's now-playing bar in step with the player's events; a tap on it opens the player.
 */
public class NotificationDispatcher {
    private final View bar;
    private final TextView tvTitle;
    private final TextView tvArtist;
    private final ProgressBar progressBar;

    public NotificationDispatcher(Activity activity) {
        bar = activity.findViewById(R.id.now_playing_bar);
        tvTitle = activity.findViewById(R.id.tv_now_playing_title);
        tvArtist = activity.findViewById(R.id.tv_now_playing_artist);
        progressBar = activity.findViewById(R.id.pb_now_playing);
        bar.setOnClickListener(v -> PlayerActivity.start(activity));
    }

    /**
     * Ids are compared with PlayerNotificationManager's constants, and any other id is ignored.
     * Where the song sits depends on the event: start passes it first, info passes it second.
     */
    public void handleNotification(int id, Object... args) {
        if (id == PlayerNotificationManager.start) {
            show((SongDetail) args[0]);
        } else if (id == PlayerNotificationManager.info) {
            show((SongDetail) args[1]);
        } else if (id == PlayerNotificationManager.updateTime) {
            // updateTime passes the position first and the total second, read as Numbers so any
            // boxed numeric type works. The max is set before the progress so the progress isn't
            // clamped to the old max; for example, 90000 would otherwise be cut to 100 under a max
            // of 100.
            progressBar.setMax(((Number) args[1]).intValue());
            progressBar.setProgress(((Number) args[0]).intValue());
        } else if (id == PlayerNotificationManager.completion || id == PlayerNotificationManager.error
                || id == PlayerNotificationManager.playlistEmpty) {
            show(null);
        }
    }

    // Shows the song on the bar, or hides the bar when there is none.
    private void show(SongDetail song) {
        bar.setVisibility(song == null ? View.GONE : View.VISIBLE);
        // Visibility is set before the early return so a null song still hides the bar; the old
        // texts stay until the next song overwrites them.
        if (song == null) return;
        tvTitle.setText(song.getTitle());
        tvArtist.setText(song.getArtist());
    }
}
