/*
 * Album screen. It reads the album passed by start and puts its name in the toolbar and the
 * header. It loads the album art with Picasso and asks the shared song list to load only that
 * album's tracks.
 */
package musicplayer.Premium.app.mp3player.activity;

import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.model.Album;

/**
 * One album's art, name and songs.
 */
public class AlbumActivity extends SongListActivity {
    @BindView(R.id.tv_album_title)
    TextView tvAlbumTitle;
    @BindView(R.id.iv_album_art)
    ImageView ivAlbumArt;

    public static void start(Context context, Album album) {
        // Passes the album as the parcel extra that onCreate reads back.
        start(context, AlbumActivity.class, album);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Album album = getIntent().getParcelableExtra(EXTRA_ITEM);
        setTitle(album.getName());
        tvAlbumTitle.setText(album.getName());
        tvAlbumTitle.setVisibility(View.VISIBLE);
        ivAlbumArt.setVisibility(View.VISIBLE);
        // The album icon shows while the art loads, and stays if the album has no art or loading
        // fails.
        Picasso.get().load(Album.getArtUri(album.getId())).placeholder(R.drawable.ic_album)
                .error(R.drawable.ic_album).into(ivAlbumArt);
        // Selects rows whose album id equals the album's: id 42 gives ALBUM_ID=? with the argument
        // "42".
        loadSongs(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.ALBUM_ID + "=?",
                String.valueOf(album.getId()));
    }
}
