/*
 * Shows the signed-in player's profile from locally saved preferences and lets them change privacy
 * toggles, the screen background, the profile photo and app settings. onViewCreated binds the
 * views, fills them from SharedPreferencesHelper and queues spinner setup on the main-thread
 * handler. onClick routes every tappable view to MainActivity dialogs, sheets and hints. The paid
 * toggles are stored locally through update, which also schedules a server sync. updateMe and
 * updateCoin push fresh server values into the views and preferences. The hBoolean flag and
 * handler are shared so posted work is skipped once the fragment is destroyed.
 */
package com.telnenex.ourchess.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.adapters.AdapterListSpinnerBack;
import com.telnenex.ourchess.animat.AnimatorCutome;
import com.telnenex.ourchess.animat.PaintText;
import com.telnenex.ourchess.engine.Settings;
import com.telnenex.ourchess.get.GetLists;
import com.telnenex.ourchess.get.SharedPreferencesHelper;
import com.telnenex.ourchess.handle.DataVaild;
import com.telnenex.ourchess.handle.statices;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * The fragment is its own click listener, and onClick branches on the view id. Views are assumed
 * to be bound by onViewCreated before any public update method touches them.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * This is set by newInstance, and onViewCreated falls back to requireContext when it is null.
     * Every MainActivity call casts it, so it must be that activity.
     */
    private Context context;
    /**
     * This runs on the main looper, so everything posted here runs on the UI thread in the order
     * it was posted.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This is true between onResume and onDestroy. Posted runnables check it so they don't touch
     * views after the fragment's lifecycle observer has seen onDestroy.
     */
    private boolean hBoolean = true;
    AppCompatTextView textEmail, textName, textBirthdate, textSex, textStar, textWins, textLoss, changePass, textLocation, textCoins;
    AppCompatImageButton block_age, block_country, block_visible, block_msg, block_sex, add_coins, save_games;
    public AppCompatImageButton shareApp;
    public AppCompatImageButton block_inv;
    public CircleImageView imagePlayer;
    AppCompatImageView imageSettings, imageSounds, imageColors, backProfile;
    /**
     * This holds the pending server sync from update, so a newer call can cancel the older one
     * before it runs.
     */
    private Runnable runnable1;
    /**
     * The spinner lists the background choices. Its selected position is saved under "backm" and
     * restored on the next view creation.
     */
    private AppCompatSpinner spinnerBack; // spinner back
    /**
     * These are the popup menu item ids for viewing and editing the photo. The delete item is
     * compared against R.id.action_del directly.
     */
    private static final int ACTION_SHOW = R.id.action_show;
    private static final int ACTION_EDIT = R.id.action_edit;
    /**
     * Update posts and cancels its delayed server sync on this handler, not on the fragment's own
     * handler. This means destroying the fragment does not cancel a sync that is already
     * scheduled.
     */
    private Handler mainHandler;

    // newInstance
    public static ProfileFragment newInstance(@NonNull Context context, Handler main) {
        // context and mainHandler are set only through this factory, not through fragment
        // arguments.
        ProfileFragment fragment = new ProfileFragment();
        fragment.context = context;
        fragment.handler = new Handler(Looper.getMainLooper());
        fragment.hBoolean = true;
        fragment.mainHandler = main;
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer follows the fragment's own lifecycle, not the view's, so its onResume and
        // onDestroy bracket the whole fragment.
        FragmentLifecycleObserver lifecycleObserver = new FragmentLifecycleObserver();
        getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * On resume it re-arms hBoolean and resets the activity header alpha to 0. On destroy it
     * disarms the flag and drops every queued runnable on handler. Each step is wrapped so a bad
     * cast only gets logged.
     */
    private class FragmentLifecycleObserver implements DefaultLifecycleObserver {
        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            try {
                hBoolean = true;
                ((MainActivity) context).set_AlphaHead(0);
            } catch (Exception e) {
                Log.e("error", "FragmentLifecycleObserver", e);
            }
        }
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            try {
                hBoolean = false;
                // Passing null removes all callbacks and messages on this handler, including the
                // delayed re-enable and image-picker runnables posted from onClick.
                handler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                Log.e("error", "FragmentLifecycleObserver", e);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context
        if (context == null) {
            // This covers fragments that were not built through newInstance, for example after the
            // system recreates the fragment.
            context = requireContext();
        }

        // All binding and setup share one try block. An exception at any step is logged and skips
        // every later step, including the click listeners at the end.
        try {
            // Nickname
            textName = view.findViewById(R.id.textViewName);
            // Email
            textEmail = view.findViewById(R.id.textViewEmail);
            // change image player
            imagePlayer = view.findViewById(R.id.profile_image);
            // imageSettings
            imageSettings = view.findViewById(R.id.imageSettings);
            // change change Pass
            changePass = view.findViewById(R.id.textChangePass);
            // change sounds
            imageSounds = view.findViewById(R.id.imageSounds);
            // change colors
            imageColors = view.findViewById(R.id.imageColors);
            // change sex
            textSex = view.findViewById(R.id.textSex);
            // star user
            textStar = view.findViewById(R.id.text_xp);
            // wins
            textWins = view.findViewById(R.id.text_wins);
            // lose
            textLoss = view.findViewById(R.id.text_lose);
            /// back profile image me
            backProfile = view.findViewById(R.id.back_profile_me);
            // change Date of Birth
            textBirthdate = view.findViewById(R.id.textBirth);
            // change Location
            textLocation = view.findViewById(R.id.textCountry);
            // change back
            spinnerBack = view.findViewById(R.id.spinner_back);
            // block_inv
            block_inv = view.findViewById(R.id.block_inv);
            // block_msg
            block_msg = view.findViewById(R.id.block_msg);
            // change visable
            block_visible = view.findViewById(R.id.block_invisable);
            // text_coins
            textCoins = view.findViewById(R.id.text_coin);
            // share app
            shareApp = view.findViewById(R.id.shar_app);
            // block_sex
            block_sex = view.findViewById(R.id.sex_block);
            // block_block_age
            block_age = view.findViewById(R.id.age_block);
            // block_country
            block_country = view.findViewById(R.id.country_block);
            // add_coins
            add_coins = view.findViewById(R.id.add_coins);
            // progressBar
            progressBar = view.findViewById(R.id.ads_pbar);
            // save_games
            save_games = view.findViewById(R.id.saved_gane);
            // Email
            String email = SharedPreferencesHelper.getMyEmail(context);
            textEmail.setText(email);
            // name
            textName.setText(SharedPreferencesHelper.loadPreferences(context, "username"));
            // BirthDate
            textBirthdate.setText(SharedPreferencesHelper.loadPreferences(context, "birth_date"));
            // Sex
            textSex.setText(statices.capitalizeFirstLetter(SharedPreferencesHelper.loadPreferences(context, "sex")));
            // set Image Visible Invisible
            block_visible.setImageResource(SharedPreferencesHelper.loadPreferences(context, "sex").equals("male")
                    ? R.drawable.click_invisable : R.drawable.click_invesble_f);
            // set the frame
            statices.setBoarderImage(imagePlayer, SharedPreferencesHelper.loadPreferences(context, "sex"), context);
            // Coins
            String coins = SharedPreferencesHelper.loadPreferences(context, "coins");
            // The coin string goes through DataVaild.stToint and back to text, so the field shows
            // the parsed integer rather than the raw stored value.
            textCoins.setText(String.valueOf(DataVaild.stToint(coins)));
            // rating
            int stars = statices.getRating(SharedPreferencesHelper.loadPreferences(context, "rating"));
            // The stored rating string is turned into a star count by statices.getRating and
            // formatted through the rating_placeholder resource.
            textStar.setText(getResources().getString(R.string.rating_placeholder, stars));
            // wins
            textWins.setText(SharedPreferencesHelper.loadPreferences(context, "wins"));
            // loss
            textLoss.setText(SharedPreferencesHelper.loadPreferences(context, "losses"));
            // Location
            String location = SharedPreferencesHelper.loadPreferences(context, "country").replace("#", "  ");
            new statices().get_BoardPiecesFaces(context);
            // The location comes from the "country" preference, with every "#" replaced by two
            // spaces. For example, "A#B" is shown as "A  B".
            textLocation.setText(location);
            //Image
            ((MainActivity) context).bind(SharedPreferencesHelper.loadPreferences(context, "profile_picture"), imagePlayer);

            // show hint loss
            textLoss.setOnClickListener(v -> ((MainActivity) context).drawViews.showHint(v, v.getTag().toString()));

            // show hint wins
            textWins.setOnClickListener(v -> ((MainActivity) context).drawViews.showHint(v, v.getTag().toString()));

            // set settings
            loadSettingsProfile();

            // back
            String backm = SharedPreferencesHelper.loadPreferences(context, "backm");
            // A missing background preference defaults to position 0, so the later parse always
            // gets a digit string on first use.
            if (backm.isEmpty()) {
                backm = "0";
            }
            // Load profile photo
            loadProfilePhoto();

            // paint text
            new PaintText(textName, SharedPreferencesHelper.loadPreferences(context, "cn"));

            // This is an effectively final copy, so the posted lambda below can capture it.
            String finalBackm = backm;
            // The adapter, the listener and the selection are posted as three separate runnables.
            // Because they share one main-looper handler, they run in this order after
            // onViewCreated returns, so the listener is in place before the saved position is
            // applied.
            handler.post(() -> {
                if (hBoolean) {
                    AdapterListSpinnerBack adapter =
                            new AdapterListSpinnerBack(context, GetLists.getListBack());
                    spinnerBack.setAdapter(adapter);
                }
            });
            // OnItemSelectedListener
            handler.post(() -> {
                if (hBoolean) {
                    // When a row is selected, this reads the numeric tag of that row's back_image,
                    // applies it through MainActivity.Change_back and saves the row position (not
                    // the tag) as "backm".
                    spinnerBack.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The selected row view can be null, for example when the adapter has
                            // no view for it. In that case nothing is applied or saved.
                            if (view != null) {
                                try {
                                    AppCompatImageView imageView = view.findViewById(R.id.back_image);
                                    // Together with minPosition, this accepts only positions from
                                    // -1 up to Settings.mainBackground. For example, if
                                    // mainBackground were 4, position 2 passes and position 6 is
                                    // ignored.
                                    int maxPosition = Math.max(position, Settings.mainBackground);
                                    int minPosition = Math.min(position, -1);
                                    if (maxPosition == Settings.mainBackground && minPosition == -1 && imageView != null && imageView.getTag() != null) {
                                        // Parsing a tag that is not numeric throws, and the catch
                                        // below logs it without saving.
                                        int imageName = Integer.parseInt(imageView.getTag().toString());
                                        ((MainActivity) context).Change_back(imageName);
                                        SharedPreferencesHelper.savePreferences("backm", position + "", context);
                                    }
                                } catch (Exception e) {
                                    Log.e("error", "ProfileFragment", e);
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }
            });
            // This restores the saved background row. A value that is not numeric is logged. A
            // position at or beyond the item count is skipped; for example, "5" with 3 items
            // leaves the selection unchanged.
            handler.post(() -> {
                if (hBoolean) {
                    try {
                        int selectedPosition = Integer.parseInt(finalBackm);
                        if (spinnerBack.getCount() > selectedPosition) {
                            spinnerBack.setSelection(selectedPosition);
                        }
                    } catch (Exception e) {
                        Log.e("error", "ProfileFragment", e);
                    }
                }
            });

            // set onClick
            block_inv.setOnClickListener(this);
            // Each of these views is handled by a branch in onClick, keyed by its view id.
            imageSettings.setOnClickListener(this);
            changePass.setOnClickListener(this);
            imageSounds.setOnClickListener(this);
            imageColors.setOnClickListener(this);
            block_msg.setOnClickListener(this);
            block_visible.setOnClickListener(this);
            block_country.setOnClickListener(this);
            block_age.setOnClickListener(this);
            block_sex.setOnClickListener(this);
            imagePlayer.setOnClickListener(this);
            add_coins.setOnClickListener(this);
            shareApp.setOnClickListener(this);
            save_games.setOnClickListener(this);

            // load settings
            statices.loadSettings(context);

        } catch (Exception e) {
            // Any failure during view setup is logged here, and the screen stays partly filled.
            Log.e("error", "ProfileFragment", e);
        }
    }

    // load Profile Photo
    public void loadProfilePhoto() {
        // The "backGgif" preference is handed to MainActivity.bindB, which loads it into the
        // header image backProfile.
        String backGgif = SharedPreferencesHelper.loadPreferences(context, "backGgif");
        ((MainActivity) context).bindB(backGgif, backProfile);
    }

    /// updateSettings
    private void update(String key, String value) {
        // This saves a setting locally at once and debounces the server sync. Each call cancels
        // the previously scheduled runnable and schedules a new one 2000 ms later, so three
        // toggles within two seconds lead to a single updateSettingsToServer call.
        try {
            // update server
            if (runnable1 != null) {
                mainHandler.removeCallbacks(runnable1);
            }
            // The runnable captures nothing from the call, because the server sync sends whatever
            // settings are saved when it runs.
            runnable1 = () -> {
                try {
                    ((MainActivity) context).httpRequest.updateSettingsToServer();
                } catch (Exception e) {
                    Log.e("error", "update", e);
                }
            };
            // key
            SharedPreferencesHelper.savePreferences(key, value, context);
            // Only the invite and message toggles make statices.loadSettings reload, so the change
            // takes effect locally before the server sync.
            if (key.equals("inv_allow") || key.equals("msg_allow")) {
                statices.loadSettings(context);
            }
            // update server
            mainHandler.postDelayed(runnable1, 2000);

        } catch (Exception e) {
            Log.e("error", "update", e);
        }
    }

    /**
     * This exposes the profile CircleImageView to callers outside the fragment. It is null until
     * onViewCreated has bound it.
     */
    public CircleImageView getProfileImage() {
        return imagePlayer;
    }

    /**
     * This is bound to ads_pbar in onViewCreated and left public for outside callers. It stays
     * null before the view exists.
     */
    public ProgressBar progressBar;

    // Handle user coins
    public void updateCoin(String coins) {
        // Null or empty input is ignored. Otherwise the new value is saved first, and then the
        // coin text counts from its current display to the new value over 2000 ms.
        if (coins != null && !coins.isEmpty()) {
            SharedPreferencesHelper.savePreferences("coins", coins, context);

            AnimatorCutome animator = new AnimatorCutome();
            animator.updateCount(textCoins, textCoins.getText().toString(), coins, 2000);
        }
    }

    // have coins ?
    public static boolean amHaveCoin(Context context, int costInt) {
        // Handle coins
        String coins = SharedPreferencesHelper.loadPreferences(context, "coins");
        // The cost must be zero or more, and the stored balance must be at least the cost. For
        // example, a cost of 50 with "120" coins gives true, and a cost of -1 always gives false.
        // Only the balance is checked here; no coins are spent.
        return costInt > -1 && DataVaild.stToint(coins) >= costInt;
    }
    // amHaveCoin
    public static boolean amHaveCoin(Context context, String cost) {
        // This is the string overload. It parses the cost with DataVaild.stToint and then applies
        // the same rule as the int version.
        int costInt = DataVaild.stToint(cost);
        // Handle coins
        String coins = SharedPreferencesHelper.loadPreferences(context, "coins");
        return costInt > -1 && DataVaild.stToint(coins) >= costInt;
    }


    @Override
    public void onClick(View v) {
        // The paid toggles below share one pattern. The alpha value is the on/off state: 0.4f
        // means off, and 1f means on. The stored values match what loadSettingsProfile reads back.
        if (v != null) {
            int id = v.getId();
            if (id == R.id.block_inv) {
                // handle block_inv click
                try {
                    // Handle coins
                    if (amHaveCoin(context, SharedPreferencesHelper.getBlockInvCost(context))) {
                        // The alpha was set by this code or by loadSettingsProfile to exactly 0.4f
                        // or 1f, so an exact float compare tells the two states apart.
                        if (v.getAlpha() == 0.4f) {
                            // When the toggle turns on, inv_allow is saved as "2", and
                            // loadSettingsProfile maps "2" back to full alpha.
                            update("inv_allow", "2");
                            v.setAlpha(1f);
                            ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.noacc_inv) + "/"+SharedPreferencesHelper.getBlockInvCost(context)+"/coins-");
                        } else {
                            // When the toggle turns off, inv_allow is saved as "1". The hint text
                            // is built as message, cost and a "coins-" suffix, separated by "/".
                            update("inv_allow", "1");
                            v.setAlpha(0.4f);
                            ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.acc_inv) + "/"+SharedPreferencesHelper.getBlockInvCost(context)+"/coins-");
                        }
                    } else {
                        ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.coins_not) + "/"+SharedPreferencesHelper.getBlockInvCost(context)+"/coins-");
                    }
                } catch (Exception e) {
                    Log.e("error", "block_inv", e);
                }

            } else if (id == R.id.imageSettings) {
                // isAdded guards against opening the settings bottom sheet when the fragment is
                // detached from its activity.
                if (isAdded()) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("layout", "settings");
                        ((MainActivity) context).ShowboatSheetFragment(bundle);
                    } catch (Exception e) {
                        Log.e("error", "imageSettings", e);
                    }
                }
                /// handle textChangePass
            } else if (id == R.id.textChangePass) {
                // The change-password dialog is opened only while the fragment is added.
                if (isAdded()) {
                    try {
                        ((MainActivity) context).drawViews.ShowAlertDialog_ChangePass();
                    } catch (Exception e) {
                        Log.e("error", "textChangePass", e);
                    }
                }
                //// handle imageSounds
            } else if (id == R.id.imageSounds) {
                // The sounds and colors sheets differ only in the "layout" value placed in the
                // bundle for ShowboatSheetFragment.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("layout", "sounds");
                    ((MainActivity) context).ShowboatSheetFragment(bundle);
                } catch (Exception e) {
                    Log.e("error", "imageSounds", e);
                }

                //// handle imageColors
            } else if (id == R.id.imageColors) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("layout", "colors");
                    ((MainActivity) context).ShowboatSheetFragment(bundle);
                    ((MainActivity) context).bottomSheetFragment.setOnDismissListener(() -> {
                        // After the colors sheet closes, the name is repainted with the current
                        // "cn" preference, so a color picked in the sheet shows at once.
                        new PaintText(textName, SharedPreferencesHelper.loadPreferences(context, "cn"));
                    });
                } catch (Exception e) {
                    Log.e("error", "imageColors", e);
                }

            } else if (id == R.id.block_msg) {
                // handle block_msg click
                try {
                    // Handle coins
                    if (amHaveCoin(context, SharedPreferencesHelper.getBlockMsgCost(context))) {
                        // The message-block toggle works like the invite toggle, saving msg_allow
                        // as "2" for on and "1" for off.
                        if (v.getAlpha() == 0.4f) {
                            update("msg_allow", "2");
                            v.setAlpha(1f);
                            ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.no_pr_msg) + "/"+SharedPreferencesHelper.getBlockMsgCost(context)+"/coins-");
                        } else {
                            update("msg_allow", "1");
                            v.setAlpha(0.4f);
                            ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.acc_pr_msg) + "/"+SharedPreferencesHelper.getBlockMsgCost(context)+"/coins-");
                        }
                    } else {
                        ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.coins_not)  + "/"+SharedPreferencesHelper.getBlockMsgCost(context)+"/coins-");
                    }
                } catch (Exception e) {
                    Log.e("error", "block_msg", e);
                }
                // handle block_invisable
            } else if (id == R.id.block_invisable) {
                try {
                    // Handle coins
                    if (amHaveCoin(context, SharedPreferencesHelper.getChangeVisCost(context))) {
                        // The visibility toggle works like the others, but the value saved when
                        // switching on depends on sex.
                        if (v.getAlpha() == 0.4f) {
                            // A stored sex of "male" saves "1", and anything else saves "2".
                            // loadSettingsProfile treats every value except "0" as on.
                            update("invisable_allow", SharedPreferencesHelper.loadPreferences(context, "sex").equals("male") ? "1" : "2");
                            v.setAlpha(1f);
                            ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.invisable)  + "/"+SharedPreferencesHelper.getChangeVisCost(context)+"/coins-");
                        } else {
                            // Saving "0" turns visibility off, which loadSettingsProfile shows as
                            // 0.4f alpha.
                            update("invisable_allow", "0");
                            v.setAlpha(0.4f);
                            ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.visable)  + "/"+SharedPreferencesHelper.getChangeVisCost(context)+"/coins-");
                        }
                    } else {
                        ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.coins_not) + "/"+SharedPreferencesHelper.getChangeVisCost(context)+"/coins-");
                    }
                } catch (Exception e) {
                    Log.e("error", "block_invisable", e);
                }

            } else if (id == R.id.country_block) {
                try {
                    // Handle coins
                    if (amHaveCoin(context, SharedPreferencesHelper.getCountryCost(context))) {
                        // The country, age and sex toggles save "1" for on and "0" for off under
                        // A_C, A_age and A_sex.
                        if (v.getAlpha() == 0.4f) {
                            update("A_C", "1");
                            v.setAlpha(1f);
                            ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.country_hidden)  + "/"+SharedPreferencesHelper.getCountryCost(context)+"/coins-");
                        } else {
                            update("A_C", "0");
                            v.setAlpha(0.4f);
                            ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.country_show)  + "/"+SharedPreferencesHelper.getCountryCost(context)+"/coins-");
                        }
                    } else {
                        ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.coins_not) + "/"+SharedPreferencesHelper.getCountryCost(context)+"/coins-");
                    }
                } catch (Exception e) {
                    Log.e("error", "country_block", e);
                }

            } else if (id == R.id.age_block) {
                try {
                    // Handle coins
                    if (amHaveCoin(context, SharedPreferencesHelper.getAgeCost(context))) {
                        // This is the same toggle pattern for age, priced by getAgeCost.
                        if (v.getAlpha() == 0.4f) {
                            update("A_age", "1");
                            v.setAlpha(1f);
                            ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.age_hidden)  + "/"+SharedPreferencesHelper.getAgeCost(context)+"/coins-");
                        } else {
                            update("A_age", "0");
                            v.setAlpha(0.4f);
                            ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.age_show)  + "/"+SharedPreferencesHelper.getAgeCost(context)+"/coins-");
                        }
                    } else {
                        ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.coins_not) + "/"+SharedPreferencesHelper.getAgeCost(context)+"/coins-");
                    }
                } catch (Exception e) {
                    Log.e("error", "age_block", e);
                }

            } else if (id == R.id.sex_block) {
                try {
                    // Handle coins
                    if (amHaveCoin(context, SharedPreferencesHelper.getGenderCost(context))) {
                        // This is the same toggle pattern for gender, priced by getGenderCost.
                        if (v.getAlpha() == 0.4f) {
                            update("A_sex", "1");
                            v.setAlpha(1f);
                            ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.hidden_sex)  + "/"+SharedPreferencesHelper.getGenderCost(context)+"/coins-");
                        } else {
                            update("A_sex", "0");
                            v.setAlpha(0.4f);
                            ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.show_sex)  + "/"+SharedPreferencesHelper.getGenderCost(context)+"/coins-");
                        }
                    } else {
                        ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.coins_not) + "/"+SharedPreferencesHelper.getGenderCost(context)+"/coins-");
                    }
                } catch (Exception e) {
                    Log.e("error", "sex_block", e);
                }
            } else if (id == R.id.profile_image) {
                // Show popup menu
                PopupMenu popupMenu = new PopupMenu(context, imagePlayer);
                // menu
                MenuInflater inflater = popupMenu.getMenuInflater();
                // The popup is anchored to the profile image and inflated from popup_menu, which
                // holds the show, edit and delete items.
                inflater.inflate(R.menu.popup_menu, popupMenu.getMenu());

                // showIconOnPopupMenu
                try {
                    // PopupMenu does not show item icons by default. This reads its private
                    // "mPopup" helper by reflection and calls setForceShowIcon(true) on it. If the
                    // field or method is absent, the error is logged and the menu shows without
                    // icons.
                    Field field = popupMenu.getClass().getDeclaredField("mPopup");
                    field.setAccessible(true);
                    Object mPopup = field.get(popupMenu);

                    if (mPopup != null) {
                        mPopup.getClass().getDeclaredMethod("setForceShowIcon", boolean.class)
                                .invoke(mPopup, true);
                    }
                } catch (Exception e) {
                    Log.e("error", "profile_image", e);
                }

                // set listener
                popupMenu.setOnMenuItemClickListener(item -> {
                    // Each handled item returns true to consume the click. Any other item falls
                    // through to false.
                    int id1 = item.getItemId();
                    if (id1 == ACTION_SHOW) {
                        String photoUrl = SharedPreferencesHelper.loadPreferences(context, "profile_picture");
                        ((MainActivity) context).drawViews.ShowPhoto(photoUrl);
                        // Viewing the photo passes the stored "profile_picture" value to ShowPhoto
                        // and costs nothing.
                        return true;
                    } else if (id1 == ACTION_EDIT) {
                        // Handle coins
                        if (amHaveCoin(context, SharedPreferencesHelper.getChangePhotoCost(context))) {
                            ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.upload_photo)  + "/"+SharedPreferencesHelper.getChangePhotoCost(context)+"/coins-");
                            // The picker opens 1500 ms after the hint is shown. The hBoolean check
                            // skips it if the fragment was destroyed in the meantime, and
                            // destruction also clears this queued runnable.
                            handler.postDelayed(() -> {
                                if (hBoolean) {
                                    ((MainActivity) context).mGetContent.launch("image/*");
                                }
                            }, 1500); // Open the image picker after 1.5 seconds
                        } else {
                            ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.coins_not)  + "/"+SharedPreferencesHelper.getChangePhotoCost(context)+"/coins-");
                        }
                        return true;

                    } else if (id1 == R.id.action_del) {
                        // If the stored picture is one of the two default values, only a "no
                        // photo" snackbar appears. Otherwise a confirmation sheet opens, and this
                        // branch does nothing more.
                        String profilePic = SharedPreferencesHelper.loadPreferences(context, "profile_picture");
                        // "male" / "female" mean the default picture
                        if (!profilePic.equals("male") && !profilePic.equals("female")) {
                            // ask for confirmation
                            Bundle bundle = new Bundle();
                            // The "msg3" layout and the "del_photo" type tell the bottom sheet
                            // which confirmation to show and what to do on confirm.
                            bundle.putString("layout", "msg3");
                            bundle.putString("msg_type", "del_photo");
                            bundle.putString("text_msg", context.getString(R.string.confirm_del));
                            ((MainActivity) context).ShowboatSheetFragment(bundle);
                        } else {
                            ((MainActivity) context).drawViews.showMsgSnackbar(context.getString(R.string.nophoto));
                        }
                        return true;
                    }
                    // Returning false lets the menu handle any item not listed above in its
                    // default way.
                    return false;
                });

                //// set icon
                Menu menu = popupMenu.getMenu();
                // The delete and edit items must exist in popup_menu. A missing item returns null
                // and getIcon would then throw outside any try block.
                MenuItem item_save = menu.findItem(R.id.action_del);
                MenuItem item_edit = menu.findItem(R.id.action_edit);
                @SuppressLint("UseCompatLoadingForDrawables") Drawable icon = item_save.getIcon();
                @SuppressLint("UseCompatLoadingForDrawables") Drawable icon1 = item_edit.getIcon();
                if (icon != null) {
                    // mutate gives each icon its own drawable state, so any change to it does not
                    // spread to other uses of the same resource.
                    icon.mutate(); // Mutate icon
                }
                if (icon1 != null) {
                    icon1.mutate(); // Mutate icon
                }
                // Show popup Menu
                popupMenu.show();
            } else if (id == R.id.add_coins) {
                // handle add_coins Dialog
                add_coins.setEnabled(false);
                // The ad offer sheet opens only when MainActivity reports that ads are available.
                // Otherwise a snackbar explains that there are none.
                if (MainActivity.isAdsInstalled) {
                    Bundle bundle = new Bundle();
                    bundle.putString("layout", "msg3");
                    bundle.putString("msg_type", "show_ads");
                    bundle.putString("text_msg", context.getString(R.string.show_ads));
                    ((MainActivity) context).ShowboatSheetFragment(bundle);
                } else {
                    ((MainActivity) context).drawViews.showMsgSnackbar(context.getString(R.string.no_ads));
                }
                // The button is disabled before the sheet opens and enabled again after 1500 ms,
                // so taps inside that window are ignored. Once the fragment is destroyed, it stays
                // disabled.
                handler.postDelayed(() -> {
                    if (hBoolean) {
                        add_coins.setEnabled(true);
                    }
                }, 1500); // Re-enable after 1.5 seconds
            } else if (id == R.id.shar_app) {
                // This uses the same 1500 ms lock as add_coins, so a fast second tap cannot open a
                // second chooser.
                shareApp.setEnabled(false);
                // Handle shar_app
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_SEND);
                // The shared text is the sharemsg string followed by the app's store page address,
                // built from the package name.
                intent1.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharemsg) + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                intent1.setType("text/plain");
                startActivity(Intent.createChooser(intent1, getString(R.string.shareby)));
                // This re-enables the share button after the chooser has been started, unless the
                // fragment has been destroyed.
                handler.postDelayed(() -> {
                    if (hBoolean) {
                        shareApp.setEnabled(true);
                    }
                }, 1500); // Re-enable after 1.5 seconds
            } else if (id == R.id.saved_gane) {
                ((MainActivity) context).drawViews.showPopSavedGame(save_games);
            }
        }
    }

    // Handle data from server
    // update user information
    public void updateMe(JSONObject jsonObject) {
        // All four fields are read before anything is posted. If any key is missing, getString
        // throws, and nothing is updated or saved.
        try {
            // Get data
            String rating_var = jsonObject.getString("rating");
            String coins_var = jsonObject.getString("coins");
            String wins_var = jsonObject.getString("wins");
            String losses_var = jsonObject.getString("losses");
            // The view and preference changes are posted to the main-thread handler, so this can
            // be called from a network thread.
            handler.post(() -> {
                if (hBoolean) {
                    try {
                        // Handle losses_var
                        if (!losses_var.isEmpty() && !textLoss.getText().toString().equals(losses_var)) {
                            // Losses and wins are compared with the text on screen, so they are
                            // written only when the shown value differs.
                            textLoss.setText(losses_var);
                            SharedPreferencesHelper.savePreferences("losses", losses_var, context);
                        }
                        // Handle wins_var
                        if (!wins_var.isEmpty() && !textWins.getText().toString().equals(wins_var)) {
                            textWins.setText(wins_var);
                            SharedPreferencesHelper.savePreferences("wins", wins_var, context);
                        }

                        // Handle coins
                        if (!coins_var.isEmpty()) {
                            // Coins are saved and animated whenever the value is non-empty, even
                            // if it did not change. The animation runs from the current text to
                            // the new value.
                            SharedPreferencesHelper.savePreferences("coins", coins_var, context);
                            AnimatorCutome animator = new AnimatorCutome();
                            animator.updateCount(textCoins, textCoins.getText().toString(), coins_var, 2000);
                        }

                        // Handle rating
                        if (!rating_var.isEmpty() && !SharedPreferencesHelper.loadPreferences(context, "rating").equals(rating_var)) {
                            // The rating is compared with the stored preference rather than the
                            // view, because the view shows derived stars and not the raw rating.
                            SharedPreferencesHelper.savePreferences("rating", rating_var, context);
                            int stars = statices.getRating(rating_var);
                            textStar.setText(getResources().getString(R.string.rating_placeholder, stars));
                        }

                    } catch (Exception e) {
                        Log.e("error", "updateMe", e);
                    }
                }

            });

        } catch (Exception e) {
            // This catches a JSONException from a missing field and logs it, leaving the screen
            // unchanged.
            Log.e("error", "updateMe", e);
        }
    }

    // loadSettings profile
    public void loadSettingsProfile() {
        // This sets each toggle's alpha from its saved value. A_sex, A_age and A_C are on at "1",
        // inv_allow and msg_allow are on at "2", and invisable_allow is off only at "0". The work
        // is posted to the handler, so it runs after the current message, and it does not check
        // hBoolean.
        handler.post(() -> {
            // sex_block
            block_sex.setAlpha(SharedPreferencesHelper.loadPreferences(context, "A_sex").equals("1") ? 1f : 0.4f);
            // age_block
            block_age.setAlpha(SharedPreferencesHelper.loadPreferences(context, "A_age").equals("1") ? 1f : 0.4f);
            // country_block
            block_country.setAlpha(SharedPreferencesHelper.loadPreferences(context, "A_C").equals("1") ? 1f : 0.4f);
            // block_inv
            block_inv.setAlpha(SharedPreferencesHelper.loadPreferences(context, "inv_allow").equals("2") ? 1f : 0.4f);
            // block_msg
            block_msg.setAlpha(SharedPreferencesHelper.loadPreferences(context, "msg_allow").equals("2") ? 1f : 0.4f);
            // change visable
            block_visible.setAlpha(SharedPreferencesHelper.loadPreferences(context, "invisable_allow").equals("0") ? 0.4f : 1f);
        });
    }

}
