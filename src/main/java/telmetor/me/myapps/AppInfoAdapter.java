/*
 * RecyclerView adapter that draws each AppInfo as a row with its icon, name and description, and
 * reports a tap on a row to the AppSelectListener given at construction. The list is kept as it
 * was passed; the context is taken from the parent each time a view holder is created.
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

public class AppInfoAdapter extends RecyclerView.Adapter<AppInfoAdapter.AppViewHolder> {
    private List<AppInfo> appList;
    private Context context;

    private AppSelectListener listener;

    public AppInfoAdapter(List<AppInfo> apps, AppSelectListener listener) {
        this.appList = apps;
        this.listener = listener;
    }

    /**
     * Caches the three child views of one row, so binding does not search the layout again.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView name;
        private TextView desc;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            desc = itemView.findViewById(R.id.desc);
        }
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_myapps_, parent, false);
        return new AppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        final AppInfo info = appList.get(position);
        holder.name.setText(info.getName());
        String desc = info.getDesc();
        // An empty or null description hides its view. The else branch shows it again, because a
        // recycled holder may still be hidden from an earlier row.
        if (TextUtils.isEmpty(desc)) {
            holder.desc.setVisibility(View.GONE);
        } else {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(desc);
        }
        holder.icon.setImageResource(info.getIconRes());

        // A fresh listener is set on every bind, so a tap reports the item now at this position;
        // with a null listener a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAppSelected(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return appList == null ? 0 : appList.size();
    }


}
