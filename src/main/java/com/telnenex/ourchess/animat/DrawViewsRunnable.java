/*
 * Packages an index, three flags, nine text strings and a header flag into a Runnable, so one
 * DrawViews call can be deferred or queued. run() passes the values through unchanged.
 */
package com.telnenex.ourchess.animat;

public final class DrawViewsRunnable implements Runnable {
    private final DrawViews drawViews;
    private final int index;
    private final boolean flag, flag2, flag3;
    private final String text_bla, text_wwins, text_draw, text_rating, text_challenge, text_cancel, text_aborted, text_ended, text_ge;
    private final boolean viewHeader2;

    public DrawViewsRunnable(DrawViews drawViews, int index, boolean flag, boolean flag2, boolean flag3, String text_bla,
                             String text_wwins, String text_draw, String text_rating, String text_challenge, String text_cancel,
                             String text_aborted, String text_ended, String text_ge, boolean viewHeader2) {
        this.drawViews = drawViews;
        this.index = index;
        this.flag = flag;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.text_bla = text_bla;
        this.text_wwins = text_wwins;
        this.text_draw = text_draw;
        this.text_rating = text_rating;
        this.text_challenge = text_challenge;
        this.text_cancel = text_cancel;
        this.text_aborted = text_aborted;
        this.text_ended = text_ended;
        this.text_ge = text_ge;
        this.viewHeader2 = viewHeader2;
    }

    @Override
    public final void run() {
        // run() may execute more than once. Each run repeats the identical call, because no
        // captured value is modified after construction.
        drawViews._lambda$showChallengeBoxAllGames$44$com_telnenex_ourchess_animat_DrawViews(
                index, flag, flag2, flag3, text_bla, text_wwins, text_draw, text_rating,
                text_challenge, text_cancel, text_aborted, text_ended, text_ge, viewHeader2);
    }
}
