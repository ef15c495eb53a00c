/*
 * Robolectric tests of PlayerService playback and of the player, queue, song-list and playlist
 * screens that drive it, over three 4-second songs a, b and c written into a temporary music
 * folder. setUp switches repeat to none and shuffle off through the service's static toggles, so
 * each test starts from the same modes whatever an earlier test left. It also registers recorder
 * for notification ids 1 to 15 so that last keeps the newest arguments of each, and tearDown
 * unregisters them. play sets a queue and a current song and starts it, info reads the service's
 * reply, and row lays a list out so its rows exist.
 */
package musicplayer.Premium.app.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import musicplayer.Premium.app.mp3player.activity.MainActivity;
import musicplayer.Premium.app.mp3player.activity.PlayerActivity;
import musicplayer.Premium.app.mp3player.activity.PlayingQueueActivity;
import musicplayer.Premium.app.mp3player.activity.PlaylistActivity;
import musicplayer.Premium.app.mp3player.model.Playlist;
import musicplayer.Premium.app.mp3player.model.SongDetail;
import musicplayer.Premium.app.mp3player.service.PlayerService;
import musicplayer.Premium.app.mp3player.utils.PlayerNotificationManager;
import musicplayer.Premium.app.mp3player.utils.SQLHelper;
import musicplayer.Premium.app.mp3player.utils.SimpleItemTouchHelper;
import musicplayer.Premium.app.mp3player.widget.CircularSeekBar;
import musicplayer.Premium.app.mp3player.widget.PlayingQueueAdapter;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SongDetail a, b, c;
    /**
     * Holds the newest arguments for each notification id; a later post of the same id overwrites
     * the earlier one, so tests see only the latest.
     */
    private final Map<Integer, Object[]> last = new HashMap<>();
    private final PlayerNotificationManager.PlayerNotificationCenterDelegate recorder = (id, args) -> last.put(id, args);

    @Before
    public void setUp() throws Exception {
        File dir = tmp.newFolder("music");
        a = song(dir, 1, "Alpha");
        b = song(dir, 2, "Beta");
        c = song(dir, 3, "Gamma");
        AppHost.setUp(dir);
        while (PlayerService.getRepeatMode() != PlayerService.REPEAT_NONE) PlayerService.toggleRepeat();
        if (PlayerService.isShuffle()) PlayerService.toggleShuffle();
        AppHost.idle();
        for (int id = 1; id <= 15; id++) PlayerNotificationManager.addObserver(recorder, id);
    }

    @After
    public void tearDown() {
        // Unregisters the same ids that setUp added, so this instance's recorder stops collecting
        // once the test ends.
        for (int id = 1; id <= 15; id++) PlayerNotificationManager.removeObserver(recorder, id);
    }

    /**
     * Writes a 4-second file named by the lower-cased title and returns a SongDetail with the
     * given id, whose 4000 ms duration matches that file; c's id 3 is the id later looked up in
     * the media store.
     */
    private static SongDetail song(File dir, long id, String title) throws Exception {
        String path = AppHost.writeSong(dir, title.toLowerCase(), title, "Artist", "Album", null, 4).getPath();
        return new SongDetail(id, title, "Artist", "Album", 1, path, 4000);
    }

    /**
     * Sets the queue, then the current song within it, then starts playback; play(c, a, b, c)
     * starts on c, the last song of a three-song queue.
     */
    private static void play(SongDetail current, SongDetail... queue) throws Exception {
        PlayerService.setPlaylist(Arrays.asList(queue));
        PlayerService.setCurrentSong(current);
        PlayerService.play();
        AppHost.idle();
    }

    /**
     * Asks the service to post info and returns that post's arguments; as the tests read them,
     * index 0 is the queue, 1 the current song and 2 whether it is playing.
     */
    private Object[] info() throws Exception {
        PlayerService.requestInfo();
        AppHost.idle();
        return last.get(PlayerNotificationManager.info);
    }

    private void assertPlaying(SongDetail song, boolean playing) throws Exception {
        // Each check makes its own request, so both values come from fresh posts.
        assertEquals(song, info()[1]);
        assertEquals(playing, info()[2]);
    }

    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        AppHost.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity, int id) {
        // getCreatedFromResId gives the drawable resource the ImageView shows, so tests compare it
        // with R.drawable ids directly.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View row(RecyclerView list, int position) {
        // Without a measure and layout the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null; 800 by 3000 px is tall enough for the few
        // rows these tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // The first tab's list: the Songs tab.
    private static RecyclerView songsTab(MainActivity main) throws Exception {
        AppHost.idle();
        return main.findViewById(R.id.recycler_view);
    }

    // Taps the action in the shown options popup, after a long press on the row (if any).
    private static void option(FragmentActivity activity, View row, int action) throws Exception {
        if (row != null) row.performLongClick();
        AppHost.idle();
        activity.getSupportFragmentManager().findFragmentByTag("song_popup").getView().findViewById(action).performClick();
        AppHost.idle();
    }

    @Test
    public void songsTabPlaysTheTappedSongInThePlayer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(songsTab(main), 1).performClick();
        AppHost.idle();
        // The player is built from the intent that main started, so it receives whatever main put
        // into that intent.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // 1.2 s into the 4 s song, the clock reads 0:01 of 0:04.
        AppHost.idleFor(Duration.ofMillis(1200));
        assertEquals("Beta", text(player, R.id.song_name));
        assertEquals(R.drawable.ic_pause, icon(player, R.id.btn_play_pause));
        assertEquals("0:01", text(player, R.id.tv_current_progress));
        assertEquals("0:04", text(player, R.id.tv_max_progress));
    }

    @Test
    public void playerButtonsControlPlayback() throws Exception {
        play(a, a, b, c);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        AppHost.idle();
        click(player, R.id.btn_next);
        assertEquals("Beta", text(player, R.id.song_name));
        click(player, R.id.btn_previous);
        assertEquals("Alpha", text(player, R.id.song_name));
        click(player, R.id.btn_play_pause);
        assertEquals(R.drawable.ic_play, icon(player, R.id.btn_play_pause));
        assertPlaying(a, false);
        click(player, R.id.btn_shuffle);
        assertEquals(R.drawable.ic_shuffle_on, icon(player, R.id.btn_shuffle));
        click(player, R.id.btn_repeat);
        assertEquals(R.drawable.ic_repeat_all, icon(player, R.id.btn_repeat));
        click(player, R.id.btn_favorite);
        assertEquals(R.drawable.ic_favorite_on, icon(player, R.id.btn_favorite));
        assertTrue(SQLHelper.getInstance().isFavoriteSong(a));
        // A touch on the ring at three o'clock seeks to a quarter of the song.
        CircularSeekBar bar = player.findViewById(R.id.player_seek_bar);
        // x is the centre plus half the smaller side, less 10 px, and y is the mid height; on a
        // 400 by 400 bar that is (390, 200). A quarter of 4000 ms is 1000 ms, which shows as 0:01.
        float x = bar.getWidth() / 2f + Math.min(bar.getWidth(), bar.getHeight()) / 2f - 10, y = bar.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        }
        AppHost.idle();
        assertEquals("0:01", text(player, R.id.tv_current_progress));
        click(player, R.id.btn_playlist);
        assertEquals(PlayingQueueActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        click(player, R.id.btn_back);
        assertTrue(player.isFinishing());
    }

    @Test
    public void endsOfTheQueueUnderEachRepeatMode() throws Exception {
        // With repeat none, next on the last song keeps c, and once c runs out a completion is
        // posted while c stays current but stopped.
        play(c, a, b, c);
        PlayerService.next();
        assertPlaying(c, true);
        AppHost.idleFor(Duration.ofMillis(4200));
        assertTrue(last.containsKey(PlayerNotificationManager.completion));
        assertPlaying(c, false);
        play(a, a, b, c);
        AppHost.idleFor(Duration.ofMillis(1000));
        // One second into a, previous keeps a as the current song and the posted time is 0, so the
        // first song restarts.
        PlayerService.previous();
        AppHost.idle();
        assertPlaying(a, true);
        assertEquals(0, (int) (Integer) last.get(PlayerNotificationManager.updateTime)[0]);

        // One toggle gives repeat all: previous from the first song wraps to c, next from the last
        // wraps to a, and c ending moves on to a.
        PlayerService.toggleRepeat();
        PlayerService.previous();
        assertPlaying(c, true);
        PlayerService.next();
        assertPlaying(a, true);
        play(c, a, b, c);
        AppHost.idleFor(Duration.ofMillis(4200));
        assertPlaying(a, true);

        // After a second toggle, a keeps playing past its own 4 s, and a manual next from c still
        // wraps to a.
        PlayerService.toggleRepeat();
        AppHost.idleFor(Duration.ofMillis(4200));
        assertPlaying(a, true);
        play(c, a, b, c);
        PlayerService.next();
        assertPlaying(a, true);
    }

    @Test
    public void afterTheQueueEndsThePlayerShowsTheSongThatPlayStarts() throws Exception {
        play(c, a, b, c);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // After the queue ends the player still shows Gamma, and play restarts c rather than the
        // first song.
        AppHost.idleFor(Duration.ofMillis(4200));
        assertEquals("Gamma", text(player, R.id.song_name));
        click(player, R.id.btn_play_pause);
        assertPlaying(c, true);
        assertEquals("Gamma", text(player, R.id.song_name));
    }

    @Test
    public void aFileThatCannotPlayPostsErrorAndStaysCurrent() throws Exception {
        // The path names no file, so playback fails: an error is posted and gone stays current
        // without playing.
        SongDetail gone = new SongDetail(9, "Gone", "x", "y", 1, "/nowhere.mp3", 4000);
        play(gone, gone, a);
        assertTrue(last.containsKey(PlayerNotificationManager.error));
        assertPlaying(gone, false);
    }

    @Test
    public void shuffleKeepsTheCurrentSongAndOffRestoresTheOrder() throws Exception {
        // d reuses a's file so it can be played, but it is a separate entry with its own id and
        // title.
        SongDetail d = new SongDetail(4, "Delta", "x", "y", 1, a.getPath(), 4000);
        play(b, a, b, c);
        PlayerService.toggleShuffle();
        AppHost.idle();
        // Shuffle posts its flag at index 0 and the new order at index 1; the playing song b leads
        // the order.
        List<?> shuffled = (List<?>) last.get(PlayerNotificationManager.shuffle)[1];
        assertEquals(b, shuffled.get(0));
        assertTrue(shuffled.containsAll(Arrays.asList(a, c)) && shuffled.size() == 3);
        // While shuffled, a is removed and d is added; turning shuffle off gives b, c, d, which is
        // the original order without a and with d at the end, and b keeps playing.
        PlayerService.removeFromQueue(a);
        PlayerService.addToQueue(d);
        PlayerService.toggleShuffle();
        AppHost.idle();
        assertEquals(Arrays.asList(false, Arrays.asList(b, c, d)), Arrays.asList(last.get(PlayerNotificationManager.shuffle)));
        assertPlaying(b, true);
    }

    @Test
    public void queueScreenPlaysMovesRemovesAndSaves() throws Exception {
        play(a, a, b, c);
        PlayingQueueActivity queue = Robolectric.buildActivity(PlayingQueueActivity.class).setup().get();
        AppHost.idle();
        RecyclerView list = queue.findViewById(R.id.recycler_view);
        row(list, 1).performClick();
        AppHost.idle();
        assertPlaying(b, true);
        assertEquals(R.drawable.ic_playing, shadowOf(((ImageView) row(list, 1).findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        // Moving row 1 to 0 puts b first in both the service queue and the adapter.
        queue.onItemMove(1, 0);
        AppHost.idle();
        assertEquals(Arrays.asList(b, a, c), info()[0]);
        assertEquals(Arrays.asList(b, a, c), ((PlayingQueueAdapter) list.getAdapter()).getSongs());
        // Swiping the playing song away plays the one that takes its place; the last song can't be swiped.
        SimpleItemTouchHelper swipe = org.robolectric.util.ReflectionHelpers.getField(queue, "touchCallback");
        // b at position 0 is the playing song, so removing it starts a.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0), 0);
        AppHost.idle();
        assertPlaying(a, true);
        // c at position 1 goes, which leaves a as the only song.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(1), 0);
        AppHost.idle();
        assertFalse(swipe.isItemViewSwipeEnabled());
        assertEquals(Arrays.asList(a), info()[0]);
        // Save queue opens a dialog; removing the last song afterwards posts playlistEmpty and
        // finishes the queue screen.
        shadowOf(queue).clickMenuItem(R.id.action_save_queue);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        PlayerService.removeFromQueue(a);
        AppHost.idle();
        assertTrue(last.containsKey(PlayerNotificationManager.playlistEmpty));
        assertTrue(queue.isFinishing());
    }

    @Test
    public void songOptionsFromTheLists() throws Exception {
        // Granted up front, because the test later deletes c's file through the song options.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The queue holds only b, so adding a from the list gives b then a.
        play(b, b);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView songs = songsTab(main);
        option(main, row(songs, 0), R.id.action_add_to_favorites);
        assertTrue(SQLHelper.getInstance().isFavoriteSong(a));
        option(main, row(songs, 0), R.id.action_remove_from_favorites);
        assertFalse(SQLHelper.getInstance().isFavoriteSong(a));
        option(main, row(songs, 0), R.id.action_add_to_queue);
        assertEquals(Arrays.asList(b, a), info()[0]);
        // Row 2 is c; confirming the delete removes its file, its media-store row with _id 3 and
        // its row in the list, which leaves 2.
        option(main, row(songs, 2), R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertFalse(new File(c.getPath()).exists());
        assertEquals(0, main.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_id = 3", null, null).getCount());
        assertEquals(2, songs.getAdapter().getItemCount());

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        AppHost.idle();
        // btn_more shows the popup itself, so option gets no row to long-press; removing b, the
        // playing song, starts a.
        click(player, R.id.btn_more);
        option(player, null, R.id.action_remove_from_queue);
        assertPlaying(a, true);

        // Stored with id 0; getPlaylist(road.getId()) reads the stored playlist back, and removing
        // row 1, which is b, leaves only a.
        Playlist road = new Playlist(0, "Road", new java.util.ArrayList<>(Arrays.asList(a, b)));
        SQLHelper.getInstance().insertPlaylist(road);
        PlaylistActivity.start(main, road);
        PlaylistActivity screen = Robolectric.buildActivity(PlaylistActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.idle();
        option(screen, row(screen.findViewById(R.id.recycler_view), 1), R.id.action_remove_from_playlist);
        assertEquals(Arrays.asList(a), SQLHelper.getInstance().getPlaylist(road.getId()).getSongDetails());
    }
}
