/*
 * Spinner adapter for Levels that renders both the closed spinner and its drop-down rows with the
 * same item_level layout. It reuses a recycled view when one is passed in. Each row's TextView
 * shows the level name and carries the level value as its view tag.
 */
package com.telnenex.ourchess.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telnenex.ourchess.R;
import com.telnenex.ourchess.modeles.Levels;

import java.util.List;

public class AdapaterLevel extends ArrayAdapter<Levels> {
    public AdapaterLevel(Context context, List<Levels> levels) {
        // Resource id 0 is passed because rows are inflated by createView, not by ArrayAdapter's
        // default view creation.
        super(context, 0, levels);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    private View createView(int position, View view, ViewGroup p) {
        // Inflates only when nothing is recycled; a passed-in view is reused and overwritten.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.item_level, p, false);
        }

        Levels level = getItem(position);
        // When the item is null, a recycled view keeps its previous text and tag.
        if (level != null) {
            TextView name = view.findViewById(R.id.LevelNameSpinner);
            name.setTag(level.getLevel());
            name.setText(level.getName());
            }
        return view;
    }
}
