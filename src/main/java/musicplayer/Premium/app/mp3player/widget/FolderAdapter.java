/*
 * Lists folders through the filterable base, which titles each row with the folder name. This
 * class adds a folder icon and a song-count subtitle from plurals, and forwards clicks and long
 * presses to optional listeners.
 */
package musicplayer.Premium.app.mp3player.widget;

import android.view.View;

import java.util.List;

import musicplayer.Premium.app.mp3player.R;
import musicplayer.Premium.app.mp3player.model.Folder;

/**
 * Folder rows with the folder's name and song count.
 */
public class FolderAdapter extends FilterableAdapter<Folder> {
    private FolderClickListener folderClickListener;
    private FolderLongClickListener folderLongClickListener;

    public interface FolderClickListener {
        void onFolderClick(View v, Folder folder);
    }

    public interface FolderLongClickListener {
        boolean onFolderLongClick(View v, Folder folder);
    }

    public FolderAdapter() {
        super(R.layout.item_row);
    }

    public void setFolderClickListener(FolderClickListener listener) {
        this.folderClickListener = listener;
    }

    public void setFolderLongClickListener(FolderLongClickListener listener) {
        this.folderLongClickListener = listener;
    }

    /**
     * Replaces all folders and applies the current filter again.
     */
    public void setFolders(List<Folder> folders) {
        setData(folders);
    }

    @Override
    protected String getName(Folder folder) {
        return folder.getName();
    }

    @Override
    protected void bind(RowHolder holder, Folder folder) {
        // Set on each bind, since row holders are recycled.
        holder.icon.setImageResource(R.drawable.ic_folder);
        // The count is both the plural quantity and the format argument.
        holder.subtitle.setText(holder.itemView.getResources()
                .getQuantityString(R.plurals.song_count, folder.getSongCount(), folder.getSongCount()));
    }

    @Override
    protected void onItemClick(View v, Folder folder) {
        // Ignored until a listener is set.
        if (folderClickListener != null) folderClickListener.onFolderClick(v, folder);
    }

    @Override
    protected boolean onItemLongClick(View v, Folder folder) {
        // Returns false without a listener, leaving the long press unconsumed.
        return folderLongClickListener != null && folderLongClickListener.onFolderLongClick(v, folder);
    }
}
