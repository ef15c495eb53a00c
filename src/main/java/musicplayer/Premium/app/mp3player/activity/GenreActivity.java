/*
 * Genre screen. It reads the genre passed by start and shows its name in the toolbar and the
 * header next to a fixed genre icon. It loads the songs from the genre's member list.
 */
package musicplayer.Premium.app.mp3player.activity;

import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.model.Genre;

/**
 * One genre's name and songs.
 */
public class GenreActivity extends SongListActivity {
    /**
     * Reuses the album header view ids from the shared layout.
     */
    @BindView(R.id.tv_album_title)
    TextView tvAlbumTitle;
    @BindView(R.id.iv_album_art)
    ImageView imgGenre;

    public static void start(Context context, Genre genre) {
        start(context, GenreActivity.class, genre);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Genre genre = getIntent().getParcelableExtra(EXTRA_ITEM);
        setTitle(genre.getName());
        tvAlbumTitle.setText(genre.getName());
        imgGenre.setImageResource(R.drawable.ic_genre);
        tvAlbumTitle.setVisibility(View.VISIBLE);
        imgGenre.setVisibility(View.VISIBLE);
        // The members uri on the external volume already limits rows to this genre, so no
        // selection or arguments are passed.
        loadSongs(MediaStore.Audio.Genres.Members.getContentUri("external", genre.getId()), null);
    }
}
