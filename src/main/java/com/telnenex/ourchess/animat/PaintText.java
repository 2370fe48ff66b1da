/*
 * Fills a text view's glyphs with a linear gradient built from the colors that
 * Handel.extractColors finds in a string. The colors are spread evenly across the text's measured
 * width. Any exception, such as an unparsable color, is printed, and the shader is left as it was.
 */
package com.telnenex.ourchess.animat;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import androidx.appcompat.widget.AppCompatTextView;

import com.telnenex.ourchess.get.Handel;

import java.util.List;

public class PaintText {
    public PaintText(AppCompatTextView tx2, String ColorHex) {
        if (tx2 != null && ColorHex != null) {
            try {
                List<String> COL = Handel.extractColors(ColorHex);
                float textWidth = tx2.getPaint().measureText(tx2.getText().toString());
                LinearGradient linearGradient;
                float[] positions = new float[COL.size()];
                for (int i = 0; i < COL.size(); i++) {
                    // Stops are spaced evenly from 0 to 1, so three colors give 0, 0.5 and 1.
                    positions[i] = (float) i / (COL.size() - 1);
                }
                int[] colors = new int[COL.size()];
                for (int i = 0; i < COL.size(); i++) {
                    colors[i] = Color.parseColor(COL.get(i));
                }
                // The gradient ends at (textWidth, textSize), so it runs diagonally across the
                // text's first line, and CLAMP repeats the edge colors beyond that box.
                linearGradient = new LinearGradient(0, 0, textWidth, tx2.getTextSize(), colors, positions, Shader.TileMode.CLAMP);
                tx2.getPaint().setShader(linearGradient);
                tx2.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
