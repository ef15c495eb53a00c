/*
 * Builds the equalizer screen at run time from the player service's Equalizer: one label and one
 * slider per band, at most eleven, set from the last saved settings or from a new EqualizerBands.
 * Each slider move sets that band's level on the live Equalizer, records the 0..32 step in the
 * shared bands object and saves it as the last settings. A chosen preset is loaded into the same
 * object through apply, and saving a preset stores that object under a trimmed name. When the
 * service has no ready equalizer, the screen shows a notice and builds nothing.
 */
package musicplayer.Premium.app.mp3player.activity;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.dialog.DialogBuilder;
import musicplayer.Premium.app.mp3player.equalizer.EqualizerBands;
import musicplayer.Premium.app.mp3player.equalizer.EqualizerManager;
import musicplayer.Premium.app.mp3player.service.PlayerService;
import musicplayer.Premium.app.mp3player.utils.ThemeUtils;

/**
 * One slider per band of the player's equalizer (0..32, 16 flat), named presets and the last
 * settings restored on opening.
 */
public class EqualizerActivity extends ToolbarActivity {
    /**
     * Number of slider steps across the device's band level range; step 16 lands at its midpoint.
     */
    private static final int STEPS = 32;

    private EqualizerManager manager;
    private Equalizer equalizer;
    private EqualizerBands bands;
    /**
     * Sliders in band order, so index i drives Equalizer band i and getBand(i+1).
     */
    private final List<SeekBar> seekBars = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        setTitle(R.string.equalizer);

        manager = PlayerService.getEqualizerManager();
        // Returning early leaves equalizer, bands and the sliders unset, so nothing else here may
        // run on this path; the presets area is hidden with it.
        if (manager == null || !manager.isReady()) {
            findViewById(R.id.tv_unavailable).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_presets).setVisibility(View.GONE);
            return;
        }
        equalizer = manager.getEqualizer();
        // Null when nothing has been saved yet; a new EqualizerBands is used then.
        bands = manager.loadLastSettings();
        if (bands == null) {
            bands = new EqualizerBands();
        }

        LinearLayout container = findViewById(R.id.ll_bands);
        // EqualizerBands holds eleven levels, so a device with more bands shows only the first
        // eleven.
        int count = Math.min(equalizer.getNumberOfBands(), 11);
        for (int i = 0; i < count; i++) {
            final int band = i;
            TextView label = new TextView(this);
            // getCenterFreq returns milliHertz, so 60000 becomes "60 Hz".
            label.setText(equalizer.getCenterFreq((short) band) / 1000 + " Hz");
            SeekBar seekBar = new SeekBar(this);
            seekBar.setMax(STEPS);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // This also fires for setProgress calls in apply that change the value, so
                    // loading a preset saves it as the last settings too.
                    setLevel(band, progress);
                    manager.saveLastSettings(bands);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            container.addView(label);
            container.addView(seekBar);
            seekBars.add(seekBar);
        }
        // Pushes the stored levels to both the sliders and the Equalizer, since new sliders start
        // at 0.
        apply(bands);

        findViewById(R.id.btn_presets).setOnClickListener(v -> showPresets());
        findViewById(R.id.btn_save_preset).setOnClickListener(v -> showSavePreset());
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeUtils.showTheme(findViewById(R.id.activity_equalizer));
    }

    private void apply(EqualizerBands newBands) {
        int[] levels = {newBands.getBand1(), newBands.getBand2(), newBands.getBand3(), newBands.getBand4(),
                newBands.getBand5(), newBands.getBand6(), newBands.getBand7(), newBands.getBand8(),
                newBands.getBand9(), newBands.getBand10(), newBands.getBand11()};
        // Loops over the sliders rather than the eleven levels, so a device with fewer bands reads
        // only its own.
        for (int i = 0; i < seekBars.size(); i++) {
            seekBars.get(i).setProgress(levels[i]);
            setLevel(i, levels[i]);
        }
    }

    private void setLevel(int band, int progress) {
        short[] range = equalizer.getBandLevelRange();
        // Maps the step linearly into the range with integer maths: for -1500..1500, step 16 gives
        // -1500 + 16*3000/32 = 0 and step 32 gives 1500.
        equalizer.setBandLevel((short) band, (short) (range[0] + progress * (range[1] - range[0]) / STEPS));
        switch (band) {
            case 0: bands.setBand1(progress); break;
            case 1: bands.setBand2(progress); break;
            case 2: bands.setBand3(progress); break;
            case 3: bands.setBand4(progress); break;
            case 4: bands.setBand5(progress); break;
            case 5: bands.setBand6(progress); break;
            case 6: bands.setBand7(progress); break;
            case 7: bands.setBand8(progress); break;
            case 8: bands.setBand9(progress); break;
            case 9: bands.setBand10(progress); break;
            // Only index 10 reaches this case, since at most eleven sliders exist.
            default: bands.setBand11(progress); break;
        }
    }

    private void showPresets() {
        String[] names = manager.getPresetNames();
        MaterialDialog.Builder builder = new DialogBuilder(this).title(R.string.presets).items(names)
                .itemsCallback((dialog, view, which, text) -> apply(manager.loadPreset(text.toString())));
        // With no presets the list is empty, so a message takes its place.
        if (names.length == 0) {
            builder.content(R.string.nothing_here);
        }
        builder.show();
    }

    private void showSavePreset() {
        new DialogBuilder(this).title(R.string.save_preset)
                .input(getString(R.string.preset_name), "", true, (dialog, input) -> {
                    // Surrounding spaces are dropped, so "  Rock " saves as "Rock" and blank input
                    // is refused.
                    String name = input.toString().trim();
                    if (name.isEmpty()) {
                        dialog.getInputEditText().setError(getString(R.string.msg_not_be_empty));
                        return;
                    }
                    // Saves the current levels, which are the same object the sliders update.
                    manager.savePreset(name, bands);
                    dialog.dismiss();
                })
                .autoDismiss(false)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }
}
