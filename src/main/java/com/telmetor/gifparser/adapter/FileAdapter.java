/*
 * Lists files and folders in a RecyclerView, with a preview, name and size for each, plus a
 * selection mode for bulk actions. The list given to the constructor is kept by reference and
 * changed in place by the remove and delete methods, which then send the matching notify call.
 * Selection state lives in isSelectedMode and selectItems: a long press selects the item and opens
 * the mode, the checkbox toggles membership, and closeSelectMode clears both. Row taps, share and
 * delete are passed to the OnItemClickListener when one is set.
 */
package com.telmetor.gifparser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telmetor.gifparser.R;

import telmetor.github.helper.io.FileUtils;
import telmetor.github.helper.ui.RippleDrawables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {
    /**
     * Held by reference, so removals made here also change the caller's list.
     */
    private List<File> files;
    // image load options
    private RequestOptions requestOptions;
    /**
     * Set from the parent in onCreateViewHolder and used by binding for Glide and string lookups.
     */
    private Context context;

    private boolean isSelectedMode = false;
    /**
     * Files ticked in selection mode. Membership uses File.equals, which compares paths.
     */
    private ArrayList<File> selectItems = new ArrayList<>();

    public FileAdapter(List<File> files) {
        this.files = files;
    }

    /**
     * selectItemChange fires after a checkbox toggle and after a long press that opens selection
     * mode.
     */
    public interface OnItemClickListener {
        void selectItemChange();

        void onItemClick(File file);

        void onShare(File file);

        void onMenuClick(View view, File file);

        void onDelete(File file);
    }

    private OnItemClickListener itemListener;

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * The index is looked up before removal because notifyItemRemoved needs the position the item
     * held. A file not in the list is ignored.
     */
    public void removeItem(File file) {
        int se = files.indexOf(file);
        if (se >= 0) {
            files.remove(file);
            notifyItemRemoved(se);
        }
    }

    /**
     * Matches absolute paths ignoring case and removes only the first match. Nothing is notified
     * when no path matches.
     */
    public void removeItem(String filePath) {
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getAbsolutePath().equalsIgnoreCase(filePath)) {
                files.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Selects every listed file and rebinds all rows so the checkboxes reflect it. Checkboxes are
     * only visible while selection mode is open.
     */
    public void selectAll() {
        selectItems.clear();
        selectItems.addAll(files);
        notifyItemRangeChanged(0, getItemCount());
    }

    public void selectNone() {
        selectItems.clear();
        notifyItemRangeChanged(0, getItemCount());
    }

    public boolean isSelectedMode() {
        return isSelectedMode;
    }

    /**
     * Rebinding every row lets onBindViewHolder hide share and delete and show the checkboxes.
     */
    public void openSelectMode() {
        isSelectedMode = true;
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Drops the selection as well, so reopening the mode starts with nothing checked.
     */
    public void closeSelectMode() {
        isSelectedMode = false;
        selectItems.clear();
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Returns the live list, not a copy, so caller changes affect which rows show as checked.
     */
    public ArrayList<File> getSelectItems() {
        return selectItems;
    }

    /**
     * Deletes each selected entry from storage, with folders going through FileUtils.deleteDir,
     * then removes them from the shown list and redraws all rows.
     */
    public void deleteSelectItems() {
        if (selectItems != null && selectItems.size() > 0) {
            for (File f : selectItems) {
                if (f.isDirectory()) {
                    FileUtils.deleteDir(f);
                } else {
                    f.delete();
                }
            }
            files.removeAll(selectItems);
            notifyDataSetChanged();
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and request options are rebuilt, with a gray ColorDrawable, for each new
        // holder, and the options are shared by all bound rows.
        context = parent.getContext();
        requestOptions = new RequestOptions()
                .e(new ColorDrawable(Color.GRAY));

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_my_files, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final File file = files.get(position);
        // A null or no-longer-existing file only gets a gray placeholder. Its name and size are
        // cleared and its listeners removed.
        if (file != null && file.exists()) {
            // A folder shows its first listed child as the thumbnail and its child count as the
            // size text. For example, 12 entries show "12 " followed by the item string.
            if (file.isDirectory()) {
                // 文件夹
                holder.ivShare.setVisibility(View.GONE);
                holder.ivTip.setVisibility(View.GONE);
                holder.gifImageView.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.VISIBLE);
                // 图片数量
                int imageCount;
                // get child image
                File[] images = file.listFiles();
                // listFiles returns null for a folder it cannot read. That case and an empty
                // folder both give a count of 0 and a gray thumbnail.
                boolean isEmpty = images == null || images.length == 0;
                imageCount = isEmpty ? 0 : images.length;
                if (isEmpty) {
                    holder.ivNarmalImage.setImageDrawable(new ColorDrawable(Color.GRAY));
                } else {
                    Glide.with(context).load(images[0]).apply(requestOptions).into(holder.ivNarmalImage);
                }
                // text
                holder.tvSize.setText((imageCount + " " + context.getString(R.string.item)));
            } else {
                // 文件
                String lowercase = file.getAbsolutePath().toLowerCase();
                holder.ivShare.setVisibility(View.VISIBLE);
                holder.ivDelete.setVisibility(View.VISIBLE);
                // The path was lowercased above, so ".GIF" matches too. GIFs are decoded straight
                // into the GifImageView, and a read or decode error leaves a gray drawable.
                if (lowercase.endsWith(".gif")) {
                    holder.imageLayout.setVisibility(View.GONE);
                    holder.gifImageView.setVisibility(View.VISIBLE);
                    try {
                        GifDrawable gifDrawable = new GifDrawable(file);
                        holder.gifImageView.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                        holder.gifImageView.setImageDrawable(new ColorDrawable(Color.GRAY));
                    }
                } else {
                    // images
                    if (lowercase.endsWith(".mp4")) {
                        holder.imageLayout.setVisibility(View.VISIBLE);
                        holder.gifImageView.setVisibility(View.GONE);
                        holder.ivTip.setVisibility(View.VISIBLE);
                        holder.ivTip.setImageResource(R.drawable.video_play);
                    } else {
                        holder.imageLayout.setVisibility(View.VISIBLE);
                        holder.gifImageView.setVisibility(View.GONE);
                        holder.ivTip.setVisibility(View.GONE);
                    }
                    Glide.with(context).j().load(file).apply(requestOptions).into(holder.ivNarmalImage);
                }
                holder.tvSize.setText(Formatter.formatFileSize(context, file.length()));
            }
            holder.tvName.setText(file.getName());

            // Holders are reused, so the checkbox state is recomputed from selectItems on every
            // bind.
            if (isSelectedMode) {
                // 设置相关的按钮状态
                holder.ivDelete.setVisibility(View.GONE);
                holder.ivShare.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                boolean selected = selectItems.contains(file);
                holder.checkBox.setChecked(selected);
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        // Reads the checkbox's state after the click has flipped it. The contains
                        // guards keep each file in the list at most once.
                        if (cb.isChecked()) {
                            if (!selectItems.contains(file)) {
                                selectItems.add(file);
                            }
                        } else {
                            if (selectItems.contains(file)) {
                                selectItems.remove(file);
                            }
                        }
                        if (itemListener != null) {
                            itemListener.selectItemChange();
                        }
                    }
                });
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // events
            holder.itemView.setBackground(RippleDrawables.create(ContextCompat.getColor(context, R.color.colorAccent)));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In selection mode a row tap goes through the checkbox's performClick, so it
                    // toggles and notifies exactly like a direct checkbox tap.
                    if (isSelectedMode) {
                        holder.checkBox.performClick();
                    } else {
                        if (itemListener != null) {
                            itemListener.onItemClick(file);
                        }
                    }
                }
            });
            holder.ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onShare(file);
                    }
                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onDelete(file);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only acts outside selection mode: it selects this file, opens the mode
                    // (rebinding every row), then notifies. Returning true consumes the press, so
                    // no ordinary click follows.
                    if (!isSelectedMode) {
                        selectItems.add(file);
                        openSelectMode();
                        if (itemListener != null) {
                            itemListener.selectItemChange();
                        }
                    }
                    return true;
                }
            });
        } else {
            holder.gifImageView.setImageDrawable(new ColorDrawable(Color.GRAY));
            holder.imageLayout.setVisibility(View.GONE);
            holder.tvName.setText("");
            holder.tvSize.setText("");
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            holder.ivShare.setOnClickListener(null);
            holder.ivDelete.setOnClickListener(null);
            holder.checkBox.setOnClickListener(null);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return files == null ? 0 : files.size();
    }

    /**
     * Looks up a row's child views once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private GifImageView gifImageView;
        private ImageView ivNarmalImage, ivTip;
        private TextView tvSize,// 文件大小
                tvName;// 文件描述
        private ImageView ivShare, ivDelete;
        private CheckBox checkBox;
        private View imageLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            gifImageView = itemView.findViewById(R.id.gif_image);
            ivNarmalImage = itemView.findViewById(R.id.iv_image);
            imageLayout = itemView.findViewById(R.id.image_layout);

            tvSize = itemView.findViewById(R.id.tv_size);
            tvName = itemView.findViewById(R.id.tv_name);
            ivShare = itemView.findViewById(R.id.iv_share);
            ivDelete = itemView.findViewById(R.id.iv_delete);

            ivTip = itemView.findViewById(R.id.iv_tip);
        }
    }

}
