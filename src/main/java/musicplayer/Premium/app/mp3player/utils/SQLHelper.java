/*
 * Wraps one SQLite database with two tables: playlists, whose songs are stored as a Gson JSON
 * array, and favorites, which holds one JSON-encoded song per row, keyed by a unique song id. Each
 * read decodes the JSON back into SongDetail objects, and the name and id lookups go through
 * getPlaylists, so they read the whole table. Adding or removing one favourite posts a
 * toggleFavorite event; replacing all of them through updatePlaylist posts none.
 */
package musicplayer.Premium.app.mp3player.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import musicplayer.Premium.app.mp3player.MainApplication;
import musicplayer.Premium.app.mp3player.model.Playlist;
import musicplayer.Premium.app.mp3player.model.SongDetail;

/**
 * Saved playlists (their songs as one Gson JSON column) and favourite songs (a row each) in SQLite.
 */
public class SQLHelper extends SQLiteOpenHelper {
    /**
     * The runtime type of List<SongDetail>, which Gson needs because erasure hides the element
     * type.
     */
    private static final Type SONGS = new TypeToken<List<SongDetail>>() {
    }.getType();
    private static SQLHelper instance;
    private final Context context;
    private final Gson gson = new Gson();

    private SQLHelper(Context context) {
        super(context, "playlists.db", null, 1);
        this.context = context;
    }

    public static synchronized SQLHelper getInstance() {
        // Built again when the application changed (tests get a new one each).
        if (instance == null || instance.context != MainApplication.getContext()) {
            instance = new SQLHelper(MainApplication.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses a deleted playlist's _id, so ids grow in creation order.
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, songs TEXT)");
        // The UNIQUE song_id is what turns a repeated favourite insert into a no-op under
        // CONFLICT_IGNORE.
        db.execSQL("CREATE TABLE favorites (song_id INTEGER UNIQUE, song TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private ContentValues playlistValues(Playlist playlist) {
        ContentValues values = new ContentValues();
        values.put("name", playlist.getName());
        // The whole song list is one JSON text column, so any change rewrites it in full.
        values.put("songs", gson.toJson(playlist.getSongDetails()));
        return values;
    }

    /**
     * The saved playlists in the order they were made.
     */
    public List<Playlist> getPlaylists() {
        List<Playlist> playlists = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT _id, name, songs FROM playlists ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                playlists.add(new Playlist(cursor.getInt(0), cursor.getString(1), gson.fromJson(cursor.getString(2), SONGS)));
            }
        }
        return playlists;
    }

    /**
     * Built from getPlaylists in id order, so when two playlists share a name, the later one's id
     * wins.
     */
    public HashMap<String, Integer> getPlaylistNameId() {
        HashMap<String, Integer> nameIds = new HashMap<>();
        for (Playlist playlist : getPlaylists()) nameIds.put(playlist.getName(), playlist.getId());
        return nameIds;
    }

    public List<String> getPlaylistNames() {
        // Names come out in HashMap order, not creation order, and a duplicate name appears once.
        return new ArrayList<>(getPlaylistNameId().keySet());
    }

    /**
     * Scans all playlists and returns null when no id matches.
     */
    public Playlist getPlaylist(int id) {
        for (Playlist playlist : getPlaylists()) {
            if (playlist.getId() == id) return playlist;
        }
        return null;
    }

    public void insertPlaylist(Playlist playlist) {
        // insert returns the new row id, or -1 on failure, and that value becomes the playlist's
        // id.
        playlist.setId((int) getWritableDatabase().insert("playlists", null, playlistValues(playlist)));
    }

    /**
     * Saves the name and songs; for the Favourites playlist, its songs become the favourites.
     */
    public void updatePlaylist(Playlist playlist) {
        SQLiteDatabase db = getWritableDatabase();
        if (playlist.isFavoritePlaylist()) {
            // Clears the table, then inserts the list in order, so rowid order follows this
            // playlist. A repeated song id keeps only its first copy, and no toggleFavorite events
            // are posted.
            db.delete("favorites", null, null);
            for (SongDetail song : playlist.getSongDetails()) insertFavorite(db, song);
        } else {
            // Rewrites the name and songs of the row with this id; no row changes if the id is
            // absent.
            db.update("playlists", playlistValues(playlist), "_id = ?", new String[]{String.valueOf(playlist.getId())});
        }
    }

    public void removePlaylist(Playlist playlist) {
        getWritableDatabase().delete("playlists", "_id = ?", new String[]{String.valueOf(playlist.getId())});
    }

    private long insertFavorite(SQLiteDatabase db, SongDetail song) {
        ContentValues values = new ContentValues();
        values.put("song_id", song.getId());
        values.put("song", gson.toJson(song));
        // Returns the new rowid, or -1 when the song id is already present.
        return db.insertWithOnConflict("favorites", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public boolean isFavoriteSong(SongDetail song) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM favorites WHERE song_id = ?",
                new String[]{String.valueOf(song.getId())})) {
            return cursor.moveToFirst();
        }
    }

    /**
     * The favourite songs in the order they were added.
     */
    public List<SongDetail> getFavoriteSongs() {
        List<SongDetail> songs = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT song FROM favorites ORDER BY rowid", null)) {
            while (cursor.moveToNext()) songs.add(gson.fromJson(cursor.getString(0), SongDetail.class));
        }
        return songs;
    }

    public void addFavoriteSong(SongDetail song) {
        // Posts the song and true only when a row was really added, so adding an existing
        // favourite again sends no event.
        if (insertFavorite(getWritableDatabase(), song) != -1) {
            PlayerNotificationManager.postNotificationName(PlayerNotificationManager.toggleFavorite, song, true);
        }
    }

    public void removeFavoriteSong(SongDetail song) {
        // Posts false only when a row was actually deleted.
        if (getWritableDatabase().delete("favorites", "song_id = ?", new String[]{String.valueOf(song.getId())}) > 0) {
            PlayerNotificationManager.postNotificationName(PlayerNotificationManager.toggleFavorite, song, false);
        }
    }
}
