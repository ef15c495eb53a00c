/*
 * Robolectric tests of the main screen's library tabs and the screens they open, run against three
 * tagged WAV files in a temporary folder. start indexes a folder into the media store and launches
 * MainActivity. tab selects a pager page and fetches that page fragment's list by the tag
 * FragmentPagerAdapter gives it. Rows are compared as "title subtitle" strings to check the
 * listings, the folder, album, artist and genre screens, playing a song from a list, search
 * narrowing and restoring, and the empty-store text.
 */
package musicplayer.Premium.app.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import musicplayer.Premium.app.mp3player.activity.AlbumActivity;
import musicplayer.Premium.app.mp3player.activity.ArtistActivity;
import musicplayer.Premium.app.mp3player.activity.FolderActivity;
import musicplayer.Premium.app.mp3player.activity.GenreActivity;
import musicplayer.Premium.app.mp3player.activity.MainActivity;
import musicplayer.Premium.app.mp3player.activity.PlayerActivity;
import musicplayer.Premium.app.mp3player.model.Folder;
import musicplayer.Premium.app.mp3player.widget.SongAdapter;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File music;
    private Activity main;

    // Folder a holds Alpha and Beta (Ann, First, Rock); its subfolder b holds Gamma (Bob, Second, Jazz).
    @Before
    public void setUp() throws Exception {
        music = tmp.newFolder("music");
        AppHost.writeSong(new File(music, "a"), "one", "Alpha", "Ann", "First", "Rock", 2);
        AppHost.writeSong(new File(music, "a"), "two", "Beta", "Ann", "First", "Rock", 2);
        AppHost.writeSong(new File(music, "a/b"), "three", "Gamma", "Bob", "Second", "Jazz", 2);
    }

    private void start(File store) throws Exception {
        // The store is indexed here rather than in setUp, so each test can choose which folder it
        // is built from.
        AppHost.setUp(store);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
    }

    /**
     * Pages are selected with no animation, so the chosen position's fragment exists once the
     * looper has idled.
     */
    private RecyclerView tab(int position) throws Exception {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(position, false);
        AppHost.idle();
        // "android:switcher:" plus the pager's id and the position is the tag FragmentPagerAdapter
        // gives each page fragment.
        return ((MainActivity) main).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void songsTabListsTheStoreAndTapPlaysOrToggles() throws Exception {
        start(music);
        RecyclerView songs = tab(0);
        assertEquals(Arrays.asList("Alpha Ann", "Beta Ann", "Gamma Bob"), AppHost.rows(songs));
        // Tapping a song that is not current opens the player screen; after idle, that song is
        // current and playing.
        AppHost.row(songs, "Beta").performClick();
        assertEquals(PlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppHost.idle();
        SongAdapter adapter = (SongAdapter) songs.getAdapter();
        assertEquals("Beta", adapter.getCurrentSong().getTitle());
        assertTrue(adapter.isPlaying());
        shadowOf(main).clearNextStartedActivities();
        // A second tap on the current song only toggles playback, which is why the started
        // activities are cleared first: the tap must pause the song and open nothing.
        AppHost.row(songs, "Beta").performClick();
        AppHost.idle();
        assertFalse(adapter.isPlaying());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void eachTabListsItsItemsAndItsScreenPlaysTheirSongs() throws Exception {
        start(music);
        // Tab indices used: 0 songs, 2 folders, 3 albums, 4 artists, 5 genres. Folder rows show
        // the folder's own name, and b's song is not counted in a's.
        assertEquals(Arrays.asList("a 2 songs", "b 1 song"), AppHost.rows(tab(2)));
        // A folder's screen leaves out its subfolders' songs.
        assertEquals(Arrays.asList("Alpha Ann", "Beta Ann"), AppHost.rows(AppHost.list(AppHost.open(main, tab(2), "a", FolderActivity.class).get())));
        assertEquals(Arrays.asList("First Ann", "Second Bob"), AppHost.rows(tab(3)));
        assertEquals(Arrays.asList("Gamma Bob"), AppHost.rows(AppHost.list(AppHost.open(main, tab(3), "Second", AlbumActivity.class).get())));
        assertEquals(Arrays.asList("Ann 1 album · 2 songs", "Bob 1 album · 1 song"), AppHost.rows(tab(4)));
        Activity artist = AppHost.open(main, tab(4), "Ann", ArtistActivity.class).get();
        assertEquals(Arrays.asList("Alpha Ann", "Beta Ann"), AppHost.rows(AppHost.list(artist)));
        assertEquals("Ann", ((TextView) artist.findViewById(R.id.tv_artist_title)).getText().toString());
        // Jazz is listed before Rock even though Rock's files were written first.
        assertEquals(Arrays.asList("Jazz 1 song", "Rock 2 songs"), AppHost.rows(tab(5)));
        Activity genre = AppHost.open(main, tab(5), "Rock", GenreActivity.class).get();
        assertEquals(Arrays.asList("Alpha Ann", "Beta Ann"), AppHost.rows(AppHost.list(genre)));

        // Playing from a genre screen must update that screen's own adapter, not only the main
        // screen's.
        AppHost.row(AppHost.list(genre), "Beta").performClick();
        assertEquals(PlayerActivity.class.getName(), shadowOf(genre).getNextStartedActivity().getComponent().getClassName());
        AppHost.idle();
        SongAdapter adapter = (SongAdapter) AppHost.list(genre).getAdapter();
        assertEquals("Beta", adapter.getCurrentSong().getTitle());
        assertTrue(adapter.isPlaying());
    }

    @Test
    public void searchNarrowsEachTabIgnoringCaseAndCollapseShowsAll() throws Exception {
        start(music);
        // Both arrays are indexed by tab number and tab 1 is skipped, so their index-1 entries are
        // never read. Mixed case checks that matching ignores case: "A" matches folder a but not
        // b, and "ANN" leaves out Bob.
        String[] queries = {"bET", null, "A", "sec", "ANN", "jazz"};
        String[] found = {"Beta Ann", null, "a 2 songs", "Second Bob", "Ann 1 album · 2 songs", "Jazz 1 song"};
        for (int i : new int[]{0, 2, 3, 4, 5}) {
            RecyclerView list = tab(i);
            int all = AppHost.rows(list).size();
            MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
            search.expandActionView();
            ((SearchView) search.getActionView()).setQuery(queries[i], true);
            // Submitting the query filters the list at once, and exactly one row must remain.
            assertEquals(Arrays.asList(found[i]), AppHost.rows(list));
            search.collapseActionView();
            // Collapsing the search must bring back as many rows as were counted before searching.
            assertEquals(all, AppHost.rows(list).size());
        }
    }

    @Test
    public void emptyStoreShowsTheEmptyText() throws Exception {
        // An empty folder gives a store with no songs, so every checked tab must hide its list and
        // show its empty text.
        start(tmp.newFolder("none"));
        for (int i : new int[]{0, 2, 3, 4, 5}) {
            RecyclerView list = tab(i);
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.tv_empty).getVisibility());
        }
        // The folder screen is opened for the music folder while the store was built from the
        // empty one, so the store holds none of its songs.
        FolderActivity.start(main, new Folder(music.getPath(), 0));
        Activity folder = Robolectric.buildActivity(FolderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.idle();
        assertEquals(View.VISIBLE, folder.findViewById(R.id.tv_empty).getVisibility());
        // A hidden progress bar shows that loading finished rather than still running.
        assertEquals(View.GONE, folder.findViewById(R.id.progress_bar).getVisibility());
    }
}
