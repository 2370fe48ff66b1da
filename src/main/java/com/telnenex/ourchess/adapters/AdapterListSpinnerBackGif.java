/*
 * Supplies Spinner rows for animated backgrounds, handing each item's image value as a String to
 * MainActivity.bindB, which loads it into the row's image view. Closed and dropdown views share
 * createView, which reuses convertView or inflates a fresh row. The context passed in must be a
 * MainActivity for the image to load.
 */
package com.telnenex.ourchess.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.modeles.ListSpinnerBack;

import java.util.List;

public class AdapterListSpinnerBackGif extends ArrayAdapter<ListSpinnerBack> {

    private final Context context;

    public AdapterListSpinnerBackGif(Context context, List<ListSpinnerBack> baClist) {
        super(context, 0, baClist);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    private View createView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_back_gif, parent, false);
        }
        ListSpinnerBack back = getItem(position);
        if (back != null) {
            try {
                AppCompatImageView img_back = convertView.findViewById(R.id.back_image_gif);
                ((MainActivity) context).bindB(back.getImage() + "", img_back);
                // The tag is the String form, unlike the Integer tag used by
                // AdapterListSpinnerBack.
                img_back.setTag(back.getImage() + "");
            }catch (Exception e){
                Log.e("error","AdapterListSpinnerBackGif",e);
            }

        }
        return convertView;
    }


}
