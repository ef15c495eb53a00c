/*
 * Folder screen: reads the folder passed by start, titles the toolbar with its name and loads its
 * songs by matching file paths.
 */
package musicplayer.Premium.app.mp3player.activity;

import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;

import musicplayer.Premium.app.mp3player.model.Folder;

/**
 * The songs directly inside one folder.
 */
public class FolderActivity extends SongListActivity {

    public static void start(Context context, Folder folder) {
        start(context, FolderActivity.class, folder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Folder folder = getIntent().getParcelableExtra(EXTRA_ITEM);
        // In the path query below, a folder at /music gives the patterns /music/% and /music/%/%,
        // so /music/a.mp3 is kept and /music/live/b.mp3 is not.
        setTitle(folder.getName());
        // Songs in the folder but not in its subfolders.
        loadSongs(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA + " LIKE ? AND "
                + MediaStore.Audio.Media.DATA + " NOT LIKE ?", folder.getPath() + "/%", folder.getPath() + "/%/%");
    }
}
