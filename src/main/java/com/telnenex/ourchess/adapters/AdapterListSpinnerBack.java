/*
 * Supplies the rows of a Spinner that picks a background image, using one layout for both the
 * closed view and the dropdown list. Both paths go through createView, which reuses convertView
 * when given and inflates the layout otherwise, then sets the item's image resource. The same
 * resource id is stored as the image view's tag.
 */
package com.telnenex.ourchess.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.telnenex.ourchess.R;
import com.telnenex.ourchess.modeles.ListSpinnerBack;

import java.util.List;

public class AdapterListSpinnerBack extends ArrayAdapter<ListSpinnerBack> {

    public AdapterListSpinnerBack(Context context, List<ListSpinnerBack> backs) {
        // The resource argument is 0 because createView inflates its own layout, so ArrayAdapter's
        // default view creation is never used.
        super(context, 0, backs);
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
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_spinner_background, parent, false);
        }
        ListSpinnerBack back = getItem(position);
        if (back != null) {
            AppCompatImageView img_back = convertView.findViewById(R.id.back_image);
            img_back.setImageResource(back.getImage());
            // The tag is the same int resource id, boxed as an Integer, so code that reads the
            // selected view can tell which background it shows.
            img_back.setTag(back.getImage());
        }
        return convertView;
    }


}
