/*
 * Lists languages as rows of flag, name and radio button, keeping one choice checked. The check
 * state lives in each RadioModel. A tap clears every model, marks the tapped one, unchecks the
 * button remembered in selectedRadioButton and remembers the tapped button instead, so only one
 * visible button stays on without rebinding the list. The tapped position goes to the
 * ItemClickListener first, and languageposition then holds the chosen model's locale.
 */
package com.manager.filemanager.Adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.manager.filemanager.R;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.activity.LanguageActivity;
import com.manager.filemanager.activity.RadioModel;

import java.util.List;

public class LanguageRecycleAdapter extends RecyclerView.Adapter<LanguageRecycleAdapter.MyViewHolder> {
    LanguageActivity context;
    List<RadioModel> langList;
    String languageposition;
    int selectedPosition = -1;
    private RadioButton selectedRadioButton;
    private static CheckBox lastChecked;
    ItemClickListener itemClickListener;
    boolean isDarkTheme;


    public LanguageRecycleAdapter(LanguageActivity context, List<RadioModel> langList,String languageposition,ItemClickListener itemClickListener) {
        this.context = context;
        this.langList = langList;
        this.languageposition=languageposition;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.language_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position1) {
        // The holder's own adapter position is used here and captured for the tap handler below.
        final int position = holder.getAdapterPosition();

        // Text colour follows the theme key, read again on every bind: white on the dark theme,
        // black otherwise.
        isDarkTheme = ATEUtil.getATEKey(context).equals("dark_theme");
        if (isDarkTheme) {
            holder.tv_countryName.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.tv_countryName.setTextColor(Color.parseColor("#000000"));
        }

            holder.iv_countryflag.setImageResource(langList.get(position).getFlag());
            holder.tv_countryName.setText(langList.get(position).getLangName());
            holder.rb_selectLanguage.setChecked(langList.get(position).getCheck());
            RadioButton radio = (RadioButton) holder.rb_selectLanguage;
            radio.setChecked(langList.get(position).getCheck());
            // Binding the checked row remembers its button, so a later tap on another row can
            // uncheck it.
            if (langList.get(position).getCheck()) {
                selectedRadioButton = radio;
            }
            radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(position);
                    for (RadioModel model:langList){
                        model.setCheck(false);
                    }
                     langList.get(position).setCheck(true);
                    // Skipped when the tap lands on the button that is already selected.
                    if (selectedRadioButton!=null&&!v.equals(selectedRadioButton)) {
                        selectedRadioButton.setChecked(false);
                    }
                    selectedRadioButton = (RadioButton)v;
                    selectedRadioButton.setChecked(true);

                    languageposition=langList.get(position).getLocal();
                }
            });
        }



    @Override
    public int getItemCount() {
        return langList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_countryName;
        private ImageView iv_countryflag;
        private RadioButton rb_selectLanguage;
        private RelativeLayout rl_lang_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_countryflag = (ImageView) itemView.findViewById(R.id.iv_countryflag);
            tv_countryName = (TextView) itemView.findViewById(R.id.tv_countryName);
            rb_selectLanguage = (RadioButton) itemView.findViewById(R.id.rb_selectLanguage);
            rl_lang_layout = itemView.findViewById(R.id.rl_lang_layout);
        }
    }

    /**
     * Receives the position of the tapped row.
     */
    public interface ItemClickListener {
        void onClick(int pos);
    }

}
