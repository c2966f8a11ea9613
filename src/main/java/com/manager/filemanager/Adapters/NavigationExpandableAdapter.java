/*
 * Turns a list of NavigationItem groups into a two-level RecyclerView using the thoughtbot
 * expandable adapter. Group rows show the group title and icon, and child rows show a
 * NavigationSubItem name and icon. The constructor reads the theme once from the ATEUtil key, and
 * both holder types use that flag to set divider colours and icon tints. A tap on a child row goes
 * to the optional listener, which receives only the child's index inside its group.
 */
package com.manager.filemanager.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.appthemeengine.util.TintHelper;
import com.manager.filemanager.Model.NavigationItem;
import com.manager.filemanager.Model.NavigationSubItem;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.activity.OnItemClickListner;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class NavigationExpandableAdapter extends ExpandableRecyclerViewAdapter<NavigationExpandableAdapter.ViewHolder,
        NavigationExpandableAdapter.SubMenuViewHolder> {

    /**
     * The child holders read this adapter field directly to resolve colour resources, so it must
     * be set before any holder is created.
     */
    Context context;
    OnItemClickListner onItemClickListner;
    /**
     * Set only in the constructor, so a theme change later has no effect on an existing adapter
     * instance.
     */
    boolean isDarkTheme;

    public NavigationExpandableAdapter  (Context context, List<? extends ExpandableGroup> groups) {
        super (groups);
        this.context = context;
        // Only the exact key "dark_theme" turns on dark styling; any other key gives the light
        // colours.
        isDarkTheme = ATEUtil.getATEKey ( context ).equals ( "dark_theme" );

    }

    /**
     * May stay null; the click handler checks for null, so child taps are then ignored.
     */
    public void setOnChildClickListener(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    @Override
    public ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from ( parent.getContext () )
                .inflate ( R.layout.nav_item_layout, parent, false );

        return new ViewHolder ( view, viewType, context );
    }

    @Override
    public SubMenuViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from ( parent.getContext () )
                .inflate ( R.layout.list_item_navigation_sub_menu, parent, false );

        return new SubMenuViewHolder ( view );
    }


    @Override
    public void onBindChildViewHolder(SubMenuViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Both casts assume every group is a NavigationItem whose items are NavigationSubItem; any
        // other type throws ClassCastException here.
        NavigationSubItem item = ( NavigationSubItem ) ( ( NavigationItem ) group ).getItems ().get ( childIndex );
        holder.setSubMenuName ( item.getName () );
        holder.navIcon.setImageResource ( item.getIconResId () );

        // The listener is replaced on each bind, so a recycled holder reports its current row. The
        // index is relative to its group: the second child of any group reports 1.
        holder.rootLayout.setOnClickListener ( v -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClick ( childIndex );
            }
        } );
    }

    @Override
    public void onBindGroupViewHolder(ViewHolder holder, int flatPosition, ExpandableGroup group) {
        // Sets only the title and icon; the theme colours were already applied when the holder was
        // built.
        holder.setGenreTitle ( group );
    }

    public class ViewHolder extends GroupViewHolder {
        Context context;
        TextView navTitle;
        ImageView navIcon;
        ImageView navArrow;
        LinearLayout rootLayout;
        TextView divider;

        public ViewHolder(View drawerItem, int itemType, Context context) {
            super ( drawerItem );
            this.context = context;
            navTitle = ( TextView ) itemView.findViewById ( R.id.tv_NavTitle );
            navIcon = ( ImageView ) itemView.findViewById ( R.id.iv_NavIcon );
            navArrow = ( ImageView ) itemView.findViewById ( R.id.iv_arrow );
            rootLayout = ( LinearLayout ) itemView.findViewById ( R.id.rootLayout );
            divider = ( TextView ) itemView.findViewById ( R.id.divider );

            // The arrow is always hidden for group rows, but it is still tinted below.
            navArrow.setVisibility ( View.GONE );
            if (isDarkTheme) {
                divider.setBackgroundColor ( context.getResources ().getColor ( R.color.md_divider_white ) );
                TintHelper.setTint ( navIcon, context.getResources ().getColor ( R.color.white ) );
                TintHelper.setTint ( navArrow, context.getResources ().getColor ( R.color.white ) );
            } else {
                divider.setBackgroundColor ( context.getResources ().getColor ( R.color.md_divider_black ) );
                TintHelper.setTint ( navIcon, context.getResources ().getColor ( R.color.black ) );
                TintHelper.setTint ( navArrow, context.getResources ().getColor ( R.color.black ) );
            }

        }

        /**
         * A group that is not a NavigationItem leaves the recycled view's old title and icon in
         * place.
         */
        public void setGenreTitle(ExpandableGroup genre) {
            if (genre instanceof NavigationItem) {
                navTitle.setText ( genre.getTitle () );
                navIcon.setImageResource ( ( ( NavigationItem ) genre ).getIconResId () );
            }

        }


        /**
         * Spins the arrow from 360 to 180 degrees around its centre over 100 ms. Because fillAfter
         * is false, the arrow goes back to its first orientation when the animation ends.
         */
        private void animateExpand() {
            RotateAnimation rotate =
                    new RotateAnimation ( 360, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
            rotate.setDuration ( 100 );
            rotate.setFillAfter ( false );
            navArrow.setAnimation ( rotate );
        }

        private void animateCollapse() {
            RotateAnimation rotate =
                    new RotateAnimation ( 180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
            rotate.setDuration ( 100 );
            rotate.setFillAfter ( false );
            navArrow.setAnimation ( rotate );
        }

        /**
         * Left empty, so expanding or collapsing a group changes nothing in this holder.
         */
        @Override
        public void expand() {
        }

        @Override
        public void collapse() {
        }
    }

    public class SubMenuViewHolder extends ChildViewHolder {
        private TextView childTextView;
        ImageView navIcon;
        LinearLayout rootLayout;
        TextView divider;

        public SubMenuViewHolder(View itemView) {
            super ( itemView );
            childTextView = ( TextView ) itemView.findViewById ( R.id.tv_NavTitle );
            rootLayout = ( LinearLayout ) itemView.findViewById ( R.id.rootLayout );
            navIcon = ( ImageView ) itemView.findViewById ( R.id.iv_NavIcon );
            divider = ( TextView ) itemView.findViewById ( R.id.divider );
            // In the light theme child icons are tinted gray, while group icons use black.
            if (isDarkTheme) {
                divider.setBackgroundColor ( context.getResources ().getColor ( R.color.md_divider_white ) );
                TintHelper.setTint ( navIcon, context.getResources ().getColor ( R.color.white ) );
            } else {
                divider.setBackgroundColor ( context.getResources ().getColor ( R.color.md_divider_black ) );
                TintHelper.setTint ( navIcon, context.getResources ().getColor ( R.color.gray ) );
            }

        }

        public void setSubMenuName(String name) {
            childTextView.setText ( name );
        }


    }
}
