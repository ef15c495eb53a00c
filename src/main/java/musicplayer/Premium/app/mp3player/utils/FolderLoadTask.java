/*
 * Reads the file path of every external music row, groups the paths by parent directory and counts
 * the songs in each. It returns one Folder per directory, in path order.
 */
package musicplayer.Premium.app.mp3player.utils;

import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import musicplayer.Premium.app.mp3player.model.Folder;

/**
 * Loads the folders that hold the media store's songs, with their song counts, by path.
 */
public class FolderLoadTask extends MediaLoadTask<Folder> {
    public interface LoadCallback extends Callback<Folder> {
    }

    public FolderLoadTask(LoadCallback callback) {
        super(callback);
    }

    @Override
    protected List<Folder> doInBackground(Void... voids) {
        // A TreeMap keeps the directories sorted by path, so the list needs no later sort.
        Map<String, Integer> counts = new TreeMap<>();
        for (String path : read(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null, c -> c.getString(0))) {
            // Adds one per song: /m/a.mp3 and /m/b.mp3 leave "/m" mapped to 2.
            counts.merge(new File(path).getParent(), 1, Integer::sum);
        }
        List<Folder> folders = new ArrayList<>();
        counts.forEach((path, count) -> folders.add(new Folder(path, count)));
        return folders;
    }
}
