/*
 * Builds a grid of menu entries, each showing an icon and a name from a MenuModel. Every entry's
 * clickable layout is tagged with its name and shares one click listener, so the listener tells
 * entries apart by the view's tag.
 */
package com.manager.filemanager.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.manager.filemanager.Model.MenuModel;
import com.manager.filemanager.R;

import java.util.ArrayList;

public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MenuHolder> {
    private Activity activity;
    private int[] arrIcons;
    private String[] arrNames;
    private ArrayList<MenuModel> arr;
    public int cellHeight;
    private View.OnClickListener listener;

    public MenuListAdapter(Activity activity, int[] arrIcons, String[] arrNames, View.OnClickListener listener) {
        this.activity = activity;
        this.arrIcons = arrIcons;
        this.arrNames = arrNames;
    }

    /**
     * Supplies the list that binding and getItemCount read, and the listener that is set on every
     * entry.
     */
    public MenuListAdapter(Activity activity, ArrayList<MenuModel> arr, View.OnClickListener listener, boolean isDarkTheme) {
        this.activity = activity;
        this.arr = arr;
        this.listener = listener;
        this.isDarkTheme = isDarkTheme;
    }

    private boolean isDarkTheme;

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.layout_grid_menu, viewGroup, false);
        return new MenuHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MenuHolder menuHolder, int i) {
        menuHolder.ivMenuIcon.setImageResource(arr.get(i).icon);
        menuHolder.tvMenuName.setText(arr.get(i).name);
        // The tag is the entry's name, which the shared listener reads back with getTag() to know
        // which entry was tapped.
        menuHolder.gallery_layout.setTag(arr.get(i).name);
        menuHolder.gallery_layout.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // One cell per MenuModel in the list.
        return arr.size();
    }

    public static class MenuHolder extends RecyclerView.ViewHolder {
        ImageView ivMenuIcon;
        TextView tvMenuName;
        LinearLayout gallery_layout;

        public MenuHolder(@NonNull View v) {
            super(v);
            ivMenuIcon = v.findViewById(R.id.ivMenuIcon);
            tvMenuName = v.findViewById(R.id.tvMenuName);
            gallery_layout = (LinearLayout) v.findViewById(R.id.gallery_layout);
        }
    }
}
