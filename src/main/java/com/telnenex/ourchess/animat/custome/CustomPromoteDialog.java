/*
 * Shows a pawn-promotion picker with queen, rook, bishop and knight buttons drawn in the side's
 * colour and in the piece set saved under the "cp" preference. A click passes the first character
 * of the chosen button's tag (uppercase for white, lowercase for black) to the chess fragment
 * together with the from and to values, then closes the picker. start() and dismissC() keep the
 * activity's show_customPromoteDialog flag in step with visibility. The context must be a
 * MainActivity.
 */
package com.telnenex.ourchess.animat.custome;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.fragments.ChessFragment;
import com.telnenex.ourchess.get.SharedPreferencesHelper;

public class CustomPromoteDialog extends Dialog {

    Dialog dialog;
    int from, to;
    ChessFragment showFragment;
    Context context;
    /**
     * C selects the side, "w" or "b". Everything is built on the inner dialog field, and that
     * inner dialog is the one shown and dismissed.
     */
    public CustomPromoteDialog(Context context, String C, int from, int to, ChessFragment fragment) {
        super(context, R.style.CustomDialogTheme);
        dialog = new Dialog(context);
        this.showFragment = fragment;
        this.from = from;
        this.to = to;
        this.context = context;

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // Cancelling with back or an outside touch goes through dismissC(null), which clears the
        // flag without reporting a promotion.
        dialog.setOnCancelListener(d -> dismissC(null));
        dialog.setContentView(R.layout.promte_dialog_view);

        ImageView q = dialog.findViewById(R.id.promot_q);
        ImageView r = dialog.findViewById(R.id.promot_r);
        ImageView b = dialog.findViewById(R.id.promot_b);
        ImageView n = dialog.findViewById(R.id.promot_n);
        String cp = SharedPreferencesHelper.loadPreferences(context, "cp");
        // An empty or "1" preference picks the default set, and "2", "3" and "4" pick the
        // alternative sets. Any other side or value leaves the four views as inflated from the
        // layout.
        if (C.equals("w") && (cp.equals("") || cp.equals("1"))) {
            q.setBackgroundResource(R.drawable.wq);q.setTag("Q");
            r.setBackgroundResource(R.drawable.wr);r.setTag("R");
            b.setBackgroundResource(R.drawable.wb);b.setTag("B");
            n.setBackgroundResource(R.drawable.wn);n.setTag("N");
        } else if (C.equals("w") && cp.equals("2")){
            q.setBackgroundResource(R.drawable.wqs);q.setTag("Q");
            r.setBackgroundResource(R.drawable.wrs);r.setTag("R");
            b.setBackgroundResource(R.drawable.wbs);b.setTag("B");
            n.setBackgroundResource(R.drawable.wns);n.setTag("N");
        } else if (C.equals("b") && (cp.equals("") || cp.equals("1"))) {
            q.setBackgroundResource(R.drawable.bq);q.setTag("q");
            r.setBackgroundResource(R.drawable.br);r.setTag("r");
            b.setBackgroundResource(R.drawable.bb);b.setTag("b");
            n.setBackgroundResource(R.drawable.bn);n.setTag("n");
        } else if (C.equals("b") && cp.equals("2")) {
            q.setBackgroundResource(R.drawable.bqs);q.setTag("q");
            r.setBackgroundResource(R.drawable.brs);r.setTag("r");
            b.setBackgroundResource(R.drawable.bbs);b.setTag("b");
            n.setBackgroundResource(R.drawable.bns);n.setTag("n");
        } else if (C.equals("b") && cp.equals("3")) {
            q.setBackgroundResource(R.drawable.bqt);q.setTag("q");
            r.setBackgroundResource(R.drawable.brt);r.setTag("r");
            b.setBackgroundResource(R.drawable.bbt);b.setTag("b");
            n.setBackgroundResource(R.drawable.bnt);n.setTag("n");
        } else if (C.equals("w") && cp.equals("3")) {
            q.setBackgroundResource(R.drawable.wqt);q.setTag("Q");
            r.setBackgroundResource(R.drawable.wrt);r.setTag("R");
            b.setBackgroundResource(R.drawable.wbt);b.setTag("B");
            n.setBackgroundResource(R.drawable.wnt);n.setTag("N");
        } else if (C.equals("b") && cp.equals("4")) {
            q.setBackgroundResource(R.drawable.bqf);q.setTag("q");
            r.setBackgroundResource(R.drawable.brf);r.setTag("r");
            b.setBackgroundResource(R.drawable.bbf);b.setTag("b");
            n.setBackgroundResource(R.drawable.bnf);n.setTag("n");
        } else if (C.equals("w") && cp.equals("4")) {
            q.setBackgroundResource(R.drawable.wqf);q.setTag("Q");
            r.setBackgroundResource(R.drawable.wrf);r.setTag("R");
            b.setBackgroundResource(R.drawable.wbf);b.setTag("B");
            n.setBackgroundResource(R.drawable.wnf);n.setTag("N");
        }

        // Each listener reads the tag at click time, and only its first character, such as 'Q' or
        // 'n', reaches dismissC.
        ImageView[] imageButtons = {q, r, b, n};
        for (int i = 0; i < 4; i++) {
            imageButtons[i].setOnClickListener(v -> dismissC(v.getTag().toString().charAt(0)));
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
    /**
     * The flag is set here before showing and is cleared only in dismissC().
     */
    public void start() {
        ((MainActivity)context).drawViews.show_customPromoteDialog = true;
        dialog.show();
    }
    /**
     * A non-null key reports the choice to the fragment first; the flag is then cleared and the
     * dialog dismissed in every case.
     */
    public void dismissC(Character key) {
        if (key != null) {
            showFragment.OnPromoteDismiss(from, to, key);
        }
        ((MainActivity)context).drawViews.show_customPromoteDialog = false;
        dialog.dismiss();
    }
}
