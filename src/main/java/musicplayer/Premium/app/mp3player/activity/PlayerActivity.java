/*
 * Player screen driven by the player service's notifications. On creation it sets the shuffle and
 * repeat icons from the service and calls requestInfo; the info reply fills in the song, or closes
 * the screen when there is no queue. Start, pause, completion, error and time updates redraw the
 * play button and the circular seek bar, which uses milliseconds for both progress and maximum.
 * The buttons send commands to PlayerService, and most wait for the resulting notification to
 * update the view. Favourites are read and changed through SQLHelper.
 */
package musicplayer.Premium.app.mp3player.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.Locale;

import butterknife.BindView;
import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.fragment.SongPopupFragment;
import musicplayer.Premium.app.mp3player.model.Album;
import musicplayer.Premium.app.mp3player.model.SongDetail;
import musicplayer.Premium.app.mp3player.service.PlayerService;
import musicplayer.Premium.app.mp3player.utils.PlayerNotificationManager;
import musicplayer.Premium.app.mp3player.utils.SQLHelper;
import musicplayer.Premium.app.mp3player.utils.ThemeUtils;
import musicplayer.Premium.app.mp3player.widget.CircularSeekBar;

/**
 * The player screen: the current song, its art and time on a circular seek bar, and the controls.
 */
public class PlayerActivity extends BaseActivity {
    @BindView(R.id.song_name)
    TextView songName;
    @BindView(R.id.song_artist)
    TextView songArtist;
    @BindView(R.id.btn_play_pause)
    ImageButton btnPlayPause;
    @BindView(R.id.btn_shuffle)
    ImageButton btnShuffle;
    @BindView(R.id.btn_repeat)
    ImageButton btnRepeat;
    @BindView(R.id.btn_favorite)
    ImageButton btnFavorite;
    @BindView(R.id.player_seek_bar)
    CircularSeekBar playerSeekBar;
    @BindView(R.id.tv_current_progress)
    TextView tvCurrentProgress;
    @BindView(R.id.tv_max_progress)
    TextView tvMaxProgress;
    @BindView(R.id.iv_album_art)
    ImageView ivAlbumArt;

    /**
     * The song on show: null until a start or info notification supplies one, and compared with
     * equals so the same song is not redrawn.
     */
    private SongDetail song;
    /**
     * True while the user drags the seek bar, so time updates do not move the thumb under the
     * finger.
     */
    private boolean seeking;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PlayerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        playerSeekBar.setOnCircularSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here; showTime sets the label itself for
                // programmatic progress.
                if (fromUser) tvCurrentProgress.setText(formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {
                seeking = false;
                // Seeks to the released position in milliseconds, since the bar's maximum is the
                // song's duration.
                PlayerService.seekTo(seekBar.getProgress());
            }
        });
        // Sets the starting icon; later changes come from the shuffle notification.
        btnShuffle.setImageResource(PlayerService.isShuffle() ? R.drawable.ic_shuffle_on : R.drawable.ic_shuffle_off);
        showRepeatMode();
        // Asks the service for its state; the reply arrives here as an info notification.
        PlayerService.requestInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeUtils.showTheme(findViewById(R.id.activity_player));
    }

    @Override
    protected int[] getNotificationIds() {
        // The ids that onNotificationReceived below handles.
        return new int[]{
                PlayerNotificationManager.start, PlayerNotificationManager.pause,
                PlayerNotificationManager.completion, PlayerNotificationManager.error,
                PlayerNotificationManager.updateTime, PlayerNotificationManager.info,
                PlayerNotificationManager.shuffle, PlayerNotificationManager.toggleFavorite,
                PlayerNotificationManager.playlistEmpty
        };
    }

    @Override
    protected void onNotificationReceived(int id, Object... args) {
        if (id == PlayerNotificationManager.start) {
            showSong((SongDetail) args[0]);
            showPlaying(true);
        } else if (id == PlayerNotificationManager.pause) {
            showPlaying(false);
        } else if (id == PlayerNotificationManager.completion || id == PlayerNotificationManager.error) {
            showPlaying(false);
            // Resets the bar to 0 while keeping the current song's length, or to 0:00 when no song
            // is known.
            showTime(0, song == null ? 0 : (int) song.getDuration());
        } else if (id == PlayerNotificationManager.updateTime) {
            // The arguments are position and duration in milliseconds; they are ignored while the
            // user drags.
            if (!seeking) showTime((Integer) args[0], (Integer) args[1]);
        } else if (id == PlayerNotificationManager.info) {
            // No queue: there is nothing to show.
            if (args[0] == null) {
                finish();
                return;
            }
            // args[1] is the current song and args[2] tells whether it is playing.
            showSong((SongDetail) args[1]);
            showPlaying((Boolean) args[2]);
        } else if (id == PlayerNotificationManager.shuffle) {
            btnShuffle.setImageResource((Boolean) args[0] ? R.drawable.ic_shuffle_on : R.drawable.ic_shuffle_off);
        } else if (id == PlayerNotificationManager.toggleFavorite) {
            // args[0] is the song whose favourite state changed; any other song is ignored.
            if (args[0].equals(song)) showFavorite((Boolean) args[1]);
        } else if (id == PlayerNotificationManager.playlistEmpty) {
            finish();
        }
    }

    private void showSong(SongDetail detail) {
        // With no song, or the same one, the art, time and favourite state already shown are kept.
        if (detail == null || detail.equals(song)) return;
        song = detail;
        songName.setText(song.getTitle());
        songArtist.setText(song.getArtist());
        // Duration is narrowed to int milliseconds, which holds up to about 24 days.
        showTime(0, (int) song.getDuration());
        showFavorite(SQLHelper.getInstance().isFavoriteSong(song));
        Picasso.get().load(Album.getArtUri(song.getAlbumId())).placeholder(R.drawable.ic_album)
                .error(R.drawable.ic_album).into(ivAlbumArt);
    }

    private void showPlaying(boolean playing) {
        btnPlayPause.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    private void showFavorite(boolean favorite) {
        btnFavorite.setImageResource(favorite ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
    }

    private void showRepeatMode() {
        int mode = PlayerService.getRepeatMode();
        btnRepeat.setImageResource(mode == PlayerService.REPEAT_ONE ? R.drawable.ic_repeat_one
                : mode == PlayerService.REPEAT_ALL ? R.drawable.ic_repeat_all : R.drawable.ic_repeat_off);
    }

    private void showTime(int position, int duration) {
        playerSeekBar.setMax(duration);
        playerSeekBar.setProgress(position);
        tvCurrentProgress.setText(formatTime(position));
        tvMaxProgress.setText(formatTime(duration));
    }

    private static String formatTime(int ms) {
        // Minutes and zero-padded seconds, with no hours field: 125000 ms gives "2:05" and 3725000
        // gives "62:05".
        return String.format(Locale.US, "%d:%02d", ms / 60000, ms / 1000 % 60);
    }

    void onBtnPlayPauseClicked() {
        PlayerService.togglePlayPause();
    }

    void onBtnPreviousClicked() {
        PlayerService.previous();
    }

    void onBtnNextClicked() {
        PlayerService.next();
    }

    void onBtnShuffleClicked() {
        PlayerService.toggleShuffle();
    }

    void onBtnRepeatClicked() {
        // The repeat icon is read back from the service at once, unlike shuffle, which waits for a
        // notification.
        PlayerService.toggleRepeat();
        showRepeatMode();
    }

    void onBtnFavoriteClicked() {
        // Without a current song there is nothing to mark.
        if (song == null) return;
        // Toggles the stored favourite; in this class the icon changes only through the
        // toggleFavorite notification or a new song.
        if (SQLHelper.getInstance().isFavoriteSong(song)) SQLHelper.getInstance().removeFavoriteSong(song);
        else SQLHelper.getInstance().addFavoriteSong(song);
    }

    void onBtnMoreClicked() {
        if (song == null) return;
        SongPopupFragment popup = new SongPopupFragment();
        popup.setSongDetail(song);
        // The playing song is already queued and is not deleted from under the player.
        popup.hideAction(R.id.action_add_to_queue);
        // The playing song is not in a playlist view here, so removing it from a playlist is
        // hidden too.
        popup.hideAction(R.id.action_remove_from_playlist);
        popup.hideAction(R.id.action_delete);
        // Leaves only the favourite action that applies: remove for a favourite, add otherwise.
        popup.hideAction(SQLHelper.getInstance().isFavoriteSong(song)
                ? R.id.action_add_to_favorites : R.id.action_remove_from_favorites);
        popup.showPopup(getSupportFragmentManager());
    }

    void onBtnPlaylistClicked() {
        PlayingQueueActivity.launch(this);
    }

    /**
     * ADJUST_SAME with FLAG_SHOW_UI brings up the system volume panel for music without changing
     * the level.
     */
    void onBtnVolumeClicked() {
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(
                AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
    }
}
