/*
 * Relays a checkbox toggle to a DrawViews method. It supplies a password field, three other text
 * fields, a DataVaild instance and a checkbox captured when the listener was built. The listener
 * holds no logic of its own; whatever the toggle does to these fields happens inside DrawViews.
 */
package com.telnenex.ourchess.animat;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatEditText;

import com.telnenex.ourchess.handle.DataVaild;

final public class DrawViewsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final DrawViews drawViews;
    private final AppCompatEditText passwordField;
    private final AppCompatEditText firstField;
    private final AppCompatEditText secondField;
    private final AppCompatEditText thirdField;
    private final DataVaild validator;
    private final CheckBox checkBox;

    public DrawViewsCheckedListener(DrawViews drawViews,
                                    AppCompatEditText passwordField,
                                    DataVaild validator,
                                    AppCompatEditText firstField,
                                    AppCompatEditText secondField,
                                    AppCompatEditText thirdField,
                                    CheckBox checkBox) {
        this.drawViews = drawViews;
        this.passwordField = passwordField;
        this.validator = validator;
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The stored checkBox and the toggled buttonView are passed as separate arguments, so the
        // handler can tell the captured checkbox apart from whichever button fired the event.
        drawViews._lambda$ShowAlertDialog_Recovery$29$com_telnenex_ourchess_animat_DrawViews(
                passwordField, validator, firstField, secondField, thirdField, checkBox, buttonView, isChecked);
    }
}
