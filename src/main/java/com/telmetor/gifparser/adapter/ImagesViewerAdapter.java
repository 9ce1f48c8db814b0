/*
 * Shows image paths in a RecyclerView with a checkbox per row and keeps the checked paths in
 * selectPaths. The list given to setImagePaths is held by reference, so delete also changes the
 * caller's list. selectAll acts as a toggle, getSelectPaths hands out a copy, and row taps go to
 * the optional ItemClickListener.
 */
package com.telmetor.gifparser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.listener.ItemClickListener;

import java.util.ArrayList;

public class ImagesViewerAdapter extends RecyclerView.Adapter<ImagesViewerAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> imagePaths;
    private ArrayList<String> selectPaths = new ArrayList<>();
    private ItemClickListener<String> itemClickListener;

    /**
     * No notify call is made, so the caller refreshes after setting the list.
     */
    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setItemClickListener(ItemClickListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ImagesViewerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_image_viewer, parent,false));
    }

    /**
     * Works as a toggle by comparing sizes only: if the selection is as large as the list it is
     * cleared, otherwise it becomes a copy of all paths. With 5 paths and 2 checked, one call
     * checks all 5 and the next clears them. An empty or null list does nothing.
     */
    public void selectAll() {
        if(imagePaths != null && imagePaths.size() > 0){
            if(imagePaths.size() == selectPaths.size()){
                selectPaths.clear();
            }else{
                // copy
                selectPaths = new ArrayList<>(imagePaths);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes every occurrence of the given paths from the shown list and from the selection.
     */
    public void delete(ArrayList<String> paths) {
        if(paths != null && paths.size() > 0){
            imagePaths.removeAll(paths);
            selectPaths.removeAll(paths);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns a copy, so callers cannot change the adapter's selection through it.
     */
    public ArrayList<String> getSelectPaths() {
        if(selectPaths != null){
            // copy
            return new ArrayList<>(selectPaths);
        }
        return new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String path = imagePaths.get(position);
        Glide.with(context).load(path).into(holder.imageView);
        // The row listener is attached only if one was set when this row was bound.
        if(itemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onRecyclerViewItemClick(v,path);
                }
            });
        }
        // Holders are reused, so the checked state is restored from selectPaths on every bind.
        // Without this, a recycled row would show the previous path's state.
        holder.checkbox.setChecked(selectPaths.contains(path));
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // The guards keep each path at most once. No callback fires when the selection
                // changes.
                if(cb.isChecked()){
                    if(!selectPaths.contains(path)){
                        selectPaths.add(path);
                    }
                }else{
                    if(selectPaths.contains(path)){
                        selectPaths.remove(path);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths == null ? 0 :imagePaths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        private CheckBox checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }

}
