/*
 * Robolectric tests of playlists as the Playlists tab, PlaylistActivity and PlaylistUtils show
 * them. They cover listing, the name checks in the create and rename dialogs, deleting, adding
 * songs, playing from a playlist, pruning songs whose files are gone, and the Favourites playlist
 * that follows SQLHelper's favourite songs. Each test writes two 2-second songs. save puts
 * playlists straight into SQLHelper, tab builds MainActivity once per test and finds the Playlists
 * tab's list, and open taps a row of that list to get a PlaylistActivity controller.
 */
package musicplayer.Premium.app.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import musicplayer.Premium.app.mp3player.activity.MainActivity;
import musicplayer.Premium.app.mp3player.activity.PlayerActivity;
import musicplayer.Premium.app.mp3player.activity.PlaylistActivity;
import musicplayer.Premium.app.mp3player.fragment.PlaylistFragment;
import musicplayer.Premium.app.mp3player.model.Playlist;
import musicplayer.Premium.app.mp3player.model.SongDetail;
import musicplayer.Premium.app.mp3player.utils.PlaylistUtils;
import musicplayer.Premium.app.mp3player.utils.SQLHelper;

@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SongDetail one, two;
    private SQLHelper db;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        File dir = tmp.newFolder("music");
        one = new SongDetail(1, "One", "x", "y", 1, AppHost.writeSong(dir, "one", "One", "x", null, null, 2).getPath(), 2000);
        two = new SongDetail(2, "Two", "x", "y", 1, AppHost.writeSong(dir, "two", "Two", "x", null, null, 2).getPath(), 2000);
        AppHost.setUp(dir);
        db = SQLHelper.getInstance();
    }

    /**
     * Inserted with id 0; callers read getId() afterwards to fetch the stored playlist.
     */
    private Playlist save(String name, SongDetail... songs) {
        Playlist playlist = new Playlist(0, name, Arrays.asList(songs));
        db.insertPlaylist(playlist);
        return playlist;
    }

    /**
     * MainActivity is built only on the first call and reused; the tab is found by fragment type
     * rather than position, and if it is absent the test fails.
     */
    private RecyclerView tab() throws Exception {
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlaylistFragment) return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no Playlists tab");
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // Types the name, taps OK: the dialog stays with the error shown.
    private static void assertRefused(String name, int error) {
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        // String.valueOf turns a missing error into "null", so the check fails instead of
        // throwing.
        assertEquals(RuntimeEnvironment.getApplication().getString(error), String.valueOf(((TextInputLayout) dialog.findViewById(R.id.text_input_layout)).getError()));
    }

    private ActivityController<PlaylistActivity> open(String row) throws Exception {
        RecyclerView tab = tab(); // starts main when no test step has
        return AppHost.open(main, tab, row, PlaylistActivity.class);
    }

    @Test
    public void tabListsFavouritesSavedAndCreateAndOpensAPlaylist() throws Exception {
        save("Road", one);
        db.addFavoriteSong(two);
        // Favourites comes first, then the saved playlists, then the create row; a count of 1
        // reads "song" and other counts read "songs".
        assertEquals(Arrays.asList("Favourites 1 song", "Road 1 song", "Create playlist"), AppHost.rows(tab()));
        // Opening Road lists its one song as title and artist.
        assertEquals(Arrays.asList("One x"), AppHost.rows(AppHost.list(open("Road").get())));
    }

    @Test
    public void createDialogRefusesEmptyFavouritesAndTakenNames() throws Exception {
        save("Road");
        AppHost.row(tab(), "Create playlist").performClick();
        // An empty name, the reserved Favourites and an existing name are each refused, and the
        // dialog stays open for the next try.
        assertRefused("", R.string.msg_not_be_empty);
        assertRefused("Favourites", R.string.msg_playlist_already_exists);
        assertRefused("Road", R.string.msg_playlist_already_exists);
        ((EditText) dialog().findViewById(R.id.edit_text)).setText(" Mix ");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog().isShowing());
        assertEquals(Arrays.asList("Favourites 0 songs", "Road 0 songs", "Mix 0 songs", "Create playlist"), AppHost.rows(tab()));
    }

    @Test
    public void addToPlaylistSkipsSongsAlreadyThere() throws Exception {
        Playlist road = save("Road", one);
        tab();
        PlaylistUtils.addSongToPlaylist(main, Arrays.asList(one, two));
        // Picker item 0 is Road; one is already there, so only two is added, and adding two again
        // changes nothing.
        dialog().getListView().performItemClick(null, 0, 0);
        PlaylistUtils.addSongToPlaylist(main, Arrays.asList(two));
        dialog().getListView().performItemClick(null, 0, 0);
        assertEquals(Arrays.asList(one, two), db.getPlaylist(road.getId()).getSongDetails());
        assertEquals("Road 2 songs", AppHost.rows(tab()).get(1));
    }

    @Test
    public void playlistScreenPlaysAndPrunesMissingFiles() throws Exception {
        Playlist road = save("Road", one, two);
        ActivityController<PlaylistActivity> screen = open("Road");
        AppHost.row(AppHost.list(screen.get()), "One").performClick();
        AppHost.idle();
        View bar = screen.get().findViewById(R.id.now_playing_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("One", ((TextView) screen.get().findViewById(R.id.tv_now_playing_title)).getText().toString());
        // Deleting two's file and taking the screen through stop and restart prunes it from both
        // the list and the database.
        assertTrue(new File(two.getPath()).delete());
        screen.pause().stop().restart().start().resume();
        AppHost.idle();
        assertEquals(Arrays.asList("One x"), AppHost.rows(AppHost.list(screen.get())));
        assertEquals(Arrays.asList(one), db.getPlaylist(road.getId()).getSongDetails());
        // With a song playing, the bar opens the player.
        bar.performClick();
        assertEquals(PlayerActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouritesPlaylistFollowsSqlHelper() throws Exception {
        db.addFavoriteSong(one);
        ActivityController<PlaylistActivity> screen = open("Favourites");
        // The open screen follows SQLHelper's favourites as they change, and so does the tab's
        // count.
        db.addFavoriteSong(two);
        db.removeFavoriteSong(one);
        assertEquals(Arrays.asList("Two x"), AppHost.rows(AppHost.list(screen.get())));
        assertEquals("Favourites 1 song", AppHost.rows(tab()).get(0));
        // A later prune saves the screen's list as the favourites: the removed song stays out.
        assertTrue(new File(two.getPath()).delete());
        // Restart and start, without resume, are enough to prune the list and save it.
        screen.pause().stop().restart().start();
        assertEquals(new ArrayList<>(), db.getFavoriteSongs());
    }

    @Test
    public void anOpenEmptyPlaylistShowsItsListOnceSongsAreAdded() throws Exception {
        save("Road");
        PlaylistActivity road = open("Road").get();
        PlaylistActivity favourites = open("Favourites").get();
        // Picker item 0 adds one to Road, and two becomes a favourite, each while its screen is
        // open and empty; both screens swap the empty text for the list without being reopened.
        PlaylistUtils.addSongToPlaylist(main, Arrays.asList(one));
        dialog().getListView().performItemClick(null, 0, 0);
        db.addFavoriteSong(two);
        for (PlaylistActivity screen : Arrays.asList(road, favourites)) {
            assertEquals(View.VISIBLE, AppHost.list(screen).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.tv_empty).getVisibility());
        }
    }

    @Test
    public void renameRefusesBadNamesAndDeleteNeedsConfirming() throws Exception {
        save("Road");
        save("Jazz");
        // A long press opens the options dialog; rename checks names the way create does, with
        // Jazz already taken.
        AppHost.row(tab(), "Road").performLongClick();
        dialog().findViewById(R.id.action_rename).performClick();
        assertRefused("", R.string.msg_not_be_empty);
        assertRefused("Favourites", R.string.msg_playlist_already_exists);
        assertRefused("Jazz", R.string.msg_playlist_already_exists);
        ((EditText) dialog().findViewById(R.id.edit_text)).setText("Rock");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.row(tab(), "Rock").performLongClick();
        // Delete asks for confirmation; afterwards the tab and getPlaylistNames list only Jazz,
        // since Favourites is not among the stored names.
        dialog().findViewById(R.id.action_delete).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("Favourites 0 songs", "Jazz 0 songs", "Create playlist"), AppHost.rows(tab()));
        assertEquals(Arrays.asList("Jazz"), db.getPlaylistNames());
    }
}
