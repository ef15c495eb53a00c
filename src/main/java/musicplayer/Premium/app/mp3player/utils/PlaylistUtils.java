/*
 * Shows dialogs that add songs to an existing playlist or to a newly named one. addSongToPlaylist
 * lists playlist names read from SQLHelper as a name-to-id map. Picking one appends the songs it
 * lacks, saves it and posts an addSongsToPlaylist notification. The "new playlist" button and the
 * one-argument entry point both open a name dialog. That dialog checks the name against the same
 * snapshot of names and the favorite string, then inserts a playlist holding the songs and posts
 * the same notification.
 */
package musicplayer.Premium.app.mp3player.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.model.Playlist;
import musicplayer.Premium.app.mp3player.model.SongDetail;

public class PlaylistUtils {

    public static void addSongToPlaylist(Context context, List<SongDetail> songDetails) {

        // An empty list returns before any dialog opens.
        if (songDetails.isEmpty()) return;

        final HashMap<String, Integer> nameIds = SQLHelper.getInstance().getPlaylistNameId();
        // The array order follows HashMap key iteration, and names[which] maps the tapped row back
        // to its id through the same map.
        final String[] names = nameIds.keySet().toArray(new String[nameIds.size()]);


        new AlertDialog.Builder(context, R.style.MyAlertDialog)
                .setTitle(R.string.add_to_playlist)
                .setItems(names, (dialog, which) -> {
                    Playlist playlist = SQLHelper.getInstance().getPlaylist(nameIds.get(names[which]));
                    if (playlist != null) {
                        boolean isModified = false;
                        for (SongDetail songDetail : songDetails) {

                            // Duplicates are found with contains, so SongDetail equality decides.
                            // For example, adding three songs when one is already present appends
                            // two.
                            if (!playlist.getSongDetails().contains(songDetail)) {
                                playlist.getSongDetails().add(songDetail);
                                isModified = true;
                            }

                        }


                        // Saving and notifying happen only if at least one song was appended, so
                        // picking a playlist that already holds every song changes nothing.
                        if (isModified) {
                            SQLHelper.getInstance().updatePlaylist(playlist);
                            PlayerNotificationManager.postNotificationName(PlayerNotificationManager.addSongsToPlaylist, playlist, songDetails);
                        }

                    }
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.new_playlist, (dialog, which) -> showAddNewPlaylistDialog(context, Arrays.asList(names), songDetails))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private static void showAddNewPlaylistDialog(Context context, List<String> names, List<SongDetail> songDetails) {
        // The positive button gets a null listener here and is wired after show(), so a failed
        // check can leave the dialog open instead of closing it automatically.
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.MyAlertDialog)
                .setTitle(R.string.new_playlist)
                .setView(R.layout.dialog_edit_text)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .show();

        // Both views are looked up only after show(), once the dialog's layout is inflated.
        final TextInputLayout textInputLayout = alertDialog.findViewById(R.id.text_input_layout);
        final EditText editText = alertDialog.findViewById(R.id.edit_text);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checking on each keystroke uses the untrimmed text, while the OK button checks
                // the trimmed text.
                validate(context, names, textInputLayout, s.toString());
            }
        });

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = editText.getText().toString().trim();
            // Writing the trimmed text back fires onTextChanged, so the shown error matches the
            // name that will be saved. The cursor is then moved to the end.
            editText.setText(text);
            editText.setSelection(text.length());
            if (!validate(context, names, textInputLayout, text)) {
                return;
            }

            Playlist playlist = new Playlist();
            playlist.setName(text);
            // From the one-argument entry point this list is empty, so the new playlist starts
            // with no songs.
            playlist.setSongDetails(songDetails);
            SQLHelper.getInstance().insertPlaylist(playlist);
            PlayerNotificationManager.postNotificationName(PlayerNotificationManager.addSongsToPlaylist, playlist, songDetails);
            alertDialog.dismiss();
        });
    }

    private static boolean validate(Context context, List<String> names, TextInputLayout textInputLayout, String text) {
        if (TextUtils.isEmpty(text)) {
            textInputLayout.setError(context.getString(R.string.msg_not_be_empty));
            return false;
        }

        // The favorite string counts as taken. The match is exact and case-sensitive.
        if (context.getString(R.string.favorite).equals(text) || names.contains(text)) {
            textInputLayout.setError(context.getString(R.string.msg_playlist_already_exists));
            return false;
        }

        textInputLayout.setError(null);
        return true;
    }


    public static void showAddNewPlaylistDialog(Context context) {
        final HashMap<String, Integer> nameIds = SQLHelper.getInstance().getPlaylistNameId();
        // These names are read once, so the duplicate check uses this snapshot for the dialog's
        // whole lifetime.
        final String[] names = nameIds.keySet().toArray(new String[nameIds.size()]);
        showAddNewPlaylistDialog(context, Arrays.asList(names), new ArrayList<>());
    }
}
