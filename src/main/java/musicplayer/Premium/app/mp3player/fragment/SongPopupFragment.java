/*
 * Shows a dialog titled with one song and a button per song action, minus those the caller asked
 * to hide. The caller sets the song, and where needed the playlist and listener, calls hideAction,
 * then showPopup; the view reads that state once, in onCreateView. A tap runs the action and
 * closes the dialog; delete first checks the storage permission and asks the user to confirm.
 */
package musicplayer.Premium.app.mp3player.fragment;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.model.Playlist;
import musicplayer.Premium.app.mp3player.model.SongDetail;
import musicplayer.Premium.app.mp3player.service.PlayerService;
import musicplayer.Premium.app.mp3player.utils.PlayerNotificationManager;
import musicplayer.Premium.app.mp3player.utils.SQLHelper;
import musicplayer.Premium.app.mp3player.widget.SongAdapter;

/**
 * The options for one song. Each action dismisses the popup and posts its event (directly or
 * through PlayerService and SQLHelper), so every open list follows.
 */
public class SongPopupFragment extends DialogFragment implements View.OnClickListener {
    /**
     * The buttons onCreateView wires and shows or hides; each id is looked up in the popup layout
     * and given this fragment as its click listener.
     */
    private static final int[] ACTIONS = {R.id.action_add_to_queue, R.id.action_remove_from_queue,
            R.id.action_remove_from_playlist, R.id.action_delete, R.id.action_add_to_favorites,
            R.id.action_remove_from_favorites};

    /**
     * Ids passed to hideAction; a repeated id just matches again, and an id not in ACTIONS has no
     * effect.
     */
    private final List<Integer> hiddenActions = new ArrayList<>();
    private SongDetail songDetail;
    private Playlist playlist;
    private SongPopupListener listener;

    public interface SongPopupListener {
        void onPermissionRequest();
    }

    /**
     * Required before showing: onCreateView reads its title and every action uses it.
     */
    public void setSongDetail(SongDetail songDetail) {
        this.songDetail = songDetail;
    }

    // The lists follow the posted events themselves, so the popup needs nothing from their adapter.
    public void setSongAdapter(SongAdapter songAdapter) {
    }

    /**
     * Read only by the remove-from-playlist action.
     */
    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    /**
     * Optional; confirmDelete skips it when null.
     */
    public void setListener(SongPopupListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect only if called before onCreateView runs, as visibility is set there once.
     */
    public void hideAction(int id) {
        hiddenActions.add(id);
    }

    public void showPopup(FragmentManager fragmentManager) {
        show(fragmentManager, "song_popup");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across rotation: the song and the hidden actions live only in this instance.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song_popup, container, false);
        ((TextView) view.findViewById(R.id.tv_song_title)).setText(songDetail.getTitle());
        for (int id : ACTIONS) {
            View action = view.findViewById(id);
            action.setOnClickListener(this);
            // Hidden actions are GONE, so they take no space in the layout.
            action.setVisibility(hiddenActions.contains(id) ? View.GONE : View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_add_to_queue) {
            PlayerService.addToQueue(songDetail);
        } else if (id == R.id.action_remove_from_queue) {
            PlayerService.removeFromQueue(songDetail);
        } else if (id == R.id.action_remove_from_playlist) {
            // List.remove matches by SongDetail.equals, that is by id, and changes the playlist's
            // own list, which updatePlaylist then stores.
            playlist.getSongDetails().remove(songDetail);
            SQLHelper.getInstance().updatePlaylist(playlist);
            PlayerNotificationManager.postNotificationName(PlayerNotificationManager.removeSongFromPlaylist, songDetail);
        } else if (id == R.id.action_delete) {
            confirmDelete(requireActivity());
        } else if (id == R.id.action_add_to_favorites) {
            SQLHelper.getInstance().addFavoriteSong(songDetail);
        } else if (id == R.id.action_remove_from_favorites) {
            SQLHelper.getInstance().removeFavoriteSong(songDetail);
        }
        // Closes the popup after any action; for delete, the confirmation dialog is built on the
        // activity's context, so it stays up after the popup goes.
        dismiss();
    }

    // Without the storage permission it is asked for, and the user chooses delete again once granted.
    private void confirmDelete(final Context context) {
        // Below Android 6.0 the permission is granted at install, so only newer versions check it
        // at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (listener != null) listener.onPermissionRequest();
            // Request code 1; the result goes to the activity's onRequestPermissionsResult, not to
            // this fragment.
            requireActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return;
        }
        new AlertDialog.Builder(context, R.style.MyAlertDialog)
                .setMessage(R.string.msg_confirm_delete_song)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // On yes: the file goes first, then its media store row by song id, then the
                    // deleteSong event, which PlayerService observes to drop the song from its
                    // queue.
                    new File(songDetail.getPath()).delete();
                    context.getContentResolver().delete(ContentUris.withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songDetail.getId()), null, null);
                    PlayerNotificationManager.postNotificationName(PlayerNotificationManager.deleteSong, songDetail);
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
