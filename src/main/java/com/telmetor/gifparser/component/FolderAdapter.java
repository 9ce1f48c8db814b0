/*
 * Lists the subdirectories of one directory in a RecyclerView and passes a tap on a directory row
 * to an OnFileReadyListener. loadFolders replaces the list and records the current directory, but
 * it does not notify the view, so the caller must call notifyDataSetChanged afterwards.
 * onCreateViewHolder stores the Context and accent color that onBindViewHolder then uses, so rows
 * can only be bound after a holder has been created.
 */
package com.telmetor.gifparser.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.common.DrawableUtils;
import com.telmetor.gifparser.R;

import java.io.File;
import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    private Context context;
    private ArrayList<File> folders = new ArrayList<>();
    private OnFileReadyListener listener;
    /**
     * The last directory passed to loadFolders. It is null until the first load, and getParentDir
     * also returns null until then.
     */
    private File currentDir;
    private int accentColor;

    public FolderAdapter(OnFileReadyListener listener) {
        this.listener = listener;
    }

    public File getCurrentDir() {
        return currentDir;
    }

    public File getParentDir() {
        // Returns null before any load, and also when the current directory is a filesystem root
        // with no parent.
        return currentDir == null ? null : currentDir.getParentFile();
    }


    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameText;

        public FolderViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }


    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        // file is final so the click listener below keeps this row's own File instead of reading
        // the list when the row is tapped.
        final File file = folders.get(position);
        String name = file.getName();
        holder.nameText.setText(name);
        if (file.isDirectory()) {
            holder.icon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.v_folder));
        } else {
            holder.icon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.v_heart));
        }
        holder.itemView.setBackground(DrawableUtils.rippleWithGradient(accentColor));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap on a directory reaches the listener.
                if (file.isDirectory()) {
                    listener.onFileReady(file);
                }
            }
        });
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Context and accent color are stored here each time a holder is created, and
        // onBindViewHolder reads them.
        context = parent.getContext();
        accentColor = ContextCompat.getColor(context, R.color.colorAccent);
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_dialog_folder_choose, parent, false);
        return new FolderViewHolder(view);
    }


    public void loadFolders(File dir) {
        currentDir = dir;
        // listFiles returns null for a path that can't be read or isn't a directory. The null
        // check below then leaves the list empty instead of throwing.
        File[] files = dir.listFiles();
        folders.clear();
        if (files != null) {
            for (File f : files) {
                // Plain files are skipped. Entries keep the order that listFiles returned, and
                // that order is not sorted.
                if (f.isDirectory()) folders.add(f);
            }
        }
    }


}
