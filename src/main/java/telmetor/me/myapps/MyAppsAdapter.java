/*
 * Shows a list of AppInfo entries, each with an icon, a name and an optional description, and
 * reports taps through an ItemClickListener. The adapter keeps the list it is given and reads it
 * on every count and bind. After the list changes, the matching notify calls must be made on the
 * adapter.
 */
package telmetor.me.myapps;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MyAppsAdapter extends RecyclerView.Adapter<MyAppsAdapter.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created.
     */
    private Context context;
    private List<AppInfo> appList;
    private ItemClickListener clickListener;
    
    /**
     * Either argument may be null. A null list shows no rows, and a null listener ignores taps.
     */
    public MyAppsAdapter(List<AppInfo> lists, ItemClickListener listener) {
        appList = lists;
        clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final AppInfo appInfo = appList.get(position);
        String name = appInfo.getName();
        holder.nameView.setText(name);
        String desc = appInfo.getDesc();
        // TextUtils.isEmpty treats null and "" alike, and GONE removes the row's space for the
        // description.
        if (TextUtils.isEmpty(desc)) {
            holder.descView.setVisibility(View.GONE);
        } else {
            // Recycled holders may have had the description hidden by an earlier bind, so it is
            // made visible again.
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(desc);
        }
        holder.iconView.setImageResource(appInfo.getIconRes());
        // A new listener is set on each bind and captures this bind's appInfo, so a tap reports
        // the item currently shown in the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(appInfo);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_myapps_, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than throwing.
        return appList == null ? 0 : appList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView  nameView;
        private TextView  descView;
        
        
        /**
         * Views are looked up once per holder and reused on every later bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            descView = itemView.findViewById(R.id.desc);
        }
    }
}
