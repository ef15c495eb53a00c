/*
 * Connects MainActivity to its inflated layout. The constructor looks up five views under the
 * given root and stores them in the activity's fields. It then finds ten navigation-drawer items
 * and sends each one's clicks to the activity's onNavigationItemSelected. The drawer items are
 * kept in fields of this object so that unbind can later detach the listeners installed on them.
 * The constructor runs once after the layout exists, unbind reverses it, and a second unbind call
 * throws because target has already been cleared.
 */
package musicplayer.Premium.app.mp3player.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import musicplayer.Premium.app.mp3player.R;

public class MainActivity_ViewBinding implements Unbinder {
	/**
	 * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
	 * detected.
	 */
	private MainActivity target;
	
	/**
	 * Each drawer-item field is held only so unbind can remove the click listener the constructor
	 * put on that view.
	 */
	private View viewNavSongs;
	
	private View viewNavPlaylist;
	
	private View viewNavFolders;
	
	private View viewNavAlbums;
	
	private View viewNavArtists;
	
	private View viewNavRateApp;
	
	private View viewNavMoreApps;
	
	private View viewNavEqualizer;
	
	private View viewNavShareApp;
	
	private View viewNavTimer;
	
	public MainActivity_ViewBinding(final MainActivity target, View source) {
		this.target = target;
		
		View view;
		// Each lookup throws if the id is absent under source or the view is not of the expected
		// class, and the quoted description names the field in that error message.
		target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
		target.navHeader = Utils.findRequiredViewAsType(source, R.id.nav_header, "field 'navHeader'", ImageView.class);
		target.tvTimeRemaining = Utils.findRequiredViewAsType(source, R.id.tv_time_remaining, "field 'tvTimeRemaining'", TextView.class);
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
		// All ten drawer items share one handler, so onNavigationItemSelected must tell them apart
		// by the view it receives, for example by its id. The local variable is reused for every
		// item, so each listener is attached before the next lookup overwrites it.
		view = Utils.findRequiredView(source, R.id.nav_songs, "method 'onNavigationItemSelected'");
		viewNavSongs = view;
		// The debouncing listener drops repeat clicks that arrive before the previous one has been
		// handled, so a quick double tap on a drawer item triggers navigation once.
		view.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onNavigationItemSelected(v);
					}
				});
		view = Utils.findRequiredView(source, R.id.nav_playlist, "method 'onNavigationItemSelected'");
		viewNavPlaylist = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onNavigationItemSelected(v);
					}
				});
		view = Utils.findRequiredView(source, R.id.nav_folders, "method 'onNavigationItemSelected'");
		viewNavFolders = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onNavigationItemSelected(v);
					}
				});
		view = Utils.findRequiredView(source, R.id.nav_albums, "method 'onNavigationItemSelected'");
		viewNavAlbums = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onNavigationItemSelected(v);
					}
				});
		view = Utils.findRequiredView(source, R.id.nav_artists, "method 'onNavigationItemSelected'");
		viewNavArtists = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onNavigationItemSelected(v);
					}
				});
		view = Utils.findRequiredView(source, R.id.nav_rate_app, "method 'onNavigationItemSelected'");
		viewNavRateApp = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onNavigationItemSelected(v);
					}
				});
		view = Utils.findRequiredView(source, R.id.nav_more_apps, "method 'onNavigationItemSelected'");
		viewNavMoreApps = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onNavigationItemSelected(v);
					}
				});
		view = Utils.findRequiredView(source, R.id.nav_equalizer, "method 'onNavigationItemSelected'");
		viewNavEqualizer = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onNavigationItemSelected(v);
					}
				});
		view = Utils.findRequiredView(source, R.id.nav_share_app, "method 'onNavigationItemSelected'");
		viewNavShareApp = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onNavigationItemSelected(v);
					}
				});
		// Last drawer item. Adding another item takes a new field, a lookup and listener in this
		// constructor, and the matching two lines in unbind.
		view = Utils.findRequiredView(source, R.id.nav_timer, "method 'onNavigationItemSelected'");
		viewNavTimer = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onNavigationItemSelected(v);
					}
				});
	}
	
	@Override
	public void unbind() {
		// Copying to a local first means the null check and the clearing below act on the same
		// reference.
		MainActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		// Clearing these fields lets the views be released even if the activity object outlives
		// its layout. Activity code that reads them after unbind gets null.
		target.mDrawerLayout = null;
		target.navHeader = null;
		target.tvTimeRemaining = null;
		target.mToolbar = null;
		target.mViewPager = null;
		
		// Removing each listener drops the anonymous object that captured the final target, so the
		// view no longer keeps the activity reachable.
		viewNavSongs.setOnClickListener(null);
		viewNavSongs = null;
		viewNavPlaylist.setOnClickListener(null);
		viewNavPlaylist = null;
		viewNavFolders.setOnClickListener(null);
		viewNavFolders = null;
		viewNavAlbums.setOnClickListener(null);
		viewNavAlbums = null;
		viewNavArtists.setOnClickListener(null);
		viewNavArtists = null;
		viewNavRateApp.setOnClickListener(null);
		viewNavRateApp = null;
		viewNavMoreApps.setOnClickListener(null);
		viewNavMoreApps = null;
		viewNavEqualizer.setOnClickListener(null);
		viewNavEqualizer = null;
		viewNavShareApp.setOnClickListener(null);
		viewNavShareApp = null;
		viewNavTimer.setOnClickListener(null);
		viewNavTimer = null;
	}
}
