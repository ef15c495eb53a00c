/*
 * Attaches Android audio effects (equalizer, virtualizer, bass boost, preset reverb and, from
 * KitKat on, loudness enhancer) to one audio session and stores equalizer band settings. The
 * settings travel as EqualizerBands turned into JSON with Gson. Named presets go into the SQLite
 * table equalizer_table through EqualizerDbHelper. The last-used setting goes into the app's
 * shared preferences.
 */
package musicplayer.Premium.app.mp3player.equalizer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.Build;

import com.google.gson.Gson;

import musicplayer.Premium.app.mp3player.MainApplication;
import musicplayer.Premium.app.mp3player.db.EqualizerDbHelper;

public class EqualizerManager {

    private Equalizer equalizer;
    private BassBoost bassBoost;
    private PresetReverb presetReverb;
    private Virtualizer virtualizer;
    private LoudnessEnhancer loudnessEnhancer;
    private EqualizerDbHelper dbHelper;
    private Context context;
    /**
     * Starts true, and only the constructor's catch block clears it. Callers should check it
     * before using the effect getters.
     */
    private boolean ready = true;

    public BassBoost getBassBoost() {
        return bassBoost;
    }

    public LoudnessEnhancer getLoudnessEnhancer() {
        return loudnessEnhancer;
    }

    public Equalizer getEqualizer() {
        return equalizer;
    }

    public EqualizerManager(Context context, int sessionId, boolean isEnabled) {
        this.context = context;
        // The effects are created one after another, so an exception part way through leaves every
        // effect after the failing one null. For example, if the Virtualizer constructor throws,
        // equalizer exists, but virtualizer, bassBoost, presetReverb and loudnessEnhancer stay
        // null and ready becomes false.
        try {

            dbHelper = new EqualizerDbHelper(context);

            equalizer = new Equalizer(0, sessionId);
            equalizer.setEnabled(isEnabled);

            virtualizer = new Virtualizer(0, sessionId);
            virtualizer.setEnabled(isEnabled);

            bassBoost = new BassBoost(0, sessionId);
            bassBoost.setEnabled(isEnabled);

            presetReverb = new PresetReverb(0, sessionId);
            presetReverb.setEnabled(isEnabled);

            // On releases before KitKat, loudnessEnhancer is never created, so
            // getLoudnessEnhancer() returns null even while ready is true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                loudnessEnhancer = new LoudnessEnhancer(sessionId);
                loudnessEnhancer.setEnabled(isEnabled);
            }

        } catch (Exception e) {

            ready = false;
        }
    }

    public void savePreset(String presetName, EqualizerBands equalizerBands) {
        ContentValues values = new ContentValues();

        values.put("equ_preset_name", presetName);
        values.put("equ_setting_string", new Gson().toJson(equalizerBands));

        // Each call inserts a new row. Saving the same name twice leaves two rows, and loadPreset
        // reads only the first row the query returns.
        dbHelper.getWritableDatabase().insert("equalizer_table", null, values);
    }

    public void saveLastSettings(EqualizerBands equalizerBands) {
        String json = new Gson().toJson(equalizerBands);
        MainApplication.getPreferences()
                .edit()
                .putString("pref_last_equ_setting", json).apply();
    }

    public EqualizerBands loadLastSettings() {
        String json = MainApplication.getPreferences()
                .getString("pref_last_equ_setting", "");
        // When nothing has been saved, the default empty string is parsed, and Gson returns null
        // for empty input, so callers get null rather than bands at 16.
        return new Gson().fromJson(json, EqualizerBands.class);
    }

    public EqualizerBands loadPreset(String presetName) {
        // The name is placed inside an SQL string literal, so single quotes are doubled. For
        // example, Bob's becomes Bob''s, which gives equ_preset_name='Bob''s'.
        presetName = presetName.replace("'", "''");
        String selection = "equ_preset_name='" + presetName + "'";
        String columns[] = new String[]{"equ_preset_name",
                "equ_setting_string"};

        Cursor cursor = dbHelper.getReadableDatabase().query("equalizer_table", columns, selection, null, null, null, null);


        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String json = cursor.getString(cursor.getColumnIndex("equ_setting_string"));

            EqualizerBands equalizerBands = new Gson().fromJson(json, EqualizerBands.class);

            cursor.close();
            return equalizerBands;
        }
        if (cursor != null) cursor.close();

        return new EqualizerBands();
    }

    public String[] getPresetNames() {
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from equalizer_table", null);
        // The array is sized from the row count, so the loop fills every slot in the order the
        // query returns the rows.
        String names[] = new String[cursor.getCount()];
        int counter = 0;
        while (cursor.moveToNext()) {
            names[counter] = cursor.getString(cursor.getColumnIndex("equ_preset_name"));
            counter++;
        }
        cursor.close();
        return names;
    }


    public PresetReverb getPresetReverb() {
        return presetReverb;
    }

    public Virtualizer getVirtualizer() {
        return virtualizer;
    }

    public boolean isReady() {
        return ready;
    }
}
