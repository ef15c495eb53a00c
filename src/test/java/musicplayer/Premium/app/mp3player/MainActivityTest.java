/*
 * Robolectric tests that drive MainActivity over a one-song library written into a temporary
 * folder. They cover the six pager tabs and the drawer rows that switch them, the sleep-timer
 * dialog and how it pauses playback, and the drawer rows that start store and share intents. setUp
 * writes the song, calls AppHost.setUp and then builds the activity, and every tap goes through
 * tap so that AppHost.idle runs before anything is checked.
 */
package musicplayer.Premium.app.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import musicplayer.Premium.app.mp3player.activity.MainActivity;
import musicplayer.Premium.app.mp3player.utils.PlayerNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Alpha is the only song, so it is row 0 of the Songs list that the sleep-timer test taps
        // to start playback.
        AppHost.writeSong(tmp.getRoot(), "a", "Alpha", "Ann", "First", "Rock", 300);
        AppHost.setUp(tmp.getRoot());
        // setup() takes the activity through create, start and resume, so its views exist when
        // tests look them up by id.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
    }

    private void tap(int id) throws Exception {
        activity.findViewById(id).performClick();
        AppHost.idle();
    }

    @Test
    public void startsWithSixTabsThatTheDrawerSwitches() throws Exception {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        String[] titles = {"Songs", "Playlists", "Folders", "Albums", "Artists", "Genres"};
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        // The drawer rows run from Artists back to Songs, so row i must select page 4 - i:
        // nav_artists (i = 0) gives 4 and nav_songs (i = 4) gives 0, matching the titles order;
        // Genres at page 5 has no row here.
        int[] rows = {R.id.nav_artists, R.id.nav_albums, R.id.nav_folders, R.id.nav_playlist, R.id.nav_songs};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            assertEquals(4 - i, pager.getCurrentItem());
        }
    }

    /**
     * Opens the timer dialog from the drawer and either cancels it (row below 0, through the
     * negative button) or taps the option at that list position, where 0 is one minute and 1 is
     * five minutes.
     */
    private void pickTimer(int row) throws Exception {
        tap(R.id.nav_timer);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("WindowedDialog", dialog.getClass().getSimpleName());
        if (row < 0) {
            dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        } else {
            // The dialog's RecyclerView has no children until it is laid out, so getChildAt would
            // return null without this pass.
            dialog.getRecyclerView().layout(0, 0, 500, 2000);
            dialog.getRecyclerView().getChildAt(row).performClick();
        }
        AppHost.idle();
    }

    /**
     * Moves the main looper's clock forward by time and runs each post that falls due in that
     * span, so timer ticks happen without real waiting.
     */
    private void wait(Duration time) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        AppHost.idle();
    }

    @Test
    public void sleepTimerCountsDownPausesPlaybackAndCanBeCancelled() throws Exception {
        List<Integer> events = new ArrayList<>();
        // Records only pause notifications, so events counts the times the timer stopped playback.
        PlayerNotificationManager.addObserver((id, args) -> events.add(id), PlayerNotificationManager.pause);
        RecyclerView songs = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        songs.getChildAt(0).performClick();
        AppHost.idle();
        TextView remaining = activity.findViewById(R.id.tv_time_remaining);

        pickTimer(1); // 5 min
        wait(Duration.ofSeconds(2));
        // Two seconds into five minutes leaves about 04:58; only the prefix is checked, so a
        // one-second rounding either way still passes, and the text itself is the failure message.
        assertTrue(remaining.getText().toString(), remaining.getText().toString().startsWith("04:5"));
        // Cancelling must stop the countdown: after 70 more seconds the label is blank and no
        // pause has been posted.
        pickTimer(-1);
        wait(Duration.ofSeconds(70));
        assertEquals("", remaining.getText().toString());
        assertTrue(events.isEmpty());

        pickTimer(0); // 1 min
        // 61 seconds is one past the one-minute timer, so it has fired: the label is cleared and
        // exactly one pause is recorded.
        wait(Duration.ofSeconds(61));
        assertEquals("", remaining.getText().toString());
        assertEquals(1, events.size());
    }

    @Test
    public void rateMoreAppsAndShareFireStoreIntents() throws Exception {
        String page = "https://play.google.com/store/apps/details?id=musicplayer.Premium.app.mp3player";
        tap(R.id.nav_rate_app);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(page, rate.getDataString());
        tap(R.id.nav_more_apps);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("/developer?id="));
        tap(R.id.nav_share_app);
        // The started intent carries the ACTION_SEND intent in EXTRA_INTENT, as a chooser does;
        // its text is the same store page that the rate row opens.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(page, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
