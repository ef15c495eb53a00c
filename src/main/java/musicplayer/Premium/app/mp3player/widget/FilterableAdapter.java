/*
 * Keeps two lists: every item, and the items whose name matches the current query, which are the
 * rows RecyclerView sees. Subclasses supply the name, the extra binding and the click handling.
 * setData and add run the stored query again so the filter holds for new data, while remove edits
 * the shown list in place with an item-removed animation.
 */
package musicplayer.Premium.app.mp3player.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import musicplayer.Premium.app.mp3player.R;

/**
 * Rows of items with an icon, a title and a subtitle, filtered by a case-insensitive part of the
 * name. The lists' adapters share it.
 */
public abstract class FilterableAdapter<T> extends RecyclerView.Adapter<FilterableAdapter.RowHolder> {
    private final int layoutId;
    private List<T> items = new ArrayList<>();
    /**
     * Positions given to RecyclerView index into this list, not into items.
     */
    protected List<T> shown = new ArrayList<>();
    private String query;

    protected FilterableAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    protected abstract String getName(T item);

    protected abstract void bind(RowHolder holder, T item);

    protected abstract void onItemClick(View v, T item);

    protected abstract boolean onItemLongClick(View v, T item);

    protected void setData(List<T> list) {
        // Copies the list, so the caller's later changes don't reach the adapter.
        items = new ArrayList<>(list);
        filter(query);
    }

    protected List<T> getData() {
        // Returns the live full list; edits made through it reach shown only on the next filter
        // call.
        return items;
    }

    /**
     * Shows the items whose name holds query, ignoring case; null shows all.
     */
    public void filter(String query) {
        this.query = query;
        shown = new ArrayList<>();
        for (T item : items) {
            String name = getName(item);
            // Lower-cases both sides in the default locale. An empty query matches every non-null
            // name, and a null name is shown only when the query is null.
            if (query == null || (name != null && name.toLowerCase(Locale.getDefault())
                    .contains(query.toLowerCase(Locale.getDefault())))) {
                shown.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void resetFilter() {
        filter(null);
    }

    public boolean isEmpty() {
        return shown.isEmpty();
    }

    protected void add(T item) {
        items.add(item);
        filter(query);
    }

    protected void remove(T item) {
        items.remove(item);
        // Removes the first equal item; only a row that is shown gets the removal animation.
        int position = shown.indexOf(item);
        if (position >= 0) {
            shown.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final T item = shown.get(position);
        // Listeners are set on every bind because a recycled holder still carries the previous
        // item.
        holder.itemView.setOnClickListener(v -> onItemClick(v, item));
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(v, item));
        holder.title.setText(getName(item));
        bind(holder, item);
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView subtitle;

        public RowHolder(View itemView) {
            super(itemView);
            // Every layout passed to the constructor must define these three ids.
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
        }
    }
}
