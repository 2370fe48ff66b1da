/*
 * Lays out a player's cards as a fan around a target view inside a RelativeLayout, and animates a
 * played card toward a seat position. addThis builds offset lists from the private helpers, then
 * on the handler's thread adds or reuses each card view by tag and sets its rotation, translation
 * and layout rules for side "d", "r", "u" or any other side. moveThis shows the card's face and
 * passes it to an animation routine aimed at the stored location for its side. All view changes
 * happen inside handler posts.
 */
package com.telnenex.basra;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.util.TypedValueCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds no fields; every call works only from its arguments.
 */
public class AddRemoveCardView {


    /**
     * Places each view in img_child around target_id; show=false shows each card's back instead of
     * its face.
     */
    public void addThis(Context context, List<AppCompatImageView> img_child, String side,
                        boolean show, RelativeLayout line, int target_id, Handler handler, boolean more_and_less) {
        try {
            // The card count sizes every offset list, so index k always belongs to the k-th card
            // of img_child.
            int dir = img_child.size();

            // For 5 cards these give rotations -16..16 step 8, x spread -32..32 step 16, small
            // spread -12..12 step 6, and arch 2,1,0,1,2.
            List<Integer> list = getIntegers(dir);
            List<Integer> list_trans = getTransX(dir);
            List<Integer> list_trans_x = getTransXSmall(dir);
            List<Integer> list_trans_y = getTrans(dir);

            int w = (int) context.getResources().getDimension(R.dimen.w_player_cards_tarn);
            int h = (int) context.getResources().getDimension(R.dimen.h_player_card_tarn);

            // Only the bottom side honours more_and_less; it then places cards ABOVE the target
            // instead of aligning bottoms.
            boolean arbAndOneOnly = false;
            if (more_and_less && side.equals("d"))
                arbAndOneOnly = true;

            boolean finalArbAndOneOnly = arbAndOneOnly;
            // The per-card posts are queued from inside this post, so they run in list order after
            // anything already queued.
            handler.post(() -> {

                // Shared counter: each inner runnable increments it before reading, and the
                // handler runs posts one at a time in order, so the n-th card reads n and uses
                // index n-1.
                AtomicInteger i = new AtomicInteger();
                for (AppCompatImageView c : img_child) {
                    handler.post(() -> {
                        try {
                            i.getAndIncrement();

                            // Looking up by tag lets repeat calls reposition cards already in line
                            // instead of adding duplicates; each card needs a non-null tag.
                            AppCompatImageView view = line.findViewWithTag(c.getTag().toString());
                            if (view == null) { // new one
                                view = c;
                                line.addView(view);
                            }

                            // Hidden hands get the back image, whether the view is new or reused.
                            if (!show)
                                view.setImageResource(R.drawable.cover_black);


                            // "l" and any unrecognised side both get -270.
                            int rotation;
                            if (side.equals("d"))
                                rotation = 0;
                            else if (side.equals("r"))
                                rotation = -90;
                            else if (side.equals("u"))
                                rotation = -180;
                            else
                                rotation = -270;

                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
                            // Anchors the card against target_id: d uses ABOVE or ALIGN_BOTTOM, r
                            // ALIGN_END, l ALIGN_START, anything else BELOW.
                            lp.addRule(side.equals("d") ?
                                            (finalArbAndOneOnly ?
                                                    RelativeLayout.ABOVE :
                                                    RelativeLayout.ALIGN_BOTTOM) :
                                    side.equals("r") ?
                                            RelativeLayout.ALIGN_END
                                            : (side.equals("l") ?
                                            RelativeLayout.ALIGN_START
                                            : RelativeLayout.BELOW)
                                    , target_id);
                            // Left and right seats centre vertically; top and bottom centre
                            // horizontally.
                            lp.addRule(side.equals("d") ?
                                            RelativeLayout.CENTER_HORIZONTAL :
                                            (side.equals("r") ?
                                                    RelativeLayout.CENTER_VERTICAL :
                                                    (side.equals("l") ?
                                                            RelativeLayout.CENTER_VERTICAL :
                                                            RelativeLayout.CENTER_HORIZONTAL))
                                    , target_id);

                            // Offsets are in dp; multiplying by density converts them to pixels
                            // before truncating to int.
                            float f = context.getResources().getDisplayMetrics().density;

                            switch (side) {
                                case "d": // bottom view
                                    // Bottom seat: the wide spread runs along x and the arch
                                    // pushes outer cards down along y.
                                    view.setRotation(rotation + list.get(i.get() - 1));
                                    view.setTranslationX((int) (f * list_trans.get(i.get() - 1)));
                                    view.setTranslationY((int) (f * list_trans_y.get(i.get() - 1)));
                                    break;
                                case "r": // right view
                                    // Right seat: the arch moves along x, and the small spread
                                    // runs up the screen because of its negated sign.
                                    view.setRotation(rotation + list.get(i.get() - 1));
                                    view.setTranslationX((int) (f * list_trans_y.get(i.get() - 1)));
                                    view.setTranslationY((int) (-1 * f * list_trans_x.get(i.get() - 1)));
                                    break;
                                case "l": // left view
                                    // Left seat mirrors the right one, with the small spread
                                    // running down instead of up.
                                    view.setRotation(rotation + list.get(i.get() - 1));
                                    view.setTranslationX((int) (f * list_trans_y.get(i.get() - 1)));
                                    view.setTranslationY((int) (f * list_trans_x.get(i.get() - 1)));
                                    break;
                                default: // top view
                                    // Top seat negates the small spread on x, so the order runs
                                    // opposite to the bottom seat.
                                    view.setRotation(rotation + list.get(i.get() - 1));
                                    view.setTranslationX((int) (-1 * f * list_trans_x.get(i.get() - 1)));
                                    view.setTranslationY((int) (f * list_trans_y.get(i.get() - 1)));
                            }

                            view.setLayoutParams(lp);
                            view.invalidate();
                            view.requestLayout();
                        } catch (Exception e) {
                            // Failures are logged per card, so one bad card does not stop the rest
                            // of the posted runnables.
                            Log.e("error", Objects.requireNonNullElse(e.getMessage(), "addThis_child"));
                        }
                    });
                }

            });
        } catch (Exception e) {
            Log.e("error", Objects.requireNonNullElse(e.getMessage(), "addThis"));
        }
    }

    /**
     * Turns img_card face up, disables clicks and animates it toward the seat position for side.
     */
    public void moveThis(Context context, AppCompatImageView img_card, Handler handler,
                         String side, int time_show, int place) {
        handler.post(() -> {
            try {
                // The face image is chosen from the card's tag.
                img_card.setImageResource(Setup.getCardImage(img_card.getTag().toString(), context));
                img_card.setOnClickListener(null);
                // 20dp elevation draws the moving card above the other cards during the flight.
                img_card.setElevation(TypedValueCompat.dpToPx(20, context.getResources().getDisplayMetrics()));

                // A side other than the four cases gets its face and elevation but no animation.
                switch (side) {
                    case "d": // bottom view
                        Animoter.launchCometTarneeb(img_card, 350, 150,
                                Tarneeb.locationDown[0], Tarneeb.locationDown[1],
                                time_show, place);
                        break;
                    case "r": // right view
                        Animoter.launchCometTarneeb(img_card, 350, 150,
                                Tarneeb.locationRight[0], Tarneeb.locationRight[1],
                                time_show, place);
                        break;
                    case "l": // left view
                        Animoter.launchCometTarneeb(img_card, 350, 150,
                                Tarneeb.locationLeft[0], Tarneeb.locationLeft[1],
                                time_show, place);
                        break;
                    case "u": // top view
                        Animoter.launchCometTarneeb(img_card, 350, 150,
                                Tarneeb.locationUp[0], Tarneeb.locationUp[1],
                                time_show, place);
                        break;
                }
            } catch (Exception e) {
                Log.e("error", Objects.requireNonNullElse(e.getMessage(), "moveThis"));
            }
        });
    }

    /**
     * Rotation steps of 8 degrees centred on zero; for dir=3, half is 8, giving -8, 0, 8.
     */
    private static List<Integer> getIntegers(int dir) {
        List<Integer> list = new ArrayList<>();
        int r = 8;
        int half = ((dir - 1) / 2) * r;
        for (int i = 0; i < dir; i++)
            list.add(-half + i * r);
        return list;
    }

    /**
     * Same centring with a 16-step, for dir=3 giving -16, 0, 16.
     */
    private static List<Integer> getTransX(int dir) {
        List<Integer> list = new ArrayList<>();
        int r = 16;
        int half = ((dir - 1) / 2) * r;
        for (int i = 0; i < dir; i++)
            list.add(-half + i * r);
        return list;
    }

    /**
     * Same centring with a 6-step, for dir=3 giving -6, 0, 6.
     */
    private static List<Integer> getTransXSmall(int dir) {
        List<Integer> list = new ArrayList<>();
        int r = 6;
        int half = ((dir - 1) / 2) * r;
        for (int i = 0; i < dir; i++)
            list.add(-half + i * r);
        return list;
    }

    /**
     * Builds a V shape counting down to 0 and back up; dir=5 gives 2,1,0,1,2, and dir=0 gives just
     * 0.
     */
    private static List<Integer> getTrans(int dir) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i <= dir / 2; i++) {
            list.add(dir / 2 - i);
        }
        for (int i = 1; i <= dir / 2; i++) {
            list.add(i);
        }
        return list;
    }

}
