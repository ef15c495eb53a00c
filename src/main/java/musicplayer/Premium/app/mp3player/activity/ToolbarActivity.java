package musicplayer.Premium.app.mp3player.activity;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import musicplayer.Premium.app.mp3player.R;

/**
 * A screen with the toolbar as its action bar and an up arrow that finishes it.
 */
public abstract class ToolbarActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
