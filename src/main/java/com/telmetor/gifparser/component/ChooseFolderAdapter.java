/*
 * Lists the subdirectories of one folder for a folder chooser and passes taps on a directory to
 * the listener. loadFolder replaces the list and records the current folder, which
 * getCurrentFolder and getParentFolder report; it makes no notify call itself. Context and accent
 * colour are taken in onCreateViewHolder and used while binding.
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

import com.common.ColorBackgrounds;
import com.telmetor.gifparser.R;

import java.io.File;
import java.util.ArrayList;

public class ChooseFolderAdapter extends RecyclerView.Adapter<ChooseFolderAdapter.ViewHolder> {

    private ArrayList<File> folders = new ArrayList<>();
    private Context context;
    private int accentColor;
    private OnFolderClickListener listener;
    private File currentFolder;

    public ChooseFolderAdapter(OnFolderClickListener listener) {
        this.listener = listener;
    }

    public File getCurrentFolder() {
        return currentFolder;
    }

    /**
     * Null when no folder has been loaded, or when the current folder has no parent, as with a
     * root.
     */
    public File getParentFolder(){
        if(currentFolder!=null){
            return currentFolder.getParentFile();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final File file = folders.get(position);
        String name = file.getName();
        holder.name.setText(name);

        // loadFolder keeps only directories, so the heart icon appears only for an entry that is
        // no longer a directory when it is bound.
        if (file.isDirectory()) {
            holder.icon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.v_folder));
        } else {
            holder.icon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.v_heart));
        }

        // A new background drawable is made on every bind, tinted with the accent colour read in
        // onCreateViewHolder.
        holder.itemView.setBackground(ColorBackgrounds.createSelectableBackground(accentColor));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time, so an entry that is not a directory ignores taps.
                if (file.isDirectory()) {
                    listener.onFolderClick(file);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        accentColor = ContextCompat.getColor(context, R.color.colorAccent);

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_dialog_folder_choose, parent, false);

        return new ViewHolder(view);
    }

    public void loadFolder(File folder){
        // Recorded before listing, so the current folder changes even when the listing fails.
        currentFolder = folder;
        File[] files = folder.listFiles();
        folders.clear();
        // listFiles returns null when the path is not a directory or cannot be read. The list is
        // then left empty.
        if(files==null){
            return;
        }
        for (File file : files) {
            // Plain files are dropped. The order is whatever listFiles returns.
            if (file.isDirectory()){
                folders.add(file);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
