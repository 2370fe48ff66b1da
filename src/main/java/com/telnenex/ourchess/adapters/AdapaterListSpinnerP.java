/*
 * Spinner adapter over ListSpinnerP items. The closed spinner and its dropdown rows are both built
 * by createView from item_spinner_pieces, with the item's name and tag on a text view and its
 * white and black piece images.
 */
package com.telnenex.ourchess.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telnenex.ourchess.R;
import com.telnenex.ourchess.modeles.ListSpinnerP;

import java.util.List;

public class AdapaterListSpinnerP extends ArrayAdapter<ListSpinnerP> {

    public AdapaterListSpinnerP(Context context, List<ListSpinnerP> initialValue) {
        // The resource id 0 is used because rows are inflated by createView, not by ArrayAdapter's
        // default text layout.
        super( context, 0, initialValue );
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView( position, convertView, parent );
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView( position, convertView, parent );
    }

    private View createView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused when one is given; otherwise a new row is inflated. Its
        // children are looked up again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from( getContext() ).inflate( R.layout.item_spinner_pieces, parent, false );
        }

        ListSpinnerP s = getItem( position );

        // A null item leaves the row as it was, so a recycled view would keep the earlier item's
        // content.
        if (s != null) {
            AppCompatTextView textView = convertView.findViewById( R.id.p_text );
            AppCompatImageView imageViewP_W = convertView.findViewById( R.id.p_w );
            AppCompatImageView imageViewP_B = convertView.findViewById( R.id.p_b );

            textView.setText( s.getName() );
            textView.setTag( s.getTag() );
            // getImageW and getImageB must return drawable resource ids, because they are passed
            // to setImageResource.
            imageViewP_W.setImageResource( s.getImageW() );
            imageViewP_B.setImageResource( s.getImageB() );
        }

        return convertView;
    }
}
