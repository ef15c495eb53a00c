/*
 * Opens an SQLite database, schema version 1, whose one table pairs each preset name with a
 * settings string.
 */
package musicplayer.Premium.app.mp3player.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite storage of the equalizer's named presets (EqualizerManager reads and writes the table).
 */
public class EqualizerDbHelper extends SQLiteOpenHelper {

    public EqualizerDbHelper(Context context) {
        super(context, "equalizer.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file is first created; AUTOINCREMENT keeps the ids of deleted rows
        // from being reused.
        db.execSQL("CREATE TABLE equalizer_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "equ_preset_name TEXT, equ_setting_string TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
