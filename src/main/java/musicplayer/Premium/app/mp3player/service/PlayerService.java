package musicplayer.Premium.app.mp3player.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import musicplayer.Premium.app.mp3player.MainApplication;
import musicplayer.Premium.app.mp3player.equalizer.EqualizerManager;
import musicplayer.Premium.app.mp3player.model.SongDetail;
import musicplayer.Premium.app.mp3player.utils.PlayerNotificationManager;

/**
 * Owns the queue and the MediaPlayer. The static calls send Intents; the work is done in
 * onStartCommand and reported through PlayerNotificationManager. Ends of the queue:
 * - completion: ONE replays; else the next plays; after the last ALL wraps, NONE posts completion
 *   (the last song stays current, not playing).
 * - user next at the last song: wraps to the first under ALL and ONE, does nothing under NONE.
 * - user previous at the first song: wraps to the last under ALL, restarts the first otherwise.
 * - a song that can't play posts error and stays current; playback stops there.
 */
public class PlayerService extends Service implements PlayerNotificationManager.PlayerNotificationCenterDelegate {
    public static final int REPEAT_NONE = 0;
    public static final int REPEAT_ALL = 1;
    public static final int REPEAT_ONE = 2;

    private static boolean shuffle;
    private static int repeatMode = REPEAT_NONE;
    private static EqualizerManager equalizerManager;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private List<SongDetail> queue = new ArrayList<>();
    // The queue's order before shuffling: as given by setPlaylist, or when shuffle was turned on.
    private List<SongDetail> original = new ArrayList<>();
    private SongDetail current;
    // The song loaded into the player (null after a reset) and whether it is prepared.
    private SongDetail loaded;
    private boolean prepared;
    // Set by setPlaylist under shuffle: the next setCurrentSong shuffles with that song first.
    private boolean reshuffle;

    private final Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {
            postTime();
            handler.postDelayed(this, 500);
        }
    };

    private static void send(String action, Intent intent) {
        MainApplication.getContext().startService(
                intent.setClass(MainApplication.getContext(), PlayerService.class).setAction(action));
    }

    private static void send(String action) { send(action, new Intent()); }

    public static void setPlaylist(List<SongDetail> queue) {
        send("setPlaylist", new Intent().putParcelableArrayListExtra("songs", new ArrayList<>(queue)));
    }

    public static void moveSong(int from, int to) {
        send("moveSong", new Intent().putExtra("from", from).putExtra("to", to));
    }

    public static void setCurrentSong(SongDetail song) { send("setCurrentSong", new Intent().putExtra("song", song)); }
    public static void addToQueue(SongDetail song) { send("addToQueue", new Intent().putExtra("song", song)); }
    public static void removeFromQueue(SongDetail song) { send("removeFromQueue", new Intent().putExtra("song", song)); }
    public static void seekTo(int ms) { send("seekTo", new Intent().putExtra("ms", ms)); }
    public static void play() { send("play"); }
    public static void pause() { send("pause"); }
    public static void togglePlayPause() { send("togglePlayPause"); }
    public static void next() { send("next"); }
    public static void previous() { send("previous"); }
    public static void toggleShuffle() { send("toggleShuffle"); }
    public static void requestInfo() { send("requestInfo"); }

    // Repeat only steers the service's later choices, so the mode changes at once for the caller.
    public static void toggleRepeat() { repeatMode = (repeatMode + 1) % 3; }
    public static boolean isShuffle() { return shuffle; }
    public static int getRepeatMode() { return repeatMode; }
    public static EqualizerManager getEqualizerManager() { return equalizerManager; }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            start();
        });
        mediaPlayer.setOnCompletionListener(mp -> onSongCompleted());
        mediaPlayer.setOnSeekCompleteListener(mp -> postTime());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail();
            return true;
        });
        equalizerManager = new EqualizerManager(this, mediaPlayer.getAudioSessionId(), true);
        PlayerNotificationManager.addObserver(this, PlayerNotificationManager.deleteSong);
    }

    @Override
    public void onDestroy() {
        PlayerNotificationManager.removeObserver(this, PlayerNotificationManager.deleteSong);
        handler.removeCallbacks(timeUpdater);
        mediaPlayer.release();
        equalizerManager = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onReceivedPlayerNotification(int id, Object... args) {
        remove((SongDetail) args[0], false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SongDetail song = intent.getParcelableExtra("song");
        switch (intent.getAction()) {
            case "setPlaylist":
                queue = intent.getParcelableArrayListExtra("songs");
                original = new ArrayList<>(queue);
                reshuffle = shuffle;
                break;
            case "setCurrentSong":
                current = song;
                if (reshuffle) shuffleQueue();
                reshuffle = false;
                break;
            case "play":
                play(current);
                break;
            case "pause":
                pausePlayer();
                break;
            case "togglePlayPause":
                if (mediaPlayer.isPlaying()) pausePlayer();
                else play(current);
                break;
            case "next":
                skipTo(nextSong(repeatMode != REPEAT_NONE));
                break;
            case "previous":
                int index = queue.indexOf(current);
                if (index > 0) skipTo(queue.get(index - 1));
                else if (!queue.isEmpty()) skipTo(queue.get(repeatMode == REPEAT_ALL ? queue.size() - 1 : 0));
                break;
            case "seekTo":
                if (prepared) mediaPlayer.seekTo(intent.getIntExtra("ms", 0));
                break;
            case "toggleShuffle":
                shuffle = !shuffle;
                if (shuffle) {
                    original = new ArrayList<>(queue);
                    shuffleQueue();
                } else {
                    // The original order of the songs still queued, then those added meanwhile.
                    List<SongDetail> restored = new ArrayList<>(original);
                    restored.retainAll(queue);
                    for (SongDetail s : queue) if (!restored.contains(s)) restored.add(s);
                    queue = restored;
                }
                PlayerNotificationManager.postNotificationName(PlayerNotificationManager.shuffle,
                        shuffle, new ArrayList<>(queue));
                break;
            case "addToQueue":
                if (!queue.contains(song)) {
                    queue.add(song);
                    PlayerNotificationManager.postNotificationName(PlayerNotificationManager.addSongToQueue, song);
                }
                break;
            case "removeFromQueue":
                remove(song, true);
                break;
            case "moveSong":
                int from = intent.getIntExtra("from", 0);
                int to = intent.getIntExtra("to", 0);
                queue.add(to, queue.remove(from));
                PlayerNotificationManager.postNotificationName(PlayerNotificationManager.swapSong, from, to);
                break;
            case "requestInfo":
                postInfo();
                break;
        }
        return START_NOT_STICKY;
    }

    // Puts the current song first and shuffles the rest after it.
    private void shuffleQueue() {
        queue.remove(current);
        Collections.shuffle(queue);
        if (current != null) queue.add(0, current);
    }

    private void postTime() {
        PlayerNotificationManager.postNotificationName(PlayerNotificationManager.updateTime,
                mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
    }

    private void postInfo() {
        PlayerNotificationManager.postNotificationName(PlayerNotificationManager.info,
                queue.isEmpty() ? null : new ArrayList<>(queue), current, mediaPlayer.isPlaying());
    }

    // Plays song: resumes it when it is the prepared one, otherwise loads it and starts once prepared.
    private void play(SongDetail song) {
        if (song == null) return;
        current = song;
        if (song.equals(loaded)) {
            if (prepared) start();
            return;
        }
        stopPlayer();
        loaded = song;
        try {
            mediaPlayer.setDataSource(song.getPath());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail();
        }
    }

    // Plays song from its start, even when it is the loaded one.
    private void skipTo(SongDetail song) {
        if (song == null) return;
        stopPlayer();
        play(song);
    }

    private void start() {
        mediaPlayer.start();
        handler.removeCallbacks(timeUpdater);
        timeUpdater.run();
        PlayerNotificationManager.postNotificationName(PlayerNotificationManager.start, current);
    }

    private void pausePlayer() {
        if (!mediaPlayer.isPlaying()) return;
        mediaPlayer.pause();
        handler.removeCallbacks(timeUpdater);
        PlayerNotificationManager.postNotificationName(PlayerNotificationManager.pause);
    }

    private void stopPlayer() {
        handler.removeCallbacks(timeUpdater);
        mediaPlayer.reset();
        loaded = null;
        prepared = false;
    }

    private void fail() {
        stopPlayer();
        PlayerNotificationManager.postNotificationName(PlayerNotificationManager.error);
    }

    // The song after the current one; past the last, the first one when wrap is set, else null.
    private SongDetail nextSong(boolean wrap) {
        int index = queue.indexOf(current);
        if (index + 1 < queue.size()) return queue.get(index + 1);
        return wrap && !queue.isEmpty() ? queue.get(0) : null;
    }

    private void onSongCompleted() {
        SongDetail next = nextSong(repeatMode == REPEAT_ALL);
        if (repeatMode == REPEAT_ONE) {
            start();
        } else if (next != null) {
            skipTo(next);
        } else {
            stopPlayer();
            PlayerNotificationManager.postNotificationName(PlayerNotificationManager.completion);
        }
    }

    // Drops song from the queue; the current song's place goes to the next one, played if it was playing.
    private void remove(SongDetail song, boolean notify) {
        int index = queue.indexOf(song);
        if (index < 0) return;
        queue.remove(index);
        if (notify) {
            PlayerNotificationManager.postNotificationName(PlayerNotificationManager.removeSongFromQueue, song);
        }
        if (queue.isEmpty()) {
            stopPlayer();
            current = null;
            PlayerNotificationManager.postNotificationName(PlayerNotificationManager.playlistEmpty);
        } else if (song.equals(current)) {
            boolean playing = mediaPlayer.isPlaying();
            stopPlayer();
            current = queue.get(index % queue.size());
            if (playing) play(current);
            else postInfo();
        }
    }
}
