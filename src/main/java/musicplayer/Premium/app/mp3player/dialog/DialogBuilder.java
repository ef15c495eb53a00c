/*
 * A MaterialDialog builder whose build() hands this builder's settings to a WindowedDialog instead
 * of a plain MaterialDialog.
 */
package musicplayer.Premium.app.mp3player.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogBuilder extends MaterialDialog.Builder {

    public DialogBuilder(Context context) {
        super(context);
    }

    @Override
    public MaterialDialog build() {
        return new WindowedDialog(this);
    }
}
