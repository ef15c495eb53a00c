package musicplayer.Premium.app.mp3player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import musicplayer.Premium.app.mp3player.CustomView.SquareImageView;
import musicplayer.Premium.app.mp3player.R;

/**
 * Shows one SquareImageView per Integer in the list, in list order.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {
    private Context context;
    private List<Integer> items;

    /**
     * The raw List is stored without a check. Every element must be an Integer, or reading it in
     * onBindViewHolder() throws ClassCastException.
     */
    public ImageGridAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_grid, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        final Integer item = items.get(position);
        Picasso.get().load(item)
                .resize(280, 540)
                .centerCrop().into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        SquareImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // R.layout.item_grid must contain a SquareImageView with id siv. Otherwise the
            // assignment fails or imageView is null.
            imageView = itemView.findViewById(R.id.siv);
        }
    }

}
