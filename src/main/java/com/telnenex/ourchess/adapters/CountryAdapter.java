/*
 * Supplies the rows of a country Spinner, each showing the country's flag and name as text, with
 * one layout used for both the closed view and the dropdown. createView reuses convertView when
 * given and otherwise inflates the row.
 */
package com.telnenex.ourchess.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telnenex.ourchess.R;
import com.telnenex.ourchess.modeles.Country;

import java.util.List;

public class CountryAdapter extends ArrayAdapter<Country> {

    public CountryAdapter(Context context, List<Country> countries) {
        // Resource 0 is passed because createView always inflates its own layout.
        super(context, 0, countries);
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
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_country_spinner, parent, false);
        }
        Country country = getItem(position);
        if (country != null) {
            TextView tvFlag = convertView.findViewById(R.id.countryFlagSpinner);
            TextView tvName = convertView.findViewById(R.id.countryNameSpinner);
            tvName.setText(country.getName());
            // The flag is set as text on a TextView, not as an image resource.
            tvFlag.setText(country.getFlag());
        }
        return convertView;
    }


}
