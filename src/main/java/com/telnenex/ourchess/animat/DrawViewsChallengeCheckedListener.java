/*
 * Turns a checkbox's checked-state change into a call on DrawViews. The call also carries a name
 * and three checkboxes captured at construction, so the DrawViews handler gets them together with
 * the toggled button and its new state.
 */
package com.telnenex.ourchess.animat;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final public class DrawViewsChallengeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final DrawViews drawViews;
    private final String name;
    private final CheckBox checkBox1;
    private final CheckBox checkBox2;
    private final CheckBox checkBox3;

    public DrawViewsChallengeCheckedListener(DrawViews drawViews,
                                             String name,
                                             CheckBox checkBox1,
                                             CheckBox checkBox2,
                                             CheckBox checkBox3) {
        this.drawViews = drawViews;
        this.name = name;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The captured name and checkboxes go first, then the button that changed and its new
        // state, so the target method's parameter order must match this call.
        drawViews._lambda$showChallengeBoxAllGames$42$com_telnenex_ourchess_animat_DrawViews(
                name, checkBox1, checkBox2, checkBox3, buttonView, isChecked);
    }
}
