/*
 * RecyclerView adapter that leaves row count, binding and taps to a Rows callback, so each screen
 * keeps its own data and shares only the row layout and view holder.
 */
package com.manager.filemanager.Fragments.NetworkFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.manager.filemanager.R;

/** Rows of list_item_network (icon, name, detail, check box) filled and tapped through a Rows. */
public class NetworkListAdapter extends RecyclerView.Adapter<NetworkListAdapter.Holder> {
    /**
     * Supplied by the owning screen; count must match the data that bind reads.
     */
    public interface Rows {
        int count();
        void bind(int position, Holder holder);
        void click(int position);
    }

    final Rows rows;

    public NetworkListAdapter(Rows rows) {
        this.rows = rows;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_network, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        rows.bind(position, holder);
        // Reads the position at tap time, not the bound one, because rows can be inserted above
        // after binding, as LanComputers does when sorting results in.
        holder.itemView.setOnClickListener(v -> rows.click(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return rows.count();
    }

    /**
     * Holds the four views of list_item_network, found once per inflated row.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name, detail;
        public final CheckBox check;

        Holder(View v) {
            super(v);
            icon = v.findViewById(R.id.networkIcon);
            name = v.findViewById(R.id.networkName);
            detail = v.findViewById(R.id.networkDetail);
            check = v.findViewById(R.id.networkCheck);
        }
    }
}
