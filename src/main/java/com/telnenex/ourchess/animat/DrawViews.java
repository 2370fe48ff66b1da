/*
 * Builds and shows the app's short-lived UI from any thread. This covers progress dialogs; alert
 * dialogs for updates, photos, password recovery and change, email confirmation, end-of-game
 * results, invitations and challenges; and popup windows for hints, emoji, saved games, user
 * pickers, board previews, YouTube playback, game viewing and a restart countdown. Most entry
 * points post their work to one main-looper Handler, and the instance keeps the current alert
 * dialog, popup, progress dialog and invitation alert in shared fields that later calls replace or
 * dismiss. Many paths cast the context to MainActivity to reach its WebSocket, HTTP sender,
 * fragments and image binder, so the context must be that activity.
 */
package com.telnenex.ourchess.animat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.OnDismissListenerPop;
import com.telnenex.ourchess.OnItemClickPop;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.adapters.AdapaterEmoj;
import com.telnenex.ourchess.adapters.AdapaterListUsersSmall;
import com.telnenex.ourchess.adapters.AdapaterSavedGames;
import com.telnenex.ourchess.animat.custome.CustomProgressDialog;
import com.telnenex.ourchess.animat.custome.CustomPromoteDialog;
import com.telnenex.ourchess.engine.Settings;
import com.telnenex.ourchess.fragments.ChessFragment;
import com.telnenex.ourchess.fragments.GamesFragment;
import com.telnenex.ourchess.fragments.ProfileFragment;
import com.telnenex.ourchess.fragments.UsersFragment;
import com.telnenex.ourchess.get.GetCodesMean;
import com.telnenex.ourchess.get.GetLists;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.get.SharedPreferencesHelper;
import com.telnenex.ourchess.handle.CustomeInvAlert;
import com.telnenex.ourchess.handle.DataVaild;
import com.telnenex.ourchess.handle.games.chess.ChessDrawBoard;
import com.telnenex.ourchess.handle.password.Handle_ChangePass;
import com.telnenex.ourchess.handle.statices;
import com.telnenex.ourchess.handlleconn.GridLayoutManagerWrapperG;
import com.telnenex.ourchess.handlleconn.LinearLayoutManagerWrapper;
import com.telnenex.ourchess.inv.login.EncryptionUtils;
import com.telnenex.ourchess.inv.login.LoginFragment;
import com.telnenex.ourchess.modeles.ListEmoj;
import com.telnenex.ourchess.modeles.ListSavedGame;
import com.telnenex.ourchess.modeles.Listusers;
import com.telnenex.ourchess.pgn.PGNFileWriter;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MainActivity exposes an instance as drawViews, and several handlers here call back through that
 * field, so code in this class may reach another instance if the activity holds a different one.
 */
public class DrawViews {
    public Context context;
    /**
     * Bound to the main looper in the constructor, so work posted from network or worker threads
     * runs where views may be touched. removeHandler clears whatever is still queued on it; the
     * separate Handlers created inline by some methods are not affected.
     */
    private final Handler handler;

    /**
     * Square edge in pixels, read once from a dimension resource. It is applied as both width and
     * height of the update and photo dialogs after they are shown.
     */
    private final int dialogWHInPx;
    /**
     * Computed once from Settings.screenWidth, so that value must be set before construction;
     * later changes to it are not picked up. With integer division, a width of 1080 gives popW =
     * (1080/3)*2 = 720 and popH = 1080/4 = 270, while 1000 gives 333*2 = 666 and 250.
     */
    private final int popW;
    private final int popH;

    /**
     * The one alert dialog this class tracks; every builder method overwrites it. If a new dialog
     * is opened without stopAlertDialog, the old one stays on screen but can no longer be reached
     * through this field.
     */
    public AlertDialog alertDialog;
    /**
     * Shared by hints, pickers, board previews and the YouTube link box; each of them reassigns
     * it, so hide_pop and click handlers that read the field act on whichever popup was created
     * last.
     */
    public PopupWindow popupWindow;
    /**
     * Kept apart from popupWindow so a playing video or viewed game survives other hints. Each has
     * its own dismiss helper that also nulls the field.
     */
    public PopupWindow popupWindowYouTube,popupWindowViewGame;
    public CustomPromoteDialog customPromoteDialog;
    /**
     * The current invitation alert. It is set by the invitation and challenge paths, set to null
     * when building or showing it fails, and dismissed and nulled by stopAlertDialog.
     */
    public CustomeInvAlert customeInvAlert;


    public boolean show_customPromoteDialog=false;

    /**
     * The current progress dialog. Each Dialog variant first queues StopDialog and then queues
     * creation of a replacement, so at most one created here is running at a time.
     */
    public CustomProgressDialog dialog;
    /**
     * The context should be the MainActivity instance: many methods cast it without checking, and
     * the constructor needs its resources for the dialog dimension.
     */
    public DrawViews(Context context){
        this.context=context;
        handler=new Handler(Looper.getMainLooper());
        dialogWHInPx = context.getResources().getDimensionPixelSize(R.dimen.dialog_w_h_InPx);

        popW=(Settings.screenWidth/3)*2;
        popH=(Settings.screenWidth/4);
    }




    /**
     * Runs on the main thread through the handler; the dialog is stored in customPromoteDialog
     * before start so other code can reach it while it is visible.
     */
    public void show_Promote(String whuTo , int fromPo , int toPo ,ChessFragment chessFragment ){

        handler.post(()->{
            customPromoteDialog= new CustomPromoteDialog(context , whuTo, fromPo ,toPo,chessFragment);
            customPromoteDialog.start();});
    }
    /**
     * StopDialog posts before this post, and the handler runs posts in order, so the old dialog is
     * stopped before the new one is built. The tag goes in start's first argument, the slot the
     * other variants use for message text.
     */
    public void Dialog(JSONObject jsonObject , String tag , boolean isRand) {
        StopDialog();
        handler.post(()->{
            try {

                // Any exception while building or starting the dialog is logged and swallowed,
                // leaving dialog pointing at the new, possibly unstarted instance.
                dialog = new CustomProgressDialog(context);
                dialog.start(tag, jsonObject, isRand);
            } catch (Exception e) {
                Log.e("error","DrawViews_Dialog",e);
            }


        });
    }

    /**
     * Plain waiting spinner using the localized wait text, with no payload and no random flag.
     */
    public void Dialog() {
        StopDialog();
        handler.post(()->{
            try {

                dialog = new CustomProgressDialog(context);
                dialog.start(context.getString(R.string.wait),null, false);
            } catch (Exception e) {
                Log.e("error","DrawViews_Dialog",e);
            }
        });
    }

    /**
     * The tag is set before start so a later StopDialog(tag) or DialogDownloadUpdate can recognise
     * this dialog; a null tag leaves whatever default the dialog has.
     */
    public void DialogWithTag(String tag) {
        StopDialog();
        handler.post(()->{
            try {
                dialog = new CustomProgressDialog(context);
                if (tag!=null){
                    dialog.setTag(tag);
                }
                dialog.start(context.getString(R.string.wait), null, false);
            }catch (Exception e){
                Log.e("error", "DrawViews_DialogWithTag", e);
            }
        });
    }
    /**
     * With autoClose, a check runs 6000 ms after the dialog starts. If the field then holds a
     * dialog, StopDialog(tag) closes it only when its tag still matches, so a newer dialog with a
     * different tag stays open.
     */
    public void Dialog(String msg , boolean autoClose , String tag) {
        StopDialog();
        handler.post(()->{
            try {
                dialog = new CustomProgressDialog(context);
                if (tag!=null){
                    dialog.setTag(tag);
                }
                dialog.start(msg, null, false);
                if (autoClose){
                    handler.postDelayed(()->{
                        try {
                            if (dialog!=null) {
                                StopDialog(tag);
                            }else {
                                StopDialog();
                            }
                        } catch (Exception e) {
                            Log.e("error", "DrawViews_Dialog", e);
                        }
                    }, 6000);
                }
            } catch (Exception e) {
                Log.e("error","DrawViews_Dialog",e);
            }
        });
    }

    /**
     * Acts only when the current progress dialog is tagged "download": it swaps in the new text,
     * then schedules StopDialog on the main looper 2500 ms later. The worker thread exists only to
     * post that delayed call. A dialog without a tag throws here, and the exception is caught and
     * logged.
     */
    public void DialogDownloadUpdate(String msg){
        try {
            if (dialog!=null && dialog.getTag().equals("download")){
                dialog.updateMsg(msg,handler);
                new Thread(()-> new Handler(Looper.getMainLooper()).postDelayed(this::StopDialog, 2500)).start();

            }
        }catch (Exception e){
            Log.e("error", "DrawViews_DialogDownloadUpdate", e);
        }
    }
    /**
     * Waiting spinner that also carries a JSON payload; ShowAlertDialog_ConfirmCode uses it with
     * the request it just sent, and Dialog(null) lands here.
     */
    public void Dialog(JSONObject jsonObject) {
        StopDialog();
        handler.post(()->{
            try {

                dialog = new CustomProgressDialog(context);
                dialog.start(context.getString(R.string.wait), jsonObject, false);
            } catch (Exception e) {
                Log.e("error", "DrawViews_Dialog", e);
            }
        });
    }

    /**
     * The outer check avoids posting when nothing was ever shown. The inner check re-reads the
     * field on the main thread. The field is not cleared, so a stopped dialog stays visible to
     * DialogDownloadUpdate and StopDialog(tag) until a new one replaces it.
     */
    public void StopDialog(){
       if (dialog!=null){
           handler.post(()->{
               if (dialog != null) {
                   dialog.stop();
               }
           });}
    }
    /**
     * Always posts, and stops the current dialog only when its tag equals the given tag. This lets
     * a caller close its own spinner without closing one started by another flow.
     */
    public void StopDialog(String tag){
          handler.post(()->{
              if (dialog != null) {
                  if (dialog.getTag().equals(tag)){
                      dialog.stop();}
              }
          });
    }
    /**
     * Draws a pointing arrow: a 90x90 pixel popup with the arrow image rotated by `to` degrees. It
     * appears below view for 1500 ms, then, if view2 is given, below view2 from 1550 ms to 3050
     * ms. The same PopupWindow object is reused, and the first show runs directly, so the caller
     * must be on the main thread, as click listeners are.
     */
    public void ShowBoxArrow(View view  ,View view2,int to) {

        PopupWindow popupWindow = new PopupWindow(context);

        // Inflate the binding layout
        FrameLayout layout = new FrameLayout(context);

        // Inflating into a fresh FrameLayout attaches the layout, so inflatedView is that
        // FrameLayout wrapping the arrow.
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.arrow_hint, layout);

        ImageView imageView=inflatedView.findViewById(R.id.image_hint1);

        imageView.setRotation(to);

        // Raw pixel sizes, not dp, so the arrow looks smaller on denser screens.
        popupWindow.setWidth(90);
        popupWindow.setHeight(90);

        popupWindow.setContentView(inflatedView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.showAsDropDown(view );
        handler.postDelayed(popupWindow::dismiss, 1500);

       // The 50 ms gap after the first dismiss at 1500 lets the popup close before it is shown
       // again at the second anchor.
       if(view2!=null){
           handler.postDelayed(()->{
            popupWindow.showAsDropDown(view2);
        }, 1550);

           handler.postDelayed(popupWindow::dismiss, 3050);
       }
    }


    /**
     * The option flag sets whether the update dialog can be cancelled; when true, a failure while
     * building it also restarts the app after 5 s.
     */
    public void show_update(boolean option) {
          handler.post(()->{
              try {
                  View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
                  androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

                  AppCompatImageButton update_button = view.findViewById(R.id.update_button);
                  AppCompatTextView textView = view.findViewById(R.id.update_description);
                  StringBuilder stringBuilder = new StringBuilder();
                  // The stored description is split on '/', and each part becomes its own line.
                  // The version name is appended to the first part only, so "A/B" becomes "A
                  // <version>" followed by "B".
                  String[] text = SharedPreferencesHelper.getDescrptionUpdate(context).split("/");
                  text[0] = text[0] + " " + SharedPreferencesHelper.getVersionName(context);

                  for (String s : text) {
                      stringBuilder.append(s).append("\n");
                  }
                  textView.setText(stringBuilder.toString());

                  // Opens the store app's details page for this package; if no activity handles
                  // that intent, it falls back to the store's web page.
                  update_button.setOnClickListener(v -> {

                      final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
                      try {
                          context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                      } catch (ActivityNotFoundException anfe) {
                          context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                      }
                  });

                  builder.setView(view);
                  alertDialog = builder.create();
                  // When option is false, back presses and outside taps cannot close the dialog;
                  // only leaving through the button does.
                  alertDialog.setCancelable(option);

                  Window window = alertDialog.getWindow();
                  if (window != null) {
                      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                      WindowManager.LayoutParams layoutParams = window.getAttributes();
                      layoutParams.windowAnimations = R.style.DialogAnimationFead;
                  }
                  // The size is applied after show() so the square dimensions act on the window as
                  // it is actually displayed.
                  alertDialog.show();

                  if (window != null) {
                      WindowManager.LayoutParams lp = window.getAttributes();
                      lp.width = dialogWHInPx;
                      lp.height = dialogWHInPx;

                      alertDialog.getWindow().setAttributes(lp);
                  }
              } catch (Exception e) {
                  // The restart is scheduled only for the cancellable variant; the non-cancellable
                  // variant only logs the failure.
                  if (option){
                      handler.postDelayed(()-> ((MainActivity)context).restartApp(), 5000);
                  }
                  Log.e("error", "DrawViews_show_update", e);

              }
          });
    }

    /**
     * Enlarged profile photo in a cancellable square dialog; the image is bound through
     * MainActivity after show, so loading starts once the view is on screen.
     */
    public void ShowPhoto(String uri) {
        handler.post(()->{
            try {

                View view = LayoutInflater.from(context).inflate(R.layout.dilog_photo, null);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

                builder.setView(view);

                CircleImageView circleImageView  = view.findViewById(R.id.picture_dilog_image);


                alertDialog = builder.create();
                alertDialog.setCancelable(true);
                // Throws when the dialog has no window; the catch below logs it and nothing is
                // shown.
                Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFead;
                alertDialog.show();

                WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
                lp.width = dialogWHInPx;
                lp.height = dialogWHInPx;
                alertDialog.getWindow().setAttributes(lp);


                get_MainA().bind(uri,circleImageView);

            } catch (Exception e) {
                Log.e("error", "DrawViews_ShowPhoto", e);
            }
        });


    }
    /**
     * The liveness check runs at call time only; an activity that starts finishing between this
     * check and the posted work is not re-checked. The message format is "text/amount/kind", where
     * each part may be empty.
     */
    public  void showHint(View view, String msg) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                // The context is no longer alive, don't show the popup
                return;
            }
        }
        handler.post(() -> {
            popupWindow = new PopupWindow(context);

            // Inflate the binding layout
            FrameLayout layout = new FrameLayout(context);
            View inflatedView = LayoutInflater.from(context).inflate(R.layout.text_hint, layout);

            // Set the binding layout as the content view of the popup window
            popupWindow.setContentView(inflatedView);

            // Set the width and height of the popup window
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            // Set the text for the text views based on the message content
            TextView textView1 = inflatedView.findViewById(R.id.text_hint1);
            TextView textView2 = inflatedView.findViewById(R.id.text_hint2);

            // Java's split keeps leading empty parts and drops trailing ones. So "/50/coins-"
            // gives ["", "50", "coins-"], which hides the first line, and "Hello/" gives just
            // ["Hello"], which hides the amount line.
            String[] texts = msg.split("/"); // Split message by '/' delimiter
            if (!texts[0].isEmpty()) {
                textView1.setVisibility(View.VISIBLE);
                textView1.setText(statices.capitalizeFirstLetter(texts[0])); // Capitalize first letter
            } else {
                textView1.setVisibility(View.GONE);
            }

            // An amount of "0", or no amount at all, hides the second line. With a kind of
            // "coins-" or "coins+", a gold icon is added and a sign is prefixed, so "50" is shown
            // as "- 50" or "+ 50".
            if (texts.length > 1 && !texts[1].equals("0")) {
                textView2.setVisibility(View.VISIBLE);
             
                if (texts.length>2){
                    if (texts[2].equals("coins-")) {
                        textView2.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.gold_icon), null, null, null);
                        texts[1]="- "+texts[1];
                    }if (texts[2].equals("coins+")){
                        textView2.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.gold_icon), null, null, null);
                        texts[1]="+ "+texts[1];
                    }
                }
                textView2.setText(texts[1]);
            } else {
                textView2.setVisibility(View.GONE);
            }
            // When both lines ended up hidden, nothing is shown and the popup object is simply
            // dropped.
            if (textView1.getVisibility()==View.VISIBLE || textView2.getVisibility()==View.VISIBLE ){
                // Set a transparent background to ensure the popup is transparent
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Calculate the position to show the popup above the view
            int[] location = new int[2];
            // The popup is placed above the anchor: x is the anchor's left edge, and y is its top
            // minus the popup's natural height. For example, an anchor at y=800 with a 120 px
            // popup shows it at y=680.
            view.getLocationOnScreen(location); // Get the location of the view on screen
            int x = location[0];
            // The content view is not laid out yet, so it is measured with UNSPECIFIED to obtain
            // its natural height.
            inflatedView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int y = location[1] - inflatedView.getMeasuredHeight(); // Adjust the y-coordinate to show the popup above the view

            // Show the popup window above the view
            popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, x, y);

            // Dismiss the popup after 2000 milliseconds
            new Handler(Looper.getMainLooper()).postDelayed(popupWindow::dismiss, 2000);
            }
        });
    }


    /**
     * A one-line hint with an icon at the start of the text, shown below the anchor for 2000 ms. A
     * null message is shown as empty text, and the padding is 8 dp horizontally and 3 dp
     * vertically.
     */
    public  void showHint(View view, String msg ,Drawable drawable) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                // The context is no longer alive, don't show the popup
                return;
            }
        }

        handler.post(() -> {
            popupWindow = new PopupWindow(context);

            // Inflate the binding layout
            FrameLayout layout = new FrameLayout(context);
            View inflatedView = LayoutInflater.from(context).inflate(R.layout.text_hint_pandding, layout);

            // Set the binding layout as the content view of the popup window
            popupWindow.setContentView(inflatedView);

            // Set the width and height of the popup window
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            TextView textView1 = inflatedView.findViewById(R.id.text_hint1_p);
            textView1.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            textView1.setPadding(statices.convertDpToPixel(8,context),statices.convertDpToPixel(3,context),statices.convertDpToPixel(8,context),statices.convertDpToPixel(3,context));
            textView1.setText(msg==null?"":msg);

            // Set a transparent background to ensure the popup is transparent
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Show the popup window as a dropdown from the view
            popupWindow.showAsDropDown(view);

            // Dismiss the popup after 2000 milliseconds
            new Handler(Looper.getMainLooper()).postDelayed(popupWindow::dismiss, 2000);
        });
    }

    /**
     * The liveness check runs inside the posted work, so it reflects the activity state when the
     * popup is actually built.
     */
    public  void showHint_emoj(View view, int  id) {
        handler.post(() -> {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    // The context is no longer alive, don't show the popup
                    return;
                }
            }
            popupWindow =  new PopupWindow(context);

            FrameLayout layout = new FrameLayout(context);
            View inflatedView = LayoutInflater.from(context).inflate(R.layout.hint_msg_inv, layout);

            // Focusable so the popup takes key events such as back while it is shown.
            popupWindow.setFocusable(true);

            popupWindow.setContentView(inflatedView);
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            LottieAnimationView lottieAnimationView= inflatedView.findViewById(R.id.hint_image_msg_inv);


            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // A zero id skips both handing the popup to AnimatorCutome and playing the animation.
            // The 2500 ms dismiss is scheduled either way.
            if (id!=0) {
                new AnimatorCutome(popupWindow,view,true,true);
                // GetLists.toEmojiId resolves the numeric id to the animation passed to the Lottie
                // view.
                lottieAnimationView.setAnimation(GetLists.toEmojiId(id,context));
                lottieAnimationView.playAnimation();
            }
            handler.postDelayed(popupWindow::dismiss, 2500);

        });

    }

    /**
     * Moves originalView along a straight line from the source's screen position to the target's,
     * then hides it. Screen coordinates are fed to setX and setY, which are relative to the
     * parent, so the path lines up only when the parent starts at the screen origin. Both
     * positions are read at call time, not when the delayed start fires.
     */
    public void launchComet(View sourceView, View targetView, View originalView, long duration) {
        int[] sourceLocation = new int[2];
        int[] targetLocation = new int[2];

        sourceView.getLocationOnScreen(sourceLocation);
        targetView.getLocationOnScreen(targetLocation);

        // تعيين موقع العنصر البصري في موقع العنصر المصدر
        originalView.setX(sourceLocation[0]);
        // The view is parked at the source right away, so it waits there during the one-second
        // delay before moving.
        originalView.setY(sourceLocation[1]);

        // إنشاء معاملة الحركة للعنصر البصري
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        // The interpolator eases the progress value, so positions follow eased time, not linear
        // time.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();

            // Linear interpolation between the two points: source (100,200), target (500,600) and
            // progress 0.25 give (200,300).
            float x = sourceLocation[0] + (targetLocation[0] - sourceLocation[0]) * progress;
            float y = sourceLocation[1] + (targetLocation[1] - sourceLocation[1]) * progress;

            // تعيين الموقع الجديد للعنصر البصري
            originalView.setX(x);
            originalView.setY(y);

        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // بعد انتهاء الحركة، قم بإخفاء العنصر البصري
                originalView.setVisibility(View.GONE);
            }
        });

        // بدء يدوياً بعد ثانية من تشغيل هذه الدالة
        originalView.postDelayed(animator::start, 1000);
    }
    /**
     * Same path as launchComet, but it moves a PopupWindow, and the size passed to update stays
     * the popup's current size (-1). The show and the animator start are both posted, and the show
     * is posted first, so the popup is showing before the first update call. The popup closes 3 s
     * after arriving.
     */
    public void launchCometSameeSize(View sourceView, View targetView, PopupWindow popupWindowGift, long duration) {
        int[] sourceLocation = new int[2];
        int[] targetLocation = new int[2];

        sourceView.getLocationOnScreen(sourceLocation);
        targetView.getLocationOnScreen(targetLocation);

        // عرض PopupWindow في موقع العنصر المصدر
        handler.post(() -> popupWindowGift.showAtLocation(sourceView, Gravity.NO_GRAVITY,
                sourceLocation[0], sourceLocation[1]));

        // إنشاء معاملة الحركة للـ PopupWindow
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();

            int newX = (int) (sourceLocation[0] + (targetLocation[0] - sourceLocation[0]) * progress);
            int newY = (int) (sourceLocation[1] + (targetLocation[1] - sourceLocation[1]) * progress);

            // تعيين الموقع الجديد للـ PopupWindow
            popupWindowGift.update(newX, newY, -1, -1);

        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // بعد انتهاء الحركة، قم بإغلاق الـ PopupWindow
                handler.postDelayed(popupWindowGift::dismiss, 3000);
            }
        });

        // Posting the start keeps it after the queued showAtLocation, so updates never target a
        // popup that is not yet shown.
        handler.post(animator::start);
    }

    /**
     * Flies a popup from source to target while its size grows from the 30dp dimension to four
     * times that at mid-flight and shrinks back by the end. The popup closes 3 s after arrival. It
     * pairs with showHint_emoj(View,String), which builds a 30dp emoji popup without showing it.
     */
    public void launchComet(View sourceView, View targetView,PopupWindow popupWindowGift, long duration) {
        int[] sourceLocation = new int[2];
        int[] targetLocation = new int[2];

        sourceView.getLocationOnScreen(sourceLocation);
        targetView.getLocationOnScreen(targetLocation);

        // عرض PopupWindow في موقع العنصر المصدر
        handler.post(() -> popupWindowGift.showAtLocation(sourceView, Gravity.NO_GRAVITY,
                 sourceLocation[0], sourceLocation[1]));

        // إنشاء معاملة الحركة للـ PopupWindow
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        // With a 30dp dimension of 90 px, the maximum size is 360 px. At progress 0.25, t = 0.5
        // gives 90 + 0.5*270 = 225. At progress 0.75, t = 0.5 gives 360 - 135 = 225. Progress 1
        // returns the size to 90.
        int sizeW=context.getResources().getDimensionPixelOffset(R.dimen._30dp);
        int sizeH=context.getResources().getDimensionPixelOffset(R.dimen._30dp);
        int maxSizeW= sizeW*4; // الحجم الأقصى في منتصف الحركة
        int maxSizeH= sizeH*4; // الحجم الأقصى في منتصف الحركة
        animator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();

            int newX = (int) (sourceLocation[0] + (targetLocation[0] - sourceLocation[0]) * progress);
            int newY = (int) (sourceLocation[1] + (targetLocation[1] - sourceLocation[1]) * progress);

            int newW;
            float newH;
            // The two halves mirror each other around 0.5, so the size path is symmetric in
            // progress; the eased timing still changes how fast each size is reached.
            if (progress <= 0.5f) {
                // الجزء الأول من الحركة: التكبير من sizeW إلى maxSizeW
                float t = progress / 0.5f;
                newW = (int) (sizeW + t * (maxSizeW - sizeW));
                newH = sizeH + t * (maxSizeH - sizeH);
            } else {
                // الجزء الثاني من الحركة: التقليص من maxSizeW إلى sizeW
                float t = (progress - 0.5f) / 0.5f;
                newW = (int) (maxSizeW - t * (maxSizeW - sizeW));
                newH = maxSizeH - t * (maxSizeH - sizeH);
            }

            // تعيين الموقع والحجم الجديدين للـ PopupWindow
            popupWindowGift.update(newX, newY, newW, (int) newH);
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // بعد انتهاء الحركة، قم بإغلاق الـ PopupWindow
                handler.postDelayed(popupWindowGift::dismiss, 3000);
            }
        });

        handler.post(animator::start);
    }


    /**
     * Builds a 30dp Lottie emoji popup but does not show it; the caller shows and animates it, for
     * example through launchComet. It returns null when the activity is finishing or destroyed, or
     * when id is null. Unlike the int overload, it runs on the caller's thread, so callers must be
     * on the main thread.
     */
    public  PopupWindow showHint_emoj(View view, String  id) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                // The context is no longer alive, don't show the popup
                return null;
            }
        }
        if (id!=null) {
            PopupWindow popupWindow =  new PopupWindow(context);

            FrameLayout layout = new FrameLayout(context);
            View inflatedView = LayoutInflater.from(context).inflate(R.layout.hint_instant_emoji, layout);

            popupWindow.setFocusable(true);

            popupWindow.setContentView(inflatedView);
            popupWindow.setWidth(context.getResources().getDimensionPixelOffset(R.dimen._30dp));
            popupWindow.setHeight(context.getResources().getDimensionPixelOffset(R.dimen._30dp));

            LottieAnimationView lottieAnimationView= inflatedView.findViewById(R.id.hint_image_msg_inv);


            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            lottieAnimationView.setAnimation(GetLists.toEmojiId(id,context));
            lottieAnimationView.playAnimation();

            return popupWindow;
        }else {return null;}
    }

    /**
     * hide_pop and the build below are queued in order, so the previous popup is dismissed before
     * popupWindow is replaced. Both button handlers pass the FEN to handleWebSocket.get_GameFen,
     * with true from take_shot and false from enter_game, then close the popup. Otherwise it
     * closes itself after 2000 ms.
     */
    public void show_popBoard_Shot_View(View view, String fen) {

        hide_pop();
        handler.post(()->{
            popupWindow = new PopupWindow(context);

            // Inflate the binding layout
            FrameLayout layout = new FrameLayout(context);
            View inflatedView = LayoutInflater.from(context).inflate(R.layout.pop_view_shot, layout);


            // Set the width and height of the popup window
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            AppCompatImageButton take_shot_game = inflatedView.findViewById(R.id.enter_game);
            AppCompatImageButton take_shot = inflatedView.findViewById(R.id.take_shot);

            // The listeners are wired only when both buttons exist in the layout; otherwise the
            // popup appears with inert buttons.
            if (take_shot_game!=null && take_shot!=null){
              take_shot.setOnClickListener(v->{
                  ((MainActivity)context).handleWebSocket.get_GameFen(fen,true);
                  handler.post(() -> popupWindow.dismiss());
                  });
                take_shot_game.setOnClickListener(v->{
                    ((MainActivity)context).handleWebSocket.get_GameFen(fen,false);
                   handler.post(() -> popupWindow.dismiss());
                  });
            }

            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Uses the same fade style as the dialogs; the popup is handed to AnimatorCutome only
            // after its content view is set.
            popupWindow.setAnimationStyle(R.style.DialogAnimationFead);

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            view.getWidth();
            view.getHeight();
            Handel.dpToPx(80,context);

            popupWindow.setFocusable(true);
            popupWindow.setContentView(inflatedView);
            new AnimatorCutome(popupWindow,view,false,true);

            // Dismiss the popup after 2000 milliseconds
            new Handler(Looper.getMainLooper()).postDelayed(popupWindow::dismiss, 2000);

        }
        );

    }

    

    /**
     * Reads popupWindow when the posted work runs, so it dismisses whichever popup is current at
     * that moment, not at call time.
     */
    private void hide_pop() {

        handler.post(()->{

            if(popupWindow!=null){

                popupWindow.dismiss();


            }
        });
    }


    /**
     * A two-step recovery dialog. With the checkbox unchecked, only the email is shown, and send
     * requests a recovery code over HTTP. With it checked, the code and new-password fields
     * appear, and send submits a password change through a fresh Handle_ChangePass. Field values
     * are restored from the LoginFragment's handle_changePass, so the flow resumes where it
     * stopped.
     */
    public void ShowAlertDialog_Recovery() {
        handler.post(() -> {
            View view = LayoutInflater.from(context).inflate(R.layout.change_pass_code, null);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setView(view);

            AppCompatButton send_code = view.findViewById(R.id.btn_send);
            AppCompatEditText email = view.findViewById(R.id.et_email);
            AppCompatEditText code = view.findViewById(R.id.et_code);
            AppCompatEditText et_new = view.findViewById(R.id.et_new);
            AppCompatEditText et_renew = view.findViewById(R.id.et_renew);
            code.setVisibility(View.GONE);
            et_new.setVisibility(View.GONE);
            et_renew.setVisibility(View.GONE);


            CheckBox checkBox = view.findViewById(R.id.check_box_code);
            DataVaild dataVaild = new DataVaild(context);
            // Checking the box requires a valid email; otherwise the handler unchecks it, which
            // re-enters this listener with false and restores the email-only step, and then a
            // snackbar is shown.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked && (email.getText() != null) && dataVaild.IsValidEmail(email.getText().toString())) {

                    email.setEnabled(false);
                    email.setAlpha(0.3f);

                    code.setVisibility(View.VISIBLE);
                    et_new.setVisibility(View.VISIBLE);
                    et_renew.setVisibility(View.VISIBLE);

                } else {
                    if (!isChecked) {
                        email.setEnabled(true);
                        email.setAlpha(1f);

                        code.setVisibility(View.GONE);
                        et_new.setVisibility(View.GONE);
                        et_renew.setVisibility(View.GONE);


                    } else {
                        checkBox.setChecked(false);
                        ((MainActivity) context).drawViews.showMsgSnackbar(context.getString(R.string.vaildemail));
                    }
                }


            });


            alertDialog = builder.create();
            alertDialog.setCancelable(true);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = alertDialog.getWindow();
            if (window != null) {
                layoutParams.copyFrom(window.getAttributes());
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // LoginFragment and its handle_changePass must exist here, because both are
            // dereferenced without checks to prefill the fields.
            LoginFragment loginFragment = ((MainActivity) context).get_fragments.Get_LoginFragment();
            email.setText(loginFragment.handle_changePass.email);
            code.setText(loginFragment.handle_changePass.code);
            et_new.setText(loginFragment.handle_changePass.new_Pass);
            et_renew.setText(loginFragment.handle_changePass.new_Pass);
            // The email text is set before the checkbox, because setChecked(true) fires the
            // listener, which validates that email. A stored but invalid email therefore unchecks
            // the box again and shows the snackbar.
            checkBox.setChecked(!(loginFragment.handle_changePass.email == null||loginFragment.handle_changePass.email.isEmpty()));

            if (checkBox.isChecked()){
                email.setEnabled(false);
                email.setAlpha(0.3f);
            }

            // Empty Editable values fall back to "" so the validators always get a string. In step
            // two, checks run in order: email, code, password, then a match with the repeat field;
            // the first failure shakes that field and stops.
            send_code.setOnClickListener(l -> {
                String en="";
                String c="";
                String n="";
                String r="";
                if(email.getText()!=null){
                    en=email.getText().toString();
                }
                if(code.getText()!=null){
                    c=code.getText().toString();
                }
                if(et_new.getText()!=null){
                    n= et_new.getText().toString();
                }
                if(et_renew.getText()!=null){
                    r=et_renew.getText().toString();
                }

                if(checkBox.isChecked()){

                    if(dataVaild.IsValidEmail(en)){
                        if(dataVaild.IsCodeVaild(c)){
                            if(dataVaild.IsPasswordVaild(n)){
                                if(n.equals(r)) {
                                    // A new Handle_ChangePass replaces the fragment's handler, so
                                    // the email, new password and code it carries are exactly what
                                    // was just validated.
                                    loginFragment.handle_changePass= new Handle_ChangePass(context);
                                    loginFragment.handle_changePass.email =en;
                                    loginFragment.handle_changePass.new_Pass =n;
                                    loginFragment.handle_changePass.code =c;
                                    loginFragment.handle_changePass.ChangeWithCode();
                                    stopAlertDialog();
                                }else {new AnimatorCutome().shakeX(et_renew, 1);
                                    // Numeric codes are turned into text by
                                    // GetCodesMean.codeToStrings inside showMsgSnackbar.
                                    showMsgSnackbar("6");
                                }
                            }else {
                                showMsgSnackbar("5");
                                new AnimatorCutome().shakeX(et_new, 1);}
                        }else {
                            // An invalid code only shakes the field, with no message, unlike the
                            // other failed checks.
                            new AnimatorCutome().shakeX(code, 1);
                        }
                    }else {
                        new AnimatorCutome().shakeX(email, 1);
                        showMsgSnackbar("3");}

                }else{
                    if(dataVaild.IsValidEmail(email.getText().toString())){

                        JSONObject jsonObject=new JSONObject();
                        try {
                            // The email is lower-cased before sending, and the request target
                            // comes from GetUri.getUri("send_recovery_code").
                            jsonObject.put("email",email.getText().toString().toLowerCase());
                            jsonObject.put("uri",GetUri.getUri("send_recovery_code",null));

                            // The spinner is queued before the request is sent, so it covers the
                            // wait for the reply, which is handled elsewhere.
                            Dialog();

                            ((MainActivity)context).httpRequest.send(null,jsonObject);
                            // The email is remembered on the current handler so reopening the
                            // dialog starts at step two with the checkbox checked.
                            loginFragment.handle_changePass.email =en;
                        } catch (JSONException e) {
                            Log.e("error", "DrawViews_ShowAlertDialog_Recovery", e);
                        }

                        stopAlertDialog();

                    }else {new AnimatorCutome().shakeX(email, 1);
                        showMsgSnackbar("3");}
                }



            });

            if (window != null) {
                window.getAttributes().windowAnimations = R.style.DialogAnimationFead;
            }
            alertDialog.show();


        });

    }
    /**
     * Confirms a registration code. It needs the LoginFragment whose handle_login still holds the
     * email, plain password and salt used at sign-up. Without a fragment, only a snackbar pointing
     * to the login page is shown.
     */
    public void ShowAlertDialog_ConfirmCode(LoginFragment fragment) {
        if (fragment!=null){
            handler.post(() -> {
                View view = LayoutInflater.from(context).inflate(R.layout.confirm_email, null);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setView(view);

                AppCompatButton send = view.findViewById(R.id.send_code);
                AppCompatButton resend = view.findViewById(R.id.resend_code);
                AppCompatEditText code = view.findViewById(R.id.et_code);


                alertDialog = builder.create();
                alertDialog.setCancelable(true);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                Window window = alertDialog.getWindow();
                if (window != null) {
                    layoutParams.copyFrom(window.getAttributes());
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }



                // A null Editable makes send do nothing. With a valid code, the password is
                // re-hashed with the stored salt and sent with the lower-cased email and code; the
                // dialog closes in the finally block even when building the JSON fails. An invalid
                // code shakes the field and keeps the dialog open.
                send.setOnClickListener(l -> {
                    if(code.getText()!=null) {
                        String c = code.getText().toString();
                        String email=fragment.handle_login.email;
                        String password=fragment.handle_login.password;
                        String salt=fragment.handle_login.salt;

                        EncryptionUtils encryptionUtils=new EncryptionUtils();
                        String pass=encryptionUtils.hashPasswordWithSalt(password,salt);
                        DataVaild vaild=new DataVaild(context);
                        if (vaild.IsCodeVaild(c)) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                            jsonObject.put("email", email.toLowerCase());
                            jsonObject.put("code", c);
                            jsonObject.put("password", pass);
                            jsonObject.put("uri", GetUri.getUri("reg_conf_code",null));
                            ((MainActivity) context).httpRequest.send(null, jsonObject);

                            // The same request object is handed to the progress dialog after
                            // sending.
                            Dialog(jsonObject);
                            } catch (JSONException e) {
                                Log.e("error", "DrawViews_ShowAlertDialog_ConfirmCode", e);
                            } finally {
                                stopAlertDialog();
                            }}else {new AnimatorCutome().shakeX(code, 1);
                    }
                }
                });


                // Asks for a new code using only the stored email; handle_login.email must be
                // non-null because it is lower-cased without a check.
                resend.setOnClickListener(l -> {
                        String email=fragment.handle_login.email;

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("email", email.toLowerCase());
                                jsonObject.put("uri", GetUri.getUri("reg_conf_code_resend",null));
                                ((MainActivity) context).httpRequest.send(null, jsonObject);

                                // With a null argument this resolves to Dialog(JSONObject), giving
                                // the plain wait spinner without a payload.
                                Dialog(null);

                            } catch (JSONException e) {
                                Log.e("error", "DrawViews_ShowAlertDialog_ConfirmCode", e);
                            } finally {
                                stopAlertDialog();
                            }

                });

                if (window != null) {
                    window.getAttributes().windowAnimations = R.style.DialogAnimationFead;
                }
                alertDialog.show();


            });
        }else showMsgSnackbar(context.getString(R.string.login_page));
    }

    /**
     * Changes the password for the signed-in user. It requires a valid stored email and a valid
     * stored "salt" preference; otherwise it shows the salt error snackbar and builds no dialog.
     * The email field is shown for reference only and cannot be edited.
     */
    public void ShowAlertDialog_ChangePass() {
        DataVaild dataVaild=new DataVaild(context);

        String email= SharedPreferencesHelper.GetEmail(context);
        String salt= SharedPreferencesHelper.loadPreferences(context,"salt");

        if(dataVaild.IsValidEmail(email)&& dataVaild.IsSaltVaild(salt)){

        handler.post(() -> {
            View view = LayoutInflater.from(context).inflate(R.layout.change_pass_pass, null);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setView(view);

            AppCompatButton send = view.findViewById(R.id.btn_send);
            AppCompatEditText et_email = view.findViewById(R.id.et_email);

            AppCompatEditText et_pass = view.findViewById(R.id.et_pass);
            AppCompatEditText et_new = view.findViewById(R.id.et_new);
            AppCompatEditText et_renew = view.findViewById(R.id.et_renew);

            et_email.setEnabled(false);
            et_email.setText(email);
            et_email.setAlpha(0.3f);

            alertDialog = builder.create();
            alertDialog.setCancelable(true);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = alertDialog.getWindow();
            if (window != null) {
                layoutParams.copyFrom(window.getAttributes());
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }


            send.setOnClickListener(l -> {
                String pass="";
                String newp="";
                String rep="";
                if(et_pass.getText()!=null){
                    pass= et_pass.getText().toString();
                }
                if(et_new.getText()!=null){
                    newp=et_new.getText().toString();
                }
                if(et_renew.getText()!=null){
                    rep=et_renew.getText().toString();
                }

                        // The current password must pass the same format check as the new one,
                        // then the new and repeated passwords must match; each failure shakes its
                        // own field.
                        if(dataVaild.IsPasswordVaild(pass)){
                            if(dataVaild.IsPasswordVaild(newp)){
                                if(newp.equals(rep)) {
                                    Handle_ChangePass handle_changePass= new Handle_ChangePass(context);
                                    handle_changePass.new_Pass =newp;
                                    handle_changePass.email =email;

                                    // The old password and stored salt go to ChangeWithPass along
                                    // with the new password, and the dialog closes right after the
                                    // call.
                                    handle_changePass.old_Pass =pass;
                                    handle_changePass.old_Salt =salt;
                                    handle_changePass.ChangeWithPass();
                                    stopAlertDialog();
                                }else {new AnimatorCutome().shakeX(et_renew, 1);
                                    showMsgSnackbar("6");}
                            }else {
                                showMsgSnackbar("5");
                                new AnimatorCutome().shakeX(et_new, 1);}
                        }else {
                            new AnimatorCutome().shakeX(et_pass, 1);
                        }



            });


            if (window != null) {
                window.getAttributes().windowAnimations = R.style.DialogAnimationFead;
            }
            alertDialog.show();


        });

    }else{showMsgSnackbar(context.getString(R.string.errorsalt));}
    }

    /**
     * Builds the game-result dialog from a map of strings. The side-1 players use the suffixes 1,
     * 11 and 111, and side 2 uses 2, 22 and 222. Absent keys default to the string "null", which
     * marks a missing teammate. stopAlertDialog is queued first, so any earlier dialog is gone
     * before this one replaces alertDialog.
     */
    public void showAlertDialog_EndGame(Map<String, String> msg , boolean isPlayer1, boolean random) {
        stopAlertDialog();
        handler.post(() -> {
            final String msgA;
            try {

                final String username1;
                final String username2;

                View view = LayoutInflater.from(context).inflate(R.layout.custome_dilog_end_game, null);

                AppCompatTextView score = view.findViewById(R.id.score);
                AppCompatTextView msg_end = view.findViewById(R.id.end_msg);



                AppCompatTextView msg_winner_player_1 = view.findViewById(R.id.end_winner_p1);
                AppCompatTextView msg_winner_player_2 = view.findViewById(R.id.end_winner_p2);
                AppCompatTextView msg_winner_player_3 = view.findViewById(R.id.end_winner_p3);
                ImageButton okb = view.findViewById(R.id.imagebutton_inv_no);

                username1 = msg.getOrDefault("username1","null");
                username2 = msg.getOrDefault("username2","null");
                final String username11 = msg.getOrDefault("username11","null");
                final String username22 = msg.getOrDefault("username22","null");
                final String username111 = msg.getOrDefault("username111","null");
                final String username222 = msg.getOrDefault("username222","null");

                final String profile_picture1 = msg.getOrDefault("profile_picture1","null");
                final String profile_picture2 = msg.getOrDefault("profile_picture2","null");
                final String profile_picture11 = msg.getOrDefault("profile_picture11","null");
                final String profile_picture22 = msg.getOrDefault("profile_picture22","null");
                final String profile_picture111 = msg.getOrDefault("profile_picture111","null");
                final String profile_picture222 = msg.getOrDefault("profile_picture222","null");

                // For random games the status already in ChessFragment.gamestauts is kept;
                // otherwise the lower-cased "stauts" value replaces it. A missing key leaves it
                // unchanged.
                final String gt=msg.get("stauts");
                if(gt!=null){
                    ChessFragment.gamestauts=random? ChessFragment.gamestauts:gt.toLowerCase();
                }


                StringBuilder endmsg;
                String scor = "";
                endmsg= new StringBuilder();

                // isPlayer1 picks which layout block holds side 1, so the viewer's own side always
                // fills the p1_end block. The face_p1, face_p3 and face_p5 views always belong to
                // side 1.
                View infoP1 =view.findViewById(isPlayer1?R.id.p1_end:R.id.p2_end);
                View infoP2 =view.findViewById(!isPlayer1?R.id.p1_end:R.id.p2_end);
                CircleImageView first_image_p1=  infoP1.findViewById(R.id.first_image);
                CircleImageView first_image_p2= infoP2.findViewById(R.id.first_image);
                AppCompatTextView first_name_p1= infoP1.findViewById(R.id.first_name);
                AppCompatTextView first_name_p2= infoP2.findViewById(R.id.first_name);

                LottieAnimationView face_p1= infoP1.findViewById(R.id.face_player1);

                LottieAnimationView face_p2= infoP2.findViewById(R.id.face_player1);

                face_p1.setVisibility(View.VISIBLE);
                face_p2.setVisibility(View.VISIBLE);


                CircleImageView seconnd_image_p1= infoP1.findViewById(R.id.secound_image);
                CircleImageView seconnd_image_p2= infoP2.findViewById(R.id.secound_image);

                AppCompatTextView seconnd_name_p1= infoP1.findViewById(R.id.secound_name);
                AppCompatTextView seconnd_name_p2= infoP2.findViewById(R.id.secound_name);

                LottieAnimationView face_p3= infoP1.findViewById(R.id.face_player2);

                LottieAnimationView face_p4= infoP2.findViewById(R.id.face_player2);

                CircleImageView thired_image_p1= infoP1.findViewById(R.id.thired_image);
                CircleImageView thired_image_p2= infoP2.findViewById(R.id.thired_image);

                AppCompatTextView thired_name_p1= infoP1.findViewById(R.id.thired_name);
                AppCompatTextView thired_name_p2= infoP2.findViewById(R.id.thired_name);

                LottieAnimationView face_p5= infoP1.findViewById(R.id.face_player3);

                LottieAnimationView face_p6= infoP2.findViewById(R.id.face_player3);

                RelativeLayout relativeLayout1 =infoP1.findViewById(R.id.rel_tow_players);
                RelativeLayout relativeLayout2=infoP2.findViewById(R.id.rel_tow_players);

                RelativeLayout relativeLayout3 =relativeLayout1.findViewById(R.id.child_rel_thired);
                RelativeLayout relativeLayout4 =relativeLayout2.findViewById(R.id.child_rel_thired);

                // A missing second teammate removes the whole teammate row. A missing third
                // teammate leaves its slot INVISIBLE, so the row keeps its spacing.
                relativeLayout1.setVisibility(Objects.equals(profile_picture11, "null")?View.GONE:View.VISIBLE);
                relativeLayout2.setVisibility(Objects.equals(profile_picture22, "null")?View.GONE:View.VISIBLE);
                relativeLayout3.setVisibility(Objects.equals(profile_picture111, "null")?View.INVISIBLE:View.VISIBLE);
                relativeLayout4.setVisibility(Objects.equals(profile_picture222, "null")?View.INVISIBLE:View.VISIBLE);

                get_MainA().bind(profile_picture1,first_image_p1);
                get_MainA().bind(profile_picture2,first_image_p2);
                first_name_p1.setText(username1);
                first_name_p2.setText(username2);
                new PaintText(first_name_p1,msg.get("colorName1"));
                new PaintText(first_name_p2,msg.get("colorName2"));

                // Teammates are filled only in order: the third is shown only when the second
                // exists, and each shown teammate's face is made visible so the outcome code below
                // reaches it.
                if(!Objects.equals(profile_picture11, "null")) {
                    seconnd_name_p1.setText(username11);
                    get_MainA().bind(profile_picture11,seconnd_image_p1);
                    new PaintText(seconnd_name_p1,msg.get("colorName11"));
                    face_p3.setVisibility(View.VISIBLE);
                    if(!Objects.equals(profile_picture111, "null")) {
                        thired_name_p1.setText(username111);
                        get_MainA().bind(profile_picture111,thired_image_p1);
                        new PaintText(thired_name_p1,msg.get("colorName111"));
                        face_p5.setVisibility(View.VISIBLE);
                    }
                }

                if(!Objects.equals(profile_picture22, "null")) {
                    seconnd_name_p2.setText(username22);
                    get_MainA().bind(profile_picture22,seconnd_image_p2);
                    new PaintText(seconnd_name_p2,msg.get("colorName22"));
                    face_p4.setVisibility(View.VISIBLE);
                    if(!Objects.equals(profile_picture222, "null")) {
                        thired_name_p2.setText(username222);
                        get_MainA().bind(profile_picture222,thired_image_p2);
                        new PaintText(thired_name_p2,msg.get("colorName222"));
                        face_p6.setVisibility(View.VISIBLE);
                    }
                }



                // The score string puts the viewer's side first. A random game uses fixed strings;
                // otherwise the stored scores are used, swapped for player 2. For example, p1win
                // with isPlayer1 false, p1Score "3" and p2Score "1" shows "1   -   3". The winning
                // side's faces get the "h" code and the losing side's the "s" code.
                if (ChessFragment.gamestauts.equals("p1win")||ChessFragment.gamestauts.equals("p1win_r")||ChessFragment.gamestauts.equals("p1win_t")||ChessFragment.gamestauts.equals("p1win_b")||ChessFragment.gamestauts.equals("p1_3win")) {
                    scor= isPlayer1 ? (random ? "1   -   0" : (msg.get("p1Score") + "   -   " + msg.get("p2Score"))) : ((random ? "0   -   1" : (msg.get("p2Score") + "   -   " + msg.get("p1Score"))));
                    score.setText(scor);
                    face_p1.setAnimation(statices.getface("h",context));
                    face_p2.setAnimation(statices.getface("s",context));
                    if(face_p3.getVisibility()==View.VISIBLE) {
                        face_p3.setAnimation(statices.getface("h",context));
                        if (face_p5.getVisibility() == View.VISIBLE) {
                            face_p5.setAnimation(statices.getface("h",context));
                        }}
                    if(face_p4.getVisibility()==View.VISIBLE) {
                        face_p4.setAnimation(statices.getface("s",context));
                        if(face_p6.getVisibility()==View.VISIBLE) {
                            face_p6.setAnimation(statices.getface("s",context));}}

                }else{
                if (ChessFragment.gamestauts.equals("p2win")||ChessFragment.gamestauts.equals("p2win_r")||ChessFragment.gamestauts.equals("p2win_t")||ChessFragment.gamestauts.equals("p2win_b")||ChessFragment.gamestauts.equals("p2_4win")) {
                    scor= isPlayer1 ? (random ? "0   -   1" : (msg.get("p1Score") + "   -   " + msg.get("p2Score"))) : ((random ? "1   -   0" : (msg.get("p2Score") + "   -   " + msg.get("p1Score"))));
                    score.setText(scor);
                    face_p1.setAnimation(statices.getface("s",context));
                    face_p2.setAnimation(statices.getface("h",context));
                    if(face_p3.getVisibility()==View.VISIBLE) {
                        face_p3.setAnimation(statices.getface("s",context));
                        if (face_p5.getVisibility() == View.VISIBLE) {
                            face_p5.setAnimation(statices.getface("s",context));
                        }}
                    if(face_p4.getVisibility()==View.VISIBLE) {
                        face_p4.setAnimation(statices.getface("h",context));
                        if(face_p6.getVisibility()==View.VISIBLE) {
                            face_p6.setAnimation(statices.getface("h",context));}}

                }else{
                    // Every status not listed as a side-1 or side-2 win falls into this branch,
                    // including unknown ones: it shows a half-point score and the "d" face code
                    // for everyone.
                    scor= isPlayer1 ? (random ? "1/2   -   1/2" : (msg.get("p1Score") + "   -   " + msg.get("p2Score"))) : ((random ? "1/2   -   1/2" : (msg.get("p2Score") + "   -   " + msg.get("p1Score"))));
                    score.setText(scor);

                    face_p1.setAnimation(statices.getface("d",context));
                    face_p2.setAnimation(statices.getface("d",context));
                    if(face_p3.getVisibility()==View.VISIBLE) {
                        face_p3.setAnimation(statices.getface("d",context));
                        if (face_p5.getVisibility() == View.VISIBLE) {
                            face_p5.setAnimation(statices.getface("d",context));
                        }}
                    if(face_p4.getVisibility()==View.VISIBLE) {
                        face_p4.setAnimation(statices.getface("d",context));
                        if(face_p6.getVisibility()==View.VISIBLE) {
                            face_p6.setAnimation(statices.getface("d",context));}}


            }
            }




            // The reason text is left empty for statuses without a case, such as p1win_b and
            // p1_3win, so their message is only the win prefix and the score.
            String s3="";
            switch (ChessFragment.gamestauts) {
                case "p1win_t", "p2win_t" -> s3 =context.getString(R.string.timeour);
                case "draw" -> s3 =context.getString(R.string.draw);
                case "draw_m" -> s3 =context.getString(R.string.draw_m);
                case "draw_s" -> s3 =context.getString(R.string.d_stelmate);
                case "draw_50" -> s3 =context.getString(R.string.d_moves);
                case "p1win", "p2win" -> s3 =context.getString(R.string.chkmate);
                case "p1win_r", "p2win_r" -> s3 =context.getString(R.string.resign_end);
            }



                // Builds the headline and the winner lines. For example, "p2win_r", not random,
                // with p2Score "5" gives the win_by text, then " 5", then the resign text, above
                // side 2's names. Draw statuses hide all three winner lines. A status matched by
                // no case leaves the message empty and the winner lines as inflated.
                switch (ChessFragment.gamestauts) {
                    case "p1win", "p1win_t", "p1win_r",  "p1win_b", "p1_3win" -> {
                        endmsg.append(context.getString(R.string.win_by)).append(!random ? (" " + msg.get("p1Score")) : "").append(s3);
                        msg_winner_player_1.setText(username1);
                        new PaintText(msg_winner_player_1,msg.get("colorName1"));
                        if (profile_picture11 != null && !profile_picture11.equals("null")) {
                            msg_winner_player_2.setText(username11);
                            new PaintText(msg_winner_player_2,msg.get("colorName11"));
                            if (profile_picture111 != null && !profile_picture111.equals("null")) {
                                msg_winner_player_3.setText(username111);
                                new PaintText(msg_winner_player_3,msg.get("colorName111"));
                            }else {
                                 msg_winner_player_3.setVisibility(View.GONE);
                            }
                        }else {
                            msg_winner_player_2.setVisibility(View.GONE);
                            msg_winner_player_3.setVisibility(View.GONE);
                        }

                    }
                    case "p2win", "p2win_t", "p2win_r", "p2win_b", "p2_4win" -> {
                        endmsg.append(context.getString(R.string.win_by)).append(!random ? (" " + msg.get("p2Score")) : "").append(s3);
                        msg_winner_player_1.setText(username2);
                        new PaintText(msg_winner_player_1,msg.get("colorName2"));
                        if (profile_picture22 != null && !profile_picture22.equals("null")) {
                            msg_winner_player_2.setText(username22);
                            new PaintText(msg_winner_player_2,msg.get("colorName22"));
                            if (profile_picture222 != null && !profile_picture222.equals("null")) {
                                msg_winner_player_3.setText(username222);
                                new PaintText(msg_winner_player_3,msg.get("colorName222"));
                            }else{
                                msg_winner_player_3.setVisibility(View.GONE);
                            }
                        }else{
                            msg_winner_player_2.setVisibility(View.GONE);
                            msg_winner_player_3.setVisibility(View.GONE);
                        }
                    }
                    case "draw", "draw_s", "draw_m", "draw_50" -> {
                        endmsg.append(s3);
                        msg_winner_player_1.setVisibility(View.GONE);
                        msg_winner_player_2.setVisibility(View.GONE);
                        msg_winner_player_3.setVisibility(View.GONE);
                    }
                }

                // msgA is final and assigned once here, so the status handling above must finish
                // without throwing; otherwise the catch skips showing the dialog.
                msgA = endmsg.toString();



            msg_end.setText(msgA);
            // The dialog is not cancellable, so this button, through stopAlertDialog, is the only
            // way to close it.
            okb.setOnClickListener(v -> stopAlertDialog());
            androidx.appcompat.app.AlertDialog.Builder b = new androidx.appcompat.app.AlertDialog.Builder(context);
            b.setView(view);
            alertDialog=b.create();
            alertDialog.setCancelable(false);
            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFead;
            alertDialog.show();

        } catch (Exception error) {
                // Any failure while building the result view is logged, and no result dialog
                // appears.
                Log.e("error", "CAllEndGame" , error);
        }
        });}

    /**
     * Element 33 of the incoming invitation fields is parsed as an int and passed to
     * CustomeInvAlert.set. alertDialogRecived decides whether the alert is shown; if it is, sound
     * 8 plays.
     */
    public void showAlertDialog_inv(String[] msg) {

        handler.post(() -> {
           customeInvAlert=new CustomeInvAlert(context);
               customeInvAlert.set(handler,true, DataVaild.stToint(msg[33]));
                if(customeInvAlert.alertDialogRecived(msg)){
                    try {
                        customeInvAlert.show();
                        ((MainActivity) context).handelSounds.playSound(8);
                    } catch (Exception e) {
                        Log.e("error", "showAlertDialog_inv", e);
                    }
                }

        });

    }

    /**
     * In one mode it composes a challenge to userName; in the other it displays a received
     * invitation. A null invFormat selects the composer; otherwise invFormat is shown as an
     * invitation, with element 15 as its numeric id.
     */
    public void showChallengeBoxAllGames(String openPort,String userName,String colorName,String profilePic,String uriProflike,String[] invFormat ,String idGameChallenge){



        handler.post(() -> {
            if(invFormat==null) {


                View dialogView = LayoutInflater.from(context).inflate(R.layout.challang_layout, null);

                // One random id is drawn per composer dialog and reused as the invitation id if
                // the user sends.
                int rand=statices.randomId();

                ImageButton sendButton = dialogView.findViewById(R.id.imageButton_send_chall);
                AppCompatTextView nameTextView = dialogView.findViewById(R.id.txt_name);
                CheckBox check_box = dialogView.findViewById(R.id.check_white_user);
                CheckBox checkBox_team = dialogView.findViewById(R.id.check_teams);
                CheckBox checkBox_ai = dialogView.findViewById(R.id.check_aI);

                // AI play is offered only together with teams. Checking the team box enables the
                // AI box when MainActivity.aiAva is set and, for a fixed game, when that game
                // supports AI. Unchecking it clears and disables the AI box.
                checkBox_team.setOnCheckedChangeListener((b,v)->{
                    if(v){
                        if(idGameChallenge==null) {
                            checkBox_ai.setEnabled(MainActivity.aiAva);
                        }else checkBox_ai.setEnabled( MainActivity.aiAva && MainActivity.isGameAi(idGameChallenge));
                    }else{
                        checkBox_ai.setChecked(false);
                        checkBox_ai.setEnabled(false);
                    }
                });
                nameTextView.setVisibility(View.VISIBLE);
                // The recipient's name shows in their colour through PaintText, or in gold when no
                // colour is given.
                nameTextView.setText(context.getString(R.string.int_to) + userName);

                if (colorName!=null){new PaintText(nameTextView,colorName);}else {
                    nameTextView.setTextColor(context.getColor(R.color.gold));
                }


                RadioGroup radioGroup = dialogView.findViewById(R.id.radio_group);
                int firstID = 0;

                for (Map<String, String> gameMap : MainActivity.gamesMap) {
                    String gameId = gameMap.get("game_id");
                    // An openPort value of 10 or less lists only games that support AI; above 10
                    // lists every game. A requested idGameChallenge then narrows the list to that
                    // one game.
                    if ((DataVaild.stToint(openPort) <= 10 && MainActivity.isGameAi(gameId))  || DataVaild.stToint(openPort) > 10) {

                        String gameName = Handel.getDefulltName(gameMap.get("GameNameAr"), gameMap.get("GameNameEn") , context);

                        if (idGameChallenge==null || idGameChallenge.equals(gameId)){

                            RadioButton radioButton = new RadioButton(context);
                            radioButton.setText(gameName);
                            radioButton.setTag(gameId);


                            radioButton.setTextColor(context.getColor(R.color.gold));
                            radioButton.setTypeface(null, Typeface.BOLD);
                            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                            radioGroup.addView(radioButton);

                            radioButton.setOnCheckedChangeListener((option0,checked)->{
                                Log.e("What",MainActivity.aiAva +" : "+ MainActivity.isGameAi(gameId) +" : "+ DataVaild.stToint(gameId)+"");
                                // Game ids above 29 clear and disable the white and team choices;
                                // they also stay forced on at send time. Ids below 30 re-enable
                                // both and reset all three boxes. In both cases the AI box follows
                                // aiAva and the game's AI support.
                                if (checked && DataVaild.stToint(gameId) > 29) {
                                    handler.post(() -> {
                                        checkBox_ai.setChecked(false);
                                        checkBox_team.setChecked(false);
                                        check_box.setChecked(false);
                                        checkBox_ai.setEnabled(MainActivity.aiAva && MainActivity.isGameAi(gameId));
                                        check_box.setEnabled(false);
                                        checkBox_team.setEnabled(false);

                                    });
                                } else if (checked && DataVaild.stToint(gameId) < 30) {

                                        checkBox_ai.setEnabled(MainActivity.aiAva && MainActivity.isGameAi(gameId));

                                        check_box.setEnabled(true);
                                        checkBox_team.setEnabled(true);
                                        check_box.setChecked(false);
                                        checkBox_ai.setChecked(false);
                                        checkBox_team.setChecked(false);
                                    }

                            });
                            // RadioGroup gives each added button a generated id, so firstID holds
                            // the first listed game's id. The arrow hint uses it when the user
                            // presses send without choosing a game.
                            if(firstID == 0) {
                                firstID = radioButton.getId();
                            }
                        }


                    }
                }
                // When the filter leaves no games, a game-type snackbar replaces the dialog.
                if(radioGroup.getChildCount()>0) {

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    builder.setView(dialogView);

                    int finalFirstID = firstID;
                    sendButton.setOnClickListener(view -> {
                        int sho_radioButton = radioGroup.getCheckedRadioButtonId();
                        if (sho_radioButton != -1) {
                            RadioButton radioButton = dialogView.findViewById(sho_radioButton);
                            String id_game = radioButton.getTag().toString();
                            String name_game = radioButton.getText().toString();

                            for (Map<String, String> gameMap : MainActivity.gamesMap) {
                                if ((id_game).equals(gameMap.get("game_id"))) {

                                    String gameNameAr = gameMap.get("GameNameAr")!=null? gameMap.get("GameNameAr"):"";
                                    String gameNameEn = gameMap.get("GameNameEn")!=null? gameMap.get("GameNameEn"):"";
                                    // The flags come from the game id range as well as the
                                    // checkboxes. Id 36 forces white, team and fixed to true. Id
                                    // 31 forces white, but team stays false because that box was
                                    // cleared and disabled. AI needs team, plus an enabled and
                                    // checked AI box.
                                    boolean isCheckedW = check_box.isChecked()|| DataVaild.stToint(id_game) > 29;
                                    boolean isCheckedT=checkBox_team.isChecked() || (DataVaild.stToint(id_game) > 34 && DataVaild.stToint(id_game) <40);
                                    boolean fixed=DataVaild.stToint(id_game) > 34 && DataVaild.stToint(id_game) <40;
                                    boolean ai=isCheckedT && checkBox_ai.isEnabled() && checkBox_ai.isChecked();

                                    // stopAlertDialog closes the composer and any older invitation
                                    // alert. The new alert is built 250 ms later, so those queued
                                    // dismissals, which null the field, run before it is assigned.
                                    stopAlertDialog();

                                    handler.postDelayed(() -> {
                                        try {
                                            customeInvAlert=new CustomeInvAlert(context);
                                            customeInvAlert.set(handler,true,rand);
                                            // alertDialogSsnd returns whether the alert should be
                                            // shown; on false, or on any exception, the field is
                                            // cleared so stopAlertDialog skips it.
                                            if(customeInvAlert.alertDialogSsnd(isCheckedT,isCheckedW,ai,openPort,userName,colorName,profilePic,id_game,name_game,20,uriProflike, Objects.requireNonNullElse(gameNameAr, ""), Objects.requireNonNullElse(gameNameEn, ""),fixed)) {

                                                if(customeInvAlert!=null) {
                                                    handler.post(() -> {
                                                        try {
                                                            customeInvAlert.show();
                                                        } catch (Exception e) {
                                                            Log.e("error", "showAlertDialog_inv", e);
                                                            customeInvAlert = null;
                                                        }
                                                    });
                                                }
                                            }else customeInvAlert=null;
                                        } catch (Exception e) {
                                            Log.e("error", "showAlertDialog_inv", e);
                                            customeInvAlert=null;
                                        }
                                    }, 250);
                                    // Stops at the first game map whose id matches the selection,
                                    // so duplicate ids use the earliest entry.
                                    break;
                                }
                            }

                        } else {

                            // With no game selected, the arrow points at the first game and then
                            // at the send button, instead of sending.
                            ShowBoxArrow(dialogView.findViewById(finalFirstID),sendButton,90);

                        }
                    });

                    alertDialog = builder.create();
                    Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFead;
                    alertDialog.show();
                }else {
                    showMsgSnackbar(context.getString(R.string.game_type));
                }
            }else {


                // Received-invitation mode: close whatever is open, then, after the same 250 ms
                // gap, build the alert from invFormat.
                stopAlertDialog();

                handler.postDelayed(() -> {

                    customeInvAlert = new CustomeInvAlert(context);

                    customeInvAlert.set(handler, true, DataVaild.stToint(invFormat[15]));
                    if (customeInvAlert.alertDialogRecived(invFormat)) {

                        if (customeInvAlert != null) {
                            handler.post(() -> {
                                try {
                                    customeInvAlert.show();
                                } catch (Exception e) {
                                    Log.e("error", "showAlertDialog_inv", e);
                                    customeInvAlert = null;
                                }
                            });
                        }
                    } else customeInvAlert = null;

                }, 250);

        }
        });

    }
    /**
     * Lists saved games found by statices.getFileNamesFromAssets in the PGN folder. Only entries
     * of the form "first/second" are kept, as ListSavedGame(first, "chess", second). With nothing
     * found, a hint says there are no saved games. It is not posted, so it must be called on the
     * main thread.
     */
    public void showPopSavedGame(View view){
        try {
            this.popupWindow = new PopupWindow(context);

            // Inflate the binding layout
            View inflatedView = LayoutInflater.from(context).inflate(R.layout.pop_saved_games, null);
            inflatedView.setBackground(new ColorDrawable(Color.TRANSPARENT));

            RecyclerView rec_pop_savedgames = inflatedView.findViewById(R.id.rec_pop_savedgames);
            rec_pop_savedgames.setLayoutManager(new LinearLayoutManagerWrapper(context, RecyclerView.VERTICAL,false));

            List<ListSavedGame> listsave= new ArrayList<>();

            String[] tag= statices.getFileNamesFromAssets(context,PGNFileWriter.getFOLDER_CHESS(),false);

            if (tag != null && tag.length>0) {
                for(String every:tag){
                    String[] e=every.split("/");
                    if(e.length==2){
                        listsave.add(new ListSavedGame(e[0],"chess",e[1]));}}

                // The adapter receives the popup. When entries exist but none has exactly two
                // parts, the popup still opens with an empty list.
                AdapaterSavedGames adapaterSavedGames = new AdapaterSavedGames(context, listsave,popupWindow );

                rec_pop_savedgames.setAdapter(adapaterSavedGames);

                this.popupWindow.setContentView(inflatedView);
                this.popupWindow.setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.a));
                this.popupWindow.setFocusable(true);
                rec_pop_savedgames.setFocusable(true);


                new AnimatorCutome(this.popupWindow,view,false,true);
            }else showHint(view, context.getString(R.string.no_saved_game));}
        catch (Exception error){
            Log.e("error", "showPopSavedGame" , error);
        }
    }

    /**
     * A user picker that fills the slot at anchor. uid_mix holds the slot values already chosen,
     * separated by '/', and v holds the matching views in the same order. f2[f1] receives the
     * chosen level. isLevel allows small ids to be picked again under a higher value.
     */
    public void showPopUsersList(View anchor, int f1, int[] f2, boolean showAi, int index, String uid_mix, View[] v, boolean loadfirst, boolean isLevel) {

        try {
            this.popupWindow = new PopupWindow(context);

            // Inflate the binding layout
            View inflatedView = LayoutInflater.from(context).inflate(R.layout.pop_users_smal, null);
            inflatedView.setBackground(new ColorDrawable(Color.TRANSPARENT));

            RecyclerView rec_pop_savedgames = inflatedView.findViewById(R.id.rec_pop_userssmall);
            rec_pop_savedgames.setLayoutManager(new LinearLayoutManagerWrapper(context, RecyclerView.VERTICAL, false));

            View aiV = inflatedView.findViewById(R.id.ai_small_pop);

            // maxl is the largest value below 10 in uid_mix, and at least 1. For example, "2/5/77"
            // gives maxl 5 and nextLevel 6; 77 is ignored.
            int maxl = 1;
            for (String every : uid_mix.split("/")) {

                int l = DataVaild.stToint(every);

                if (l < 10) {
                    maxl = Math.max(maxl, l);
                }
            }
            int nextLevel = maxl + 1;
            UsersFragment usersFragment=  ((MainActivity)context).get_fragments.Get_UsersFragment();

            OnItemClickPop onItemClickPop=(userName, uid, colorName, profilePic, id)->{
                try {
                    System.out.println(uid_mix);
                    String[] a = uid_mix.split("/");
                    for (int f = 0; f < a.length; f++) {
                        String e = a[f];

                        // With isLevel, a picked id below 10 that matches an entry is renumbered
                        // to nextLevel. Any other duplicate, except the AI id, shakes the matching
                        // slot view and cancels the pick. The AI id may therefore appear more than
                        // once.
                        if ((DataVaild.stToint(uid) < 10) && isLevel && e.equals(uid)) {
                            uid = nextLevel + "";
                        } else {
                            if ((!(uid).equals(SharedPreferencesHelper.getAI_id(context))) && e.equals(uid)) {
                                new AnimatorCutome().shakeX(v[f], 3);
                                return;
                            }
                        }
                    }

                    // The anchor carries its own image and text views as tags. They get the
                    // picture, the name with a level suffix when id is above 0, and the name's
                    // colour. The text view's tag receives CustomeInvAlert.setTags data, for later
                    // reading of the choice.
                    CircleImageView c = ((CircleImageView) anchor.getTag(R.id.add_image_view));
                    AppCompatTextView n = ((AppCompatTextView) anchor.getTag(R.id.add_text_view));
                    if (c != null && n != null) {
                        get_MainA().bind(profilePic,c);
                        n.setText(id > 0 ? userName + context.getString(R.string.leve) + id + context.getString(R.string.j):userName);
                        new PaintText(n,colorName);
                        n.setTag(CustomeInvAlert.setTags(uid, userName, colorName, profilePic, id + ""));
                        // Negative ids are stored as 0 in the shared level array.
                        f2[f1] = Math.max(id, 0);


                        // The anchor is tagged "del" before CustomeInvAlert.setAddImage updates
                        // it.
                        handler.post(() -> {
                            try {
                                anchor.setTag("del");
                                CustomeInvAlert.setAddImage(anchor, handler, context);
                            } catch (Exception error) {
                                Log.e("error", "showPopUsersList", error);
                            }
                        });
                    }
                } catch (Exception error) {
                    Log.e("error", "showPopUsersList", error);
                }
            };

            // The AI row is prepared only when showAi is set and the layout has that row;
            // otherwise it is hidden on the main thread.
            if (showAi && aiV!=null) {
                statices.preppareAiView(context,handler,aiV,index, true,onItemClickPop,popupWindow);}else {
                handler.post(()->{if(aiV!=null) {aiV.setVisibility(View.GONE);}});
                }

            // The popup is set up and shown only when UsersFragment and its handleUsers exist.
            // With loadfirst false, or without a list, the user list gets no adapter and only the
            // AI row is usable.
            if (usersFragment!=null){
            if (usersFragment.handleUsers!=null) {
                List<Listusers> listusers = usersFragment.handleUsers.listusers;
                if (listusers != null && loadfirst) {

                    AdapaterListUsersSmall adapaterListUsersSmall = new AdapaterListUsersSmall(context, listusers, popupWindow, onItemClickPop);
                    rec_pop_savedgames.setAdapter(adapaterListUsersSmall);
                }

                this.popupWindow.setContentView(inflatedView);
                this.popupWindow.setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.a));
                this.popupWindow.setFocusable(true);
                rec_pop_savedgames.setFocusable(true);


                new AnimatorCutome(this.popupWindow, anchor, false, true);
            }}}
        catch (Exception error){
            Log.e("error", "showPopUsersList" , error);
        }
    }







    /**
     * The public challenge dialog: every game is listed and all three checkboxes are hidden. Send
     * either redirects the user to unblock invitations or broadcasts the chosen game id over the
     * WebSocket with to_id "0".
     */
    public void showChallengeBoxAllGames() {


        handler.post(() -> {
            try {

                // The same challenge layout as the targeted version, but with no game filtering
                // and no per-game checkbox rules.
                View dialogView = LayoutInflater.from(context).inflate(R.layout.challang_layout, null);

                ImageButton sendButton = dialogView.findViewById(R.id.imageButton_send_chall);
                TextView nameTextView = dialogView.findViewById(R.id.txt_name);
                CheckBox check_box = dialogView.findViewById(R.id.check_white_user);
                CheckBox checkBox_team = dialogView.findViewById(R.id.check_teams);
                CheckBox checkBox_ai = dialogView.findViewById(R.id.check_aI);
                check_box.setVisibility(View.GONE);
                checkBox_team.setVisibility(View.GONE);
                checkBox_ai.setVisibility(View.GONE);


                nameTextView.setVisibility(View.VISIBLE);


                RadioGroup radioGroup = dialogView.findViewById(R.id.radio_group);
                int firstID = 0;

                for (Map<String, String> gameMap : MainActivity.gamesMap) {
                    String gameId = gameMap.get("game_id");
                            String gameName = Handel.getDefulltName(gameMap.get("GameNameAr"), gameMap.get("GameNameEn") , context);

                            RadioButton radioButton = new RadioButton(context);
                            radioButton.setText(gameName);
                            radioButton.setTag(gameId);


                            radioButton.setTextColor(context.getColor(R.color.gold));
                            radioButton.setTypeface(null, Typeface.BOLD);
                            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                            radioGroup.addView(radioButton);
                            if(firstID == 0) {
                                firstID = radioButton.getId();
                            }

                        }
                nameTextView.setText(context.getString(R.string.chall_public));


                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    builder.setView(dialogView);

                    int finalFirstID = firstID;
                    sendButton.setOnClickListener(view -> {

                        // An "inv_allow" preference of "2" sends nothing. It closes the dialog,
                        // switches to page 0, shakes the profile's invitation control and shows
                        // the unblock hint 500 ms later.
                        if(SharedPreferencesHelper.loadPreferences(context,"inv_allow").equals("2")){
                            stopAlertDialog();

                            ProfileFragment profileFragment=((MainActivity)context).get_fragments.Get_ProfileFragment();
                            if(profileFragment!=null) {
                                try {
                                    ((MainActivity) context).viewPager2.setCurrentItem(0);
                                    new AnimatorCutome().shakeY(profileFragment.block_inv);
                                    handler.postDelayed(() -> showHint(profileFragment.block_inv, context.getString(R.string.unblock_inv)), 500);
                                } catch (Exception error){
                                    Log.e("error", "showChallengeBoxAllGames" , error);
                                }
                            }
                        }else {


                        int sho_radioButton = radioGroup.getCheckedRadioButtonId();
                        if (sho_radioButton != -1) {
                            RadioButton radioButton = dialogView.findViewById(sho_radioButton);
                            String id_game = radioButton.getTag().toString();


                            // The chosen game id travels as msg, and game_id is "0"; room and
                            // sender come from MainActivity's static state.
                            JSONObject jsonObject=new JSONObject();
                            try {
                                jsonObject.put("msg_type","inv");
                                jsonObject.put("to_id","0");
                                jsonObject.put("msg",id_game);
                                jsonObject.put("game_id","0");
                                jsonObject.put("whatType","send");
                                jsonObject.put("id_room", MainActivity.room_Id);
                                jsonObject.put("from_id", MainActivity.MYid);
                                jsonObject.put("uri",GetUri.getUri("send_msg",null));

                                ((MainActivity) context).handleWebSocket.handleSend(jsonObject.toString());
                            } catch (JSONException e) {
                                Log.e("error", "showChallengeBoxAllGames" , e);
                            }

                            stopAlertDialog();

                        } else {

                            ShowBoxArrow(dialogView.findViewById(finalFirstID),sendButton,90);

                        }
                    }});

                    alertDialog = builder.create();
                    Window window = alertDialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        layoutParams.windowAnimations = R.style.DialogAnimationFead;
                    }
                    alertDialog.show();

            } catch (Exception error){
                Log.e("error", "showChallengeBoxAllGames" , error);
            }
        });

    }
    /**
     * Both checks run at call time, but the posted work reads the fields when it runs. So it
     * dismisses whatever dialog was assigned by work queued before it, and the fields are nulled
     * only on the main thread.
     */
    public void stopAlertDialog(){

        if (alertDialog!=null){
        handler.post(()->{
        try{
            alertDialog.dismiss();
            alertDialog=null;
        }catch (Exception e){
            Log.e("error", "stopAlertDialog" , e);
        }});}


        if (customeInvAlert !=null){
            handler.post(()->{
            try{
                customeInvAlert.dismiss();
                customeInvAlert =null;
            }catch (Exception e){
                Log.e("error", "stopAlertDialog" , e);
                customeInvAlert =null;
            }});}

    }

    /**
     * Private message dialog to the user shown in the hint. tid is optional: its first value is
     * the recipient, and without it 0 is sent. A message goes out only when DataVaild accepts it
     * and MainActivity.isClear approves it; the text is cleared before sending.
     */
    public void showPopPrMsg(String us,int... tid){

      handler.post(()->{View msgView = LayoutInflater.from(context).inflate(R.layout.pr_msg, null);

        AppCompatImageButton sendButton = msgView.findViewById(R.id.imageButton_send);
            LottieAnimationView pr_emoj = msgView.findViewById(R.id.send_emoj_pr);

            pr_emoj.setVisibility(View.VISIBLE);


        AppCompatEditText edittext= msgView.findViewById(R.id.edit_msg);

        edittext.setHint(context.getString(R.string.msg_to)+us);

        sendButton.setOnClickListener(view -> {
            DataVaild dataVaild= new DataVaild(context);
            if(dataVaild.IsVaildMsg(Objects.requireNonNull(edittext.getText()).toString())) {

                String msg = edittext.getText().toString();

                if(((MainActivity)context).isClear(msg,true)){
                    edittext.setText("");
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("msg",msg);
                        jsonObject.put("to_id",tid.length>0? tid[0] :0);
                        // The current game id is attached so the message belongs to the game in
                        // progress.
                        jsonObject.put("game_id",MainActivity.game_id+"");
                        jsonObject.put("msg_type","txt");
                        jsonObject.put("whatType","send");
                        jsonObject.put("id_room", MainActivity.room_Id);
                        jsonObject.put("from_id", MainActivity.MYid);
                        jsonObject.put("uri",GetUri.getUri("send_msg",null));
                        ((MainActivity) context).handleWebSocket.handleSend(jsonObject.toString());
                        // Closes whatever alertDialog holds at click time.
                        alertDialog.dismiss();

                    } catch (JSONException e) {
                        Log.e("error", "ShowPopPrMsg", e);
                    }
                }
            }
        });

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setView(msgView);
        alertDialog = builder.create();


            // The emoji button and show() are wired only when the dialog has a window; without
            // one, nothing appears.
            Window window = alertDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pr_emoj.setOnClickListener(l->{

                    ((MainActivity)context).drawViews.showPopPrEmoji(pr_emoj,tid,alertDialog,false);
                });
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.windowAnimations = R.style.DialogAnimationFead;
                alertDialog.show();
            }
        });
    }
        /**
         * An emoji grid of 10 columns, one third of the screen width tall, opened from view. The
         * dismiss listener goes to the adapter, and no dialog or recipient is given. It is not
         * posted, so call it on the main thread.
         */
        public void showPopPuEmoji(View view ,OnDismissListenerPop pop){
        this.popupWindow = new PopupWindow(context);

        // Inflate the binding layout
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.pop_emoji, null);
        inflatedView.setBackground(new ColorDrawable(Color.TRANSPARENT));

            RecyclerView rec_pop_emoji = inflatedView.findViewById(R.id.recycler_emoji);
            rec_pop_emoji.setLayoutManager(new GridLayoutManagerWrapperG(context,10,GridLayoutManager.VERTICAL,false));

            List<ListEmoj> listEmoj=GetLists.getListEmoj(context);
            AdapaterEmoj adapaterEmoj=new AdapaterEmoj(context,listEmoj,popupWindow,pop,null,false,0);
            rec_pop_emoji.setAdapter(adapaterEmoj);

            popupWindow.setHeight(Settings.screenWidth/3);

            this.popupWindow.setContentView(inflatedView);
            this.popupWindow.setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.background_msg_public));
            this.popupWindow.setFocusable(true);
            rec_pop_emoji.setFocusable(true);

            new AnimatorCutome(this.popupWindow,view,false,true);

    }
    /**
     * The same emoji grid as showPopPuEmoji, but the adapter gets the owning dialog, the voice
     * flag and the recipient array instead of a dismiss listener.
     */
    public void showPopPrEmoji(View view , int[] tag, AlertDialog alertDialog, boolean voice){
        this.popupWindow = new PopupWindow(context);

        // Inflate the binding layout
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.pop_emoji, null);
        inflatedView.setBackground(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView rec_pop_emoji = inflatedView.findViewById(R.id.recycler_emoji);
        rec_pop_emoji.setLayoutManager(new GridLayoutManagerWrapperG(context,10,GridLayoutManager.VERTICAL,false));

        List<ListEmoj> listEmoj=GetLists.getListEmoj(context);
        AdapaterEmoj adapaterEmoj=new AdapaterEmoj(context,listEmoj,popupWindow,null,alertDialog,voice
                ,tag);
        rec_pop_emoji.setAdapter(adapaterEmoj);


        popupWindow.setHeight(Settings.screenWidth/3);
        this.popupWindow.setContentView(inflatedView);
        this.popupWindow.setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.background_msg_public));
        this.popupWindow.setFocusable(true);
        rec_pop_emoji.setFocusable(true);

        new AnimatorCutome(this.popupWindow,view,false,true);

    }

    /**
     * Popup where the user pastes or types a YouTube link. A recognised video id is sent to the
     * room as a "video" message, and the cost hint is shown.
     */
    public void showPopYoutubeTextBox(View view) {



        this.popupWindow = new PopupWindow(context);

        // Inflate the binding layout
        FrameLayout layout = new FrameLayout(context);
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.pr_msg, layout);

        AppCompatImageButton sendButton = inflatedView.findViewById(R.id.imageButton_send);
        AppCompatImageButton imageButton_past = inflatedView.findViewById(R.id.imageButton_past);
        imageButton_past.setVisibility(View.VISIBLE);

        AppCompatEditText edittext= inflatedView.findViewById(R.id.edit_msg);

        edittext.setHint("Youtube Link");

        sendButton.setOnClickListener(v -> {
            String youtubeLink = Objects.requireNonNull(edittext.getText()).toString().trim();

            // Recognition order: for a valid full URL, try the long-form extractor, then the
            // short-form one. If neither yields a valid id, the trimmed text itself is tried as a
            // bare id. The first valid result wins.
            boolean Longlink=DataVaild.isValidYouTubeUrl(youtubeLink);
            String id="";
            boolean fond=false;
            if (Longlink) {
                id=DataVaild.extractYouTubeVideoId(youtubeLink);
                if (id!=null && DataVaild.isValidYouTubeVideoId(id)){
                    fond=true;
                }else {
                    id=DataVaild.extractYouTubeVideoIdShort(youtubeLink);
                    if (id!=null && DataVaild.isValidYouTubeVideoId(id)){
                        fond=true;
                    }}
            }
            if ((!fond) && DataVaild.isValidYouTubeVideoId(youtubeLink)){
                id=youtubeLink;
                fond=true;}
                if (fond && !id.isEmpty()) {
                    JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("msg",id);
                    jsonObject.put("to_id","0");
                    jsonObject.put("game_id",MainActivity.game_id+"");
                    jsonObject.put("msg_type","video");
                    jsonObject.put("whatType","send");
                    jsonObject.put("id_room", MainActivity.room_Id);
                    jsonObject.put("from_id", MainActivity.MYid);
                    jsonObject.put("uri",GetUri.getUri("send_msg",null));

                    ((MainActivity) context).handleWebSocket.handleSend(jsonObject.toString());

                    // Uses showHint's format with an empty title: a cost of 20 gives "/20/coins-",
                    // shown as "- 20" with the gold icon.
                    showHint(v,"/"+SharedPreferencesHelper.getSendVideoCost(context)+"/coins-");
                } catch (JSONException e) {
                    Log.e("error", "ShowPopYoutube", e);
                } finally {
                    // The popup closes in the finally block even if building the JSON fails;
                    // invalid input only shakes the content.
                    popupWindow.dismiss();
                }
            }else{
                    new AnimatorCutome().shakeX(popupWindow.getContentView(), 2);
            }
        });

        // Fills the field from the clipboard, leaving it unchanged when there is nothing to paste.
        imageButton_past.setOnClickListener(v -> {
            String pastedText = DataVaild.pasteTextFromClipboard(context);
            if (pastedText != null) {
                edittext.setText(pastedText);
            }
        });

            // Fixed size from the constructor: two thirds of the screen width wide and one quarter
            // of it tall.
            popupWindow.setWidth(popW);
            popupWindow.setHeight(popH);

            this.popupWindow.setContentView(inflatedView);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.popupWindow.setFocusable(true);
            edittext.setFocusable(true);

            new AnimatorCutome(this.popupWindow,view,false,true);
}
    /**
     * The field is nulled in finally, so a failed dismiss still clears it.
     */
    public void dismissPopYoutube(){
       if (popupWindowYouTube!=null){
           handler.post(()->{try {popupWindowYouTube.dismiss();}
           catch (Exception ignored){}finally {popupWindowYouTube=null;}
           });
      }
    }

    public void dismissPopupWindowViewGame(){
       if (popupWindowViewGame!=null){
           handler.post(()->{try {popupWindowViewGame.dismiss();}
           catch (Exception ignored){}finally {popupWindowViewGame=null;}
           });
      }
    }
    /**
     * Shows a draggable board popup for a past game, centred on MainActivity.head. It uses the
     * p1_n, p2_n and result entries from dataGame. It is not focusable or outside-touchable, so it
     * stays until its close button is pressed.
     */
    public void showPopViewGame(Map<String,String> dataGame ) {

        dismissPopupWindowViewGame();
        handler.post(() -> {
            try {
                FrameLayout root = new FrameLayout(context);
                final View view = get_MainA().head;


                View dialogView = LayoutInflater.from(get_MainA()).inflate(R.layout.pop_board_view_layout, root);

                PopupWindow popupWindow1 = new PopupWindow(dialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);


                AppCompatTextView textViewTitelp1 =dialogView.findViewById(R.id.view_game_p1);
                AppCompatTextView textViewTitelp2 = dialogView.findViewById(R.id.view_game_p2);
                AppCompatTextView textViewTitelresult = dialogView.findViewById(R.id.view_game_result);

                textViewTitelp1.setText(dataGame.get("p1_n"));
                textViewTitelp2.setText(dataGame.get("p2_n"));
                textViewTitelresult.setText(dataGame.get("result"));

                popupWindowViewGame = popupWindow1;
                popupWindowViewGame.setOutsideTouchable(false);

                Handler handler1 = new Handler(Looper.getMainLooper());
                // The close button sets the flag false and removes everything queued on handler1,
                // the handler given to GetMsgChessPuzzle, before dismissing.
                AtomicBoolean ontchik=new  AtomicBoolean(true);
                AppCompatImageButton x=dialogView.findViewById(R.id.boardV_x);
                x.setOnClickListener((v)->{
                    ontchik.set(false);
                    handler1.removeCallbacksAndMessages(null);
                    dismissPopupWindowViewGame();});



                popupWindowViewGame.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindowViewGame.showAtLocation(view, Gravity.CENTER, 10, 10);

                // The board is prepared from a fixed 64-character layout together with dataGame,
                // on handler1.
                new GetMsgChessPuzzle(context,handler1,ontchik.get()).prepareBoard("RNBQKBNRPPPPPPPP********************************pppppppprnbqkbnr",dataGame,dialogView);

                // Drag handling is attached 500 ms after showing. On ACTION_DOWN it stores the gap
                // between the finger and the content's x and y; on ACTION_MOVE it moves the popup
                // to the finger minus that gap. A content x of 0 and a touch at raw 300 give a gap
                // of 300, so moving to 350 places the popup at 50.
                this.handler.postDelayed(()->{
                    dialogView.setOnTouchListener(new View.OnTouchListener() {
                        float offsetX, offsetY;
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    // Calculate the offset between the touch point and the popup's top-left corner
                                    offsetX = event.getRawX() - popupWindowViewGame.getContentView().getX();
                                    offsetY = event.getRawY() - popupWindowViewGame.getContentView().getY();
                                    return true;
                                case MotionEvent.ACTION_MOVE:
                                    // Update popup position based on touch position, considering the offset
                                    float newX = event.getRawX() - offsetX;
                                    float newY = event.getRawY() - offsetY;
                                    popupWindowViewGame.update((int) newX, (int) newY, -1, -1);
                                    return true;
                                case MotionEvent.ACTION_UP:
                                    // Perform any final actions if needed
                                    v.performClick();
                                    return true;
                                default:
                                    return false;
                            }
                        }
                    });

                    // Consume touches on the root view
                    View.OnTouchListener listenerd = (v2, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v2.performClick();
                        }
                        return true; // Consume the event
                    };

                    // The listener on the activity's root view consumes every touch that reaches
                    // it, turning an ACTION_UP into a click. This class does not clear it when the
                    // popup closes.
                    View rootView = view.getRootView();
                    rootView.setOnTouchListener(listenerd);
                    rootView.setOnTouchListener(listenerd);

                    root.invalidate();

                },500);


            } catch (Exception e) {
                Log.e("error", "showPopViewGame", e);
            }
        });
    }
    /**
     * Plays a YouTube video in a draggable popup centred on MainActivity.head, after closing any
     * earlier one. The player view observes the activity's lifecycle while shown. The close button
     * removes that observer and releases the player before dismissing.
     */
    public void showPopYoutube(String id){
        dismissPopYoutube();

        handler.post(() -> {

            try {
                FrameLayout root = new FrameLayout(context);
                final View view = get_MainA().head;


                View dialogView = LayoutInflater.from(get_MainA()).inflate(R.layout.youtibe_layout, root);

                PopupWindow popupWindow1 = new PopupWindow(dialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);


                YouTubePlayerView youTubePlayerView =dialogView.findViewById(R.id.youtube_player_view);
                AppCompatImageButton set_youtube_x = dialogView.findViewById(R.id.youtube_x);
                

                popupWindowYouTube = popupWindow1;
                popupWindowYouTube.setOutsideTouchable(false);

                set_youtube_x.setOnClickListener((v)->{
                    get_MainA().getLifecycle().removeObserver(youTubePlayerView);
                    youTubePlayerView.release();
                    dismissPopYoutube();});

                get_MainA().getLifecycle().addObserver(youTubePlayerView);
                youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                        String videoId = id;
                        // Starts from 0 seconds as soon as the player reports ready.
                        youTubePlayer.loadVideo(videoId, 0);
                        youTubePlayer.play();
                    }

                    @Override
                    public void onPlaybackQualityChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackQuality playbackQuality) {
                        super.onPlaybackQualityChange(youTubePlayer, playbackQuality);
                    }

                    @Override
                    public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                        super.onStateChange(youTubePlayer, state);
                    }
                });

                popupWindowYouTube.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindowYouTube.showAtLocation(view, Gravity.CENTER, 10, 10);


                // Dragging is active as soon as the popup appears, using the same finger-offset
                // scheme as the game viewer.
                dialogView.setOnTouchListener(new View.OnTouchListener() {
                    float offsetX, offsetY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Calculate the offset between the touch point and the popup's top-left corner
                                offsetX = event.getRawX() - popupWindowYouTube.getContentView().getX();
                                offsetY = event.getRawY() - popupWindowYouTube.getContentView().getY();
                                return true;
                            case MotionEvent.ACTION_MOVE:
                                // Update popup position based on touch position, considering the offset
                                float newX = event.getRawX() - offsetX;
                                float newY = event.getRawY() - offsetY;
                                popupWindowYouTube.update((int) newX, (int) newY, -1, -1);
                                return true;
                            case MotionEvent.ACTION_UP:
                                // Perform any final actions if needed
                                v.performClick();
                                return true;
                            default:
                                return false;
                        }
                    }
                });

                // Consume touches on the root view
                View.OnTouchListener listener = (v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        v.performClick();
                    }
                    return true; // Consume the event
                };

                View rootView = view.getRootView();
                rootView.setOnTouchListener(listener);
                rootView.setOnTouchListener(listener);


            } catch (Exception e) {
                Log.e("error", "showPopYoutube", e);
            }
        });

    }
    /**
     * Shows a draggable countdown to timeZ, then closes dialogs and restarts the app.
     * getTimeInMillis is epoch time, so the UTC calendar only supplies "now". A timeZ already in
     * the past gives a negative span, and the timer finishes at once.
     */
    public void showRestartServer(Calendar timeZ){
        handler.post(() -> {

            try {
                FrameLayout root = new FrameLayout(context);
                final View view = get_MainA().head;

                View dialogView = LayoutInflater.from(get_MainA()).inflate(R.layout.restart_server, root);

                PopupWindow popupWindow1 = new PopupWindow(dialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

                popupWindow1.setOutsideTouchable(false);

               // A one-element array so the timer callbacks can update the remaining time.
               final long[] time=new long[]{timeZ.getTimeInMillis()-Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis()};

                TextView textViewTitelp1 =dialogView.findViewById(R.id.restart_timer);

                textViewTitelp1.setText(Handel.formatTimeWithSmallMillis(time[0]));


                popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow1.showAtLocation(view, Gravity.CENTER, 10, 10);


                // Created inside the posted work, so its callbacks run on the main looper.
                CountDownTimer countDownTimer=new CountDownTimer(time[0],1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick recomputes the time left from the clock, not from
                        // millisUntilFinished, so the display does not drift. 90 s ahead is shown
                        // as formatTimeWithSmallMillis(90000).
                        time[0]=timeZ.getTimeInMillis()-Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();

                        ((MainActivity) context).runOnUiThread(()->{
                            try {
                                textViewTitelp1.setText(Handel.formatTimeWithSmallMillis(time[0]));
                            } catch (Exception e) {
                                Log.e("error", "setTime", e);
                            }});
                    }
                    @Override
                    public void onFinish() {
                        ((MainActivity)context).drawViews.stopAlertDialog();
                        // The popup closes before restartApp, so the restart does not happen with
                        // this popup still open.
                        handler.post(()-> {
                            popupWindow1.dismiss();
                            (((MainActivity)context)).restartApp();
                        });
                    }

                };

                countDownTimer.start();
                dialogView.setOnTouchListener(new View.OnTouchListener() {
                    float offsetX, offsetY;
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Calculate the offset between the touch point and the popup's top-left corner
                                offsetX = event.getRawX() - popupWindow1.getContentView().getX();
                                offsetY = event.getRawY() - popupWindow1.getContentView().getY();
                                return true;
                            case MotionEvent.ACTION_MOVE:
                                // Update popup position based on touch position, considering the offset
                                float newX = event.getRawX() - offsetX;
                                float newY = event.getRawY() - offsetY;
                                popupWindow1.update((int) newX, (int) newY, -1, -1);
                                return true;
                            case MotionEvent.ACTION_UP:
                                // Perform any final actions if needed
                                v.performClick();
                                return true;
                            default:
                                return false;
                        }
                    }
                });

                // Consume touches on the root view
                View.OnTouchListener listener = (v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        v.performClick();
                    }
                    return true; // Consume the event
                };

                View rootView = view.getRootView();
                rootView.setOnTouchListener(listener);
                rootView.setOnTouchListener(listener);


            } catch (Exception e) {
                Log.e("error", "showPopYoutube", e);
            }
        });

    }
    /**
     * Null or empty input is ignored. Otherwise the code is turned into text by GetCodesMean and
     * passed in a bundle with layout "msg2" to MainActivity.ShowboatSheetFragment; failures are
     * logged.
     */
    public void showMsgSnackbar(String msg) {

        if (msg!=null && !msg.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("layout", "msg2");
            bundle.putString("text_msg", GetCodesMean.codeToStrings(msg, context));
            try {
                ((MainActivity) context).ShowboatSheetFragment(bundle);
            } catch (Exception e) {
                Log.e("error", "showMsgSnackbar", e);
            }
        }

    }

    /**
     * Previews a 64-square board in a focusable popup; '*' marks an empty square. With shot, tag
     * is converted by statices.convertFENToBoardArrayShot and a GamesFragment must exist. Without
     * shot, tag is used as is and a ChessFragment is required. It is not posted, so call it on the
     * main thread.
     */
    public void ShowPopBoard(View view, String tag,boolean shot) {
        FrameLayout layout = new FrameLayout(context);

        View inflatedView = LayoutInflater.from(context).inflate(R.layout.pop_board_layout, layout);

        popupWindow = new PopupWindow(inflatedView,WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        RelativeLayout line_1 = inflatedView.findViewById(R.id.line_1);
        RelativeLayout line_2 = inflatedView.findViewById(R.id.line_2);
        RelativeLayout line_3 = inflatedView.findViewById(R.id.line_3);
        RelativeLayout line_4 = inflatedView.findViewById(R.id.line_4);
        RelativeLayout line_5 = inflatedView.findViewById(R.id.line_5);
        RelativeLayout line_6 = inflatedView.findViewById(R.id.line_6);
        RelativeLayout line_7 = inflatedView.findViewById(R.id.line_7);
        RelativeLayout line_8 = inflatedView.findViewById(R.id.line_8);

        // One square is 250 dp divided by 8: at density 3 that is 750/8, so 93 px after the int
        // cast.
        int size= (int)(statices.convertDpToPixel(250,context)/8);

        String t=shot?statices.convertFENToBoardArrayShot(tag):tag;

        ChessFragment chessFragment = get_MainA().get_fragments.get_ChessFragment();
        GamesFragment g= get_MainA().get_fragments.Get_GamesFragment();
        // Anything but exactly 64 squares, or a missing required fragment, shows nothing.
        if(((chessFragment!=null)&&!shot)||((g!=null)&&shot)) {if(t!=null&&t.length()==64) {


            // For shots the short-circuit avoids reading chessFragment, which may be null in that
            // case. Otherwise the orientation follows the live board's asWhite flag.
            boolean reverse = shot || chessFragment.chessDrawBoard.asWhite;

            char[] m = t.toCharArray();

            // The 16 label views are the eight l ids followed by the eight n ids, labelled by
            // statices.setLetters in the chosen orientation.
            AppCompatTextView[] appCompatTextViews = new AppCompatTextView[8 * 2];

            int j = 0;
            for (int i = 0; i < appCompatTextViews.length; i++) {
                appCompatTextViews[i] = inflatedView.findViewById(new int[]{R.id.l1, R.id.l2, R.id.l3, R.id.l4, R.id.l5, R.id.l6, R.id.l7, R.id.l8, R.id.n1, R.id.n2, R.id.n3, R.id.n4, R.id.n5, R.id.n6, R.id.n7, R.id.n8}[j]);
                j++;
            }
            statices.setLetters(appCompatTextViews, reverse, true, context);


            if (reverse) {
                RelativeLayout[] relativeLayouts = new RelativeLayout[]{line_1, line_2, line_3, line_4, line_5, line_6, line_7, line_8};

                boolean l = false;
                int chnagImage = 0;
                // Square 0 lands in line_1's first child and square 63 in line_8's last. The
                // colour flag flips after each square and again at each row start, so rows begin
                // on alternate colours. Squares 0 and 8 come out dark and light.
                for (int square = 0; square < 64; square++) {
                    RelativeLayout relativeLayout = relativeLayouts[square / 8];
                    if (square % 8 == 0) {
                        l = !l;
                        chnagImage = 0;
                    }
                    AppCompatImageView i = (AppCompatImageView) relativeLayout.getChildAt(chnagImage);

                    if (l && i != null) {
                        i.getLayoutParams().height = size;
                        i.getLayoutParams().width = size;
                        // The pop theme drawables are used only when both are set; otherwise the
                        // resource ids are used.
                        if (statices.fram_dark_pop != null && statices.fram_Light_pop != null) {
                            i.setBackground(statices.fram_dark_pop);
                        } else i.setBackgroundResource(statices.fram_darkP);
                    } else if (i != null) {
                        i.getLayoutParams().height = size;
                        i.getLayoutParams().width = size;
                        if (statices.fram_dark_pop != null && statices.fram_Light_pop != null) {
                            i.setBackground(statices.fram_Light_pop);
                        } else i.setBackgroundResource(statices.fram_LightP);
                    }

                    if (m[square] != '*' && i!=null) {
                        ChessDrawBoard.PutPhoto(square, i, m, true,context);
                    }
                    chnagImage++;
                    l = !l;
                }
            } else {

                // This orientation walks from square 63 down to 0 with the rows reversed. Square
                // 63 goes to line_1's first child and square 0 to line_8's last, turning the board
                // 180 degrees from the other branch.
                RelativeLayout[] relativeLayouts = new RelativeLayout[]{line_8, line_7, line_6, line_5, line_4, line_3, line_2, line_1};

                boolean ne = false;
                int chnagImage = 0;
                for (int square = t.length() - 1; square >= 0; square--) {

                    RelativeLayout cc = relativeLayouts[square / 8];

                    // A new row starts when square+1 is a multiple of 8, so squares 63 and 55
                    // begin rows on opposite colours, as in the other branch.
                    if ((square + 1) % 8 == 0) {
                        ne = !ne;
                        chnagImage = 0;
                    }
                    AppCompatImageView newImage = (AppCompatImageView) cc.getChildAt(chnagImage);
                    if (ne && newImage != null) {
                        newImage.getLayoutParams().height = size;
                        newImage.getLayoutParams().width = size;
                        if (statices.fram_dark_pop != null && statices.fram_Light_pop != null) {
                            newImage.setBackground(statices.fram_dark_pop);
                        } else newImage.setBackgroundResource(statices.fram_darkP);
                    } else if (newImage != null) {
                        newImage.getLayoutParams().height = size;
                        newImage.getLayoutParams().width = size;
                        if (statices.fram_dark_pop != null && statices.fram_Light_pop != null) {
                            newImage.setBackground(statices.fram_Light_pop);
                        } else newImage.setBackgroundResource(statices.fram_LightP);
                    }


                    if (m[square] != '*') {
                        ChessDrawBoard.PutPhoto(square, newImage, m, true,context);
                    }
                    chnagImage++;
                    ne = !ne;
                }
            }
            this.popupWindow.setContentView(inflatedView);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.popupWindow.setFocusable(true);

            // The popup is handed to AnimatorCutome only after the content and background are set.
            new AnimatorCutome(this.popupWindow, view, true, true);
        }}

    }



    /**
     * Throws ClassCastException when the context is not MainActivity, so every caller depends on
     * that.
     */
    private MainActivity get_MainA() {
        return ((MainActivity) context);
    }


    /**
     * Removes every pending runnable on this handler, including queued dialog shows and dismissals
     * and the delayed popup closes posted to it. Inline Handlers, handler1 and the countdown timer
     * keep running.
     */
    public void removeHandler(){
        if(handler!=null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }




}
