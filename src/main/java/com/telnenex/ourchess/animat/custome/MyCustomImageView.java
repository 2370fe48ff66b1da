/*
 * An AppCompatImageView whose three constructors pass straight to the parent, for creation in code
 * or by XML inflation. Its performClick override returns the parent's result unchanged.
 */
package com.telnenex.ourchess.animat.custome;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MyCustomImageView extends AppCompatImageView {

    public MyCustomImageView(Context context) {
        super(context);
    }

    public MyCustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick() {
        boolean result = super.performClick();
        return result;
    }
}
