// Stands in for the device's media store (MediaProvider, authority "media"), audio part only.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;

import java.io.File;

/** Answers MediaStore.Audio queries, inserts and deletes from an in-memory SQLite database. */
public class MediaStoreProvider extends ContentProvider {
    private static final int MEDIA = 0, MEDIA_ID = 1, ALBUMS = 2, ARTISTS = 3, GENRES = 4, MEMBERS = 5;
    private static final String[] TABLES = {"audio", "audio", "albums", "artists", "genres", "audio"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        add(Audio.Media.EXTERNAL_CONTENT_URI, "", MEDIA);
        add(Audio.Media.EXTERNAL_CONTENT_URI, "/#", MEDIA_ID);
        add(Audio.Albums.EXTERNAL_CONTENT_URI, "", ALBUMS);
        add(Audio.Artists.EXTERNAL_CONTENT_URI, "", ARTISTS);
        add(Audio.Genres.EXTERNAL_CONTENT_URI, "", GENRES);
        add(Audio.Genres.EXTERNAL_CONTENT_URI, "/#/members", MEMBERS);
    }

    private SQLiteDatabase db;

    private static void add(Uri base, String suffix, int code) {
        MATCHER.addURI(MediaStore.AUTHORITY, base.getPath().substring(1) + suffix, code);
    }

    @Override
    public boolean onCreate() {
        // The rows live only in memory and start empty on each onCreate, unlike the device's media
        // store, which keeps them on disk.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                + " album_id INTEGER, artist_id INTEGER, genre TEXT, genre_id INTEGER, _data TEXT,"
                + " duration INTEGER, is_music INTEGER DEFAULT 1)");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, MIN(artist) AS artist,"
                + " COUNT(*) AS numsongs FROM audio GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id)"
                + " AS number_of_albums, COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id");
        db.execSQL("CREATE VIEW genres AS SELECT genre_id AS _id, genre AS name FROM audio GROUP BY genre_id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        int code = MATCHER.match(uri);
        if (code < 0) throw new IllegalArgumentException("Unknown URI " + uri);
        if (code == MEDIA_ID || code == MEMBERS) {
            // The id in the path narrows the rows: the song's own id, or the genre's.
            selection = DatabaseUtils.concatenateWhere(selection, code == MEDIA_ID ? "_id=?" : "genre_id=?");
            args = DatabaseUtils.appendSelectionArgs(args, new String[]{uri.getPathSegments().get(3)});
        }
        return db.query(TABLES[code], projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The uri is ignored and every row goes into the audio table, unlike MediaProvider, which
        // routes inserts by URI.
        return ContentUris.withAppendedId(Audio.Media.EXTERNAL_CONTENT_URI, db.insert("audio", null, values));
    }

    /** Deletes the matching songs and, as the device does, their files. */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = 0;
        try (Cursor c = query(uri, new String[]{"_id", "_data"}, selection, args, null)) {
            while (c.moveToNext()) {
                new File(c.getString(1)).delete();
                count += db.delete("audio", "_id=?", new String[]{c.getString(0)});
            }
        }
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates always throw here, whereas the real media store accepts updates to its rows.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, unlike MediaProvider, which returns a MIME type for the URIs it
        // serves.
        return null;
    }
}
