package musicplayer.Premium.app.mp3player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaIndexer;
import mediastore.MediaStoreProvider;

/** Does the host's part for tests and the launcher: media store, started services, main looper. */
public final class AppHost {
    private static final int RATE = 8000; // 8 kHz, mono, 8-bit PCM
    private static ServiceController<? extends Service> service;

    private AppHost() {
    }

    /** Registers the content providers, indexes the folder's audio files and gives them to the media player. */
    public static void setUp(File musicFolder) throws Exception {
        if (service != null) service.destroy(); // the last test's player stops, as a new start would have none
        service = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // AsyncTasks work in order, on idle()
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Robolectric.setupContentProvider(PicassoProvider.class, "musicplayer.Premium.app.mp3player.com.squareup.picasso");
        MediaIndexer.index(RuntimeEnvironment.getApplication().getContentResolver(), musicFolder).forEach((path, ms) ->
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0)));
    }

    /** Runs every started service Intent and the main looper's due tasks until none is left. */
    public static void idle() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        do {
            for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
                service(intent).withIntent(intent).startCommand(0, 0);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (app.peekNextStartedService() != null);
    }

    /** Advances the clock in 50 ms steps, idling after each; every step lets Picasso's threads work 10 ms. */
    public static void idleFor(Duration time) throws Exception {
        idle();
        for (long ms = time.toMillis(); ms > 0; ms -= 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 50)));
            idle();
        }
    }

    private static ServiceController<? extends Service> service(Intent intent) throws Exception {
        if (service == null) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            service = Robolectric.buildService(cls, intent).create();
        }
        return service;
    }

    /** Writes dir/name.wav, a silent WAV of the given length, tagged with the non-null fields. */
    public static File writeSong(File dir, String name, String title, String artist, String album, String genre,
            int seconds) throws Exception {
        File file = new File(dir, name + ".wav");
        int size = seconds * RATE;
        ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(size);
        while (wav.hasRemaining()) wav.put((byte) 0x80);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
        AudioFile audio = AudioFileIO.read(file);
        Tag tag = audio.getTagOrCreateAndSetDefault();
        FieldKey[] keys = {FieldKey.TITLE, FieldKey.ARTIST, FieldKey.ALBUM, FieldKey.GENRE};
        String[] values = {title, artist, album, genre};
        for (int i = 0; i < keys.length; i++) {
            if (values[i] != null) tag.setField(keys[i], values[i]);
        }
        audio.commit();
        return file;
    }

    /** Lays the list out and gives each row as "title subtitle", trimmed. */
    public static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add((((TextView) row.findViewById(R.id.tv_title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_subtitle)).getText()).trim());
        }
        return rows;
    }

    /** Clicks the tab's row with that title and starts the screen that the click opens, which must be screen. */
    public static <T extends Activity> ActivityController<T> open(Activity main, RecyclerView tab, String title, Class<T> screen)
            throws Exception {
        row(tab, title).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    /** The screen's song list. */
    public static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /** The row whose title is title. */
    public static View row(RecyclerView list, String title) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).equals(title) || rows.get(i).startsWith(title + " ")) return list.getChildAt(i);
        }
        throw new AssertionError(title + " not in " + rows);
    }
}
