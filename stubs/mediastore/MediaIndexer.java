// Stands in for the device's media scanner: indexes a folder's audio files into the media store.
package mediastore;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.MediaStore.Audio;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.SupportedFileFormat;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Reads each audio file's tags (or its name) and inserts it as a song into MediaStoreProvider. */
public final class MediaIndexer {
    /**
     * Missing tags get this text, unlike the platform's scanner, which stores
     * MediaStore.UNKNOWN_STRING, "<unknown>".
     */
    private static final String UNKNOWN = "Unknown";

    private MediaIndexer() {
    }

    /** Indexes the folder recursively; returns each indexed file's path with its length in ms. */
    public static Map<String, Integer> index(ContentResolver resolver, File folder) throws IOException {
        Logger.getLogger("org.jaudiotagger").setLevel(Level.OFF);
        Map<String, Integer> durations = new LinkedHashMap<>();
        Map<String, Long> albums = new HashMap<>(), artists = new HashMap<>(), genres = new HashMap<>();
        for (File file : audioFiles(folder)) {
            String name = file.getName();
            Tag tag = null;
            int duration = 0;
            try {
                AudioFile audio = AudioFileIO.read(file);
                tag = audio.getTag();
                duration = (int) Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000);
            } catch (Exception e) {
                // Unreadable: indexed by its name alone, as a scanner does with untagged files.
            }
            String artist = field(tag, FieldKey.ARTIST, UNKNOWN), album = field(tag, FieldKey.ALBUM, UNKNOWN);
            String genre = field(tag, FieldKey.GENRE, UNKNOWN);
            ContentValues values = new ContentValues();
            values.put(Audio.Media.TITLE, field(tag, FieldKey.TITLE, name.substring(0, name.lastIndexOf('.'))));
            values.put(Audio.Media.ARTIST, artist);
            values.put(Audio.Media.ARTIST_ID, id(artists, artist));
            values.put(Audio.Media.ALBUM, album);
            values.put(Audio.Media.ALBUM_ID, id(albums, album));
            values.put(Audio.Media.GENRE, genre);
            values.put(Audio.Media.GENRE_ID, id(genres, genre));
            values.put(Audio.Media.DATA, file.getPath());
            values.put(Audio.Media.DURATION, duration);
            resolver.insert(Audio.Media.EXTERNAL_CONTENT_URI, values);
            durations.put(file.getPath(), duration);
        }
        return durations;
    }

    private static List<File> audioFiles(File folder) throws IOException {
        try (Stream<Path> paths = Files.walk(folder.toPath())) {
            return paths.map(Path::toFile).filter(f -> f.isFile() && isAudio(f.getName())).sorted()
                    .collect(Collectors.toList());
        }
    }

    private static boolean isAudio(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (SupportedFileFormat format : SupportedFileFormat.values()) {
            if (format.getFilesuffix().equals(extension)) return true;
        }
        return false;
    }

    private static String field(Tag tag, FieldKey key, String fallback) {
        String value = tag == null ? "" : tag.getFirst(key).trim();
        return value.isEmpty() ? fallback : value;
    }

    private static long id(Map<String, Long> ids, String name) {
        return ids.computeIfAbsent(name, n -> ids.size() + 1L);
    }
}
