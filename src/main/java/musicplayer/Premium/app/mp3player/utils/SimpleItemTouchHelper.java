/*
 * Gives ItemTouchHelper vertical drag and horizontal swipe rules and forwards each move and swipe
 * to the adapter by position. Swipes stay off until setItemViewSwipeEnabled(true) is called.
 */
package musicplayer.Premium.app.mp3player.utils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags (started from a handle, not by a long press) move rows; swipes, while enabled, dismiss them.
 */
public class SimpleItemTouchHelper extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter adapter;
    private boolean swipeEnabled;

    public interface ItemTouchHelperAdapter {
        boolean onItemMove(int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }

    /**
     * Lets a drag handle pass its holder up, so the owner can call ItemTouchHelper.startDrag; with
     * long-press drag off, that is how drags begin.
     */
    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public SimpleItemTouchHelper(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag works up and down; swipe works to start and end, which follow the layout direction
        // rather than left and right.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The adapter's return value tells ItemTouchHelper whether the move happened.
        return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read at swipe time, so it reflects any earlier moves.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
