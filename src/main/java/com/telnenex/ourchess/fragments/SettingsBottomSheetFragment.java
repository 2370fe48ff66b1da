/*
 * Shows one of several bottom-sheet panels inside the host activity: board and piece settings,
 * sound switches, profile color and background choices, short messages, yes/no confirmations and a
 * user-report form. onCreateView reads the "layout" string from the fragment arguments and hands
 * the inflater to one builder method, which inflates a layout into the shared view field and wires
 * its listeners. Choices are read from and written to SharedPreferencesHelper string keys, and the
 * host MainActivity is reached by casting the stored context. Deferred work goes through one
 * main-thread handler and checks canRun first. An observer registered on dismiss clears canRun and
 * the handler queue when the lifecycle is destroyed.
 */
package com.telnenex.ourchess.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telnenex.basra.Basra;
import com.telnenex.basra.Tarneeb;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.OnDismissListenerPop;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.adapters.AdapaterListSpinnerP;
import com.telnenex.ourchess.adapters.AdapterListSpinnerBack;
import com.telnenex.ourchess.adapters.AdapterListSpinnerBackGif;
import com.telnenex.ourchess.animat.AnimatorCutome;
import com.telnenex.ourchess.animat.FloatingBar;
import com.telnenex.ourchess.animat.PaintText;
import com.telnenex.ourchess.get.GetLists;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.get.SharedPreferencesHelper;
import com.telnenex.ourchess.handle.DataVaild;
import com.telnenex.ourchess.handle.HandleUsers;
import com.telnenex.ourchess.handle.imagepickers.ImagePicker;
import com.telnenex.ourchess.handle.statices;
import com.telnenex.ourchess.modeles.ListSpinnerBack;
import com.telnenex.ourchess.modeles.ListSpinnerP;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be a MainActivity, because every builder method casts the stored context to it and
 * calls into its fields and methods.
 */
public class SettingsBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Set by newInstance, or filled from requireContext in onCreateView when the fragment was
     * created some other way; it is cast to MainActivity everywhere.
     */
    private Context mContext;
    private MainActivity mainActivity;
    /**
     * Every delayed or posted UI step in this class goes through this one main-looper handler, so
     * a single removeCallbacksAndMessages(null) cancels all pending work at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each posted runnable checks this flag before touching views; the lifecycle observer sets it
     * to false on destroy so late callbacks do nothing.
     */
    private boolean canRun = true;
    /**
     * Optional callback fired from onDismiss; while it is null, dismissal still registers the
     * observer but leaves the view field set.
     */
    private OnDismissListener dismissListener;
    /**
     * Build through this method. handler and canRun are also set where they are declared, and
     * every layout method posts to handler and checks canRun.
     */
    public static SettingsBottomSheetFragment newInstance(Context c) {
        SettingsBottomSheetFragment fragment = new SettingsBottomSheetFragment();
        fragment.mContext=c;
        fragment.handler = new Handler(Looper.getMainLooper());
        fragment.canRun=true;
        return fragment;
    }

    /**
     * Stops pending handler work when the owning lifecycle reaches destroy. onResume is an empty
     * override and does nothing.
     */
    private class FragmentLifecycleObserver implements DefaultLifecycleObserver {

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
        }

        /**
         * Clearing canRun and then emptying the handler queue stops both runnables that are
         * already queued and any that check the flag later; failures are only logged.
         */
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            try{
                Log.e("onDestroy","FragmentLifecycleObserver");
                canRun=false;
                handler.removeCallbacksAndMessages(null);
            }catch (Exception e){
                Log.e("error","FragmentLifecycleObserver",e);
            }
        }
    }
    /**
     * Each dismissal creates and adds a new observer, so dismissing more than once registers more
     * than one observer, each doing the same cleanup on destroy.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Initialize the lifecycle observer
        FragmentLifecycleObserver observer = new FragmentLifecycleObserver();

        // Register the observer
        getLifecycle().addObserver(observer);
        // The view field is cleared only when a listener is set, after the listener has been told.
        if (dismissListener != null) {
            dismissListener.onBottomSheetDismissed();
            view=null;
        }
    }
    /**
     * Callback interface for code that needs to know when the sheet was dismissed.
     */
    public interface OnDismissListener {
        void onBottomSheetDismissed();
    }
    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }
    /**
     * The style is set in onCreate so it is in place before the dialog is built from the custom
     * bottom-sheet theme.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    /**
     * Root of the inflated panel; each builder method assigns it, and onCreateView returns it, so
     * it stays unset when the layout name matches no case.
     */
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // mContext is null when the fragment was not built through newInstance, for example after
        // the system recreates it.
        if (mContext == null) {
            mContext = requireContext();
        }
        // The cast throws ClassCastException if the host is not a MainActivity; nothing here
        // catches it.
        mainActivity =  ((MainActivity) mContext);

        // Arguments are optional; without them the layout name stays empty.
        Bundle bundle=getArguments();

        String layout="";
        if(bundle!=null){
           layout= bundle.getString("layout","");
        }

        // An empty or unknown name matches no case, so nothing is inflated and the returned view
        // is whatever the field already holds, null on a fresh fragment.
        switch (layout){

            case "settings":
                Setting_layout(container,inflater);
            break;

            case "colors":
                Colors_layout(container,inflater);
            break;

            case "sounds":
                Sounds_layout(container,inflater);
            break;

            // The message and report layouts also take the bundle, because their text, type and
            // target data come from the arguments.
            case "msg1":
                Msg1_layout(container,inflater,bundle);
            break;
            case "msg2":
                Msg2_layout(container,inflater,bundle);
            break;
            case "msg3":
                Msg3_layout(container,inflater,bundle);
            break;
            case "report_user":
                report_user_layout(container,inflater,bundle);
            break;
        }
        return view;
    }

    /**
     * Builds a one-line notice with an icon. When "action" is above 0 the action button is shown,
     * with a click listener that does nothing; otherwise the button is hidden and the sheet hides
     * itself after 3000 ms.
     */
    private void Msg2_layout(ViewGroup container, LayoutInflater inflater,Bundle bundle) {
        try {
            view = inflater.inflate(R.layout.msg_from_down,container,false);
            String txt= bundle.getString("text_msg","");
            // A missing "action" key gives 0, which selects the auto-hide path.
            int imgId= bundle.getInt("action",0);
            // Without an "icon" argument the info icon drawable is used.
            int icon=  bundle.getInt("icon",R.drawable.ic_baseline_info_24);
            TextView textM =  view.findViewById(R.id.msg_down_text);
            textM.setText(txt);
            AppCompatImageView imgMsg=   view.findViewById(R.id.msg_down_icon);
            imgMsg.setImageResource(icon);
            AppCompatImageButton imgAction =    view.findViewById(R.id.msg_down_action);
            // Example: action 5 makes the button VISIBLE; action 0 or a negative value makes it
            // GONE.
            imgAction.setVisibility(imgId>0?View.VISIBLE:View.GONE);
            textM.setText(txt);
            if (imgId>0){
                imgAction.setOnClickListener(v -> {
                });
            }else {
                // The 3000 ms hide is skipped if the sheet was destroyed first, because destroy
                // clears canRun and empties the handler queue.
                handler.postDelayed(() -> {
                    if (canRun){
                        try {

                            ((MainActivity)mContext).hideSheetFragment();

                        }catch (Exception e){
                            Log.e("error","Msg2_layout:",e);
                        }
                    }
                },3000);

            }
        }catch (Exception e){
            Log.e("error","Msg2_layout:",e);
        }

    }

    /**
     * Inflates the settings panel at once so onCreateView can return it, then does all lookups and
     * preference work in a posted runnable; view must be assigned before the post because the
     * runnable reads it.
     */
    private void Setting_layout(ViewGroup container, LayoutInflater inflater) {

        view= inflater.inflate(R.layout.change_settings_from_down,container,false);

        // Any exception inside this runnable reaches the catch at the end, which rewrites both
        // custom board color preferences with fresh random lists.
        handler.post(() -> {
            if (canRun){
                try {
                    RadioButton b1= view.findViewById(R.id.radioBoard1);
                    RadioButton b2= view.findViewById(R.id.radioBoard2);
                    RadioButton b3= view.findViewById(R.id.radioBoard3);
                    RadioButton b4= view.findViewById(R.id.radioBoard4);
                    RadioButton b5= view.findViewById(R.id.radioBoard5);
                    RadioButton b6= view.findViewById(R.id.radioBoard6);
                    AppCompatCheckBox promTqst = view.findViewById(R.id.checkpromtq);
                    AppCompatCheckBox avMoves = view.findViewById(R.id.check_moves);
                    AppCompatSpinner spinner_p = view.findViewById(R.id.spinner_p);
                    AppCompatSpinner spinner_back = view.findViewById(R.id.spinner_tables);
                    AppCompatImageView imagebaord5W = view.findViewById(R.id.imagebaord5W);
                    AppCompatImageView imagebaord5B = view.findViewById(R.id.imagebaord5B);
                    AppCompatImageView imagebaord6W = view.findViewById(R.id.imagebaord6W);
                    AppCompatImageView imagebaord6B = view.findViewById(R.id.imagebaord6B);
                    AppCompatButton save = view.findViewById(R.id.save);
                    AppCompatButton cancel = view.findViewById(R.id.cancel);


                    // The integer resource gives how many colors each random list for a custom
                    // board square gets.
                    int size=getResources().getInteger(R.integer.color_for_custome_board);

                    // The six board choices in order; each button's tag is the value saved under
                    // "cbo".
                    RadioButton[] r=new RadioButton[]{
                            b1,b2,b3,b4,b5,b6
                    };


                    // Each click walks all six buttons and checks only the one whose id equals the
                    // clicked view's id, so at most one board choice stays checked.
                    for (int i=0;i<r.length;i++){
                        r[i].setOnClickListener(v -> {
                            for (RadioButton radioButton : r){
                                radioButton.setChecked(radioButton.getId()==v.getId());
                            }
                        });
                    }


                    // Each key holds two color lists joined by "/": for "bwc1" the light and dark
                    // square lists of the fifth board, for "bwc2" the same for the sixth.
                    String B5=SharedPreferencesHelper.loadPreferences(mContext,"bwc1");
                    String B6=SharedPreferencesHelper.loadPreferences(mContext,"bwc2");
                    String[] b1A=B5.split("/");
                    String[] b2A=B6.split("/");

                    // The stored values are kept only when both split into at least two parts and
                    // each of the first two parts is exactly 27 characters; the then-branch is
                    // empty on purpose so valid values fall through unchanged.
                    if(b1A.length>=2 && b2A.length>=2
                            && b1A[0].length()==27 && b2A[0].length()==27
                            && b1A[1].length()==27 && b2A[1].length()==27){

                    }else {

                        // Otherwise four new random lists are made, and in each the entry at index
                        // 1 is overwritten with the entry at index 0, so the first two colors
                        // match; a list with fewer than two entries makes set(1, …) throw and
                        // sends control to the outer catch.
                        List<String> list1=Handel.generateRandomColors(size);
                        list1.set(1,list1.get(0));
                        List<String> list2=Handel.generateRandomColors(size);
                        list2.set(1,list2.get(0));
                        List<String> list3=Handel.generateRandomColors(size);
                        list3.set(1,list3.get(0));
                        List<String> list4=Handel.generateRandomColors(size);
                        list4.set(1,list4.get(0));
                        // The new values are saved and also copied into B5 and B6 and split again,
                        // so the parsing below uses the same strings that were just stored.
                        SharedPreferencesHelper.savePreferences("bwc1",list1+"/"+list3,mContext);
                        SharedPreferencesHelper.savePreferences("bwc2",list2+"/"+list4,mContext);
                        B5=list1+"/"+list3;

                        B6=list2+"/"+list4;
                        b1A=B5.split("/");
                        b2A=B6.split("/");

                    }

                    // b1L and b2L come from the first preference's two halves, b3L and b4L from
                    // the second's; stringToList is called with true for all four.
                    List<String> b1L=Handel.stringToList(b1A[0],true);
                    List<String> b2L=Handel.stringToList(b1A[1],true);

                    List<String> b3L=Handel.stringToList(b2A[0],true);
                    List<String> b4L=Handel.stringToList(b2A[1],true);

                    // Each preview keeps its list in its tag; the save branch writes these tags
                    // back to preferences, and the preview click branch replaces them.
                    imagebaord5W.setTag(b1L);
                    imagebaord5B.setTag(b2L);
                    imagebaord6W.setTag(b3L);
                    imagebaord6B.setTag(b4L);


                    // The parsed lists are written back in the List toString form on every
                    // opening, so the stored text is the same form the save branch writes.
                    SharedPreferencesHelper.savePreferences("bwc1",b1L+"/"+b2L,mContext);
                    SharedPreferencesHelper.savePreferences("bwc2",b3L+"/"+b4L,mContext);

                    // All four previews use the same gradient settings: REPEAT tiling with the
                    // arguments 45 and 0.
                    imagebaord5W.setBackground( Handel.getBackgroundFromList(b1L, Shader.TileMode.REPEAT,45,0,mContext));
                    imagebaord5B.setBackground( Handel.getBackgroundFromList(b2L, Shader.TileMode.REPEAT,45,0,mContext));
                    imagebaord6W.setBackground( Handel.getBackgroundFromList(b3L, Shader.TileMode.REPEAT,45,0,mContext));
                    imagebaord6B.setBackground( Handel.getBackgroundFromList(b4L, Shader.TileMode.REPEAT,45,0,mContext));

                    String cbo=SharedPreferencesHelper.loadPreferences(mContext,"cbo");
                    String cp=SharedPreferencesHelper.loadPreferences(mContext,"cp");
                    String cards_table=SharedPreferencesHelper.loadPreferences(mContext,"cards_table");
                    String cpr=SharedPreferencesHelper.loadPreferences(mContext,"cpr");
                    String avM=SharedPreferencesHelper.loadPreferences(mContext,"avMoves");
                    // "cpr" counts as checked only when it is set and not "1", since save writes
                    // "2" for checked; an empty value leaves the box unchecked. "avMoves" treats
                    // empty or "1" as checked, so it is on by default.
                    promTqst.setChecked(!cpr.isEmpty() && !cpr.equals("1"));
                    avMoves.setChecked(avM.isEmpty() || avM.equals("1"));

                    // With no saved board the first choice, tag "1", is checked; a saved value
                    // that matches no tag leaves every button unchecked.
                    if (cbo.isEmpty()){
                        cbo="1";
                    }
                    String finalCbo = cbo;

                   for (int i=0;i<r.length;i++){
                       r[i].setChecked(r[i].getTag().toString().equals(finalCbo));
                   }




                    // The adapter is set in a post on the spinner, and the selection in a further
                    // post, so getCount reflects the new items; the saved value is 1-based, e.g.
                    // "3" selects index 2 when the spinner holds at least 3 entries.
                    spinner_p.post( () -> {
                        if (canRun){
                            spinner_p.setAdapter(new AdapaterListSpinnerP(mContext, GetLists.getListP(mContext)));
                            spinner_p.post(() -> {
                                int c= DataVaild.stToint(cp.isEmpty()?"1":cp);
                                if (spinner_p.getCount()>= c){
                                    spinner_p.setSelection(c-1);
                                }
                            });
                        }

                    });

                    // Same two-step setup for the card table spinner with the "cards_table" key,
                    // e.g. an empty value gives 1 and selects index 0 when at least one entry
                    // exists.
                    spinner_back.post( () -> {
                        if (canRun){
                            spinner_back.setAdapter(new AdapterListSpinnerBack(mContext, GetLists.getListCardsTable(mContext)));
                            spinner_back.post(() -> {
                                int c= DataVaild.stToint(cards_table.isEmpty()?"1":cards_table);
                                if (spinner_back.getCount()>= c){
                                    spinner_back.setSelection(c-1);
                                }
                            });
                        }

                    });



                    // One click listener serves all six views and branches on the clicked view's
                    // tag: "bc" cancels, "bs" saves, and any other tag, such as a preview's color
                    // list, goes to the default branch.
                    View[] views = new View[]{
                            save,cancel,
                            imagebaord5W,imagebaord5B,
                            imagebaord6W,imagebaord6B
                    };

                    for (View v:views){

                        v.setOnClickListener(v1 -> {

                            // Preview tags are Lists, so their toString text falls to the default
                            // branch unless it equals one of the two button tags.
                            String tag=v1.getTag().toString();

                            switch (tag) {

                                case "bc":
                                    dismiss();
                                    break;
                                case "bs":
                                    // Save writes the four preview lists first, then the tag of
                                    // the first checked board button; if none is checked, "cbo"
                                    // keeps its old value.
                                    SharedPreferencesHelper.savePreferences("bwc1", imagebaord5W.getTag() + "/" + imagebaord5B.getTag(), mContext);
                                    SharedPreferencesHelper.savePreferences("bwc2", imagebaord6W.getTag() + "/" + imagebaord6B.getTag(), mContext);
                                    for (RadioButton radioButton : r) {
                                        if (radioButton.isChecked()) {
                                            SharedPreferencesHelper.savePreferences("cbo", radioButton.getTag().toString(), mContext);
                                            break;
                                        }
                                    }
                                    // An empty spinner selection saves "1", the same default used
                                    // when loading.
                                    SharedPreferencesHelper.savePreferences("cp", spinner_p.getSelectedItem() == null ? "1" : ((ListSpinnerP) spinner_p.getSelectedItem()).getTag(), mContext);
                                    SharedPreferencesHelper.savePreferences("cards_table",spinner_back.getSelectedItem()==null?"1" :((ListSpinnerBack)spinner_back.getSelectedItem()).getTag(),mContext);
                                    // "cpr" is saved as "2" for checked and "1" otherwise;
                                    // "avMoves" uses "1" for checked and "2" otherwise, matching
                                    // how they are read above.
                                    SharedPreferencesHelper.savePreferences("cpr", promTqst.isChecked() ? "2" : "1", mContext);
                                    SharedPreferencesHelper.savePreferences("avMoves", avMoves.isChecked() ? "1" : "2", mContext);

                                    // This call comes after every preference above has been
                                    // written.
                                    new statices().get_BoardPiecesFaces(mContext);

                                    // Only the first open game among chess, Basra and Tarneeb,
                                    // checked in that order, is refreshed; when none is open the
                                    // sheet is dismissed at once.
                                    ChessFragment chessFragment = mainActivity.get_fragments.get_ChessFragment();

                                    Basra basra = mainActivity.get_fragments.Get_Basra();
                                    Tarneeb tarneeb = mainActivity.get_fragments.GetTarneeb();

                                    if (chessFragment != null) {
                                        handler.post(() -> {
                                            if (canRun){
                                                chessFragment.chessDrawBoard.reDrawBoard();
                                            }
                                        });
                                    } else if (basra != null) {
                                        handler.post(() -> {
                                            if (canRun){
                                                basra.updatTableBackground(statices.getTable(mContext));
                                            }
                                        });
                                    }else if (tarneeb != null) {
                                        handler.post(() -> {
                                            if (canRun){
                                                tarneeb.updatTableBackground(statices.getTable(mContext));
                                            }
                                        });
                                    } else {
                                        dismiss();
                                    }

                                    // When a game was refreshed, after 150 ms the pager moves to
                                    // page 2, the header alpha is updated, every other pending
                                    // handler task is dropped, and the sheet is dismissed;
                                    // exceptions there are swallowed.
                                    if (chessFragment != null || basra != null || tarneeb != null) {
                                        handler.postDelayed(() -> {
                                            if (canRun){
                                                try {
                                                    mainActivity.viewPager2.setCurrentItem(2);
                                                    mainActivity.set_AlphaHead(2);
                                                    handler.removeCallbacksAndMessages(null);
                                                    dismiss();
                                                }catch (Exception ignore){
                                                }
                                            }
                                        }, 150);
                                    }
                                    break;
                                default:
                                    handler.post(() -> {
                                        if (canRun){

                                            // Clicking a preview draws a new random list; for all
                                            // four previews both id branches copy index 0 into
                                            // index 1 when the list has more than one entry.
                                            List<String> list = Handel.generateRandomColors(size);
                                            if (v1.getId() == R.id.imagebaord6B || v1.getId() == R.id.imagebaord6W) {
                                                if (list.size() > 1) {
                                                    list.set(1, list.get(0));
                                                }
                                            } else if (v1.getId() == R.id.imagebaord5B || v1.getId() == R.id.imagebaord5W) {
                                                if (list.size() > 1) {
                                                    list.set(1, list.get(0));
                                                }
                                            }

                                            // The new list becomes the preview's background and
                                            // its tag, so the next save stores exactly what is
                                            // shown.
                                            v.setBackground(Handel.getBackgroundFromList(list, Shader.TileMode.REPEAT, 45, 0, mContext));
                                            v.setTag(list);

                                        }
                                    });
                                    break;
                            }

                        });

                    }















                }catch (Exception em){
                    // If setup failed, four new random lists, each with matching first and second
                    // entries, are stored so the 27-character check can pass on the next opening;
                    // a failure here is logged separately from the original error.
                    try {
                        int size=getResources().getInteger(R.integer.color_for_custome_board);
                        List<String> list1=Handel.generateRandomColors(size);
                        list1.set(1,list1.get(0));
                        List<String> list2=Handel.generateRandomColors(size);
                        list2.set(1,list2.get(0));
                        List<String> list3=Handel.generateRandomColors(size);
                        list3.set(1,list3.get(0));
                        List<String> list4=Handel.generateRandomColors(size);
                        list4.set(1,list4.get(0));
                        SharedPreferencesHelper.savePreferences("bwc1",list1+"/"+list3,mContext);
                        SharedPreferencesHelper.savePreferences("bwc2",list2+"/"+list4,mContext);
                    }catch (Exception e){
                        Log.e("error","Setting_layout_1:" , e);
                    }
                    Log.e("error","Setting_layout:" , em);
                }
            }
        });

    }
    /**
     * Builds the sound panel without posting, since it only reads three preferences and sets three
     * switches; an empty value or "1" means on.
     */
    private void Sounds_layout(ViewGroup container, LayoutInflater inflater) {
        view= inflater.inflate(R.layout.change_sounds_from_down,container,false);

        String pu_msg_sound=SharedPreferencesHelper.loadPreferences(mContext,"S_PU_MSG_SOUND");
        String pr_msg_sound=SharedPreferencesHelper.loadPreferences(mContext,"S_PR_MSG_SOUND");
        String move_sound=SharedPreferencesHelper.loadPreferences(mContext,"S_MOVE_SOUND");


        SwitchCompat pr_msg_switch =  view.findViewById(R.id.pr_msg_switch);
        SwitchCompat pu_msg_switch =  view.findViewById(R.id.pu_msg_switch);
        SwitchCompat move_sound_switch =  view.findViewById(R.id.move_sound_switch);

        move_sound_switch.setChecked(move_sound.isEmpty() || move_sound.equals("1"));
        pr_msg_switch.setChecked(pr_msg_sound.isEmpty() || pr_msg_sound.equals("1"));
        pu_msg_switch.setChecked(pu_msg_sound.isEmpty() || pu_msg_sound.equals("1"));

        AppCompatButton save =  view.findViewById(R.id.save_sound);
        AppCompatButton cancel =  view.findViewById(R.id.cancel_sound);

        // Save writes "1" or "0" for each switch, asks the activity's sound handler to reload its
        // settings after all three are written, then dismisses.
        save.setOnClickListener(view -> {
            SharedPreferencesHelper.savePreferences("S_MOVE_SOUND",move_sound_switch.isChecked()?"1":"0",mContext);

            SharedPreferencesHelper.savePreferences("S_PR_MSG_SOUND",pr_msg_switch.isChecked()?"1":"0",mContext);
            SharedPreferencesHelper.savePreferences("S_PU_MSG_SOUND",pu_msg_switch.isChecked()?"1":"0",mContext);
            ((MainActivity)mContext).handelSounds.initializeSettings();
            dismiss();
        });

        // Cancel closes the sheet without writing any preference.
        cancel.setOnClickListener(view -> dismiss());

    }
    /**
     * Builds the profile-appearance panel inside a posted runnable: a preview of the user's card,
     * background choices, an emoji picker and color swatches for the name and card background.
     * Preferences are loaded once, generated and saved when missing, and the save button writes
     * the swatch colors and notifies the server.
     */
    private void Colors_layout(ViewGroup container, LayoutInflater inflater) {
        view= inflater.inflate(R.layout.change_colors_from_down,container,false);
        handler.post(() -> {
            if (canRun){
                try {
                    // Most preview widgets live inside the included user card, so they are looked
                    // up on that view rather than on the root.
                    View include_user_color=  view.findViewById(R.id.include_user_color);
                    AppCompatTextView text_user_name=include_user_color.findViewById(R.id.text_user_name);
                    TextView text_user_rate=include_user_color.findViewById(R.id.text_user_rate);
                    AppCompatCheckBox check_use_back=view.findViewById(R.id.check_use_back);
                    LottieAnimationView img_st=include_user_color.findViewById(R.id.img_st);
                    CircleImageView profile_image=include_user_color.findViewById(R.id.profile_image);
                    LinearLayoutCompat liner_user_item=include_user_color.findViewById(R.id.liner_user_item);
                    AppCompatTextView text_wins_item=include_user_color.findViewById(R.id.text_wins_item);
                    AppCompatTextView text_lose_item=include_user_color.findViewById(R.id.text_lose_item);
                    AppCompatTextView text_age_item=include_user_color.findViewById(R.id.text_age_item);
                    AppCompatTextView text_sex_item=include_user_color.findViewById(R.id.text_sex_item);
                    // This layout is found by its tag "rel_item_user" rather than by id.
                    RelativeLayout rel_item_user=include_user_color.findViewWithTag("rel_item_user");
                    AppCompatImageView user_back=include_user_color.findViewById(R.id.user_back);

                    AppCompatSpinner spinner_back_user=view.findViewById(R.id.spinner_back_user);
                    AppCompatImageButton show_profile=include_user_color.findViewById(R.id.show_profile);

                    String cn=SharedPreferencesHelper.loadPreferences(mContext,"cn");
                    String cb=SharedPreferencesHelper.loadPreferences(mContext,"cb");
                    String emoj=SharedPreferencesHelper.loadPreferences(mContext,"emoj");
                    String backGgif=SharedPreferencesHelper.loadPreferences(mContext,"backGgif");
                    List<ListSpinnerBack> listBackGif=GetLists.getListBackGif(mContext);
                    AdapterListSpinnerBackGif adapterListSpinnerBackGif=new AdapterListSpinnerBackGif(mContext,listBackGif);

                    // The checkbox state is set before its listener is attached, so restoring the
                    // saved value does not save it again or refresh the main image.
                    handler.post(() -> {
                        if (canRun){
                            try {
                                check_use_back.setChecked(SharedPreferencesHelper.loadPreferences(mContext, "myBackSameMain").equals("1"));
                                // Add click listener to the checkbox
                                check_use_back.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                    // Either branch stores the new state and then asks the
                                    // activity to refresh the main image, which reads that
                                    // preference.
                                    if (isChecked) {
                                        SharedPreferencesHelper.savePreferences("myBackSameMain","1",mContext);
                                        mainActivity.updateMainImage();
                                    } else {
                                        SharedPreferencesHelper.savePreferences("myBackSameMain","0",mContext);
                                        mainActivity.updateMainImage();
                                    }
                                });
                                // The background-gif adapter is set in this posted step; the saved
                                // item is selected in a later post.
                                spinner_back_user.setAdapter(adapterListSpinnerBackGif);
                            }catch (Exception e){
                                Log.e("error","Colors_layout:",e);
                            }
                        }
                    });


                    // Wins, losses, age from "birth_date" and the capitalized "sex" value fill the
                    // preview card.
                    text_wins_item.setText(SharedPreferencesHelper.loadPreferences(mContext,"wins"));
                    text_lose_item.setText(SharedPreferencesHelper.loadPreferences(mContext,"losses"));
                    text_age_item.setText(HandleUsers.ageCalculator(SharedPreferencesHelper.loadPreferences(mContext,"birth_date")));
                    String sex=SharedPreferencesHelper.loadPreferences(mContext,"sex");
                    text_sex_item.setText(statices.capitalizeFirstLetter(sex));

                    // Finds the first background whose image value equals the saved "backGgif"
                    // number and selects it; with no match the spinner keeps its default position.
                    handler.post( () -> {

                        if (canRun){
                            for (ListSpinnerBack listSpinnerBack:listBackGif){
                                if (listSpinnerBack.getImage() == DataVaild.stToint(backGgif)) {
                                    try {
                                        spinner_back_user.setSelection(listBackGif.indexOf(listSpinnerBack));
                                    }catch (Exception em){
                                        Log.e("error","Colors_layout_back",em);
                                    }
                                    break;
                                }
                            }

                                        // The item listener is attached in a further post, after
                                        // the saved selection above has been applied.
                                        spinner_back_user.post(() -> {
                                            spinner_back_user.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                @Override
                                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                    // A null item view or negative position is ignored;
                                                    // otherwise the tag of the item's gif image is saved
                                                    // as "backGgif", shown on the preview, and copied to
                                                    // the main image when "myBackSameMain" is "1".
                                                    if (view!=null && position>-1){
                                                        try {
                                                            AppCompatImageView img_back =  view.findViewById(R.id.back_image_gif);
                                                            SharedPreferencesHelper.savePreferences("backGgif",img_back.getTag().toString(),mContext);
                                                            mainActivity.bindB(img_back.getTag().toString(),user_back);
                                                            if (SharedPreferencesHelper.loadPreferences(mContext, "myBackSameMain").equals("1")) {
                                                                mainActivity.updateMainImage();
                                                            }
                                                            // The hint text is built from "/", the
                                                            // change-background cost and "/coins-".
                                                            mainActivity.drawViews.showHint(user_back,"/"+SharedPreferencesHelper.getChangeBackCost(mContext)+"/coins-");
                                                        }catch (Exception e){
                                                            Log.e("error","Colors_layout_back",e);
                                                        }
                                                    }

                                                }
                                                @Override
                                                public void onNothingSelected(AdapterView<?> parent) {}
                                            });

                                        });
                        }
                    });



                    // The profile button runs a horizontal translation animation on the card's
                    // detail row.
                    show_profile.setOnClickListener(view -> new AnimatorCutome().translationX(liner_user_item,show_profile));

                    Button save_color=  view.findViewById(R.id.save_color);
                    Button cancel_color=  view.findViewById(R.id.cancel_color);

                    // Three swatches hold the name colors and two hold the card background colors;
                    // each swatch's tag carries its color string.
                    ImageView[] names=new ImageView[3];
                    ImageView[] backs=new ImageView[2];


                    // The saved background is drawn onto the preview only when one is stored.
                    if (user_back!=null){
                        if (!backGgif.isEmpty()){
                            ((MainActivity)mContext).bindB(backGgif,user_back);
                        }
                    }

                    if (img_st!=null){
                        if (!emoj.isEmpty()){
                            // The saved emoji value is turned into an animation by
                            // GetLists.toEmojiId and played.
                            img_st.setAnimation(GetLists.toEmojiId(emoj,mContext));
                            img_st.playAnimation();
                        }
                    }

                    if (img_st!=null){
                        // Picking an emoji with an id of 0 or more saves it, restarts its
                        // animation and shows the cost hint; a negative id changes nothing.
                        OnDismissListenerPop listener = id -> {
                            if(id>-1){
                                SharedPreferencesHelper.savePreferences("emoj",id+"",mContext);
                                img_st.setAnimation(GetLists.toEmojiId(id,mContext));
                                img_st.cancelAnimation();
                                img_st.playAnimation();
                                ((MainActivity)mContext). drawViews. showHint(img_st,mContext.getString(R.string.mode)+"/"+SharedPreferencesHelper.getChangeEmojCost(mContext)+"/coins-");
                            }
                        };

                        // Tapping the emoji opens the activity's emoji popup, which reports the
                        // choice through the listener above.
                        img_st.setOnClickListener(v -> mainActivity.drawViews.showPopPuEmoji(img_st,listener));
                    }

                    // When "cn" is empty three random colors are drawn, concatenated and saved;
                    // otherwise they are parsed by extractColors, which must yield at least three
                    // entries or get(i) below throws into the outer catch.
                    List<String> colorsNames=new ArrayList<>();
                    if (cn.isEmpty()) {
                       StringBuilder s= new StringBuilder();
                        for (int i=0;i<3;i++){
                            String rand=Handel.getRandomColor();
                            s.append(rand);
                            colorsNames.add(rand);
                        }
                        SharedPreferencesHelper.savePreferences("cn",s.toString(),mContext);
                    }else {
                        colorsNames=Handel.extractColors(cn);
                    }

                    // The same for "cb" with two colors; the parsed list must hold at least two
                    // entries for the loop below.
                    List<String> colorsBack=new ArrayList<>();
                    if (cb.isEmpty()) {
                        StringBuilder s= new StringBuilder();
                        for (int i=0;i<2;i++){
                            String rand=Handel.getRandomColor();
                            s.append(rand);
                            colorsBack.add(rand);
                        }
                        SharedPreferencesHelper.savePreferences("cb",s.toString(),mContext);

                    }else {
                        colorsBack=Handel.extractColors(cb);
                    }


                    int[] colorsNamesRes=new int[]{
                            R.id.m_1,
                            R.id.m_2,
                            R.id.m_3,
                    };

                    int[] colorsBackRes=new int[]{
                            R.id.bm_1,
                            R.id.bm_2,
                    };



                    // Each name swatch shows its color through Color.parseColor, which throws on
                    // text it cannot parse, and keeps the string in its tag for saving and
                    // repainting.
                    for (int i=0;i<colorsNamesRes.length;i++){
                        names[i]=view.findViewById(colorsNamesRes[i]);
                        names[i].setBackgroundColor(Color.parseColor(colorsNames.get(i)));
                        names[i].setTag(colorsNames.get(i));
                        int finalI = i;
                        // A picked color updates the swatch's background and tag, then repaints
                        // the user name from all three swatch tags and shows the name-color cost
                        // hint.
                        names[i].setOnClickListener(v -> {
                            new ColorPickerDialog.Builder(mContext, com.google.android.material.R.style.ThemeOverlay_MaterialComponents_Dialog_Alert)
                                    .setTitle(getString(R.string.pac))
                                    .setPreferenceName("MyColorPreference")
                                    .setPositiveButton(getString(R.string.ok), new ColorEnvelopeListener() {
                                        @Override
                                        public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                                            names[finalI].setBackgroundColor(envelope.getColor());
                                            // getRGPColor with false gives the string form stored
                                            // in the tag and later concatenated into "cn".
                                            names[finalI].setTag(Handel.getRGPColor(envelope.getColor(),false));
                                            setColors(text_user_name,names);



                                            ((MainActivity)mContext). drawViews. showHint(v,mContext.getString(R.string.allnamecolors)+"/"+SharedPreferencesHelper.getColorNameCost(mContext)+"/coins-");
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.cancel),
                                            (dialogInterface, i1) -> dialogInterface.dismiss())
                                    .attachAlphaSlideBar(false)
                                    .attachBrightnessSlideBar(true)
                                    .show();
                        });
                    }

                    // Background swatches work the same way, but a picked color repaints both the
                    // card layout and the detail row.
                    for (int i=0;i<colorsBackRes.length;i++){
                        backs[i]=view.findViewById(colorsBackRes[i]);
                        backs[i].setBackgroundColor(Color.parseColor(colorsBack.get(i)));
                        backs[i].setTag(colorsBack.get(i));
                       final int finalI = i;
                        backs[i].setOnClickListener(v -> {
                            new ColorPickerDialog.Builder(mContext, com.google.android.material.R.style.ThemeOverlay_MaterialComponents_Dialog_Alert)
                                    .setTitle(getString(R.string.pac))
                                    .setPreferenceName("MyColorPreference")
                                    .setPositiveButton(getString(R.string.ok), new ColorEnvelopeListener() {
                                        @Override
                                        public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                                            backs[finalI].setBackgroundColor(envelope.getColor());

                                            backs[finalI].setTag(Handel.getRGPColor(envelope.getColor(),false));
                                            setColorsBK(rel_item_user,backs);
                                            setColorsBK(liner_user_item,backs);
                                            ((MainActivity)mContext). drawViews. showHint(v,mContext.getString(R.string.allcolors_back)+"/"+SharedPreferencesHelper.getColorBackCost(mContext)+"/coins-");
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.cancel),
                                            (dialogInterface, i1) -> dialogInterface.dismiss())
                                    .attachAlphaSlideBar(false)
                                    .attachBrightnessSlideBar(true)
                                    .show();
                        });
                    }



                    // Name, rating and profile picture are filled, then the preview is painted
                    // once from the starting swatch tags.
                    text_user_name.setText(SharedPreferencesHelper.loadPreferences(mContext,"username"));
                    text_user_rate.setText(SharedPreferencesHelper.loadPreferences(mContext,"rating"));
                    mainActivity.bind(SharedPreferencesHelper.loadPreferences(mContext,"profile_picture"),profile_image);
                    setColors(text_user_name,names);
                    setColorsBK(rel_item_user,backs);
                    setColorsBK(liner_user_item,backs);

                    // Save concatenates the three name tags into "cn" and the two back tags into
                    // "cb", then notifies the server, reloads the profile photo if that fragment
                    // exists, and dismisses after 150 ms.
                    save_color.setOnClickListener(v -> {
                        StringBuilder namesS=new StringBuilder();
                        for (ImageView s:names){
                            namesS.append(s.getTag().toString());
                        }
                        StringBuilder backsS=new StringBuilder();
                        for (ImageView s:backs){
                            backsS.append(s.getTag().toString());
                        }
                        // The first back color is appended again after both, so "cb" stores three
                        // colors with the first repeated at the end.
                        backsS.append(backs[0].getTag().toString());
                        SharedPreferencesHelper.savePreferences("cn",namesS.toString(),mContext);
                        SharedPreferencesHelper.savePreferences("cb",backsS.toString(),mContext);
                        ((MainActivity)mContext).httpRequest.updateSettingsToServer();
                        ProfileFragment profileFragment=   ((MainActivity)mContext). get_fragments. Get_ProfileFragment();
                        if (profileFragment!=null){profileFragment.loadProfilePhoto();}
                        handler.postDelayed(() -> {
                            if (canRun){
                                dismiss();
                            }
                        },150);
                    });

                    // Cancel dismisses without saving, though picks made with the picker have
                    // already changed the preview.
                    cancel_color.setOnClickListener(v -> dismiss());

                }catch (Exception e){
                    Log.e("error","Colors_layout_1",e);
                }
            }
        });
    }
    /**
     * Builds a yes/no confirmation for draw or resign requests. "Yes" acts only while a chess
     * fragment exists with a floating bar, the game is still running and this user is a player;
     * otherwise it just dismisses.
     */
    private void Msg1_layout(ViewGroup container, LayoutInflater inflater,Bundle bundle) {
        view= inflater.inflate(R.layout.msg_resign,container,false);
        String txt=bundle.getString("text_msg","");
        String msg_type=bundle.getString("msg_type","");
       TextView msg= (TextView) view.findViewById(R.id.msg_down_text);
       AppCompatImageButton yes= (AppCompatImageButton) view.findViewById(R.id.msg_down_yes);
       AppCompatImageButton no= (AppCompatImageButton) view.findViewById(R.id.msg_down_no);
       ChessFragment chessFragment=  ((MainActivity)mContext).get_fragments. get_ChessFragment();
        // floatingBar is copied into floatingBar1 so the click lambda captures a variable that is
        // never reassigned.
        FloatingBar floatingBar=null;
        if(chessFragment!=null){
            floatingBar= chessFragment.floatingBar;
        }

       FloatingBar floatingBar1 = floatingBar;
       msg.setText(txt);
        yes.setOnClickListener(v -> {
            if (chessFragment!=null && floatingBar1!=null && ChessFragment.isGameStill && chessFragment.chessDrawBoard.asPlayer){
                // Type "s_d" sends a draw offer; any other type calls SendDrawReign with true only
                // for "s_r".
                if (msg_type.equals("s_d")){
                    floatingBar1.SendDrawOffer();
                    ((MainActivity)mContext).hideSheetFragment();
                }else {
                    floatingBar1.SendDrawReign(msg_type.equals("s_r"));
                    ((MainActivity)mContext). hideSheetFragment();
                }
            }else {
                dismiss();
            }});
       no.setOnClickListener(v -> dismiss());
    }
    /**
     * Builds a yes/no confirmation whose action depends on "msg_type". The type is first mapped to
     * an index from 0 to 4; an unknown type stays at -1, matches no case, and "yes" then leaves
     * the sheet open with nothing done.
     */
    private void Msg3_layout(ViewGroup container, LayoutInflater inflater,Bundle bundle) {
        view= inflater.inflate(R.layout.msg_resign,container,false);
        try {
            String msg_type=bundle.getString("msg_type","");

            TextView msg= (TextView) view.findViewById(R.id.msg_down_text);
            String txt=bundle.getString("text_msg","");
            msg.setText(txt);
            AppCompatImageButton yes= (AppCompatImageButton) view.findViewById(R.id.msg_down_yes);
            AppCompatImageButton no= (AppCompatImageButton) view.findViewById(R.id.msg_down_no);

            yes.setOnClickListener(v -> {
                try{
                    int y=-1;
                    switch (msg_type){
                        case "del_photo":
                            y=0;
                            break;
                        case "del_game":
                            y=1;
                            break;
                        case "show_ads":
                            y=2;
                            break;
                        case "share_game":
                            y=3;
                            break;
                        case "logout":
                            y=4;
                            break;
                    }
                    switch (y){
                        case 0:
                            try {
                                // Called with a null first argument; a JSONException is logged and
                                // the sheet is still hidden.
                                ImagePicker.compressToServer(null,mContext);
                            } catch (JSONException e) {
                                Log.e("error","Msg3_layout_5",e);
                            }
                            ((MainActivity)mContext). hideSheetFragment();
                            break;
                        case 1:
                            // The file named in the arguments is deleted, and a success or error
                            // snackbar is shown 350 ms later.
                            String file_name=bundle.getString("file_name","");
                            if (statices.deleteFile(mContext,file_name)){
                                handler.postDelayed(() -> {
                                    if (canRun){
                                        try{
                                            ((MainActivity)mContext). drawViews. showMsgSnackbar( mContext.getString(R.string.game_del));
                                        }catch (Exception e){
                                            Log.e("error","Msg3_layout_4",e);
                                        }
                                    }
                                },350);
                            }else {
                                handler.postDelayed(() -> {
                                    if (canRun){
                                        try{

                                            ((MainActivity)mContext). drawViews. showMsgSnackbar( mContext.getString(R.string.error));

                                        }catch (Exception e){
                                            Log.e("error","Msg3_layout_3",e);
                                        }
                                    }
                                },350);
                            }
                            break;
                        case 2://show_ads
                            // This branch does not hide the sheet; it swaps the message text and,
                            // only when the profile fragment exists, hides its coin button, shows
                            // its progress bar and asks the activity to load a rewarded ad.
                            msg.setText(mContext.getString(R.string.show_ads));
                            ProfileFragment profileFragment=   ((MainActivity)mContext). get_fragments. Get_ProfileFragment();
                            if (profileFragment!=null){
                                handler.post(() -> {
                                    if (canRun){
                                        try{
                                            profileFragment.add_coins.setVisibility(View.INVISIBLE);
                                            profileFragment.progressBar.setVisibility(View.VISIBLE);
                                            ((MainActivity)mContext). drawViews. showMsgSnackbar(getString(R.string.will_show_ads_if_available_after_loaded));
                                        }catch (Exception em){
                                            Log.e("error","Msg3_layout:",em);
                                        }
                                    }
                                });

                                ((MainActivity)mContext). loadRewardedAd(profileFragment.add_coins,profileFragment.progressBar,true);
                            }
                            break;
                        case 3://share_game
                            // Non-empty game text is wrapped in a message object and sent over the
                            // web socket; with empty text nothing is sent, and the sheet hides
                            // either way.
                            String game_text=bundle.getString("game_text","");
                            if (!game_text.isEmpty()){
                                JSONObject jsonObject= getJsonObject(game_text);
                                ((MainActivity)mContext). handleWebSocket. handleSend(jsonObject.toString());
                            }
                            ((MainActivity)mContext). hideSheetFragment();
                            break;
                        // The pager is switched with the arguments 2, null, 0 and 0 before the
                        // sheet hides.
                        case 4://logout
                            ((MainActivity)mContext). handle_ViewPager(2,null,0,0);
                            ((MainActivity)mContext). hideSheetFragment();
                            break;

                    }
                }catch (Exception e){
                    Log.e("error","Msg3_layout_1",e);
                }
            });

            // "No" hides the sheet through the activity rather than calling dismiss directly.
            no.setOnClickListener(v -> ((MainActivity)mContext). hideSheetFragment());

        }catch (Exception e){
            Log.e("error","Msg3_layout_2",e);
        }
    }
    /**
     * Builds the report form for another user. Sending requires at least one checked reason and,
     * when "other" is checked, at least 20 characters of explanation after trimming; a valid
     * report is sent as JSON through the activity's HTTP helper.
     */
    private void report_user_layout(ViewGroup container, LayoutInflater inflater,Bundle bundle) {

        view= inflater.inflate(R.layout.report_user_from_down,container,false);

        // A reported message counts as present only when it is longer than one character;
        // otherwise the message checkbox is disabled.
        boolean bad_user_msge_avp=bundle.getString("bad_user_msge","").length()>1;

        AppCompatCheckBox chk_report_image=  view.findViewById(R.id.chk_report_image);
        AppCompatCheckBox chk_report_name=  view.findViewById(R.id.chk_report_name);
        AppCompatCheckBox chk_report_other=  view.findViewById(R.id.chk_report_other);
        AppCompatCheckBox chk_report_msg=  view.findViewById(R.id.chk_report_msg);
        AppCompatEditText report_msg= view.findViewById(R.id.report_msg);
        AppCompatButton report_send=  view.findViewById(R.id.report_send);
        AppCompatButton report_cancel=  view.findViewById(R.id.report_cancel);
        AppCompatTextView report_user_head=  view.findViewById(R.id.report_user_head);

        String color=bundle.getString("color","");

        // Header text, optional color paint and the checkbox's enabled state are applied in a
        // post; this runnable does not check canRun.
        handler.post( () -> {
            report_user_head.setText(bundle.getString("bad_user_name",""));
            if (!color.isEmpty()){
                new PaintText(report_user_head,color);
            }
            chk_report_msg.setEnabled(bad_user_msge_avp);
        });

        report_send.setOnClickListener(v -> {

            // A null editor text becomes "", so the length check below works on an empty string.
            String other= Objects.requireNonNullElse(report_msg.getText(),"").toString();
            // With no reason checked, the name checkbox shakes and a hint asks for a selection;
            // nothing is sent.
            if(!(chk_report_msg.isChecked() || chk_report_image.isChecked() || chk_report_name.isChecked() || chk_report_other.isChecked())){
                new AnimatorCutome().shakeX(chk_report_name,2);
                ((MainActivity)mContext). drawViews. showHint(chk_report_name,getString(R.string.select_one_item_at_less));
            }else if(chk_report_other.isChecked() && other.trim().length()<20){
                new AnimatorCutome().shakeX(report_msg,2);
                ((MainActivity)mContext). drawViews. showHint(chk_report_other,getString(R.string.please_clarify_what_you_want_to_report));
            }else {
                // Each unchecked reason is sent as "0" instead of the bundle value; "to_id" is
                // fixed at "1" and the target URI comes from GetUri for "send_report".
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("room_id",MainActivity.room_Id);
                    jsonObject.put("game_id",MainActivity.game_id);

                    jsonObject.put("from_id",MainActivity.MYid);
                    jsonObject.put("to_id","1");

                    jsonObject.put("bad_user_image",chk_report_image.isChecked()?bundle.getString("bad_user_image"):"0");
                    jsonObject.put("bad_user_name",chk_report_name.isChecked()?bundle.getString("bad_user_name"):"0");
                    jsonObject.put("bad_user_id",bundle.getString("bad_user_id"));
                    jsonObject.put("bad_user_other",chk_report_other.isChecked()?bundle.getString("bad_user_other"):"0");
                    jsonObject.put("msge",Objects.requireNonNullElse(report_msg.getText(),"").toString());
                    jsonObject.put("bad_user_msge",chk_report_msg.isChecked()?bundle.getString("bad_user_msge"):"0");

                    jsonObject.put("uri", GetUri.getUri("send_report",null));

                    ((MainActivity)mContext).drawViews.DialogWithTag("sendReport");

                    ((MainActivity)mContext). httpRequest. send(null,jsonObject);

                } catch (Exception e) {
                    Log.e("error","report_user_layout:",e);
                }finally {
                    ((MainActivity)mContext). hideSheetFragment();
                }
            }

        });

        report_cancel.setOnClickListener(v ->  ((MainActivity)mContext). hideSheetFragment());

    }
    /**
     * Builds the chat message that carries shared game text: recipient "0", type "game", the
     * current game, room and sender ids, and the URI GetUri returns for "send_msg".
     */
    private static JSONObject getJsonObject(String game_text) throws JSONException {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("msg",game_text);
        jsonObject.put("to_id","0");
        jsonObject.put("msg_type","game");
        jsonObject.put("game_id",MainActivity.game_id);
        jsonObject.put("whatType","send");
        jsonObject.put("id_room", MainActivity.room_Id);
        jsonObject.put("from_id", MainActivity.MYid);
        jsonObject.put("uri", GetUri.getUri("send_msg",null));
        return jsonObject;
    }
    /**
     * Concatenates the swatch tags into one string for PaintText; an empty tag is replaced by the
     * gold resource color's int value, which is appended as decimal digits rather than as a "#"
     * string.
     */
    private void setColors(AppCompatTextView text_user_name, ImageView[] names) {

       StringBuilder colors= new StringBuilder();

        for (ImageView i:names){
            String s=i.getTag().toString();
            if (!s.isEmpty()){
                colors.append(s);
            }else {
                colors.append(ContextCompat.getColor(mContext,R.color.gold));
            }
        }
        new PaintText(text_user_name,colors.toString());
    }
    /**
     * Turns each swatch color into a translucent one by swapping the first character for "#70",
     * e.g. "#FF0000" becomes "#70FF0000" with alpha 0x70; an empty tag gives "#70FFD700".
     */
    private void setColorsBK(RelativeLayout rel_item_user,ImageView[] imageViews){

        List<String> colors=new ArrayList<>();

        for (ImageView i:imageViews){
            String s=i.getTag().toString();
            if (!s.isEmpty()){
                s="#70"+s.substring(1);
                colors.add(s);
            }else {
                colors.add("#70"+"FFD700");
            }
        }

        // With two colors the first is appended again, e.g. [A, B] becomes [A, B, A], before the
        // REPEAT gradient is built with the arguments 45 and 10.
        if (colors.size()==2){
            colors.add(colors.get(0));
        }

        rel_item_user.setBackground (Handel.getBackgroundFromList(colors, Shader.TileMode.REPEAT,45,10,mContext));

    }
    /**
     * The same translucent color list as the RelativeLayout overload, applied to the detail row
     * with the arguments 90 and 4.
     */
    private void setColorsBK(LinearLayoutCompat liner_user_item,ImageView[] imageViews) {
        List<String> colors = new ArrayList<>();

        for (ImageView i : imageViews) {
            String s = i.getTag().toString();
            if (!s.isEmpty()) {
                s = "#70" + s.substring(1);
                colors.add(s);
            } else {
                colors.add("#70" + "FFD700");
            }
        }
        if (colors.size() == 2) {
            colors.add(colors.get(0));
        }
        liner_user_item.setBackground(Handel.getBackgroundFromList(colors, Shader.TileMode.REPEAT, 90, 4, mContext));

    }
}
