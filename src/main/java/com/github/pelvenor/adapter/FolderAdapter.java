/*
 * Shows one row per media folder in a RecyclerView, with the folder's name, its item count and a
 * cover image that Glide loads from the folder's first item. The caller supplies the list with
 * setFolders and a click listener with setListener, and each bound row's click reports the folder
 * that row showed. The context used for image loading is captured when a view holder is created,
 * so binding relies on a view having been created first.
 */
package com.github.pelvenor.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listener.OnFolderClickListener;

import com.bumptech.glide.Glide;
import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaFolder;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {

    private ArrayList<MediaFolder> folders;
    private Context context;
    private OnFolderClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MediaFolder folder = folders.get(position);
        int count = folder.items.size();
        String name = folder.name;
        // The cover comes from the first item, so each folder must hold at least one item or
        // get(0) throws.
        Uri uri = folder.items.get(0).getUri();
        holder.countView.setText(String.valueOf(count));
        holder.nameView.setText(name);
        Glide.with(context).load(uri).into(holder.coverView);
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v, folder);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adapter_picker_folder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    /**
     * Only the reference is replaced; rows refresh only when a notify call follows.
     */
    public void setFolders(ArrayList<MediaFolder> folders) {
        this.folders = folders;
    }

    public void setListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView countView;
        private ImageView coverView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            countView = itemView.findViewById(R.id.count);
            coverView = itemView.findViewById(R.id.cover);
        }
    }
}
