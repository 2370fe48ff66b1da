/*
 * Forwards a click to a DrawViews handler with four text fields, a checkbox, a DataVaild instance
 * and the LoginFragment it was built with. It pairs with DrawViewsCheckedListener: both route into
 * DrawViews methods named with the ShowAlertDialog_Recovery prefix, one for the checkbox toggle
 * and one for this click.
 */
package com.telnenex.ourchess.animat;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatEditText;

import com.telnenex.ourchess.handle.DataVaild;
import com.telnenex.ourchess.inv.login.LoginFragment;

final public class DrawViewsLoginClickListener implements View.OnClickListener {
    private final DrawViews drawViews;
    private final AppCompatEditText field1;
    private final AppCompatEditText field2;
    private final AppCompatEditText field3;
    private final AppCompatEditText field4;
    private final CheckBox checkBox;
    private final DataVaild validator;
    private final LoginFragment loginFragment;

    public DrawViewsLoginClickListener(DrawViews drawViews,
                                       AppCompatEditText field1,
                                       AppCompatEditText field2,
                                       AppCompatEditText field3,
                                       AppCompatEditText field4,
                                       CheckBox checkBox,
                                       DataVaild validator,
                                       LoginFragment loginFragment) {
        this.drawViews = drawViews;
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.checkBox = checkBox;
        this.validator = validator;
        this.loginFragment = loginFragment;
    }

    @Override
    public final void onClick(View v) {
        // The LoginFragment is the one given at construction, not one looked up at click time, so
        // the handler always receives that same instance.
        drawViews._lambda$ShowAlertDialog_Recovery$30$com_telnenex_ourchess_animat_DrawViews(
                field1, field2, field3, field4, checkBox, validator, loginFragment, v);
    }
}
