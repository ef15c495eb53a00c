/*
 * Extends SongAdapter for the playing queue. Rows are inflated from item_queue in place of the
 * parent's layout, and bind adds a touch listener to each row's drag handle that reports a press
 * to the drag listener. swapSongs reorders the full data and the shown rows together and then
 * tells RecyclerView about the move. Long presses go to this class's own listener field and
 * interface rather than the parent's.
 */
package musicplayer.Premium.app.mp3player.widget;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.model.SongDetail;
import musicplayer.Premium.app.mp3player.utils.SimpleItemTouchHelper;

/**
 * The queue's rows: SongAdapter's rows with a drag handle that starts a drag when touched.
 */
public class PlayingQueueAdapter extends SongAdapter {
    private OnSongLongClickListener longClickListener;
    private SimpleItemTouchHelper.OnStartDragListener dragListener;

    public interface OnSongLongClickListener {
        boolean onSongLongClick(View view, SongDetail songDetail);

        void showSongMenu(View view, SongDetail songDetail);
    }

    public void setOnSongLongClickListener(OnSongLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnStartDragListener(SimpleItemTouchHelper.OnStartDragListener listener) {
        this.dragListener = listener;
    }

    public SongDetail getSong(int position) {
        return shown.get(position);
    }

    // Moves the song at from to to, as the service's queue did.
    public void swapSongs(int from, int to) {
        // Remove-then-insert moves one song rather than exchanging two: [A,B,C,D] moved from 0 to
        // 2 gives [B,C,A,D]. Both lists change the same way so they keep the same order; an index
        // out of range throws IndexOutOfBoundsException.
        getData().add(to, getData().remove(from));
        shown.add(to, shown.remove(from));
        notifyItemMoved(from, to);
    }

    public int getCurrentSongPosition() {
        // indexOf uses equals and gives -1 when no song is current or the current song is not
        // among the shown rows.
        return shown.indexOf(getCurrentSong());
    }

    public boolean isValidPosition(int position) {
        // Valid positions run from 0 to getItemCount() minus 1, so this is false for every
        // position on an empty list.
        return position >= 0 && position < getItemCount();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_queue, parent, false));
    }

    @Override
    protected void bind(final RowHolder holder, SongDetail song) {
        super.bind(holder, song);
        holder.itemView.findViewById(R.id.iv_drag).setOnTouchListener((v, event) -> {
            // Only the initial press starts a drag. Returning false leaves the touch unconsumed
            // for other handlers. dragListener must be set before any row is touched.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) dragListener.onStartDrag(holder);
            return false;
        });
    }

    @Override
    protected boolean onItemLongClick(View v, SongDetail song) {
        return longClickListener != null && longClickListener.onSongLongClick(v, song);
    }
}
