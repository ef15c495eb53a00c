/*
 * Main screen: a toolbar tied to a navigation drawer, above a pager of six list fragments whose
 * order matches TAB_TITLES and the drawer's tab items. Drawer items either switch tabs or open the
 * equalizer, the sleep timer dialog, store pages or a share sheet, and the drawer closes after
 * each click. The sleep timer shows the remaining time every second and pauses the player when it
 * reaches zero. Starting a new timer cancels the old one, and destroying the activity cancels it
 * too. On creation the screen asks for whichever audio read permission fits the Android version.
 */
package musicplayer.Premium.app.mp3player.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.dialog.DialogBuilder;
import musicplayer.Premium.app.mp3player.fragment.AlbumsFragment;
import musicplayer.Premium.app.mp3player.fragment.ArtistsFragment;
import musicplayer.Premium.app.mp3player.fragment.FoldersFragment;
import musicplayer.Premium.app.mp3player.fragment.GenresFragment;
import musicplayer.Premium.app.mp3player.fragment.NotificationFragment;
import musicplayer.Premium.app.mp3player.fragment.PlaylistFragment;
import musicplayer.Premium.app.mp3player.fragment.SongsFragment;
import musicplayer.Premium.app.mp3player.service.PlayerService;
import musicplayer.Premium.app.mp3player.utils.ThemeUtils;

/**
 * The launcher: a drawer and six tabs (songs, playlists, folders, albums, artists, genres).
 */
public class MainActivity extends BaseActivity {
    private static final int[] TAB_TITLES = {R.string.songs, R.string.playlists, R.string.folders,
            R.string.albums, R.string.artists, R.string.genres};
    /**
     * Sleep timer choices in minutes, in the order the dialog lists them.
     */
    private static final int[] TIMER_MINUTES = {1, 5, 10, 15, 30, 60};

    DrawerLayout mDrawerLayout;
    ImageView navHeader;
    TextView tvTimeRemaining;
    Toolbar mToolbar;
    ViewPager mViewPager;

    private CountDownTimer sleepTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(mToolbar);
        // Links the toolbar's home button to the drawer; syncState sets the icon to match the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.open_drawer, R.string.close_drawer);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // A limit of five keeps every other tab's fragment attached once created, so swiping
        // between them does not rebuild them.
        mViewPager.setOffscreenPageLimit(TAB_TITLES.length - 1);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions must stay in TAB_TITLES order; position 5 and anything past it give
                // the genres tab.
                switch (position) {
                    case 0: return new SongsFragment();
                    case 1: return new PlaylistFragment();
                    case 2: return new FoldersFragment();
                    case 3: return new AlbumsFragment();
                    case 4: return new ArtistsFragment();
                    default: return new GenresFragment();
                }
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });

        // From TIRAMISU on, audio files need READ_MEDIA_AUDIO; earlier versions need
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // The request is made only when the permission is not yet granted, with request code
            // 0.
            ActivityCompat.requestPermissions(this, new String[]{permission}, 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The tab on show sets up the search item.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeUtils.showTheme(findViewById(R.id.RelativeLayout1));
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it cannot tick into destroyed views or pause playback after the
        // screen is gone.
        if (sleepTimer != null) sleepTimer.cancel();
        super.onDestroy();
    }

    /**
     * Tells every tab to skip its next reload, e.g. when a screen opened from a tab returns.
     */
    public void setShouldLoad(boolean shouldLoad) {
        // Only fragments that are NotificationFragment take the flag; all others are skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NotificationFragment) {
                ((NotificationFragment) fragment).setShouldLoad(shouldLoad);
            }
        }
    }

    /**
     * Drawer click handler taking the clicked view; an id not listed here only closes the drawer.
     */
    public void onNavigationItemSelected(View v) {
        switch (v.getId()) {
            case R.id.nav_songs: mViewPager.setCurrentItem(0); break;
            case R.id.nav_playlist: mViewPager.setCurrentItem(1); break;
            case R.id.nav_folders: mViewPager.setCurrentItem(2); break;
            case R.id.nav_albums: mViewPager.setCurrentItem(3); break;
            case R.id.nav_artists: mViewPager.setCurrentItem(4); break;
            case R.id.nav_equalizer:
                startActivity(new Intent(this, EqualizerActivity.class));
                break;
            case R.id.nav_timer:
                showSleepTimerDialog();
                break;
            case R.id.nav_rate_app:
                // Opens this app's store page, built from the package name.
                openUrl(getString(R.string.store_app_url, getPackageName()));
                break;
            case R.id.nav_more_apps:
                openUrl(getString(R.string.store_publisher_url, getString(R.string.publisher_id)));
                break;
            case R.id.nav_share_app:
                // Shares the same store link as plain text through the system chooser.
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, getString(R.string.store_app_url, getPackageName()));
                startActivity(Intent.createChooser(share, getString(R.string.share_app)));
                break;
        }
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    private void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void showSleepTimerDialog() {
        String[] items = new String[TIMER_MINUTES.length];
        // Labels follow TIMER_MINUTES, so the tapped index maps back to the same minutes.
        for (int i = 0; i < items.length; i++) items[i] = getString(R.string.n_minutes, TIMER_MINUTES[i]);
        new DialogBuilder(this)
                .title(R.string.sleep_timer)
                .items(items)
                .itemsCallback((dialog, view, which, text) -> startSleepTimer(TIMER_MINUTES[which]))
                .negativeText(R.string.cancel_timer)
                .onNegative((dialog, which) -> cancelSleepTimer())
                .show();
    }

    private void startSleepTimer(int minutes) {
        // Cancelling first keeps a single timer: picking 10 and then 5 minutes leaves only the
        // 5-minute one.
        cancelSleepTimer();
        // minutes * MINUTE_IN_MILLIS is a long, so 5 gives 300000 ms, ticking once a second.
        sleepTimer = new CountDownTimer(minutes * DateUtils.MINUTE_IN_MILLIS, DateUtils.SECOND_IN_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // formatElapsedTime takes seconds, so 90500 ms left shows as 01:30.
                tvTimeRemaining.setText(DateUtils.formatElapsedTime(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Clearing the field marks the timer as finished for cancelSleepTimer and
                // onDestroy.
                sleepTimer = null;
                tvTimeRemaining.setText(null);
                PlayerService.pause();
            }
        }.start();
    }

    private void cancelSleepTimer() {
        if (sleepTimer != null) sleepTimer.cancel();
        sleepTimer = null;
        // Clears the countdown text whether or not a timer was running.
        tvTimeRemaining.setText(null);
    }
}
