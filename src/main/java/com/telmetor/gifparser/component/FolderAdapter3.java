/*
 * Binds MediaFolder entries to rows that show a cover thumbnail, the folder name and an item
 * count. onCreateViewHolder keeps the parent's context. onBindViewHolder reuses it for the image
 * loader and for string resources. The click listener is set separately and read only when a row
 * is tapped, so a listener set after binding still receives clicks.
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

public class FolderAdapter3 extends RecyclerView.Adapter<FolderAdapter3.FolderViewHolder> {

    private ArrayList<MediaFolder> folders;

    /**
     * Filled in onCreateViewHolder; binding reads it, so it must not run before a holder has been
     * created.
     */
    private Context context;

    private FolderClickListener<MediaFolder> clickListener;

    public FolderAdapter3(ArrayList<MediaFolder> mediaFolders) {
        this.folders = mediaFolders;
    }

    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
        MediaFolder folder = folders.get(position);
        MediaItem cover = folder.getCover();
        // A folder with no cover item leaves the Uri null, and that null is passed as it is to the
        // thumbnail loader.
        Uri mThumbnail = null;
        if (cover != null) {
            mThumbnail = cover.getUri();
        }

        ImageLoaderProvider.getInstance().getLoader().loadThumbnail(context, holder.thumbnail, mThumbnail);
        String name = folder.name;
        // A null or empty folder name is shown as the "recently" string resource.
        if (TextUtils.isEmpty(name)) {
            name = context.getString(R.string.recently);
        }
        holder.nameText.setText(name);

        // The count and the item label are joined with no separator, so 12 items and a label "X"
        // give "12X"; the number is formatted for the default locale.
        String descInfo = String.format(Locale.getDefault(), "%d%s", folder.items.size(),
                context.getString(R.string.item));
        holder.countText.setText(descInfo);

        // The listener field is read inside the handler, so replacing it with setClickListener
        // affects rows that are already bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, folder);
                }
            }
        });
    }


    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.tool_adapter_folder_media, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null folder list counts as empty.
        return folders == null ? 0 : folders.size();
    }

    /**
     * Passing null turns off row clicks without rebinding.
     */
    public void setClickListener(FolderClickListener<MediaFolder> listener) {
        this.clickListener = listener;
    }


    public class FolderViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView nameText;
        private TextView countText;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            nameText = itemView.findViewById(R.id.name);
            countText = itemView.findViewById(R.id.info);
        }
    }
}
