/*
 * Lists media folders for a folder picker, each with its first item's image as the cover, the
 * folder name and its item count, and sends row taps to a FolderClickListener. The folder list
 * comes in through setFolders and is read by reference. None of these methods notify the
 * RecyclerView, so the caller must do that after changing the list. Binding uses the context
 * stored by onCreateViewHolder.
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

import com.bumptech.glide.Glide;
import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaFolder;

import java.util.ArrayList;

import picker.listener.FolderClickListener;

public class FolderPickerAdapter extends RecyclerView.Adapter<FolderPickerAdapter.FolderPickerViewHolder> {
    private Context context;
    private ArrayList<MediaFolder> folders;
    private FolderClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull FolderPickerViewHolder holder, int position) {
        final MediaFolder folder = folders.get(position);
        final int count = folder.items.size();
        String name = folder.name;
        // The cover is always the first item, so every folder bound here needs at least one item,
        // or get(0) throws IndexOutOfBoundsException.
        Uri uri = folder.items.get(0).getUri();

        // The count is shown as a bare number, e.g. "7", with no unit text.
        holder.countView.setText(String.valueOf(count));
        holder.nameView.setText(name);
        Glide.with(context).load(uri).into(holder.coverView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked when the tap happens, so it can be set or cleared after
                // binding.
                if (listener != null) {
                    listener.onFolderClick(view, folder);
                }
            }
        });
    }

    @NonNull
    @Override
    public FolderPickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_picker_folder, parent, false);
        return new FolderPickerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Until setFolders runs, folders is null and the list shows no rows.
        return folders == null? 0 : folders.size();
    }

    public void setFolders(ArrayList<MediaFolder> folders) {
        this.folders = folders;
    }

    public void setOnItemClickListener(FolderClickListener listener) {
        this.listener = listener;
    }

    public class FolderPickerViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView countView;
        private ImageView coverView;

        public FolderPickerViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.name);
            countView = itemView.findViewById(R.id.count);
            coverView = itemView.findViewById(R.id.cover);
        }
    }
}
