/*
 * Robolectric tests of the equalizer screen and of ImageGridAdapter, each run on the media store
 * of a fresh temporary folder. open() starts the player service before building EqualizerActivity
 * so the screen has an equalizer manager to show. Helpers find a band's slider, tap a button and
 * return the dialog it opened, and save or load presets through those dialogs. The checks cover
 * how sliders map to band levels and survive reopening, saving and loading presets, refusing a
 * blank name, the screen without a player, its background, and square images loaded by Picasso.
 */
package musicplayer.Premium.app.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import musicplayer.Premium.app.mp3player.activity.EqualizerActivity;
import musicplayer.Premium.app.mp3player.adapter.ImageGridAdapter;
import musicplayer.Premium.app.mp3player.service.PlayerService;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // Each test gets a new music folder, and AppHost.setUp first destroys the service the
        // previous test left running.
        AppHost.setUp(tmp.newFolder("music"));
    }

    // The player's service starts (as the first playback request starts it) and makes the manager.
    private ActivityController<EqualizerActivity> open() throws Exception {
        PlayerService.requestInfo();
        AppHost.idle();
        // The activity is built only after idle, so the service's start command has already run
        // and created the manager.
        return Robolectric.buildActivity(EqualizerActivity.class).setup();
    }

    private static SeekBar slider(EqualizerActivity activity, int band) {
        // Sliders sit at the odd child indices of the bands layout: band n's slider is child 2n+1,
        // so band 1's is child 3.
        return (SeekBar) ((ViewGroup) activity.findViewById(R.id.ll_bands)).getChildAt(band * 2 + 1);
    }

    private static MaterialDialog tap(EqualizerActivity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        AppHost.idle();
        // The latest dialog is taken to be the one this tap opened, so nothing may open another
        // dialog in between.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void savePreset(EqualizerActivity activity, String name) throws Exception {
        MaterialDialog dialog = tap(activity, R.id.btn_save_preset);
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppHost.idle();
    }

    private static void loadPreset(EqualizerActivity activity, int row) throws Exception {
        RecyclerView list = tap(activity, R.id.btn_presets).getRecyclerView();
        // The test relies on row 0 holding the first preset saved and row 1 the second.
        list.getChildAt(row).performClick();
        AppHost.idle();
    }

    @Test
    public void slidersApplyLevelsAndStayAfterReopening() throws Exception {
        ActivityController<EqualizerActivity> controller = open();
        EqualizerActivity activity = controller.get();
        Equalizer equalizer = PlayerService.getEqualizerManager().getEqualizer();
        // Robolectric's equalizer reports a 0..0 level range; give it a device's -1500..1500 mB.
        equalizer.setParameter(AudioEffect.intToByteArray(Equalizer.PARAM_LEVEL_RANGE), AudioEffect.concatArrays(
                AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500)));
        // The assertions fit level = -1500 + progress × 3000 / 32. Progress 16 is the middle, at 0
        // mB; 0 gives -1500; and 24 gives -1500 + 2250 = 750.
        assertEquals(16, slider(activity, 0).getProgress());
        slider(activity, 0).setProgress(0);
        slider(activity, 1).setProgress(24);
        assertEquals(-1500, equalizer.getBandLevel((short) 0));
        assertEquals(750, equalizer.getBandLevel((short) 1));
        // The screen is fully closed so the reopened instance must get its sliders from the kept
        // levels. Band 2 was never moved and must still read 16.
        controller.pause().stop().destroy();

        activity = open().get();
        assertEquals(0, slider(activity, 0).getProgress());
        assertEquals(24, slider(activity, 1).getProgress());
        assertEquals(16, slider(activity, 2).getProgress());
    }

    @Test
    public void savesTwoPresetsAndLoadsEach() throws Exception {
        EqualizerActivity activity = open().get();
        slider(activity, 0).setProgress(3);
        savePreset(activity, "Rock'n'Roll");
        slider(activity, 0).setProgress(30);
        slider(activity, 1).setProgress(7);
        savePreset(activity, "Jazz");

        // Band 1 was left at 16 when Rock'n'Roll was saved, and loading it after Jazz must return
        // band 1 from 7 to 16. So a preset must store every band, not only the ones that were
        // moved.
        loadPreset(activity, 0);
        assertEquals(3, slider(activity, 0).getProgress());
        assertEquals(16, slider(activity, 1).getProgress());
        loadPreset(activity, 1);
        assertEquals(30, slider(activity, 0).getProgress());
        assertEquals(7, slider(activity, 1).getProgress());
    }

    @Test
    public void emptyPresetNameIsRefused() throws Exception {
        EqualizerActivity activity = open().get();
        MaterialDialog dialog = tap(activity, R.id.btn_save_preset);
        assertEquals("WindowedDialog", dialog.getClass().getSimpleName());
        dialog.getInputEditText().setText("  ");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // A name of only spaces keeps the dialog open with the not-empty error, and no preset is
        // stored.
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.msg_not_be_empty), dialog.getInputEditText().getError().toString());
        assertEquals(0, PlayerService.getEqualizerManager().getPresetNames().length);
    }

    @Test
    public void saysUnavailableWithoutPlayer() throws Exception {
        // No requestInfo is made here, so no player service exists. The screen must show its
        // unavailable text, build no band views and keep the presets row hidden; isShown is false
        // if that row or any of its parents is not visible.
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_unavailable).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ll_bands)).getChildCount());
        assertFalse(activity.findViewById(R.id.ll_presets).isShown());
    }

    @Test
    public void screenRootHasThemeBackground() throws Exception {
        EqualizerActivity activity = open().get();
        View root = activity.findViewById(R.id.activity_equalizer);
        // The shadow records which resource the background drawable was created from, which a
        // plain equality check on the drawable would not show.
        assertEquals(R.drawable.bg_theme, shadowOf(root.getBackground()).getCreatedFromResId());
    }

    @Test
    public void imageGridShowsSquareImagesThroughPicasso() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView grid = new androidx.recyclerview.widget.RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        grid.setAdapter(new ImageGridAdapter(activity, Arrays.asList(R.drawable.ic_music, R.drawable.ic_album)));
        activity.setContentView(grid);
        AppHost.idle();
        assertEquals(2, grid.getChildCount());
        ImageView image = (ImageView) grid.getChildAt(1);
        // Picasso decodes on its own threads and delivers on the main looper.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) AppHost.idleFor(Duration.ofMillis(50));
        assertNotNull(image.getDrawable());
        // A square cell means the image's measured height was set to its width.
        assertEquals(image.getWidth(), image.getHeight());
    }
}
