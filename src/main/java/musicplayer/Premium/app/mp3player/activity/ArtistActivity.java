/*
 * Artist screen. It reads the artist passed by start, puts the name in the toolbar and the header,
 * and sets the artist image and a background image. Then it loads only that artist's songs into
 * the shared list.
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
import musicplayer.Premium.app.mp3player.model.Artist;

/**
 * One artist's name and songs, over a dimmed copy of the artist's picture.
 */
public class ArtistActivity extends SongListActivity {
    @BindView(R.id.iv_artist_art)
    ImageView mArtistArt;
    @BindView(R.id.tv_artist_title)
    TextView tvArtistTitle;
    @BindView(R.id.iv_blur_bg)
    ImageView ivBlurBg;

    public static void start(Context context, Artist artist) {
        // Uses SongListActivity's starter, which stores the artist under EXTRA_ITEM.
        start(context, ArtistActivity.class, artist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Artist artist = getIntent().getParcelableExtra(EXTRA_ITEM);
        setTitle(artist.getName());
        tvArtistTitle.setText(artist.getName());
        // No file supplies an artist's picture, so both show the placeholder.
        mArtistArt.setImageResource(R.drawable.ic_artist);
        ivBlurBg.setImageResource(R.drawable.ic_artist);
        tvArtistTitle.setVisibility(View.VISIBLE);
        mArtistArt.setVisibility(View.VISIBLE);
        ivBlurBg.setVisibility(View.VISIBLE);
        // Filters on each song row's ARTIST_ID, so tracks by other artists on the same album are
        // left out.
        loadSongs(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.ARTIST_ID + "=?",
                String.valueOf(artist.getId()));
    }
}
