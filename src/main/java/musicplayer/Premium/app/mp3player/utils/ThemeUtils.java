package musicplayer.Premium.app.mp3player.utils;

import android.widget.RelativeLayout;

import musicplayer.Premium.app.mp3player.R;

/**
 * Paints a screen's root with the app's background.
 */
public class ThemeUtils {

    public static void showTheme(RelativeLayout root) {
        if (root != null) {
            root.setBackgroundResource(R.drawable.bg_theme);
        }
    }
}
