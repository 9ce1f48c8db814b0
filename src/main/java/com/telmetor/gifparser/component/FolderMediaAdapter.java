/*
 * Lists media folders with a cover image, a name and an item count, and passes taps to an optional
 * FolderClickListener. The list given to the constructor is held by reference and read on every
 * bind. The context captured in onCreateViewHolder supplies strings and the image loader's context
 * during binding.
 */
package com.telmetor.gifparser.component;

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

import com.lorretec.picker.MediaFolder;
import com.lorretec.picker.MediaItem;
import com.telmetor.gifparser.R;

import java.util.ArrayList;
import java.util.Locale;

public class FolderMediaAdapter extends RecyclerView.Adapter<FolderMediaAdapter.ViewHolder> {

    private Context context;
    private ArrayList<MediaFolder> folders;
    private FolderClickListener<MediaFolder> listener;

    public FolderMediaAdapter(ArrayList<MediaFolder> folders) {
        this.folders = folders;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.tool_adapter_folder_media, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MediaFolder folder = folders.get(position);
        MediaItem item = folder.getCover();

        Uri uri = null;
        if (item != null) {
            uri = item.getUri();
        }
        // Called with a null uri when the folder has no cover, which leaves the null case to the
        // image loader.
        ImageLoaderProvider.getInstance().getImageLoader().loadImage(context, holder.image, uri);

        String folderName = folder.name;
        // A folder with a null or empty name is shown under the recently string.
        if (TextUtils.isEmpty(folderName)) {
            folderName = context.getString(R.string.recently);
        }
        holder.name.setText(folderName);
        // The count and label are joined with no separator, so 12 items reads as 12 followed
        // directly by the item string.
        String infoText = String.format(Locale.getDefault(), "%d%s", folder.items.size(), context.getString(R.string.item));
        holder.info.setText(infoText);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, folder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return folders == null ? 0 : folders.size();
    }

    public void setOnFolderClickListener(FolderClickListener<MediaFolder> listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView info;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            info = itemView.findViewById(R.id.info);
        }
    }
}
