/*
 * A MaterialDialog made by DialogBuilder whose show() calls getWindow() before running the normal
 * MaterialDialog show().
 */
package musicplayer.Premium.app.mp3player.dialog;

import com.afollestad.materialdialogs.MaterialDialog;

class WindowedDialog extends MaterialDialog {
    WindowedDialog(MaterialDialog.Builder builder) {
        super(builder);
    }

    @Override
    public void show() {
        getWindow();
        super.show();
    }

}
