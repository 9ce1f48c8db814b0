/*
 * Shows media folders as rows with a cover thumbnail, a display name and an item count, and passes
 * taps on a row to a listener. The list given to the constructor is held by reference and read
 * directly by getItemCount and onBindViewHolder. onCreateViewHolder captures the parent's context,
 * and binding then uses it for Glide and string resources, so a holder must exist before any bind,
 * as RecyclerView guarantees.
 */
package com.github.pelvenor.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaFolder;
import com.github.pelvenor.model.MediaItem;

import java.util.ArrayList;
import java.util.Locale;

import picker.listener.ItemClickListener;

/**
 * 相册媒体
 */
public class FolderMediaAdapter extends RecyclerView.Adapter<FolderMediaAdapter.FolderMediaViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * bind once the RecyclerView is notified.
     */
    private ArrayList<MediaFolder> folders;
    private ItemClickListener<MediaFolder> listener;

    public FolderMediaAdapter(ArrayList<MediaFolder> data) {
        this.folders = data;
    }

    @Override
    public void onBindViewHolder(@NonNull FolderMediaViewHolder holder, int position) {
        final MediaFolder folder = folders.get(position);
        final MediaItem item = folder.getCover();
        // A folder with no cover item yields a null URI here instead of throwing.
        final Uri uri = item == null? null : item.getUri();

        Glide.with(context).load(uri).into(holder.imageView);
        String folderName = folder.name;
        // A null or empty folder name is shown as the recently string resource instead.
        folderName = TextUtils.isEmpty(folderName) ? context.getString(R.string.recently) : folderName;

        holder.nameView.setText(folderName);
        // The count and the item string are joined with no separator, e.g. 12 items and a suffix S
        // give "12S"; the default locale decides how the digits are formatted.
        String info = String.format(Locale.getDefault(),"%d%s", folder.items.size(), context.getString(R.string.item));
        holder.infoView.setText(info);

        // The listener field is read at click time, so a listener set or replaced after binding
        // still gets the tap, along with the folder captured for this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view, folder);
                }
            }
        });
    }

    @NonNull
    @Override
    public FolderMediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is refreshed from each new parent, so binds always use the RecyclerView's
        // own context.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_folder_media, parent, false);
        return new FolderMediaViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    public void setOnItemClickListener(ItemClickListener<MediaFolder> listener) {
        this.listener = listener;
    }

    public class FolderMediaViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private TextView infoView;

        public FolderMediaViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
            nameView = itemView.findViewById(R.id.name);
            infoView = itemView.findViewById(R.id.info);
        }
    }
}
