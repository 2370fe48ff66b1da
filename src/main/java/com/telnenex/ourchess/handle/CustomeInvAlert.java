/*
 * Builds and runs the invitation dialog for a match of up to six seats, three per group, where
 * seats 0 and 3 are the lead seats. A sender fills seats through alertDialogSsnd; its OK button
 * then runs installIds, changeAddImage and sendInv, and updateInsert takes the server's reply,
 * starts the countdown and either starts the game or sends the other members a 39-field
 * slash-separated notice. On a receiving device that notice is vetted by splitEvent and, when
 * accepted, handed to drawViews.showAlertDialog_inv; alertDialogRecived lays out such a field
 * array and sends its yes or no to the other members through sendRespons. The sender collects
 * answers in receivedResponse and, once isReady holds, calls startGame or cancelMe. Seat state is
 * kept in the parallel ids, depths and respons arrays and in the slash-separated tag on each name
 * label, and set must run before either build method because both post their UI work on its
 * handler.
 */
package com.telnenex.ourchess.handle;

import static com.telnenex.ourchess.MainActivity.MYid;
import static com.telnenex.ourchess.MainActivity.game_id;
import static com.telnenex.ourchess.MainActivity.room_Id;
import static com.telnenex.ourchess.get.SharedPreferencesHelper.getAI_id;
import static com.telnenex.ourchess.get.SharedPreferencesHelper.loadPreferences;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.telnenex.basra.Setup;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.animat.AnimatorCutome;
import com.telnenex.ourchess.animat.FadingCircleView;
import com.telnenex.ourchess.animat.PaintText;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.get.NtfSystem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialog actually shown is not this object but the inner alertDialog built from a Builder in
 * alertDialogSsnd or alertDialogRecived; show and dismiss forward to it, and each instance is
 * fitted for one invitation, either sent or received.
 */
public class CustomeInvAlert extends AlertDialog {
    private final Context context;
    /**
     * Status buttons by seat: entries 0 to 2 are the first group's add_f, add_s and add_t buttons,
     * 3 to 5 the second group's. Each button's plain tag holds its status word, which setAddImage
     * turns into an icon.
     */
    private final AppCompatImageButton[] adds = new AppCompatImageButton[6];
    private AppCompatImageButton add1, add11, add111, add2, add22, add222;
    /**
     * Answer words carried in the first part of a new_inv_res message; receivedResponse compares
     * against RES_YES, so any other word counts as a refusal.
     */
    public static String RES_NO = "no";
    public String RES_YES = "yes";
    /**
     * Id of the member who sent the invitation: MYid when this device composes it, field 34 of the
     * notice when it was received. Only that member evaluates answers in receivedResponse, and
     * receivedCancel ignores cancels when it equals MYid.
     */
    public int greater_id = 0;
    /**
     * Member id per seat, in the same seat order as adds, imagesV and textV; 0 marks an empty
     * seat, and negative values are clamped to 0 before use.
     */
    int[] ids = {0, 0, 0, 0, 0, 0};
    /**
     * Depth per seat, sent together with the id as id/depth by sendInv and shown after the name
     * for received seats whose id is below 10.
     */
    int[] depths = {0, 0, 0, 0, 0, 0};
    /**
     * Answer state per seat on the sending side: changeAddImage fills it with check, wait or 0,
     * receivedResponse overwrites answered seats with check or cancel, and isReady reads it.
     */
    String[] respons = {"", "", "", "", "", ""};
    /**
     * Avatar and name label per seat. The label's tag is the seat record id/depth/name/cn/picture
     * built by setTags, and installIds, getId, getIdsPicked and changPlayer all read seat data
     * back from that tag.
     */
    private final CircleImageView[] imagesV = new CircleImageView[6];
    private final AppCompatTextView[] textV = new AppCompatTextView[6];
    /**
     * Rows holding the second and third seat of each group; they are hidden for a one-against-one
     * invitation.
     */
    private View dialog, r1_2, r2_2;
    private AppCompatImageButton imageOk, imageNo;
    private AppCompatTextView game, timer;
    private FadingCircleView fadingCircleView;
    /**
     * Builder-made dialog that is actually shown; it stays null until a build method gets past its
     * checks.
     */
    private AlertDialog alertDialog;
    /**
     * Invitation and game record ids assigned by the server, taken from updateInsert on the
     * sending side or from fields 1 and 2 of the notice on the receiving side. A playid of 0 means
     * no game record exists yet, which the No button and splitEvent both test.
     */
    private int inv_id = 0;
    private int playid = 0;
    /**
     * Set by isReady when any seat answered cancel, so receivedResponse withdraws the invitation
     * instead of starting the game.
     */
    private boolean isCancel = false;
    /**
     * Help id given to set. It is sent as help_id with the invitation and with each answer, and
     * invHandle hands an answer only to the alert whose tag matches.
     */
    private int tag;
    /**
     * Names passed to alertDialogSsnd with their slashes replaced by spaces; they travel as fields
     * 36 and 37 of the notice.
     */
    private String arN, enN;
    CountDownTimer countDownTimer;
    private Handler handler;
    /**
     * Read inside most posted runnables when they run, not when they are posted; a later call to
     * set with false makes those runnables skip their work, delayed sends included.
     */
    private boolean canRun;

    /**
     * Only stores the context; every view is inflated and looked up later by the build methods.
     */
    public CustomeInvAlert(Context context) {
        super(context);
        this.context = context;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Must run before alertDialogSsnd or alertDialogRecived: setViewa posts to handler and reads
     * canRun, and a null handler there throws into its catch, so the build returns false.
     */
    public void set(Handler handler, boolean canRun, int tag) {
        this.handler = handler;
        this.canRun = canRun;
        this.tag = tag;
    }

    @Override
    public void show() {
        // Forwards to the inner dialog, so calling it before a build method returned true throws
        // on the null alertDialog.
        alertDialog.show();
    }

    @Override
    public void dismiss() {
        alertDialog.dismiss();
    }

    /**
     * Prepares the dialog for sending: validates the input, sets the title, places the local user
     * and the given player in the two lead seats and wires every button. Returns false on a
     * missing layout view, a null or empty chose_name or a chose that does not parse above 0,
     * leaving the caller nothing to show.
     */
    public boolean alertDialogSsnd(boolean isTeam, boolean isWhite, boolean has_ai, String myId, String myName, String myCn,
                                   String myPicture, String chose, String chose_name, int ai_id, String myDepth, String arN, String enN, boolean isAdmin) {
        dialog = LayoutInflater.from(context).inflate(R.layout.custome_inv, null);
        greater_id = MYid;
        // Slashes are removed because these names become fields of the slash-separated notice; a
        // single extra slash would shift every later field, and splitEvent's check for exactly 39
        // fields would then reject the notice.
        this.arN = arN.replaceAll("/", " ");
        this.enN = enN.replaceAll("/", " ");
        // The checks short-circuit from left to right, so install runs only once the layout has
        // inflated, and chose_name is tested for null before isEmpty is called on it.
        if (dialog == null || !install() || chose_name == null || DataVaild.stToint(chose) <= 0 || chose_name.isEmpty()) {
            return false;
        }
        // Team invitations by a non-admin get the teams suffix and, when has_ai is set, the withai
        // text followed by ai_id; admins and non-team games show chose_name alone.
        game.setText(isTeam && !isAdmin ? chose_name + context.getString(R.string.teams) + (has_ai ? context.getString(R.string.withai) + " " + ai_id : "") : chose_name);
        // The game id rides on the title's tag; startGame, eventStartGame, handleStartGame and the
        // notice string built in updateInsert all read it back from here.
        game.setTag(chose);
        if (!setViewa(isTeam, has_ai, isWhite, myName, myPicture, myId, myCn, ai_id, myDepth, chose, isAdmin))
            return false;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialog);
        alertDialog = builder.create();
        // setCancelable(false) keeps back presses and outside taps from dismissing it, leaving the
        // buttons and the countdown to end it.
        alertDialog.setCancelable(false);
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return true;
    }

    /**
     * Prepares the dialog for a received invitation from the 39 fields accepted by splitEvent;
     * fields 36 and 37 are the two names, 38 the game id and 35 the answer time in milliseconds.
     * Any exception while filling it is logged and reported as false.
     */
    public boolean alertDialogRecived(String[] inv) {
        dialog = LayoutInflater.from(context).inflate(R.layout.custome_inv, null);
        if (dialog == null || !install() || inv[37] == null || inv[36] == null)
            return false;
        try {
            game.setText(Handel.getDefulltName(inv[36], inv[37], context));
            game.setTag(inv[38]);
            if (!setViewa(inv)) return false;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialog);
            alertDialog = builder.create();
            alertDialog.setCancelable(false);
            Window window = alertDialog.getWindow();
            if (window != null)
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The countdown starts here, at build time, not when show is called.
            setTime(inv[35]);
        } catch (Exception e) {
            Log.e("error", "alertDialogRecived", e);
            return false;
        }
        return true;
    }

    /**
     * Looks up every view the dialog needs and fills imagesV, textV and adds; any missing view or
     * failed lookup returns false, so no half-filled dialog is built on top of it.
     */
    private boolean install() {
        try {
            if (dialog == null) return false;
            // Both groups use the same child ids, so each is searched on its own: white_players
            // yields seats 0 to 2 and black_players yields seats 3 to 5.
            View one = dialog.findViewById(R.id.white_players), two = dialog.findViewById(R.id.black_players);
            r1_2 = one.findViewById(R.id.rel_tow_players);
            r2_2 = two.findViewById(R.id.rel_tow_players);
            game = dialog.findViewById(R.id.inv_name);
            timer = dialog.findViewById(R.id.inv_timer);
            fadingCircleView = dialog.findViewById(R.id.Fading_inv);
            imageOk = dialog.findViewById(R.id.inv_yes);
            imageNo = dialog.findViewById(R.id.inv_no);
            if (r1_2 == null || r2_2 == null || imageOk == null || imageNo == null
                    || game == null || timer == null || fadingCircleView == null) {
                return false;
            }
            // Child ids in seat order within a group; index i here maps to seat i in the first
            // group and to seat i+3 in the second.
            int[] images = new int[]{R.id.first_image, R.id.secound_image, R.id.thired_image};
            int[] names = new int[]{R.id.first_name, R.id.secound_name, R.id.thired_name};
            for (int i = 0; i < 3; i++) {
                try {
                    imagesV[i] = one.findViewById(images[i]);
                    textV[i] = one.findViewById(names[i]);
                } catch (Exception e) {
                    Log.e("error", "install", e);
                    return false;
                }
            }
            for (int i = 3; i < 6; i++) {
                try {
                    imagesV[i] = two.findViewById(images[i - 3]);
                    textV[i] = two.findViewById(names[i - 3]);
                } catch (Exception e) {
                    Log.e("error", "install_02", e);
                    return false;
                }
            }
            // findViewById returns null rather than throwing for a missing id, so this pass is
            // what actually catches an incomplete layout.
            for (int i = 0; i < 6; i++) {
                if (imagesV[i] == null) return false;
                if (textV[i] == null) return false;
            }
            // Status buttons are found by their tag string, not by id; the build methods later
            // overwrite these plain tags with status words, so this lookup only works on a freshly
            // inflated layout, which is what both callers pass in.
            add1 = one.findViewWithTag("add_f");
            add11 = one.findViewWithTag("add_s");
            add111 = one.findViewWithTag("add_t");
            add2 = two.findViewWithTag("add_f");
            add22 = two.findViewWithTag("add_s");
            add222 = two.findViewWithTag("add_t");

            if (add1 == null) return false;
            if (add11 == null) return false;
            if (add111 == null) return false;
            if (add2 == null) return false;
            if (add22 == null) return false;
            if (add222 == null) return false;
            adds[0] = add1;
            adds[1] = add11;
            adds[2] = add111;
            adds[3] = add2;
            adds[4] = add22;
            adds[5] = add222;
        } catch (Exception e) {
            Log.e("error", "install_03", e);
            return false;
        }
        return true;
    }

    /**
     * Places the two lead players, marks the four partner seats empty and wires the buttons for an
     * invitation being composed. Row visibility and the partner-seat listeners are set inside
     * posted runnables, while labels, tags and the OK and No listeners are set directly during
     * this call.
     */
    private boolean setViewa(boolean isTeam, boolean has_ai, boolean isWhite, String myName, String myPicture, String myId,
                             String myCn, int ai_id, String myDepth, String chose, boolean isAdmin) {
        try {
            if (isTeam) {
                // Team mode shows the partner rows; for admins the third seats stay invisible and
                // never get a listener, so an admin team is limited to one partner per side.
                handler.post(() -> {
                    if (canRun) {
                        try {
                            r1_2.setVisibility(View.VISIBLE);
                            r2_2.setVisibility(View.VISIBLE);
                            add1.setVisibility(View.VISIBLE);
                            add2.setVisibility(View.VISIBLE);
                            add11.setVisibility(View.VISIBLE);
                            add22.setVisibility(View.VISIBLE);
                            add111.setVisibility(!isAdmin ? View.VISIBLE : View.INVISIBLE);
                            add222.setVisibility(isAdmin ? View.INVISIBLE : View.VISIBLE);
                            // Seat 1's button opens the user picker for seat 1 when tagged add,
                            // passing the current depths, the picked ids from getIdsPicked, the
                            // seat rows and whether myId differs from the stored AI id. When
                            // tagged del it runs changPlayer, which moves seat 2's player into
                            // seat 1 if there is one, so seats always fill from the front of the
                            // group.
                            add11.setOnClickListener((view) -> {
                                try {
                                    String tag = view.getTag().toString();
                                    if (tag.equals("add"))
                                        ((MainActivity) context).drawViews.showPopUsersList(view, 1,
                                                depths, has_ai, ai_id, getIdsPicked(),
                                                getParents(), !myId.equals(getAI_id(context)),
                                                isAdmin);
                                    else if (tag.equals("del"))
                                        changPlayer(new View[]{textV[1], imagesV[1], add11},
                                                new View[]{textV[2], imagesV[2], add111});
                                } catch (Exception e) {
                                    Log.e("error", "setViewa", e);
                                }
                            });
                            // Seat 2 can only be picked after seat 1 holds a player: the id in
                            // seat 1's record must parse above 0, otherwise seat 1's row shakes.
                            // Deleting seat 2 passes null as the second triple, so the seat is
                            // simply cleared.
                            if (!isAdmin)
                                add111.setOnClickListener((view) -> {
                                    try {
                                        Object object = textV[1].getTag();
                                        String tag = view.getTag().toString();
                                        if (tag.equals("add") && object != null && DataVaild.stToint(object.toString().split("/")[0]) > 0)
                                            ((MainActivity) context).drawViews.showPopUsersList(view,
                                                    2, depths, has_ai, ai_id,
                                                    getIdsPicked(), getParents(),
                                                    !myId.equals(getAI_id(context)),
                                                    isAdmin);
                                        else if (tag.equals("del"))
                                            changPlayer(new View[]{textV[2], imagesV[2], add111},
                                                    null);
                                        else
                                            new AnimatorCutome().shakeX(((View) textV[1].getParent()), 3);
                                    } catch (Exception e) {
                                        Log.e("error", "setViewa_01", e);
                                    }
                                });
                            // Seat 4 works like seat 1 for the second group, promoting seat 5's
                            // player on delete.
                            add22.setOnClickListener((view) -> {
                                try {
                                    String tag = view.getTag().toString();
                                    if (tag.equals("add"))
                                        ((MainActivity) context).drawViews.showPopUsersList(view,
                                                4, depths, has_ai, ai_id, getIdsPicked(),
                                                getParents(), !myId.equals(getAI_id(context)),
                                                isAdmin);
                                    else if (tag.equals("del"))
                                        changPlayer(new View[]{textV[4], imagesV[4], add22},
                                                new View[]{textV[5], imagesV[5], add222});
                                } catch (Exception e) {
                                    Log.e("error", "setViewa_02", e);
                                }
                            });
                            // Seat 5 works like seat 2: it can only be picked once seat 4 holds a
                            // player.
                            if (!isAdmin)
                                add222.setOnClickListener((view) -> {
                                    try {
                                        Object object = textV[4].getTag();
                                        String tag = view.getTag().toString();
                                        if (tag.equals("add") && object != null && DataVaild.stToint(object.toString().split("/")[0]) > 0)
                                            ((MainActivity) context).drawViews.showPopUsersList(view,
                                                    5, depths, has_ai, ai_id,
                                                    getIdsPicked(), getParents(),
                                                    !myId.equals(getAI_id(context)),
                                                    isAdmin);
                                        else if (tag.equals("del"))
                                            changPlayer(new View[]{textV[5], imagesV[5], add222},
                                                    null);
                                        else
                                            new AnimatorCutome().shakeX(((View) textV[4].getParent()), 3);
                                    } catch (Exception e) {
                                        Log.e("error", "setViewa_03", e);
                                    }
                                });
                        } catch (Exception e) {
                            Log.e("error", "setViewa_04", e);
                        }
                    }
                });
            } else {
                // One-against-one: both partner rows are removed from the layout and only the two
                // lead buttons are shown.
                handler.post(() -> {
                    if (canRun) {
                        try {
                            r1_2.setVisibility(View.GONE);
                            r2_2.setVisibility(View.GONE);
                            add1.setVisibility(View.VISIBLE);
                            add2.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            Log.e("error", "setViewa_05", e);
                        }
                    }
                });
            }
            // The local user's own profile comes from preferences, while the myId, myName, myCn,
            // myPicture and myDepth arguments describe the other lead player.
            String myN = loadPreferences(context, "username");
            String myC_n = loadPreferences(context, "cn");
            String myPict = loadPreferences(context, "profile_picture");
            System.out.println("aswaith " + isWhite);
            // When isWhite is false the local user takes seat 3 and the given player seat 0;
            // otherwise the reverse. Only the given player's depth is stored in depths and
            // appended to its name when above 0, and the local user's record always carries depth
            // 0.
            if (!isWhite) {
                textV[0].setText(DataVaild.stToint(myDepth) > 0 ? myName + context.getString(R.string.leve) + myDepth + context.getString(R.string.j) : myName);
                new PaintText(textV[0], myCn);
                textV[0].setTag(setTags(myId, myName, myCn, myPicture, myDepth));
                ((MainActivity) context).bind(myPicture, imagesV[0]);
                depths[0] = DataVaild.stToint(myDepth);
                textV[3].setText(myN);
                new PaintText((textV[3]), myC_n);
                textV[3].setTag(setTags("" + MYid, myN, myC_n, myPict, "0"));
                ((MainActivity) context).bind(myPict, imagesV[3]);
                // The local user's seat shows check and the other lead seat wait, matching the
                // rule changeAddImage applies later, under which the sender's own seat counts as
                // accepted.
                add1.setTag("wait");
                add2.setTag("check");
            } else {
                textV[0].setText(myN);
                new PaintText(textV[0], myC_n);
                textV[0].setTag(setTags("" + MYid, myN, myC_n, myPict, "0"));
                ((MainActivity) context).bind(myPict, imagesV[0]);
                textV[3].setText(DataVaild.stToint(myDepth) > 0 ? myName + context.getString(R.string.leve) + myDepth + context.getString(R.string.j) : myName);
                new PaintText(textV[3], myCn);
                textV[3].setTag(setTags(myId, myName, myCn, myPicture, myDepth));
                ((MainActivity) context).bind(myPicture, imagesV[3]);
                depths[3] = DataVaild.stToint(myDepth);
                add1.setTag("check");
                add2.setTag("wait");
            }
            add22.setTag("add");
            add222.setTag("add");
            add11.setTag("add");
            add111.setTag("add");

            // Partner seats start as the empty record 0/0/0/0/0; the admin check in the OK handler
            // compares against exactly this string.
            textV[1].setTag(setTags("0", "0", "0", "0", "0"));
            textV[2].setTag(setTags("0", "0", "0", "0", "0"));
            textV[4].setTag(setTags("0", "0", "0", "0", "0"));
            textV[5].setTag(setTags("0", "0", "0", "0", "0"));

            // Keyed tags attach each button's own label and avatar to it, kept apart from the
            // plain tag that carries its status word.
            add1.setTag(R.id.add_text_view, textV[0]);
            add1.setTag(R.id.add_image_view, imagesV[0]);
            add11.setTag(R.id.add_text_view, textV[1]);
            add11.setTag(R.id.add_image_view, imagesV[1]);
            add111.setTag(R.id.add_text_view, textV[2]);
            add111.setTag(R.id.add_image_view, imagesV[2]);
            add2.setTag(R.id.add_text_view, textV[3]);
            add2.setTag(R.id.add_image_view, imagesV[3]);
            add22.setTag(R.id.add_text_view, textV[4]);
            add22.setTag(R.id.add_image_view, imagesV[4]);
            add222.setTag(R.id.add_text_view, textV[5]);
            add222.setTag(R.id.add_image_view, imagesV[5]);

            // Each call only posts the icon change, so the icons appear once the handler runs the
            // queued work.
            setAddImage(add1, handler, context);
            setAddImage(add11, handler, context);
            setAddImage(add111, handler, context);
            setAddImage(add2, handler, context);
            setAddImage(add22, handler, context);
            setAddImage(add222, handler, context);

            // No while composing: before the server has assigned a game record (playid 0) it only
            // stops the timer and closes the dialog; afterwards cancelMe also withdraws the
            // invitation from the server and from the other members.
            imageNo.setOnClickListener((view) -> {
                handler.post(() -> {
                    if (canRun)
                        try {
                            if (playid == 0) {
                                if (countDownTimer != null)
                                    countDownTimer.cancel();
                                ((MainActivity) context).drawViews.stopAlertDialog();
                            } else
                                cancelMe();

                        } catch (Exception e) {
                            Log.e("error", "setViewa_06", e);
                        }
                });
            });


            // OK greys out both buttons at once, so a second tap cannot send the invitation twice;
            // startSending restores them if reading the seats back fails.
            imageOk.setOnClickListener((view) -> {
                handler.post(() -> {
                    if (canRun) {
                        if (!isAdmin) {
                            view.setEnabled(false);
                            view.setAlpha(0.3f);
                            imageNo.setEnabled(false);
                            imageNo.setAlpha(0.3f);
                            startSending(isWhite, "" + ai_id, chose);
                        } else {

                            // Admins must fill seat 1 and seat 4; each empty one shakes its
                            // avatar, and nothing is sent until both are filled.
                            boolean go = true;
                            if (textV[1].getTag().toString()
                                    .equals(setTags("0", "0", "0", "0", "0"))) {
                                try {
                                    new AnimatorCutome().shakeX(imagesV[1], 3);
                                } catch (Exception e) {
                                    Log.e("error", "setViewa_07", e);
                                }
                                go = false;
                            }
                            if (textV[4].getTag().toString()
                                    .equals(setTags("0", "0", "0", "0", "0"))) {
                                try {
                                    new AnimatorCutome().shakeX(imagesV[4], 3);
                                } catch (Exception e) {
                                    Log.e("error", "setViewa_08", e);
                                }
                                go = false;
                            }
                            if (go) {
                                view.setEnabled(false);
                                view.setAlpha(0.3f);
                                imageNo.setEnabled(false);
                                imageNo.setAlpha(0.3f);
                                startSending(isWhite, "" + ai_id, chose);
                            }


                        }
                    }
                });
            });
        } catch (Exception e) {
            Log.e("error", "setViewa_09", e);
            return false;
        }
        return true;
    }

    /**
     * Withdraws a sent invitation: tells the server through cancel_inv with inv_id, then sends a
     * cancel_inv event to every other member above 10. The finally block stops the countdown and
     * schedules the close even when building a message fails.
     */
    private void cancelMe() {
        try {
            JSONObject objec = new JSONObject();
            objec.put("inv_id", inv_id);
            objec.put("whatType", "send");
            objec.put("uri", GetUri.getUri("cancel_inv", null));
            ((MainActivity) context).handleWebSocket.handleSend(objec.toString());
            // Notices go out 150 ms apart, starting at 250 ms, e.g. two other members are notified
            // at 250 and 400 ms.
            int time = 250;
            for (int mem : ids) {
                // Ids of 10 or less get no notice, and neither does the local user.
                if (mem != MYid && mem > 10) {
                    final int id = mem;
                    handler.postDelayed(() -> {
                        if (canRun)
                            try {
                                JSONObject object = new JSONObject();
                                object.put("whatType", "send");
                                object.put("ntf1", NtfSystem.getNtf("privet", id, 0));
                                object.put("ntf1_event", "cancel_inv");
                                object.put("ntf1_msg1", inv_id);
                                ((MainActivity) context).handleWebSocket.handleSend(object.toString());
                            } catch (Exception e) {
                                Log.e("error", "cancelMe", e);
                            }
                    }, time);
                    time += 150;
                }
            }
        } catch (JSONException e) {
            Log.e("error", "cancelMe_01", e);
        } finally {
            if (countDownTimer != null)
                countDownTimer.cancel();
            // Closing waits 1500 ms, which is after the last staggered notice; even six recipients
            // would all be scheduled by 1000 ms.
            handler.postDelayed(() -> {
                ((MainActivity) context).drawViews.stopAlertDialog();
            }, 1500);
        }
    }

    /**
     * Handles a cancel_inv event coming from the invitation's sender: closes the open alert only
     * when its inv_id matches and this device is not the sender, since the sender closes its own
     * dialog in cancelMe.
     */
    public static void receivedCancel(Context context, String id) {
        if (context == null || id == null) return;
        try {
            CustomeInvAlert alert1 = ((MainActivity) context).drawViews.customeInvAlert;
            if (alert1 != null && alert1.inv_id == DataVaild.stToint(id) && alert1.greater_id != MYid)
                try {
                    if (alert1.countDownTimer != null)
                        alert1.countDownTimer.cancel();
                    ((MainActivity) context).drawViews.stopAlertDialog();
                } catch (Exception e) {
                    Log.e("error", "receivedCancel", e);
                }
        } catch (Exception e) {
            Log.e("error", "receivedCancel_01", e);
        }
    }

    /**
     * Fills the dialog from a received invitation and wires Yes and No to answer for the seats
     * this user speaks for. Every status button is shown but disabled, so a receiver cannot change
     * the line-up.
     */
    private boolean setViewa(String[] inv) {
        try {
            // Field 34 is the sender's id, field 1 the invitation id and field 2 the game record
            // id.
            greater_id = DataVaild.stToint(inv[34]);
            inv_id = DataVaild.stToint(inv[1]);
            playid = DataVaild.stToint(inv[2]);

            // All rows and buttons are made visible before the real line-up is read; the partner
            // rows may be hidden again further down.
            r1_2.setVisibility(View.VISIBLE);
            r2_2.setVisibility(View.VISIBLE);
            add1.setVisibility(View.VISIBLE);
            add2.setVisibility(View.VISIBLE);
            add11.setVisibility(View.VISIBLE);
            add22.setVisibility(View.VISIBLE);
            add111.setVisibility(View.VISIBLE);
            add222.setVisibility(View.VISIBLE);

            add1.setEnabled(false);
            add11.setEnabled(false);
            add111.setEnabled(false);
            add2.setEnabled(false);
            add22.setEnabled(false);
            add222.setEnabled(false);

            View[] parents = getParents();

            // Seat i's id is field 3+5i and its depth field 4+5i, e.g. seat 3 reads its id from
            // field 18 and its depth from field 19.
            ids[0] = DataVaild.stToint(inv[3]);
            ids[1] = DataVaild.stToint(inv[8]);
            ids[2] = DataVaild.stToint(inv[13]);
            ids[3] = DataVaild.stToint(inv[18]);
            ids[4] = DataVaild.stToint(inv[23]);
            ids[5] = DataVaild.stToint(inv[28]);

            depths[0] = DataVaild.stToint(inv[4]);
            depths[1] = DataVaild.stToint(inv[9]);
            depths[2] = DataVaild.stToint(inv[14]);
            depths[3] = DataVaild.stToint(inv[19]);
            depths[4] = DataVaild.stToint(inv[24]);
            depths[5] = DataVaild.stToint(inv[29]);

            // Negative parsed values are clamped to 0, so they count as empty seats in every later
            // test.
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] < 0) ids[i] = 0;
            }
            for (int i = 0; i < depths.length; i++) {
                if (depths[i] < 0) depths[i] = 0;
            }
            // Partner rows are hidden only when all four partner seats are empty, so both rows
            // hide together or neither does; e.g. ids {5,0,0,9,0,0} hides both while {5,0,0,9,8,0}
            // shows both.
            int filter1 = 0, filter2 = 3;
            boolean isOneCanEnable = ids[1 + filter1] == 0 && ids[2 + filter1] == 0
                    && ids[1 + filter2] == 0 && ids[2 + filter2] == 0;
            handler.post(() -> {
                if (canRun)
                    try {
                        r1_2.setVisibility(ids[1 + filter1] < 1 && ids[2 + filter1] < 1 && isOneCanEnable ? View.GONE : View.VISIBLE);
                        r2_2.setVisibility(ids[1 + filter2] < 1 && ids[2 + filter2] < 1 && isOneCanEnable ? View.GONE : View.VISIBLE);
                    } catch (Exception e) {
                        Log.e("error", "setViewa_02", e);
                    }
            });

            adds[0] = add1;
            adds[1] = add11;
            adds[2] = add111;
            adds[3] = add2;
            adds[4] = add22;
            adds[5] = add222;

            // each player occupies 5 fields in the event, the first starting at index 3
            int indx_visib = 5, indx_text = 6, indx_picture = 7;
            // Occupied seats get their avatar, name and name colouring from the record's picture,
            // name and cn fields; empty seats only have their row dimmed.
            for (int i = 0; i < 6; i++) {
                if (ids[i] != 0) {
                    // finalIndx_visi holds the picture index, finalIndx_text the name index and
                    // finalIndx_text1 the cn index; for seat 2 these are 17, 15 and 16.
                    final int finalIndx_visi = indx_picture;
                    final int finalIndx_text = indx_visib;
                    final int finalIndx_text1 = indx_text;
                    final int finalI = i;
                    handler.post(() -> {
                        try {
                            ((MainActivity) context).bind(inv[finalIndx_visi], imagesV[finalI]);
                            // Seats whose id is below 10 show their depth after the name,
                            // separated by a space.
                            textV[finalI].setText(inv[finalIndx_text] + (ids[finalI] < 10 ? " " + depths[finalI] : ""));
                            new PaintText(textV[finalI], inv[finalIndx_text1]);
                        } catch (Exception e) {
                            Log.e("error", "setViewa_03", e);
                        }
                    });
                } else {
                    final int finalI = i;
                    handler.post(() -> {
                        try {
                            parents[finalI].setAlpha(0.3f);
                        } catch (Exception e) {
                            Log.e("error", "setViewa_04", e);
                        }
                    });
                }
                indx_visib += 5;
                indx_text += 5;
                indx_picture += 5;

                // The sender's seat starts as check, other filled seats as wait, and empty seats
                // get an empty tag, which setAddImage draws as the empty icon with the row dimmed.
                adds[i].setTag(ids[i] == greater_id ? "check" : ids[i] > 0 ? "wait" : "");
                setAddImage(adds[i], handler, context);
            }
            // When the sender holds a lead seat, that group's partner seats under 10 are marked
            // check as already settled, empty ones included since 0 is under 10.
            if (greater_id == ids[0]) {
                if (ids[1] < 10) {
                    adds[1].setTag("check");
                    setAddImage(adds[1], handler, context);
                }
                if (ids[2] < 10) {
                    adds[2].setTag("check");
                    setAddImage(adds[2], handler, context);
                }
            }
            if (greater_id == ids[3]) {
                if (ids[4] < 10) {
                    adds[4].setTag("check");
                    setAddImage(adds[4], handler, context);
                }
                if (ids[5] < 10) {
                    adds[5].setTag("check");
                    setAddImage(adds[5], handler, context);
                }
            }
            // aris holds the ids this user answers for; it is computed once here and reused by
            // both buttons.
            int[] aris = getmeAndAi(ids);
            imageNo.setOnClickListener((v) -> {
                handler.post(() -> {
                    if (canRun)
                        try {
                            // A No with an all-zero line-up sends nothing, but the finally block
                            // still stops the timer and closes the dialog.
                            if (!Arrays.equals(ids, new int[]{0, 0, 0, 0, 0, 0}))
                                sendRespons(aris, RES_NO, handler, ids, context, getTag());
                        } catch (Exception e) {
                            Log.e("error", "setViewa_05", e);
                        } finally {
                            if (countDownTimer != null)
                                countDownTimer.cancel();
                            ((MainActivity) context).drawViews.stopAlertDialog();
                        }
                });
            });

            imageOk.setOnClickListener((v) -> {
                handler.post(() -> {
                    if (canRun) {
                        v.setEnabled(false);
                        v.setAlpha(0.3f);
                        imageNo.setEnabled(false);
                        imageNo.setAlpha(0.3f);
                        // Yes sends only when this user speaks for at least one seat, then marks
                        // those seats check locally; the buttons stay disabled and the dialog
                        // stays open for eventStartGame, receivedCancel or the countdown to close.
                        if (!Arrays.equals(aris, new int[]{0, 0, 0, 0, 0, 0})) {
                            sendRespons(aris, RES_YES, handler, ids, context, getTag());
                            for (int x = 0; x < aris.length; x++) {
                                if (aris[x] > 0) {
                                    adds[x].setTag("check");
                                    setAddImage(adds[x], handler, context);
                                }
                            }
                        }
                    }
                });
            });
        } catch (Exception e) {
            Log.e("error", "setViewa_06", e);
            return false;
        }
        return true;
    }

    /**
     * Returns, per seat, the id this user answers for, with 0 in every other seat. A lead player
     * answers for itself and for its group's partner seats under 10; anyone else answers only for
     * partner seats holding its own id. The loop body ignores i, so every pass writes the same six
     * values.
     */
    private static int[] getmeAndAi(int[] ids) {
        int[] aris = new int[6];
        for (int i = 0; i < ids.length; i++) {
            // Example with MYid 77 and ids {50,3,0,77,4,60}: seat 0 is not 77 and neither are
            // seats 1 and 2, but seat 3 is, so seat 4's id 4 is taken and seat 5's 60 is not,
            // giving {0,0,0,77,4,0}.
            if (ids[0] == MYid) {
                aris[0] = MYid;
                aris[1] = ids[1] < 10 ? ids[1] : 0;
                aris[2] = ids[2] < 10 ? ids[2] : 0;
                aris[3] = 0;
                aris[4] = 0;
                aris[5] = 0;
            } else {
                aris[0] = 0;
                aris[1] = ids[1] == MYid ? MYid : 0;
                aris[2] = ids[2] == MYid ? MYid : 0;
                if (ids[3] == MYid) {
                    aris[3] = MYid;
                    aris[4] = ids[4] < 10 ? ids[4] : 0;
                    aris[5] = ids[5] < 10 ? ids[5] : 0;
                } else {
                    aris[3] = 0;
                    aris[4] = ids[4] == MYid ? MYid : 0;
                    aris[5] = ids[5] == MYid ? MYid : 0;
                }

            }
        }
        return aris;
    }

    /**
     * Sends one answer notice to each other member above 10. ids is what this user answers for and
     * is packed as a/b/c/d/e/f, idss is the full line-up used to pick recipients, and help_id
     * tells each receiver which alert the answer belongs to.
     */
    private static void sendRespons(int[] ids, String respons, Handler handler, int[] idss, Context context, int help_id) {
        StringBuilder build = new StringBuilder();
        build.append(ids[0]);
        build.append("/");
        build.append(ids[1]);
        build.append("/");
        build.append(ids[2]);
        build.append("/");
        build.append(ids[3]);
        build.append("/");
        build.append(ids[4]);
        build.append("/");
        build.append(ids[5]);

        // Sends start at 400 ms and are 150 ms apart, e.g. three recipients are notified at 400,
        // 550 and 700 ms.
        int time = 400;
        for (int mem : idss) {
            if (mem != MYid && mem > 10) {
                final int id = mem;
                handler.postDelayed(() -> {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("whatType", "send");
                        object.put("ntf1", NtfSystem.getNtf("privet", id, 0));
                        object.put("ntf1_event", "new_inv_res");
                        // msg1 is answer/help_id, for example no/7; the two-argument invHandle
                        // splits it back into those two parts and msg2 into its six ids.
                        object.put("ntf1_msg1", respons + "/" + help_id);
                        object.put("ntf1_msg2", build.toString());
                        ((MainActivity) context).handleWebSocket.handleSend(object.toString());
                    } catch (Exception e) {
                        Log.e("error", "sendRespons", e);
                    }
                }, time);
                time += 150;
            }
        }
    }

    /**
     * Reads the seats back from their labels and marks their status before sending. The caller
     * passes the AI id as chose and the game id as chose_name, and sendInv receives them as
     * game_id then ai_id.
     */
    private void startSending(boolean isWhite, String chose, String chose_name) {
        if (installIds()) {
            if (changeAddImage(isWhite)) {
                sendInv(chose_name, chose);
            } else {
                // Both failure branches re-enable OK and No, which the click handler greyed out,
                // so the user can try again.
                handler.post(() -> {
                    imageOk.setEnabled(true);
                    imageOk.setAlpha(1f);
                    imageNo.setEnabled(true);
                    imageNo.setAlpha(1f);
                });
            }
        } else {
            handler.post(() -> {
                imageOk.setEnabled(true);
                imageOk.setAlpha(1f);
                imageNo.setEnabled(true);
                imageNo.setAlpha(1f);
            });
        }
    }

    /**
     * Removes each button's click listener and sets its status from the seat id read off its
     * label, storing the same word in respons for isReady. Returns true in every case.
     */
    private boolean changeAddImage(boolean isWhite) {
        int i = 0;
        for (AppCompatImageButton add : adds) {
            if (add == null) {
                i++;
                continue;
            }
            add.setOnClickListener(null);
            int id = getId(i);
            String value = null;
            if (isWhite) {
                // For a white sender, whose own seat is 0: its own seat and first-group seats
                // under 10, empty ones included, are check; if seat 3 holds an id under 10 every
                // filled seat is check; otherwise filled seats above 10 wait. E.g. ids
                // {77,0,0,50,60,0} with MYid 77 gives check for seats 0 to 2, wait for seats 3 and
                // 4, and nothing for seat 5.
                if (MYid == id || i < 3 && id < 10)
                    value = "check";
                else if (ids[3] < 10 && (id > 0))
                    value = "check";
                else if (id > 10 || ids[3] > 10 && id > 0)
                    value = "wait";
            } else {
                // The same rule for a sender in seat 3, with the second group's seats and seat 0
                // taking the roles of the first group and seat 3.
                if (MYid == id || i > 2 && id < 10)
                    value = "check";
                else if (ids[0] < 10 && id > 0)
                    value = "check";
                else if (id > 10 || ids[0] > 10 && id > 0)
                    value = "wait";
            }
            // A seat that matches no rule gets an empty tag, drawn as the empty icon, while
            // respons stores 0, which isReady treats like an answered seat.
            add.setTag(Objects.requireNonNullElse(value, ""));
            respons[i] = Objects.requireNonNullElse(value, "0");
            setAddImage(add, handler, context);
            i++;
        }

        return true;
    }
    /**
     * Applies the same rules, with the same effects on the buttons and on respons, as
     * changeAddImage, line for line.
     */
    private boolean changeAddImageo(boolean isWhite) {
        int i = 0;
        for (AppCompatImageButton add : adds) {
            if (add == null) {
                i++;
                continue;
            }
            add.setOnClickListener(null);
            int id = getId(i);
            String value = null;
            if (isWhite) {
                if (MYid == id || i < 3 && id < 10)
                    value = "check";
                else if (ids[3] < 10 && (id > 0))
                    value = "check";
                else if (id > 10 || ids[3] > 10 && id > 0)
                    value = "wait";
            } else {
                if (MYid == id || i > 2 && id < 10)
                    value = "check";
                else if (ids[0] < 10 && id > 0)
                    value = "check";
                else if (id > 10 || ids[0] > 10 && id > 0)
                    value = "wait";
            }
            add.setTag(Objects.requireNonNullElse(value, ""));
            respons[i] = Objects.requireNonNullElse(value, "0");
            setAddImage(add, handler, context);
            i++;
        }

        return true;
    }

    /**
     * Returns the id field of seat i's record, or 0 when the index, the label or its tag is
     * missing or the id cannot be read.
     */
    private int getId(int i) {
        if (textV.length > i && textV[i] != null && textV[i].getTag() != null)
            try {
                return DataVaild.stToint(textV[i].getTag().toString().split("/")[0]);
            } catch (Exception e) {
                Log.e("error", "getId", e);
                return 0;
            }
        return 0;
    }

    /**
     * Copies every seat record's id and depth into ids and depths, clamping negatives to 0; a null
     * tag leaves that seat's old values. A record without a second field throws, and the method
     * then returns false with the arrays partly updated.
     */
    private boolean installIds() {
        int i = 0;
        for (AppCompatTextView text : textV) {
            try {
                if (text.getTag() != null) {
                    int id = DataVaild.stToint(text.getTag().toString().split("/")[0]);
                    int depth = DataVaild.stToint(text.getTag().toString().split("/")[1]);
                    ids[i] = Math.max(id, 0);
                    depths[i] = Math.max(depth, 0);
                }
            } catch (Exception e) {
                Log.e("error", "installIds", e);
                return false;
            }
            i++;
        }
        return true;
    }

    /**
     * Clears a seat after a delete. first and second are {label, avatar, button} triples; when
     * second holds a full five-part record with an id above 0, its player moves into first and
     * second is emptied, otherwise first itself is emptied.
     */
    private void changPlayer(View[] first, View[] second) {
        try {
            if (second != null && second[0].getTag() != null) {
                String[] id = second[0].getTag().toString().split("/");
                // Exactly five fields are required, so a name or picture containing a slash makes
                // the record count as no player.
                if (id.length == 5 && DataVaild.stToint(id[0]) > 0) {
                    ((AppCompatTextView) first[0]).setText(DataVaild.stToint(id[1]) > 0 ? id[2] + context.getString(R.string.leve) + id[1] + context.getString(R.string.j) : id[2]);
                    new PaintText(((AppCompatTextView) first[0]), id[3]);
                    ((AppCompatTextView) first[0]).setTag(second[0].getTag().toString());
                    ((MainActivity) context).bind(id[4], ((CircleImageView) first[1]));
                    // The seat that received the player keeps a delete button; the move itself
                    // happens right away, while emptying the old seat is posted.
                    first[2].setTag("del");
                    setAddImage(first[2], handler, context);
                    handler.post(() -> {
                        ((AppCompatTextView) second[0]).setText(context.getString(R.string.unknow_player));
                        (((AppCompatTextView) second[0])).getPaint().setShader(null);
                        (((AppCompatTextView) second[0])).setTag(setTags("0", "0", "0", "0", "0"));
                        ((CircleImageView) second[1]).setImageResource(R.drawable.male);
                        second[2].setTag("add");
                        setAddImage(second[2], handler, context);
                    });
                } else
                    handler.post(() -> {
                        // The plain tag is cleared first and then replaced by the empty record,
                        // leaving first[0] as 0/0/0/0/0, and the seat's button returns to add.
                        first[0].setTag("");
                        (first[2]).setTag("add");
                        ((AppCompatTextView) first[0]).setText(context.getString(R.string.unknow_player));
                        (((AppCompatTextView) first[0])).getPaint().setShader(null);
                        (((AppCompatTextView) first[0])).setTag(setTags("0", "0", "0", "0", "0"));
                        ((CircleImageView) first[1]).setImageResource(R.drawable.male);
                        setAddImage(first[2], handler, context);
                    });
            } else {
                // With no second triple, or an empty second seat, first is emptied exactly as in
                // the branch above.
                handler.post(() -> {
                    first[0].setTag("");
                    (first[2]).setTag("add");
                    ((AppCompatTextView) first[0]).setText(context.getString(R.string.unknow_player));
                    (((AppCompatTextView) first[0])).getPaint().setShader(null);
                    (((AppCompatTextView) first[0])).setTag(setTags("0", "0", "0", "0", "0"));
                    ((CircleImageView) first[1]).setImageResource(R.drawable.male);
                    setAddImage(first[2], handler, context);
                });
            }
        } catch (Exception e) {
            Log.e("error", "changPlayer", e);
        }
    }

    /**
     * Posts the icon for a button's status word: add, del, wait, check and cancel each have their
     * own drawable, and any other word gets the empty one. Does nothing when the button, handler,
     * context or tag is null.
     */
    public static void setAddImage(View add, Handler handler, Context context) {
        if (add == null || handler == null || context == null || add.getTag() == null) return;
        String value = add.getTag().toString();
        int ic;
        switch (value) {
            case "add":
                ic = R.drawable.click_add;
                break;
            case "del":
                ic = R.drawable.ic_baseline_delete_24;
                break;
            case "wait":
                ic = R.drawable.ic_baseline_hourglass_top_24;
                break;
            case "check":
                ic = R.drawable.ic_baseline_check_24;
                break;
            case "cancel":
                ic = R.drawable.ic_baseline_cancel_24;
                break;
            default:
                ic = R.drawable.empty;
                break;
        }
        final int icc = ic;
        handler.post(() -> {
            try {
                ((AppCompatImageButton) add).setImageResource(icc);
                // An empty icon also dims the button's parent row to 0.3 alpha, and this method
                // never sets it back.
                if (icc == R.drawable.empty)
                    ((View) add.getParent()).setAlpha(0.3f);
            } catch (Exception e) {
                Log.e("error", "setAddImage", e);
            }
        });
    }

    /**
     * Joins the six seat ids, each followed by a slash, e.g. 77/0/0/50/0/0/; a missing label,
     * missing tag or unreadable record contributes 0.
     */
    private String getIdsPicked() {
        StringBuilder build = new StringBuilder();
        for (AppCompatTextView text : textV) {
            if (text == null) {
                build.append("0/");
                continue;
            }
            if (text.getTag() == null) {
                build.append("0/");
                continue;
            }
            try {
                build.append(text.getTag().toString().split("/")[0]).append("/");
            } catch (Exception e) {
                build.append("0/");
                Log.e("error", "getIdsPicked", e);
            }
        }

        return build.toString();
    }

    /**
     * Returns each label's parent row by seat, leaving null where a label is missing; these rows
     * are what get dimmed or shaken.
     */
    private View[] getParents() {
        View[] parents = new View[6];
        for (int i = 0; i < 6; i++)
            if (textV[i] != null)
                try {
                    parents[i] = (View) textV[i].getParent();
                } catch (Exception e) {
                    Log.e("error", "getParents", e);
                }
        return parents;
    }

    /**
     * Sends the pr_inv request for the line-up in ids and depths, choosing the payload by game id:
     * under 30 the seats only, 30 to 34 a two-player deal, 35 to 39 a four-way deal. Any other
     * game id sends nothing.
     */
    private void sendInv(String game_id, String ai_id) {
        int unknow = 0;
        // ai_unset counts seats under 10, empty ones included: ids {77,0,0,50,3,0} gives 4.
        for (int t : ids)
            if (t < 10) unknow++;

        JSONObject object = new JSONObject();
        try {
            // Each seat goes out as id/depth under p1, p11 and p111 for the first group and p2,
            // p22 and p222 for the second.
            if (DataVaild.stToint(game_id) < 30) {
                object.put("p1", ids[0]
                        + "/" + depths[0]);
                object.put("p11", ids[1]
                        + "/" + depths[1]);
                object.put("p111", ids[2]
                        + "/" + depths[2]);
                object.put("p2", ids[3]
                        + "/" + depths[3]);
                object.put("p22", ids[4]
                        + "/" + depths[4]);
                object.put("p222", ids[5]
                        + "/" + depths[5]);

                object.put("help_id", getTag());
                object.put("ai", ai_id);
                object.put("ai_unset", unknow);

                object.put("game_id", game_id);
                object.put("id_room", room_Id);
                object.put("whatType", "send");
                object.put("uri", GetUri.getUri("pr_inv", null));
                ((MainActivity) context).handleWebSocket.handleSend(object.toString());
            } else if (DataVaild.stToint(game_id) < 35) {
                // Setup.giveCardsFirstTime returns semicolon-joined lists: index 0 is sent as the
                // table cards and indexes 1 and 2 as the two players' piles, and each player's
                // hand is 4 cards taken from its pile through Setup.getCards.
                String[] cards = Setup.giveCardsFirstTime(true, context);
                List<String> tcards = Arrays.stream(cards[0].split(";")).collect(Collectors.toList());
                List<String> p1cards = Arrays.stream(cards[1].split(";")).collect(Collectors.toList());
                List<String> p2cards = Arrays.stream(cards[2].split(";")).collect(Collectors.toList());
                List<String> p1_hand = Setup.getCards(4, p1cards);
                List<String> p2_hand = Setup.getCards(4, p2cards);
                object.put("p1", ids[0]
                        + "/" + depths[0]);
                object.put("p11", ids[1]
                        + "/" + depths[1]);
                object.put("p111", ids[2]
                        + "/" + depths[2]);
                object.put("p2", ids[3]
                        + "/" + depths[3]);
                object.put("p22", ids[4]
                        + "/" + depths[4]);
                object.put("p222", ids[5]
                        + "/" + depths[5]);

                object.put("game_id", game_id);
                object.put("id_room", room_Id);

                object.put("p1_cards", p1cards.toString());
                object.put("p2_cards", p2cards.toString());
                // The third and fourth player fields and rest_cards are sent as 0 in this branch.
                object.put("p3_cards", "0");
                object.put("p4_cards", "0");
                object.put("t_cards", tcards.toString());
                object.put("p1_hand", p1_hand.toString());
                object.put("p2_hand", p2_hand.toString());
                object.put("p3_hand", "0");
                object.put("p4_hand", "0");
                object.put("rest_cards", "0");
                object.put("help_id", getTag());
                object.put("ai", ai_id);
                object.put("ai_unset", unknow);

                object.put("whatType", "send");
                object.put("uri", GetUri.getUri("pr_inv", null));
                ((MainActivity) context).handleWebSocket.handleSend(object.toString());
            } else if (DataVaild.stToint(game_id) < 40) {
                // Four calls to Setup.getCards take 13 cards each from the same setupCards list
                // for p1 to p4; table cards are sent as an empty list and the hands as 0.
                List<String> setups = Setup.setupCards(true, context);
                List<String> cartResult_one = new ArrayList<>(Setup.getCards(13, setups));
                List<String> cartResult_two = new ArrayList<>(Setup.getCards(13, setups));
                List<String> cartResult_three = new ArrayList<>(Setup.getCards(13, setups));
                List<String> cartResult_four = new ArrayList<>(Setup.getCards(13, setups));
                object.put("p1", ids[0]
                        + "/" + depths[0]);
                object.put("p11", ids[1]
                        + "/" + depths[1]);
                object.put("p111", ids[2]
                        + "/" + depths[2]);
                object.put("p2", ids[3]
                        + "/" + depths[3]);
                object.put("p22", ids[4]
                        + "/" + depths[4]);
                object.put("p222", ids[5]
                        + "/" + depths[5]);

                object.put("game_id", game_id);
                object.put("id_room", room_Id);

                object.put("p1_cards", cartResult_one.toString());
                object.put("p2_cards", cartResult_two.toString());
                object.put("p3_cards", cartResult_three.toString());
                object.put("p4_cards", cartResult_four.toString());
                object.put("t_cards", "[]");
                object.put("p1_hand", "0");
                object.put("p2_hand", "0");
                object.put("p3_hand", "0");
                object.put("p4_hand", "0");
                object.put("rest_cards", "0");
                object.put("help_id", getTag());
                object.put("ai", ai_id);
                object.put("ai_unset", unknow);

                object.put("whatType", "send");
                object.put("uri", GetUri.getUri("pr_inv", null));
                ((MainActivity) context).handleWebSocket.handleSend(object.toString());
            }

        } catch (JSONException e) {
            // On a JSON failure only OK is re-enabled; No stays greyed out.
            imageOk.setEnabled(true);
            Log.e("error", "sendInv", e);
        }
    }

    // Tag format: id/depth/name/cn/picture
    public static String setTags(String id, String name, String cn, String picture, String depth) {
        // Parameters arrive as id, name, cn, picture, depth but are joined as
        // id/depth/name/cn/picture, so callers pass depth last; e.g. setTags("77","n","c","p","0")
        // gives 77/0/n/c/p. Returns null if any of the first four is null; depth is not checked.
        if (id != null && name != null && cn != null && picture != null)
            return id + "/" + depth + "/" + name + "/" + cn + "/" + picture;
        return null;
    }

    /**
     * Takes one value per seat, in seat order, and shakes the avatar of each seat whose value
     * parses above 1; No is re-enabled 500 ms later, posted once per entry.
     */
    public void shakeUnfinishedPlayers(JSONArray array) {
        for (int i = 0; i < array.length(); i++)
            try {
                final int finalI = i;
                handler.postDelayed(() -> {
                    imageNo.setAlpha(1f);
                    imageNo.setEnabled(true);
                }, 500);
                if (DataVaild.stToint(array.get(i).toString()) > 1)
                    try {
                        new AnimatorCutome().shakeX(imagesV[finalI], 3);
                    } catch (Exception e) {
                        Log.e("error", "shakeUnfinishedPlayers", e);
                    }
            } catch (Exception e) {
                Log.e("error", "shakeUnfinishedPlayers", e);
            }
    }

    /**
     * Handles the insert reply: on success, after 100 ms, stores inv_id and playid, starts the
     * countdown, and either starts the game directly when isThereHuman is false or sends the
     * notice string to the other members. On failure the reply's message is shown in a snackbar.
     */
    public void updateInsert(JSONObject object) {
        try {
            String status = object.getString("status_Inv_insert");
            String message = object.getString("message");
            if (status.equals("success")) {
                handler.postDelayed(() -> {
                    try {
                        String accept_time = object.getString("accept_time");
                        inv_id = DataVaild.stToint(object.getString("inv_id"));
                        playid = DataVaild.stToint(object.getString("playGameId"));
                        // great_time is read but not kept; a reply without it throws here, before
                        // setTime, and the rest of the step is skipped.
                        object.getString("great_time");
                        setTime(accept_time);
                        // The notice is the 39-field string splitEvent expects: room, inv_id,
                        // playid, six five-field seat records in fields 3 to 32, the help id in
                        // 33, the sender in 34, the accept time in 35, the two names in 36 and 37
                        // and the game id in 38.
                        if (!isThereHuman())
                            startGame();
                        else
                            sendNTF(room_Id
                                    + "/" + inv_id
                                    + "/" + playid
                                    + "/" + textV[0].getTag().toString()
                                    + "/" + textV[1].getTag().toString()
                                    + "/" + textV[2].getTag().toString()
                                    + "/" + textV[3].getTag().toString()
                                    + "/" + textV[4].getTag().toString()
                                    + "/" + textV[5].getTag().toString()
                                    + "/" + getTag()
                                    + "/" + MYid
                                    + "/" + accept_time
                                    + "/" + arN
                                    + "/" + enN
                                    + "/" + game.getTag().toString());
                    } catch (JSONException e) {
                        Log.e("error", "updateInsert", e);
                    }
                }, 100);
            } else
                ((MainActivity) context).drawViews.showMsgSnackbar(message);
        } catch (JSONException e) {
            Log.e("error", "updateInsert", e);
        }
    }

    /**
     * Entry point for an incoming invitation notice: splitEvent decides whether it is shown,
     * answering on its own otherwise, and an accepted one is shown 400 ms later on the main
     * looper.
     */
    public static void invHandle(String event, Context context) {
        String[] inv = splitEvent(event, context);
        if (inv != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> ((MainActivity) context).drawViews.showAlertDialog_inv(inv), 400);
        }
    }

    /**
     * Entry point for an answer notice: v1 is answer/help_id and text the six answered ids; input
     * that does not split into exactly 2 and 6 parts is ignored.
     */
    public static void invHandle(String v1, String text, Context context) {
        String[] v = v1.split("/");
        String[] ida_ais = text.split("/");
        if (v.length == 2 && ida_ais.length == 6)
            try {
                CustomeInvAlert alert =
                        ((MainActivity) context).drawViews.customeInvAlert;
                // Only the alert whose help id matches gets the answer, so answers meant for an
                // earlier invitation are dropped.
                if (alert != null && alert.getTag() == DataVaild.stToint(v[1]))
                    alert.receivedResponse(v, ida_ais);
            } catch (Exception e) {
                Log.e("error", "invHandle", e);
            }
    }

    /**
     * Marks every seat listed with an id above 0 as check or cancel; then, on the sender only,
     * once isReady reports no seat still waiting, it cancels if any seat refused, starts the game
     * when both server ids are known, and otherwise closes with an error message.
     */
    private void receivedResponse(String[] v, String[] ida_ais) {
        String value = v[0].equals(RES_YES) ? "check" : "cancel";
        int i = 0;
        for (String t : ida_ais) {
            // ida_ais is positional, e.g. 0/0/0/77/4/0 marks seats 3 and 4.
            if (DataVaild.stToint(t) > 0)
                try {
                    if (adds[i] != null) {
                        adds[i].setTag(value);
                        setAddImage(adds[i], handler, context);
                        respons[i] = value;
                    }
                } catch (Exception e) {
                    Log.e("error", "receivedResponse", e);
                }
            i++;
        }
        // Only the sender decides the outcome; other members just update their icons.
        if (greater_id == MYid) {
            boolean ready = isReady();
            if (ready) {
                if (isCancel) cancelMe();
                else if (playid > 0 && inv_id > 0)
                    startGame();
                else
                    handler.post(() -> {
                        try {
                            if (countDownTimer != null)
                                countDownTimer.cancel();
                            ((MainActivity) context).drawViews.stopAlertDialog();
                            ((MainActivity) context).drawViews.showMsgSnackbar(context.getString(R.string.ukno));
                        } catch (Exception e) {
                            Log.e("error", "receivedResponse", e);
                        }
                    });
            }
        }
    }

    /**
     * Asks the server to start the game through stgame with the invitation id, the game record id,
     * the six seat ids and the game id from the title tag; drawViews.Dialog is called first.
     */
    private void startGame() {
        ((MainActivity) context).drawViews.Dialog();
        JSONObject object = new JSONObject();
        try {
            object.put("inv_id", inv_id);
            object.put("play_id", playid);
            object.put("p1_id", ids[0]);
            object.put("p11_id", ids[1]);
            object.put("p111_id", ids[2]);
            object.put("p2_id", ids[3]);
            object.put("p22_id", ids[4]);
            object.put("p222_id", ids[5]);
            object.put("game_id", game.getTag().toString());
            object.put("whatType", "send");
            object.put("uri", GetUri.getUri("stgame", null));
            ((MainActivity) context).handleWebSocket.handleSend(object.toString());
        } catch (JSONException e) {
            Log.e("error", "startGame", e);
        }
    }

    /**
     * Parses an invitation notice and returns its 39 fields only when it should be shown; every
     * other path returns null, and most of them first answer no on this user's behalf. Any
     * exception, such as a notice shorter than 34 fields, is logged and also gives null with no
     * answer sent.
     */
    private static String[] splitEvent(String event, Context context) {
        if (event == null || context == null) return null;
        try {
            String[] xx = event.split("/");
            // An empty field rejects the notice silently; split drops trailing empty strings, so
            // those show up as a wrong length instead.
            for (String x1 : xx)
                if (x1 == null || x1.isEmpty()) return null;
            boolean inv_allow = loadPreferences(context, "inv_allow").equals("1");
            // The notice is considered only if it has 39 fields, names this room in field 0,
            // game_id is 0, any current alert has no game record yet, and invitations are allowed
            // in preferences.
            if (xx.length == 39 && room_Id == DataVaild.stToint(xx[0])
                    && game_id == 0
                    && (((MainActivity) context).drawViews.customeInvAlert == null ||
                    ((MainActivity) context).drawViews.customeInvAlert.playid == 0)
                    && inv_allow)
                if (!(((MainActivity) context).blockFilter.isNotBlock(xx[3])
                        && ((MainActivity) context).blockFilter.isNotBlock(xx[8])
                        && ((MainActivity) context).blockFilter.isNotBlock(xx[13])
                        && ((MainActivity) context).blockFilter.isNotBlock(xx[18])
                        && ((MainActivity) context).blockFilter.isNotBlock(xx[23])
                        && ((MainActivity) context).blockFilter.isNotBlock(xx[28]))) {
                    // If blockFilter reports any of the six members as blocked, the invitation is
                    // declined at once with the help id from field 33.
                    int[] ids = new int[]{DataVaild.stToint(xx[3]),
                            DataVaild.stToint(xx[8]),
                            DataVaild.stToint(xx[13]),
                            DataVaild.stToint(xx[18]),
                            DataVaild.stToint(xx[23]),
                            DataVaild.stToint(xx[28])};
                    int[] aris = getmeAndAi(ids);
                    Handler handler = new Handler(Looper.getMainLooper());
                    sendRespons(aris, RES_NO, handler, ids, context,
                            DataVaild.stToint(xx[33]));
                    return null;
                } else {
                    ((MainActivity) context).drawViews.stopAlertDialog();
                    // stopAlertDialog runs before the membership test, so even a notice naming
                    // only other members closes the current alert.
                    getAI_id(context);
                    // A notice that names this user in none of the six seats returns null without
                    // an answer.
                    if (xx[3].equals("" + MYid) || xx[8].equals("" + MYid) ||
                            xx[13].equals("" + MYid) || xx[18].equals("" + MYid)
                            || xx[23].equals("" + MYid) || xx[28].equals("" + MYid)) {
                        int[] ids = new int[]{DataVaild.stToint(xx[3]),
                                DataVaild.stToint(xx[8]),
                                DataVaild.stToint(xx[13]),
                                DataVaild.stToint(xx[18]),
                                DataVaild.stToint(xx[23]),
                                DataVaild.stToint(xx[28])};

                        // When MainActivity.aiAva is false and this user holds a lead seat, the
                        // notice is shown only if both partner seats of that group are empty or
                        // above 10, and declined otherwise; e.g. leading seat 0 with ids[1] = 3
                        // declines. Members in partner seats, or any member when aiAva is true,
                        // see the notice.
                        if (!MainActivity.aiAva && (xx[3].equals("" + MYid)
                                || xx[18].equals("" + MYid)))
                            if (xx[3].equals("" + MYid) && (ids[1] > 10
                                    || ids[1] == 0) &&
                                    (ids[2] > 10 || ids[2] == 0))
                                return xx;
                            else if (xx[18].equals("" + MYid) && (ids[4] > 10 || ids[4] == 0)
                                    &&
                                    (ids[5] > 10 || ids[5] == 0))
                                return xx;
                            else {
                                int[] aris = getmeAndAi(ids);
                                Handler handler = new Handler(Looper.getMainLooper());
                                sendRespons(aris, RES_NO, handler, ids, context,
                                        DataVaild.stToint(xx[33]));
                                return null;
                            }
                        else
                            return xx;
                    }
                }
            else if (!inv_allow) {
                // Invitations switched off in preferences: the notice is declined.
                int[] ids = new int[]{DataVaild.stToint(xx[3]),
                        DataVaild.stToint(xx[8]),
                        DataVaild.stToint(xx[13]),
                        DataVaild.stToint(xx[18]),
                        DataVaild.stToint(xx[23]),
                        DataVaild.stToint(xx[28])};
                int[] aris = getmeAndAi(ids);
                Handler handler = new Handler(Looper.getMainLooper());
                sendRespons(aris, RES_NO, handler, ids, context,
                        DataVaild.stToint(xx[33]));
            } else {
                // Any other failed condition, such as another room, an ongoing game or a busy
                // alert, also declines.
                int[] ids = new int[]{DataVaild.stToint(xx[3]),
                        DataVaild.stToint(xx[8]),
                        DataVaild.stToint(xx[13]),
                        DataVaild.stToint(xx[18]),
                        DataVaild.stToint(xx[23]),
                        DataVaild.stToint(xx[28])};
                int[] aris = getmeAndAi(ids);
                Handler handler = new Handler(Looper.getMainLooper());
                sendRespons(aris, RES_NO, handler, ids, context,
                        DataVaild.stToint(xx[33]));
            }

        } catch (Exception e) {
            Log.e("error", "splitEvent", e);
        }
        return null;
    }

    /**
     * True only if some member above 10 is neither this user nor the stored AI id, and the stored
     * AI id parses as positive.
     * Otherwise the game starts without any notices.
     */
    private boolean isThereHuman() {
        for (int t : ids)
            if (t > 10 && DataVaild.stToint(getAI_id(context)) > 0 &&
                    t != DataVaild.stToint(getAI_id(context)) &&
                    t != MainActivity.MYid)
                return true;
        return false;
    }

    /**
     * Sends the new_inv notice to each member that is above 0, is not this user and does not equal
     * the stored AI id, 150 ms apart starting at 150 ms. Unlike cancelMe and sendRespons, ids from
     * 1 to 10 are included here.
     */
    private void sendNTF(String NTF) {
        int timeo = 150;
        for (int mem : ids)
            if (mem != DataVaild.stToint(getAI_id(context)) && mem > 0 && MYid != mem) {
                final int id = mem;
                handler.postDelayed(() -> {
                    if (canRun)
                        try {
                            JSONObject object = new JSONObject();
                            object.put("whatType", "send");
                            object.put("ntf1", NtfSystem.getNtf("privet", id, 0));
                            object.put("ntf1_event", "new_inv");
                            object.put("ntf1_msg1", NTF);
                            ((MainActivity) context).handleWebSocket.handleSend(object.toString());
                        } catch (Exception e) {
                            Log.e("error", "sendNTF", e);
                        }
                }, timeo);
                timeo += 150;
            }
    }

    /**
     * Starts the answer countdown: time is in milliseconds and drives both the circle animation
     * and a one-second CountDownTimer; the label counts whole seconds down, and onFinish closes
     * the dialog.
     */
    public void setTime(String time) {
        // E.g. 15000 sets the counter to 15; each tick lowers it before showing it, so the label
        // starts from 14.
        final int[] timeo = {DataVaild.stToint(time) / 1000};
        fadingCircleView.setAnimationDuration(DataVaild.stToint(time));
        fadingCircleView.startAnimation();
        handler.post(() -> {
            if (canRun)
                fadingCircleView.setVisibility(View.VISIBLE);
        });
        // The timer is kept in countDownTimer so that the close paths can cancel it before
        // onFinish fires.
        countDownTimer = new CountDownTimer(
                DataVaild.stToint(time), 1000) {
            public void onTick(long millisUntilFinished) {
                timeo[0] = timeo[0] - 1;
                ((MainActivity) context).runOnUiThread(() -> {
                    try {
                        timer.setText(String.valueOf(timeo[0]));
                    } catch (Exception e) {
                        Log.e("error", "setTime", e);
                    }
                });
            }

            public void onFinish() {
                ((MainActivity) context).drawViews.stopAlertDialog();
            }
        }.start();
    }

    /**
     * Receiver side of a game start: event is inv_id/play_id, and only a matching alert on a
     * device whose game_id is 0 reacts, loading the game data by the title tag's game id and then
     * closing.
     */
    public static void eventStartGame(String event, Context context) {
        try {
            String inv_id = event.split("/")[0], play_id = event.split("/")[1];
            CustomeInvAlert alert = ((MainActivity) context).drawViews.customeInvAlert;
            if (alert != null && alert.inv_id == DataVaild.stToint(inv_id)
                    && alert.playid == DataVaild.stToint(play_id) && game_id == 0)
                try {
                    ((MainActivity) context).drawViews.Dialog();
                    // Game ids under 30 load through get_GameFen, ids from 30 to 39 through
                    // get_GameFData_cards; any other id loads nothing, but the dialog still
                    // closes.
                    if (DataVaild.stToint(alert.game.getTag().toString()) < 30) {
                        ((MainActivity) context).handleWebSocket.get_GameFen("" + alert.playid, false);
                    } else if (DataVaild.stToint(alert.game.getTag().toString()) > 29 &&
                            DataVaild.stToint(alert.game.getTag().toString()) < 35) {
                        ((MainActivity) context).handleWebSocket.get_GameFData_cards("" + alert.playid);
                    } else if (DataVaild.stToint(alert.game.getTag().toString()) > 34 &&
                            DataVaild.stToint(alert.game.getTag().toString()) < 40) {
                        ((MainActivity) context).handleWebSocket.get_GameFData_cards("" + alert.playid);
                    }
                    if (alert.countDownTimer != null)
                        alert.countDownTimer.cancel();
                    ((MainActivity) context).drawViews.stopAlertDialog();
                } catch (Exception e) {
                    Log.e("error", "eventStartGame", e);
                }
        } catch (Exception e) {
            Log.e("error", "eventStartGame", e);
        }

    }

    /**
     * Sender side of the stgame reply: on success it notifies each other member above 10 with
     * startGame and inv_id/playid, then loads the game itself; on error it closes everything and
     * shows the message. Any other status, or a reply for another invitation, does nothing.
     */
    public static void handleStartGame(JSONObject gamedata, Context context) {
        try {
            CustomeInvAlert alert = ((MainActivity) context).drawViews.customeInvAlert;
            String status = gamedata.getString("status_inv_response");
            String inv_id = gamedata.getString("inv_id");
            String message = gamedata.getString("message");
            if (alert != null && alert.inv_id == DataVaild.stToint(inv_id)
                    && status.equals("success") && game_id == 0) {
                // Notices go out 150 ms apart from 150 ms, and the local load waits until 150 ms
                // after the last slot, e.g. two recipients at 150 and 300 ms put the load at 600
                // ms.
                int time = 150;
                for (int mem : alert.ids) {
                    if (mem > 10 && MYid != mem) {
                        final int id = mem;
                        alert.handler.postDelayed(() -> {
                            if (alert.canRun)
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("whatType", "send");
                                    object.put("ntf1", NtfSystem.getNtf("privet", id, 0));
                                    object.put("ntf1_event", "startGame");
                                    object.put("ntf1_msg1", alert.inv_id + "/" + alert.playid);
                                    ((MainActivity) context).handleWebSocket.handleSend(object.toString());
                                } catch (Exception e) {
                                    Log.e("error", "handleStartGame", e);
                                }
                        }, time);
                        time += 150;
                    }
                }
                alert.handler.postDelayed(() -> {
                    if (DataVaild.stToint(alert.game.getTag().toString()) < 30) {
                        ((MainActivity) context).handleWebSocket.get_GameFen("" + alert.playid, false);
                    } else if (DataVaild.stToint(alert.game.getTag().toString()) > 29 &&
                            DataVaild.stToint(alert.game.getTag().toString()) < 35) {
                        ((MainActivity) context).handleWebSocket.get_GameFData_cards("" + alert.playid);
                    } else if (DataVaild.stToint(alert.game.getTag().toString()) > 34 &&
                            DataVaild.stToint(alert.game.getTag().toString()) < 40) {
                        ((MainActivity) context).handleWebSocket.get_GameFData_cards("" + alert.playid);
                    }
                    ((MainActivity) context).ntfSystem.send_ntf("g", 0);
                    if (alert.countDownTimer != null)
                        alert.countDownTimer.cancel();
                    ((MainActivity) context).drawViews.stopAlertDialog();
                }, time + 150);
            } else if (alert != null && alert.inv_id == DataVaild.stToint(inv_id)
                    && status.equals("error") && game_id == 0) {
                // StopDialog is called here as well, pairing with the drawViews.Dialog call made
                // in startGame.
                if (alert.countDownTimer != null)
                    alert.countDownTimer.cancel();
                ((MainActivity) context).drawViews.stopAlertDialog();
                ((MainActivity) context).drawViews.StopDialog();
                ((MainActivity) context).drawViews.showMsgSnackbar(message);
            }
        } catch (Exception e) {
            Log.e("error", "handleStartGame", e);
        }
    }

    /**
     * Scans seats in order: the first wait returns false, the first cancel sets isCancel and
     * returns true, and no match returns true; e.g. check, wait, cancel returns false, while
     * check, cancel, wait returns true with isCancel set.
     */
    private boolean isReady() {
        for (String r : respons) {
            if (r.equals("cancel")) {
                isCancel = true;
                return true;
            }
            if (r.equals("wait")) return false;
        }
        return true;
    }

}
