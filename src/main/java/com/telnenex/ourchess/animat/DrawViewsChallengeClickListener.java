/*
 * Holds the values a challenge click handler needs (a radio group, an anchor view, three
 * checkboxes, a mode, five strings, an index and an image button) and hands them, with the clicked
 * view, to one DrawViews method on each click. Nothing changes after construction, so every click
 * repeats the same call with the same captured values.
 */
package com.telnenex.ourchess.animat;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioGroup;

public final class DrawViewsChallengeClickListener implements View.OnClickListener {
    private final DrawViews drawViews;
    private final RadioGroup radioGroup;
    private final View anchorView;
    private final CheckBox checkBox1, checkBox2, checkBox3;
    private final int mode;
    private final String text1, text2, text3, text4, text5;
    private final int index;
    private final ImageButton button;

    public DrawViewsChallengeClickListener(DrawViews drawViews, RadioGroup radioGroup, View anchorView, CheckBox checkBox1,
                                           CheckBox checkBox2, CheckBox checkBox3, int mode, String text1, String text2,
                                           String text3, String text4, String text5, int index, ImageButton button) {
        this.drawViews = drawViews;
        this.radioGroup = radioGroup;
        this.anchorView = anchorView;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.mode = mode;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.index = index;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view goes last, after all captured values. Because every field is final, any
        // difference between clicks has to come from the state of the referenced views themselves.
        drawViews._lambda$showChallengeBoxAllGames$45$com_telnenex_ourchess_animat_DrawViews(
                radioGroup, anchorView, checkBox1, checkBox2, checkBox3,
                mode, text1, text2, text3, text4, text5, index, button, view);
    }
}
