/*
 * Shows a list of path segments as a breadcrumb row. Each row shows its string, except index 1,
 * which is relabelled when it matches the internal storage root or the SD card path. A separator
 * arrow appears after every entry except the last. The flag is handed to each holder when it is
 * created.
 */
package com.manager.filemanager.Adapters;

import android.app.Activity;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.databinding.ListItemPathBinding;

import java.util.ArrayList;
import java.util.List;

public class PathAdapter extends RecyclerView.Adapter<PathAdapter.PathViewHolder> {
    Activity context;
    List<String> pathList;
    public String flag;
    boolean isDarkTheme;

    public PathAdapter  (Activity context, String flag) {
        this.context = context;
        this.flag = flag;
        pathList = new ArrayList<> (  );
        isDarkTheme = ATEUtil.getATEKey ( context ).equals ( "dark_theme" );
    }

    /**
     * Stores the caller's list reference and rebinds every row. Holders created earlier keep the
     * flag they got at creation.
     */
    public void setPathList(List<String> arrayList, String Flag) {
        this.pathList = arrayList;
        this.flag = Flag;
        notifyDataSetChanged ();
    }

    public List<String> getPathList() {
        return pathList;
    }

    @NonNull
    @Override
    public PathAdapter.PathViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The flag is read when the holder is created, so later flag changes reach only new
        // holders.
        return new PathViewHolder ( ListItemPathBinding.inflate ( LayoutInflater.from ( parent.getContext () ),parent,false ), flag );
    }

    @Override
    public void onBindViewHolder(@NonNull PathAdapter.PathViewHolder holder, int position) {
        String path = pathList.get(position);
        // A new Utils is built on every bind just to look up the SD card path.
        Utils utils = new Utils ( context );

        // Null or empty entries skip setText, so a recycled row keeps whatever text it showed
        // before.
        if (path != null && !path.equals("")) {
            // Only index 1 is relabelled. If it matches the external storage directory
            // (case-insensitive) it reads "Internal storage". If it matches the "ExternalStorage"
            // path from Utils it reads "Sd card". Otherwise it shows the raw path.
            if (position == 1 && !path.isEmpty()) {
                if (pathList.get(position).equalsIgnoreCase(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    holder.binding.pathName.setText("Internal storage");

                } else if (pathList .get(position).equalsIgnoreCase(utils.StoragePath("ExternalStorage"))) {

                    holder.binding.pathName.setText("Sd card");

                } else {
                    holder.binding.pathName.setText(path);

                }

            } else {
                holder.binding.pathName.setText(path);
            }
        }

        // With three entries, the arrow shows after items 0 and 1 and is hidden on item 2.
        if (position == (pathList.size()) - 1) {
            holder.binding.arrow.setVisibility ( View.GONE );
        } else {
            holder.binding.arrow.setVisibility ( View.VISIBLE);
        }


        // Applies the binding changes now rather than on the next frame, so the row has its final
        // text before it is measured.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return pathList.size();
    }

    public class PathViewHolder extends RecyclerView.ViewHolder {
        ListItemPathBinding binding;
        String flag;
        public PathViewHolder(@NonNull ListItemPathBinding item, String Flag) {
            super ( item.getRoot() );
            this.flag = Flag;
            binding = item;
        }
    }
}
