/*
 * Keeps static lists of observers for each event id and delivers posted events to them on the main
 * thread. A post from another thread is sent again through a main-looper Handler, so callbacks run
 * only on the main thread; callers use the same ids to register and to post.
 */
package musicplayer.Premium.app.mp3player.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Player events by id. Observers are called on the main thread with the args that the poster gave.
 */
public class PlayerNotificationManager {
    /**
     * Event ids are keys into observers, so an observer must register with the same id that is
     * posted.
     */
    public static final int start = 1;
    public static final int pause = 2;
    public static final int completion = 3;
    public static final int error = 4;
    public static final int playlistEmpty = 5;
    public static final int updateTime = 6;
    public static final int info = 7;
    public static final int shuffle = 8;
    public static final int swapSong = 9;
    public static final int addSongToQueue = 10;
    public static final int removeSongFromQueue = 11;
    public static final int deleteSong = 12;
    public static final int toggleFavorite = 13;
    public static final int addSongsToPlaylist = 14;
    public static final int removeSongFromPlaylist = 15;

    /**
     * Maps an event id to its observers in registration order; a list is made on first
     * registration and is never dropped, only emptied.
     */
    private static final SparseArray<List<PlayerNotificationCenterDelegate>> observers = new SparseArray<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface PlayerNotificationCenterDelegate {
        void onReceivedPlayerNotification(int id, Object... args);
    }

    public static void addObserver(PlayerNotificationCenterDelegate delegate, int id) {
        List<PlayerNotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(id, list);
        }
        // Registering the same delegate twice for one id is ignored, so it is called once per
        // post.
        if (!list.contains(delegate)) list.add(delegate);
    }

    public static void removeObserver(PlayerNotificationCenterDelegate delegate, int id) {
        List<PlayerNotificationCenterDelegate> list = observers.get(id);
        if (list != null) list.remove(delegate);
    }

    public static void postNotificationName(final int id, final Object... args) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Runs this method again on the main looper with the same args; the caller does not
            // wait for delivery.
            handler.post(() -> postNotificationName(id, args));
            return;
        }
        List<PlayerNotificationCenterDelegate> list = observers.get(id);
        if (list == null) return;
        // A copy, since an observer may add or remove observers while it is called.
        for (PlayerNotificationCenterDelegate delegate : new ArrayList<>(list)) {
            // Skips a delegate that an earlier callback of this same post removed.
            if (list.contains(delegate)) delegate.onReceivedPlayerNotification(id, args);
        }
    }
}
