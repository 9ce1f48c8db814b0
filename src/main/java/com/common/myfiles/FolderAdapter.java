/*
 * Lists media folders in the folder picker sheet. Each row shows the folder's cover thumbnail
 * through Glide, its name or a fallback title, and its item count, and taps are passed to the
 * registered OnFolderClickListener.
 */
package com.common.myfiles;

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
import com.bumptech.glide.Glide;
import com.landeza.giftools.R;

import java.util.List;
import java.util.Locale;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    public interface OnFolderClickListener {
        void onFolderClick(MediaFolder folder, int position);
    }

    /**
     * Set in onCreateViewHolder, which RecyclerView calls before any new holder is bound, and then
     * reused in onBindViewHolder.
     */
    private Context context;
    /**
     * May be null, in which case getItemCount reports 0 and the sheet shows no rows.
     */
    private List<MediaFolder> folders;
    private OnFolderClickListener listener;

    public FolderAdapter(List<MediaFolder> folders) {
        this.folders = folders;
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.tool_adapter_folder_media, parent, false);
        return new FolderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
        MediaFolder folder = folders.get(position);
        MediaItem cover = folder.getCover();
        // A folder without a cover passes a null URI to Glide.
        Uri uri = cover == null ? null : cover.getUri();
        Glide.with(context)
                .load(uri)
                .into(holder.thumbnail);

        String name = folder.name;
        // An empty or null folder name is replaced by the recently string.
        if (TextUtils.isEmpty(name)) {
            name = context.getString(R.string.recently);
        }
        holder.nameView.setText(name);
        // The count is followed directly by the item label; for example, 12 items gives "12"
        // immediately followed by the item string, formatted with the default locale.
        String infoText = String.format(Locale.getDefault(), "%d%s", folder.items.size(), context.getString(R.string.item));
        holder.infoView.setText(infoText);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read with getAdapterPosition at click time, so the reported
                    // index reflects where the holder is now rather than where it was bound; the
                    // folder itself is captured at bind.
                    listener.onFolderClick(folder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final TextView nameView;
        private final TextView infoView;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            nameView = itemView.findViewById(R.id.name);
            infoView = itemView.findViewById(R.id.info);
        }
    }
}
