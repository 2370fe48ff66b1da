/*
 * Hosts the app's single ViewPager2 screen and swaps its whole page set whenever handle_ViewPager
 * is called with a numeric code: login and register, then profile and rooms, then room pages, then
 * a chess, Basra or Tarneeb game. Session state such as the user id, current room and game ids,
 * long-polling services and the games list lives in static fields that other classes read, while
 * the websocket and notification helpers exist only while a code above 2 is shown. onCreate builds
 * the helpers and then either restores a room or game from crash-restart intent extras or shows
 * the login pages and requests general settings. The class also runs the rewarded-ad coin flow,
 * binds images with Glide or Picasso, shows the settings bottom sheet with retries and tears
 * connections down in onDestroy.
 */
package com.telnenex.ourchess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.telnenex.basra.Basra;
import com.telnenex.basra.DataReceiver;
import com.telnenex.basra.Tarneeb;
import com.telnenex.ourchess.adapters.AdapaterListRoom;
import com.telnenex.ourchess.animat.AnimatorCutome;
import com.telnenex.ourchess.animat.DrawViews;
import com.telnenex.ourchess.engine.Settings;
import com.telnenex.ourchess.engine.StockFish;
import com.telnenex.ourchess.engine.StockFishPuzzle;
import com.telnenex.ourchess.fragments.ChatFragment;
import com.telnenex.ourchess.fragments.ChatGameFragment;
import com.telnenex.ourchess.fragments.ChessFragment;
import com.telnenex.ourchess.fragments.GamesFragment;
import com.telnenex.ourchess.fragments.Get_Fragments;
import com.telnenex.ourchess.fragments.ProfileFragment;
import com.telnenex.ourchess.fragments.RoomesFragment;
import com.telnenex.ourchess.fragments.SettingsBottomSheetFragment;
import com.telnenex.ourchess.fragments.UsersFragment;
import com.telnenex.ourchess.fragments.UsersGameFragment;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.get.NtfSystem;
import com.telnenex.ourchess.get.SharedPreferencesHelper;
import com.telnenex.ourchess.handle.BadWordsFilter;
import com.telnenex.ourchess.handle.DataVaild;
import com.telnenex.ourchess.handle.HandleWebSocket;
import com.telnenex.ourchess.handle.HttpRequest;
import com.telnenex.ourchess.handle.RestartServerAlert;
import com.telnenex.ourchess.handle.UsersBlockFilter;
import com.telnenex.ourchess.handle.imagepickers.ImagePicker;
import com.telnenex.ourchess.handle.statices;
import com.telnenex.ourchess.inv.login.EncryptionUtils;
import com.telnenex.ourchess.inv.login.LoginFragment;
import com.telnenex.ourchess.inv.login.MyFragmentStateAdapter;
import com.telnenex.ourchess.inv.login.RegisterFragment;
import com.telnenex.ourchess.sound.SoundHandler;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Always this activity itself, assigned in onCreate; lambdas and callbacks cast it back to
     * MainActivity or Activity to reach the helpers and the fragment manager.
     */
    private Context context;
    public ConstraintLayout constraintLayout;

    public ImageView imageChat, imageUsers, imageGames, imageExit;
    public CircleImageView imageSetting;
    /**
     * Computed once when the class loads and kept for the process; onDestroy sends it as
     * "deviceID" in the un_reg message so the server can tell this device's registration apart.
     */
    public static final int Random_id = statices.randomId();
    /**
     * MYid comes from the "user_id" preference in onCreate. room_Id and game_id are overwritten on
     * every handle_ViewPager call, and 0 means no room or game; the exit button and the game
     * callbacks read them to decide where the user is.
     */
    public static int MYid, room_Id = 0, game_id = 0;
    private AppCompatImageView mainImage;
    public ViewPager2 viewPager2;
    public LinearLayoutCompat head;
    public static String password;
    public static Map<Long, Integer> ids = new HashMap<>();
    public UsersBlockFilter blockFilter;
    public BadWordsFilter badWordsFilter;
    public DrawViews drawViews;
    public Get_Fragments get_fragments;
    public HttpRequest httpRequest;
    public HandleWebSocket handleWebSocket;
    public SettingsBottomSheetFragment bottomSheetFragment;
    public NtfSystem ntfSystem;
    public SoundHandler handelSounds;
    /**
     * Keyed by room id. registerConnection keeps at most one long-polling service per room, and
     * every page switch and onDestroy stops all of them; the map is replaced by a new empty one in
     * each onCreate.
     */
    public static Map<Integer, LongPollingServiceArray> mapConnections;
    /**
     * List of per-game string maps that getGame scans by their "game_id" value; it is reset to an
     * empty list in onCreate, so lookups before that throw.
     */
    public static List<Map<String, String>> gamesMap;
    /**
     * aiAva is written only through updateAiSt; isAdsInstalled becomes true only inside the
     * MobileAds initialization callback and false if initialize throws.
     */
    public static boolean aiAva = false, isAdsInstalled = false;

    // online_games
    static Map<String, String> getGame(String game_id) {
        // Linear scan that returns the first map whose "game_id" matches; Objects.equals lets maps
        // without that key be skipped instead of throwing.
        for (Map<String, String> map : gamesMap) {
            if (Objects.equals(map.get("game_id"), game_id)) {
                return map;
            }
        }
        // No entry for that id, including when gamesMap is empty.
        return null;
    }

    public static boolean isGameAi(String game_id) {
        // True only when an entry exists and its "ai" value is exactly "1"; "0", "true" or a
        // missing key give false. getGame runs twice, so the list is scanned twice per call.
        return getGame(game_id) != null && Objects.equals(Objects.requireNonNull(getGame(game_id)).get("ai"), "1");
    }

    /**
     * Stores the flag first, then refreshes the users page if it exists. The context must be a
     * MainActivity: any other type makes the cast throw, the exception is logged, and the
     * StockFish.tryAi reset below is then skipped.
     */
    public static void updateAiSt(boolean availebleAi, Context context) {
        try {
            MainActivity.aiAva = availebleAi;
            if (context != null) {
                UsersFragment f1Friagment = ((MainActivity) context).get_fragments.Get_UsersFragment();
                if (f1Friagment != null)
                    f1Friagment.updateAiView();
            }
            if (availebleAi) {
                // Each time AI becomes available the StockFish retry counter goes back to 0.
                StockFish.tryAi = 0;
            }
        } catch (Exception e) {
            Log.e("error", "updateAiSt", e);
        }
    }

    /**
     * Stops the service already running for this room before replacing it, so two services never
     * poll the same room. For example, registering a second service for room 12 stops the first
     * and leaves only the new one in the map.
     */
    public static void registerConnection(int room_id, LongPollingServiceArray longPollingServiceArray) {
        if (mapConnections.containsKey(room_id)) {
            Objects.requireNonNull(mapConnections.get(room_id)).stop();
            mapConnections.replace(room_id, longPollingServiceArray);
        } else {
            mapConnections.put(room_id, longPollingServiceArray);
        }

    }

    public static void printAllFiles(Context context) {
        // Lists only the top level of the app's files directory without recursion; listFiles
        // returns null when the directory cannot be read, which leads to the "No files found"
        // branch.
        File[] files = context.getFilesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    Log.d("FadeMove", "File: " + file.getName());
                } else if (file.isDirectory()) {
                    Log.d("FadeMove", "Directory: " + file.getName());
                }
            }
        } else {
            Log.d("FadeMove", "No files found in the directory.");
        }
    }

    /**
     * False by default. onCreate schedules startSolve only if it is already true, and startSolve
     * clears it, so one set of the flag builds at most one StockFishPuzzle.
     */
    boolean puzzle = false;

    // ad
    private RewardedAd mRewardedAd;

    /**
     * Bound to the main looper, so every delayed task posted here touches views on the UI thread;
     * onDestroy removes all pending callbacks from it.
     */
    private Handler handler;

    /**
     * Upper bound on how many times showFragmentWithRetry calls itself again after a failed show.
     */
    private final int maxRetries = 3;
    RestartServerAlert restartServerAlert;

    /**
     * Set to false in onDestroy; the delayed ad setup and the bottom-sheet tasks check it so they
     * do nothing once the activity is gone.
     */
    private boolean canRun = true;

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED; the picked content uri is handed to ImagePicker
     * together with this activity.
     */
    public ActivityResultLauncher<String> mGetContent = registerForActivityResult(
            new ActivityResultContracts.GetContent(), uri -> ImagePicker.handleImagePicker(uri, this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.activity_main);
        ((MyApp) getApplication()).setCurrentActivity(this);

        context = this;
        // to set orentaion in app
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initialize handler
        handler = new Handler(Looper.getMainLooper());
        // set sizes
        Settings settings = new Settings((Activity) context);
        // Screen size is stored in static Settings fields so fragments built later, such as
        // ChessFragment with Settings.screenWidth, can size themselves without a context.
        Settings.screenWidth = settings.getScreenWidth();
        Settings.screenHight = settings.getSecreenHight();
        // setObjects
        drawViews = new DrawViews(context);
        get_fragments = new Get_Fragments(context);
        httpRequest = new HttpRequest(context, get_fragments);
        handelSounds = new SoundHandler(context);
        // Static collections are recreated on every onCreate, so services or games recorded by an
        // earlier instance of this activity are dropped here.
        mapConnections = new HashMap<>();
        gamesMap = new ArrayList<>();
        // get user id
        MYid = DataVaild.stToint(SharedPreferencesHelper.loadPreferences(context, "user_id"));
        head = findViewById(R.id.head_included);
        imageChat = head.findViewById(R.id.chat_click);
        imageUsers = head.findViewById(R.id.users_click);
        imageGames = head.findViewById(R.id.games_click);
        imageSetting = head.findViewById(R.id.setting_click);
        imageExit = head.findViewById(R.id.exit_click);
        mainImage = findViewById(R.id.main_image_activity);
        viewPager2 = findViewById(R.id.viewPager);
        // Decides whether the normal startup below (login pages and general settings request)
        // runs; the restore branches leave it true so they can rebuild the pages themselves.
        boolean isCrash = false;

        // check if app crash before
        Intent intent = getIntent();
        // A crash restart carries "crash" plus "room_Id", "game_id" and "game_type" extras;
        // missing ids default to -1 so they fail the positive checks below.
        isCrash = intent != null && intent.getBooleanExtra("crash", false);
        if (isCrash) {
            int r_id = intent.getIntExtra("room_Id", -1);
            int g_id = intent.getIntExtra("game_id", -1);
            String g_type = intent.getStringExtra("game_type");
            // The socket and notification system are built early because the delayed restore tasks
            // call handleWebSocket before any handle_ViewPager call would have created them.
            handleWebSocket = new HandleWebSocket(this);
            ntfSystem = new NtfSystem(this, handleWebSocket);
            // Three cases: a positive game id with a non-empty type restores that game, otherwise
            // a positive room id restores only the room, otherwise startup continues normally.
            if (g_id > 0 && g_type != null && !g_type.isEmpty()) {
                drawViews.Dialog();
                if (g_type.equals("chess")) {
                    blockFilter = new UsersBlockFilter();
                    blockFilter.toggleUserId(context, "0");

                    // The restore runs 500 ms later on the main handler; room_Id is set inside the
                    // task before the game data request so later responses see the restored room.
                    handler.postDelayed(() -> {
                        room_Id = r_id;
                        ((MainActivity) context).handleWebSocket.get_GameFen(g_id + "", false);
                        try {
                            // Room permissions are cached under "allow_r" plus the room id, e.g.
                            // room 12 reads "allow_r12". Only a non-empty JSON that has
                            // "allow_games" is replayed through handleAllowGame with true; an
                            // empty value skips the replay.
                            String data = SharedPreferencesHelper.loadPreferences(context, "allow_r" + r_id);
                            if (!data.isEmpty()) {
                                JSONObject jsonData = new JSONObject(data);
                                if (jsonData.has("allow_games")) {
                                    AdapaterListRoom.roome_id_adapter = r_id + "";
                                    ((MainActivity) context).httpRequest.handleAllowGame(jsonData, true);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("error", "crush 02", e);
                        }
                    }, 500);

                } else if (g_type.equals("card")) {
                    // Same flow as the chess branch, but the game state is requested with
                    // get_GameFData_cards.
                    blockFilter = new UsersBlockFilter();
                    blockFilter.toggleUserId(context, "0");
                    handler.postDelayed(() -> {
                        room_Id = r_id;
                        ((MainActivity) context).handleWebSocket.get_GameFData_cards(g_id + "");
                        try {
                            String data = SharedPreferencesHelper.loadPreferences(context, "allow_r" + r_id);
                            if (!data.isEmpty()) {
                                JSONObject jsonData = new JSONObject(data);
                                if (jsonData.has("allow_games")) {
                                    AdapaterListRoom.roome_id_adapter = r_id + "";
                                    ((MainActivity) context).httpRequest.handleAllowGame(jsonData, true);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("error", "crush 02", e);
                        }
                    }, 500);

                } else {
                    // Any other game type requests no game data and only replays the cached room
                    // permissions; when the cache is empty or lacks "allow_games" the dialog is
                    // stopped and the login and register pages (code 1) are shown.
                    handler.postDelayed(() -> {
                        try {
                            String data = SharedPreferencesHelper.loadPreferences(context, "allow_r" + r_id);
                            if (!data.isEmpty()) {
                                JSONObject jsonData = new JSONObject(data);
                                if (jsonData.has("allow_games")) {
                                    blockFilter = new UsersBlockFilter();
                                    blockFilter.toggleUserId(context, "0");
                                    AdapaterListRoom.roome_id_adapter = r_id + "";
                                    ((MainActivity) context).httpRequest.handleAllowGame(jsonData, true);
                                    drawViews.StopDialog();
                                } else {
                                    System.out.println("request room crush");
                                    drawViews.StopDialog();
                                    handle_ViewPager(1, null, 0, 0);
                                }
                            } else {
                                System.out.println("request room crush01");
                                drawViews.StopDialog();
                                handle_ViewPager(1, null, 0, 0);
                            }
                        } catch (JSONException e) {
                            // A cached value that is not valid JSON restarts the whole app through
                            // restartApp.
                            Log.e("error", "crush 03", e);
                            restartApp();
                        }
                    }, 500);
                }
            } else {
                // No game to restore but a valid room: the room permissions are replayed the same
                // way after 500 ms.
                if (r_id > 0) {
                    drawViews.Dialog();
                    handler.postDelayed(() -> {
                        try {
                            String data = SharedPreferencesHelper.loadPreferences(context, "allow_r" + r_id);
                            if (!data.isEmpty()) {
                                JSONObject jsonData = new JSONObject(data);

                                if (jsonData.has("allow_games")) {
                                    blockFilter = new UsersBlockFilter();
                                    blockFilter.toggleUserId(context, "0");
                                    AdapaterListRoom.roome_id_adapter = r_id + "";
                                    ((MainActivity) context).httpRequest.handleAllowGame(jsonData, true);
                                    drawViews.StopDialog();
                                } else {
                                    System.out.println("request room crush04");
                                    drawViews.StopDialog();
                                    handle_ViewPager(1, null, 0, 0);
                                }
                            } else {
                                System.out.println("request room crush005");
                                drawViews.StopDialog();
                                handle_ViewPager(1, null, 0, 0);
                            }
                        } catch (JSONException e) {
                            Log.e("error", "crush 06", e);
                            restartApp();
                        }
                    }, 500);
                } else {
                    // Neither id is usable, so the flag is cleared and the normal startup steps
                    // below run.
                    isCrash = false;
                }
            }
        }
        // get insets
        constraintLayout = findViewById(R.id.main_con);
        // Pads the header by the status bar height so its icons sit below the bar; returning
        // CONSUMED stops the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(constraintLayout, (view, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            int statusBarHeight = systemBars.top;
            head.setPadding(0, statusBarHeight, 0, 0);
            return WindowInsetsCompat.CONSUMED;
        });

        // to handel icon of app
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        // When the splash screen exits, its view fades to alpha 0 over 500 ms and is removed only
        // when the fade ends.
        splashScreen.setOnExitAnimationListener(splashScreenView -> {
            try {
                splashScreenView.getView().animate()
                        .alpha(0f)
                        .setDuration(500)
                        .withEndAction(splashScreenView::remove);
            } catch (Exception e) {
                Log.e("error", "Error in splash screen animation", e);
            }
        });


        if (!isCrash) {
            // Normal start shows the login and register pages; the crash restore branches build
            // their own pages instead.
            handle_ViewPager(1, null, 0, 0);
        }

        setClicks();

        // The loading dialog shown here stays up until a later handle_ViewPager call with code 3,
        // 8 or 9 calls StopDialog.
        if (!isCrash) {
            // to get online service
            httpRequest.send("general_settings", null);
            drawViews.Dialog();
        }

        // Starts the puzzle solver 5 s after creation, but only when the flag is already true at
        // this point.
        if (puzzle) {
            handler.postDelayed(this::startSolve, 5000);
        }

        try {
            // If the word list cannot be read the filter stays null; isClear then accepts all text
            // and tries to build the filter again.
            badWordsFilter = new BadWordsFilter(this);
        } catch (IOException e) {
            badWordsFilter = null;
            Log.e("error", "badWordsFilter_main activity", e);
        }
        updateMainImage();

        // Ads and the server restart alert start 5 s after creation; if the activity is destroyed
        // first, canRun is false and neither is created.
        handler.postDelayed(()->{
            if(canRun){
                initializeMobileAds();
                restartServerAlert = new RestartServerAlert(this);}

        },5000);
    }

    // to update bgImages
    public void updateMainImage() {
        // Posted to the view so it runs on the UI thread after the view is attached. The
        // background shows only when "myBackSameMain" is exactly "1", using the image id stored
        // under "backGgif"; any other value hides it.
        mainImage.post(() -> {
            if (SharedPreferencesHelper.loadPreferences(this, "myBackSameMain").equals("1")) {
                mainImage.setVisibility(View.VISIBLE);
                bindB(SharedPreferencesHelper.loadPreferences(this, "backGgif"), mainImage);
            } else {
                mainImage.setVisibility(View.GONE);
            }
        });
    }

    // initialize ad mob
    private void initializeMobileAds() {
        try {
            // isAdsInstalled becomes true only when the callback fires; an exception thrown by
            // initialize leaves it false.
            MobileAds.initialize(this, initializationStatus -> {
                isAdsInstalled = true;
                Log.d("FadeMove", "Initialization complete.");
            });
        } catch (Exception e) {
            isAdsInstalled = false;
            Log.e("FadeMove", "Initialization failed.", e);
        }
    }

    // to check if msg_send have bad word
    public boolean isClear(String data, boolean request) {
        // Returns true when the text passes the filter. With request true a rejection also shows a
        // snackbar, so callers can check text silently by passing false.
        if (badWordsFilter != null) {
            if (badWordsFilter.isClear(data)) {
                return true;
            } else {
                if (request) {
                    drawViews.showMsgSnackbar(";( Bad word");
                }
                return false;
            }
        } else {
            // Without a filter the text is always accepted, and a new filter is built so the next
            // call checks properly.
            try {
                badWordsFilter = new BadWordsFilter(this);
            } catch (IOException e) {
                badWordsFilter = null;
                Log.e("error", "isClear", e);
            }
            return true;
        }
    }

    // add coins / ad start here
    public void loadRewardedAd(AppCompatImageButton add_coins, ProgressBar add_coins_progressbar, boolean oK) {
        // oK chooses the ad type: true loads a plain rewarded ad, false a rewarded interstitial.
        // Either way a loaded ad is shown at once, and the coin button comes back while its
        // progress bar is hidden after a delay.
        AdRequest adRequest = new AdRequest.Builder().build();
        if (oK) {
            RewardedAd.load(this, "REWARDED_AD_UNIT_ID",
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            // The ad is stored in the field before showRewardedAd runs, because
                            // that method reads the field rather than a parameter.
                            mRewardedAd = rewardedAd;
                            showRewardedAd();
                            // One second later the coin button comes back and its progress bar is
                            // hidden; a view that throws here is only logged.
                            handler.postDelayed(() -> {
                                try {
                                    add_coins.setVisibility(View.VISIBLE);
                                    add_coins_progressbar.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    Log.e("error", "loadRewardedAd", e);
                                }
                            }, 1000);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Clearing the field keeps showRewardedAd from showing an older ad
                            // after a failed load.
                            mRewardedAd = null;
                            handler.postDelayed(() -> {
                                try {
                                    add_coins.setVisibility(View.VISIBLE);
                                    add_coins_progressbar.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    Log.e("error", "onAdFailedToLoad", e);
                                }
                            }, 1000);
                        }
                    });
        } else {
            RewardedInterstitialAd.load(this, "REWARDED_INTERSTITIAL_AD_UNIT_ID",
                    adRequest, new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                            // Store the rewarded ad in a variable to show in future
                            MainActivity.this.rewardedInterstitialAd = rewardedInterstitialAd;
                            showRewardedAd();
                            handler.postDelayed(() -> {
                                try {
                                    add_coins.setVisibility(View.VISIBLE);
                                    add_coins_progressbar.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    Log.e("error", "onAdLoaded", e);
                                }
                            }, 1000);

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Only this path shows the no-ads hint, and it waits 3 s instead of 1
                            // s before restoring the button.
                            rewardedInterstitialAd = null;
                            handler.postDelayed(() -> {
                                try {
                                    add_coins.setVisibility(View.VISIBLE);
                                    add_coins_progressbar.setVisibility(View.GONE);
                                    drawViews.showHint(add_coins, context.getString(R.string.no_ads));
                                } catch (Exception e) {
                                    Log.e("error", "onAdFailedToLoad", e);
                                }
                            }, 3000);
                        }
                    });
        }
    }

    private RewardedInterstitialAd rewardedInterstitialAd;

    private void showRewardedAd() {
        // The plain rewarded ad wins when both are held; the interstitial is shown only when no
        // rewarded ad is stored. In both cases a reward amount above 0 is sent to the server
        // through saveNewCoins, and 0 sends nothing.
        if (mRewardedAd != null) {
            Activity activityContext = MainActivity.this;
            mRewardedAd.show(activityContext, rewardItem -> {
                int rewardAmount = rewardItem.getAmount();
                // adding coins here
                if (rewardAmount > 0)
                    saveNewCoins(rewardAmount);
            });
            // Cleared right after show is called, so a second call cannot show the same ad object
            // again.
            mRewardedAd = null;
        } else {
            if (rewardedInterstitialAd != null) {
                Activity activityContext = MainActivity.this;
                rewardedInterstitialAd.show(activityContext, rewardItem -> {
                    // Handle the reward.
                    int rewardAmount = rewardItem.getAmount();
                    // adding coins here
                    if (rewardAmount > 0)
                        saveNewCoins(rewardAmount);
                });
            }
        }
    }

    private void saveNewCoins(int newCoins) {
        // Builds the coin message sent over the websocket. The stored password hash is hashed
        // again with the stored salt before sending, the count is sent as a string, and a null
        // handleWebSocket throws into the catch below.
        JSONObject data = new JSONObject();
        EncryptionUtils encryptionUtils = new EncryptionUtils();

        String storedHashedPassword = SharedPreferencesHelper.GetPass(context);
        String storedIV = SharedPreferencesHelper.GetSalt(context);
        String hashedPassword = encryptionUtils.hashPasswordWithSalt(storedHashedPassword, storedIV);
        try {
            data.put("whatType", "send");
            data.put("user_id", MYid);
            data.put("email", SharedPreferencesHelper.GetEmail(context));
            data.put("password", hashedPassword);
            data.put("coins", newCoins + "");
            data.put("uri", GetUri.getUri("add_coins_ad", null));
            handleWebSocket.handleSend(data.toString());
        } catch (Exception e) {
            Log.e("error", "saveNewCoins", e);
        }
    }

    public boolean deductionCoins(int coins) {
        // Only negative amounts are sent, with is_deduction true: -50 sends the message and
        // returns true, while 0 or 30 send nothing and return false. True only means handleSend
        // returned without throwing, not that the server applied the deduction.
        JSONObject data = new JSONObject();
        if (coins < 0) {
            try {
                data.put("whatType", "send");
                data.put("user_id", MYid);
                data.put("is_deduction", true);
                data.put("coins", coins);
                data.put("uri", GetUri.getUri("add_coins_ad", null));
                handleWebSocket.handleSend(data.toString());
                return true;
            } catch (Exception e) {
                Log.e("error", "saveNewCoins", e);
                return false;
            }
        }
        return false;
    }
    // add coins / ad end here

    private void setClicks() {
        // Every header icon hides the soft keyboard and closes any bottom sheet before changing
        // page; the page indices match the page order built in addFragments.
        imageSetting.setOnClickListener(v -> {
            // to hide key if it is open when user press setting image
            statices.hideSoftKeyboard((Activity) context);
            // Page 0 is ProfileFragment whenever the header is visible, which is every code from 3
            // to 9.
            viewPager2.setCurrentItem(0);
            hideSheetFragment();

        });
        imageExit.setOnClickListener(v -> {
            // Disabled for one second so a double tap cannot start two page switches.
            imageExit.setEnabled(false);
            statices.hideSoftKeyboard((Activity) context);
            hideSheetFragment();
            // check if game is run exit on it
            if (game_id > 0) {
                handle_ViewPager(6, null, room_Id, 0);
            } else if (room_Id > 0) {
                // check if room is run exit on it
                handle_ViewPager(4, null, 0, 0);
            } else {
                Bundle bundel = new Bundle();
                bundel.putString("layout", "msg3");
                bundel.putString("msg_type", "logout");
                bundel.putString("text_msg", getString(R.string.dywlo));
                ((MainActivity) context).ShowboatSheetFragment(bundel);
            }
            imageExit.postDelayed(() -> imageExit.setEnabled(true), 1000);


        });

        imageGames.setOnClickListener(v -> {
            statices.hideSoftKeyboard((Activity) context);
            // With two pages (codes 1 to 4) the games icon selects page 1; with four pages it
            // selects page 2, which is GamesFragment for codes 5 and 6 and the game fragment for
            // codes 7 to 9. The adapter must already exist, which holds after the first
            // handle_ViewPager call.
            if (adapter.getItemCount() == 2)
                viewPager2.setCurrentItem(1);
            else
                viewPager2.setCurrentItem(2);
            hideSheetFragment();
        });

        imageChat.setOnClickListener(v -> {
            statices.hideSoftKeyboard((Activity) context);
            // Page 3 exists only with four pages; handle_ViewPager shows this icon only while
            // room_Id is above 0.
            viewPager2.setCurrentItem(3);
            hideSheetFragment();
        });

        imageUsers.setOnClickListener(v -> {
            statices.hideSoftKeyboard((Activity) context);
            viewPager2.setCurrentItem(1);
            hideSheetFragment();
        });

    }

    /**
     * Clears the flag before building the solver, so a second scheduled call finds it false and
     * does nothing.
     */
    private void startSolve() {
        if (puzzle) {
            puzzle = false;

            new StockFishPuzzle(this, handler);
        }
    }

    // viewpage2 methods
    public void handle_ViewPager(int code, Map<String, String> maped, int room_id, int game_id) {
        // 1, 2 => login / register
        // 3, 4 => profile / rooms
        // 5, 6 => profile / users / games / chat
        // 7 => chess, 8 => basra, 9 => tarneeb

        try {

            // to stop all pings connections
            for (LongPollingServiceArray longPollingServiceArray : mapConnections.values()) {
                // All long-polling services stop on every page switch; the map entries stay, and
                // registerConnection replaces them later.
                longPollingServiceArray.stop();
            }
            // The old ids are kept so ChannelUnReg is told which room and game are being left.
            // Example: leaving game 33 in room 7 with code 6 and room_id 7 unregisters (7, 33, 6)
            // and leaves room_Id 7 and game_id 0.
            int i_room_id = MainActivity.room_Id;
            int i_game_id = MainActivity.game_id;
            MainActivity.room_Id = room_id;
            MainActivity.game_id = game_id;
            // to unregister ping notifications
            if ((i_game_id > 0 || i_room_id > 0) && handleWebSocket != null) {
                ntfSystem.ChannelUnReg(i_room_id, i_game_id, code);
            }

            // this close connections stop threads ping
            // ex => close old connections if i go from page 4,6 to page1,2
            if (3 > code) {
                if (handleWebSocket != null) {
                    handleWebSocket.Close_Connection();
                    handleWebSocket = null;
                    ntfSystem = null;
                }
            }
            // to make new connections (websocket) and ping for notifications
            // ex => i go from page1,2 to page>2
            if (code > 2) {
                if (handleWebSocket == null) {
                    handleWebSocket = new HandleWebSocket(this);
                    ntfSystem = new NtfSystem(this, handleWebSocket);
                }
            }

            // Fragments of the previous adapter are removed from the fragment manager before a new
            // adapter replaces it; every call builds a fresh adapter.
            if (adapter != null) clearFragment(adapter.getCopyDataList());
            adapter = new MyFragmentStateAdapter((FragmentActivity) context);
            // Read before the UI runnable changes the header: true means the header was hidden, as
            // on the login pages, so the profile border and picture are reloaded once on the way
            // in.
            boolean FlicksImage = head.getVisibility() != View.VISIBLE;
            Animation chatAnim = imageChat.getAnimation();
            Animation usersAnim = imageUsers.getAnimation();

            // handle layout
            runOnUiThread(() -> {
                // The header is hidden only for codes 1 and 2.
                head.setVisibility((code != 1 && code != 2) ? View.VISIBLE : View.GONE);
                if (head.getVisibility() == View.VISIBLE) {
                    imageSetting.setVisibility(View.VISIBLE);
                    imageGames.setVisibility(View.VISIBLE);
                    imageExit.setVisibility(head.getVisibility());
                    // Outside a room, running animations on the chat and users icons are cancelled
                    // and their alpha reset to 1, undoing any dimming from set_AlphaHead.
                    if (room_Id == 0) {
                        if (chatAnim != null) {
                            chatAnim.cancel();
                            chatAnim.setFillAfter(false);
                        }
                        if (usersAnim != null) {
                            usersAnim.cancel();
                            usersAnim.setFillAfter(false);
                        }
                        imageUsers.setAlpha(1f);
                        imageChat.setAlpha(1f);
                    }
                    // if the user join to room (press play)
                    imageChat.setVisibility(room_Id > 0 ? View.VISIBLE : View.GONE);
                    imageUsers.setVisibility(room_Id > 0 ? View.VISIBLE : View.GONE);
                    if (FlicksImage) {
                        statices.setBoarderImage(imageSetting, SharedPreferencesHelper.loadPreferences(context, "sex"), context);
                        bind(SharedPreferencesHelper.loadPreferences(context, "profile_picture"), imageSetting);
                    }
                }
            });

            // handle fragmnts
            viewPager2.setUserInputEnabled(true);
            switch (code) {
                case 1:     // login/register
                case 2:
                    // to close popwindow from screen
                    if (drawViews != null) {
                        drawViews.dismissPopYoutube();
                        drawViews.dismissPopupWindowViewGame();
                    }
                    addFragments(code, maped);
                    // The adapter and the start page are set in separate posted runnables, so they
                    // run in order on the main queue after the fragments have been added.
                    viewPager2.post(() -> viewPager2.setAdapter(adapter));
                    viewPager2.post(() -> viewPager2.setCurrentItem(0));
                    break;

                case 3: // profile/chat room
                case 4:
                    // The limit is reset to the default (-1) before the adapter is set and raised
                    // to 2 afterwards in the posted runnable.
                    viewPager2.setOffscreenPageLimit(-1);
                    addFragments(code, null);
                    viewPager2.post(() -> viewPager2.setAdapter(adapter));
                    // 3server is online then dismiss the dialog
                    viewPager2.post(() -> {
                        // Reaching code 3 dismisses the loading dialog shown by onCreate's
                        // settings request.
                        if (code == 3)
                            drawViews.StopDialog();
                        viewPager2.setCurrentItem(1);
                        viewPager2.setOffscreenPageLimit(2);
                    });
                    break;

                case 5: // profile / users / chat / games
                case 6:
                    addFragments(code, null);
                    // Codes 5 and 6 open on page 0 (profile) and keep all four pages alive with an
                    // offscreen limit of 4.
                    viewPager2.post(() -> {
                        viewPager2.setAdapter(adapter);
                        viewPager2.setOffscreenPageLimit(4);
                    });
                    viewPager2.post(() -> viewPager2.setCurrentItem(0));
                    break;

                case 7: // profile / users / game / chat
                case 8:
                case 9:
                    addFragments(code, maped);
                    viewPager2.post(() -> {
                        viewPager2.setUserInputEnabled(false);
                        viewPager2.setAdapter(adapter);
                        viewPager2.setOffscreenPageLimit(4);
                    });
                    viewPager2.post(() -> {
                        // Game codes open directly on page 2, the board. Only codes 8 and 9 stop
                        // the loading dialog here; code 7 leaves it running.
                        viewPager2.setCurrentItem(2);
                        // The non-short-circuit | evaluates both comparisons but gives the same
                        // result as ||.
                        if (code == 8 | code == 9)
                            drawViews.StopDialog();
                    });
                    break;

            }
            // we add this extra to make ntf ping to other notifications devices
            if (handleWebSocket != null && ntfSystem != null) {
                ntfSystem.ChannelReg();
                handleWebSocket.pingServer();
            }

        } catch (Exception e) {
            // Any exception is logged; by then the ids may already be updated and the old
            // fragments removed.
            Log.e("error", "handle_ViewPager", e);
        }
    }


    // this is the adaptor for viewpager2
    MyFragmentStateAdapter adapter;

    private void addFragments(int code, Map<String, String> maped) {
        // Pages per code: 1 and 2 give login, register; 3 and 4 give profile, rooms; 5 and 6 give
        // profile, users, games, chat; 7 to 9 give profile, game users, the game, game chat. Codes
        // outside 1 to 9 add nothing.
        switch (code) {
            case 1:
            case 2:
                LoginFragment loginFragment = LoginFragment.newInstance(context);
                RegisterFragment registerFragment = RegisterFragment.newInstance(context);

                adapter.addFragment(loginFragment);
                adapter.addFragment(registerFragment);
                break;
            case 3:
            case 4:
                adapter.addFragment(ProfileFragment.newInstance(context, handler));
                adapter.addFragment(RoomesFragment.newInstance(context));
                break;
            case 5:
            case 6:
                adapter.addFragment(ProfileFragment.newInstance(context, handler));
                adapter.addFragment(UsersFragment.newInstance(context));
                adapter.addFragment(GamesFragment.newInstance(context));
                adapter.addFragment(ChatFragment.newInstance(context));
                break;
            case 7:
                adapter.addFragment(ProfileFragment.newInstance(context, handler));
                adapter.addFragment(UsersGameFragment.newInstance(context));
                // The chess fragment receives the raw game map and the screen width stored in
                // onCreate.
                adapter.addFragment(ChessFragment.newInstance(maped, context, Settings.screenWidth));
                adapter.addFragment(ChatGameFragment.newInstance(context));
                break;
            case 8:
                adapter.addFragment(ProfileFragment.newInstance(context, handler));
                adapter.addFragment(UsersGameFragment.newInstance(context));
                // getBasraFragemnt can return null, and the result is added as it is.
                adapter.addFragment(getBasraFragemnt(maped));
                adapter.addFragment(ChatGameFragment.newInstance(context));
                break;
            case 9:
                adapter.addFragment(ProfileFragment.newInstance(context, handler));
                adapter.addFragment(UsersGameFragment.newInstance(context));
                adapter.addFragment(getTarneebFragment(maped));
                adapter.addFragment(ChatGameFragment.newInstance(context));
                break;
        }
    }

    /**
     * Builds a Tarneeb fragment from the game map. Player fields whose value is the literal text
     * "null" are replaced with the stored AI rating, name, color and image; a missing key stays
     * Java null and is not replaced. Any exception, such as a null map, is logged and null is
     * returned.
     */
    public Tarneeb getTarneebFragment(Map<String, String> maped) {
        try {
            String p1_id, p2_id, p3_id, p4_id, rating1, rating2
                    , rating3, rating4, p_name1, p_name2, p_name3, p_name4, colorName1, colorName2, colorName3
                    , colorName4, p_image_1, p_image_2, p_image_3, p_image_4, table_cards, p1_cards, p2_cards
                    , p3_cards, p4_cards, p1_score, p2_score, p3_score, p4_score, p1_ex, p2_ex, move_number
                    , round, st, all_moves, first_id, time, tCard, target, orders, who_turn, targetHand, restCards;
            int id, lastTake;
            p1_id = maped.get("p1_id");
            p2_id = maped.get("p2_id");
            p3_id = maped.get("p3_id");
            p4_id = maped.get("p4_id");
            // Example: rating2 equal to "null" becomes SharedPreferencesHelper.getAI_Rating(this),
            // while a rating2 of "1500" is kept.
            rating1 = Objects.equals(maped.get("rating1"), "null") ? SharedPreferencesHelper.getAI_Rating(this) : maped.get("rating1");
            rating2 = Objects.equals(maped.get("rating2"), "null") ? SharedPreferencesHelper.getAI_Rating(this) : maped.get("rating2");
            rating3 = Objects.equals(maped.get("rating3"), "null") ? SharedPreferencesHelper.getAI_Rating(this) : maped.get("rating3");
            rating4 = Objects.equals(maped.get("rating4"), "null") ? SharedPreferencesHelper.getAI_Rating(this) : maped.get("rating4");
            p_name1 = Objects.equals(maped.get("username1"), "null") ? SharedPreferencesHelper.getAI_name(this) : maped.get("username1");
            p_name2 = Objects.equals(maped.get("username2"), "null") ? SharedPreferencesHelper.getAI_name(this) : maped.get("username2");
            p_name3 = Objects.equals(maped.get("username3"), "null") ? SharedPreferencesHelper.getAI_name(this) : maped.get("username3");
            p_name4 = Objects.equals(maped.get("username4"), "null") ? SharedPreferencesHelper.getAI_name(this) : maped.get("username4");
            colorName1 = Objects.equals(maped.get("colorName1"), "null") ? SharedPreferencesHelper.getAI_CN(this) : maped.get("colorName1");
            colorName2 = Objects.equals(maped.get("colorName2"), "null") ? SharedPreferencesHelper.getAI_CN(this) : maped.get("colorName2");
            colorName3 = Objects.equals(maped.get("colorName3"), "null") ? SharedPreferencesHelper.getAI_CN(this) : maped.get("colorName3");
            colorName4 = Objects.equals(maped.get("colorName4"), "null") ? SharedPreferencesHelper.getAI_CN(this) : maped.get("colorName4");
            p_image_1 = Objects.equals(maped.get("profile_picture1"), "null") ? SharedPreferencesHelper.getAI_Image(this) : maped.get("profile_picture1");
            p_image_2 = Objects.equals(maped.get("profile_picture2"), "null") ? SharedPreferencesHelper.getAI_Image(this) : maped.get("profile_picture2");
            p_image_3 = Objects.equals(maped.get("profile_picture3"), "null") ? SharedPreferencesHelper.getAI_Image(this) : maped.get("profile_picture3");
            p_image_4 = Objects.equals(maped.get("profile_picture4"), "null") ? SharedPreferencesHelper.getAI_Image(this) : maped.get("profile_picture4");
            table_cards = maped.get("table_cards");
            p1_cards = maped.get("p1_cards");
            p2_cards = maped.get("p2_cards");
            p3_cards = maped.get("p3_cards");
            p4_cards = maped.get("p4_cards");
            p1_score = maped.get("p1_score");
            p2_score = maped.get("p2_score");
            p3_score = maped.get("p3_score");
            p4_score = maped.get("p4_score");
            p1_ex = maped.get("p1_extra_score");
            p2_ex = maped.get("p2_extra_score");
            move_number = maped.get("move_number");
            round = maped.get("round");
            st = maped.get("status");
            all_moves = maped.get("all_moves");
            first_id = maped.get("first_id");
            time = maped.get("main_time");
            tCard = maped.get("tCard");
            target = maped.get("target_count");
            orders = maped.get("orders");
            who_turn = maped.get("who_turn");
            targetHand = maped.get("target_hand");
            restCards = maped.get("rest_cards");
            // Game id and the id of the last taker are converted from the map with
            // DataVaild.stToint.
            id = DataVaild.stToint(maped.get("id"));
            lastTake = DataVaild.stToint(maped.get("last_take_id"));


            // correct cards
            List<String> dataTable = statices.stringToList(table_cards),
                    dataP1 = statices.stringToList(p1_cards),
                    dataP2 = statices.stringToList(p2_cards),
                    dataP3 = statices.stringToList(p3_cards),
                    dataP4 = statices.stringToList(p4_cards),
                    dataorders = statices.stringToList(orders),
                    datarestCards = statices.stringToList(restCards);

            // Positional list: index 0 is the table, 1 to 4 are the players' cards, 5 the orders
            // and 6 the remaining cards.
            List<List<String>> data = new ArrayList<>();
            data.add(dataTable);
            data.add(dataP1);
            data.add(dataP2);
            data.add(dataP3);
            data.add(dataP4);
            data.add(dataorders);
            data.add(datarestCards);

            // Positional list of 20 ints: 0 to 3 scores, 4 to 7 player ids, 8 move number, 9
            // round, 10 MYid, 11 game id, 12 room id, 13 and 14 extra scores, 15 main time, 16 all
            // moves, 17 dialog style, 18 last taker, 19 whose turn.
            List<Integer> data2 = new ArrayList<>();
            data2.add(DataVaild.stToint(p1_score));
            data2.add(DataVaild.stToint(p2_score));
            data2.add(DataVaild.stToint(p3_score));
            data2.add(DataVaild.stToint(p4_score));
            data2.add(DataVaild.stToint(p1_id));
            data2.add(DataVaild.stToint(p2_id));
            data2.add(DataVaild.stToint(p3_id));
            data2.add(DataVaild.stToint(p4_id));
            data2.add(DataVaild.stToint(move_number));
            data2.add(DataVaild.stToint(round));
            data2.add(MainActivity.MYid);
            data2.add(id);
            data2.add(MainActivity.room_Id);
            data2.add(DataVaild.stToint(p1_ex));
            data2.add(DataVaild.stToint(p2_ex));
            // main time
            data2.add(DataVaild.stToint(time));
            data2.add(DataVaild.stToint(all_moves));
            data2.add(R.style.DialogAnimationFead);
            data2.add(lastTake);
            data2.add(DataVaild.stToint(who_turn));

            // players
            View player1 = statices.getViewPlayer(this, p_name1, rating1, colorName1,
                    p_image_1, DataVaild.stToint(p1_id), 5000,true, DataVaild.stToint(p1_id)
                    , DataVaild.stToint(p2_id), DataVaild.stToint(p3_id), DataVaild.stToint(p4_id));

            // Each player view gets its own id first and then the ids of the other three players.
            View player2 = statices.getViewPlayer(this, p_name2, rating2, colorName2,
                    p_image_2, DataVaild.stToint(p2_id), 5000, true,DataVaild.stToint(p2_id)
                    , DataVaild.stToint(p1_id), DataVaild.stToint(p3_id), DataVaild.stToint(p4_id));

            View player3 = statices.getViewPlayer(this, p_name3, rating3, colorName3,
                    p_image_3, DataVaild.stToint(p3_id), 5000,true, DataVaild.stToint(p3_id)
                    , DataVaild.stToint(p1_id), DataVaild.stToint(p2_id), DataVaild.stToint(p4_id));

            View player4 = statices.getViewPlayer(this, p_name4, rating4, colorName4,
                    p_image_4, DataVaild.stToint(p4_id), 5000,true, DataVaild.stToint(p4_id)
                    , DataVaild.stToint(p1_id), DataVaild.stToint(p2_id), DataVaild.stToint(p3_id));

            // Seats are stored in the same order as p1 to p4 in the map.
            View[] players = new View[4];
            players[0] = player1;
            players[1] = player2;
            players[2] = player3;
            players[3] = player4;

            // data receiver
            DataReceiver dataReceiver = new DataReceiver() {
                @Override
                public void onDataReceive(String tag, JSONObject data) {
                    try {
                        // Each outgoing tag gets "whatType" set to "send" and its own uri before
                        // the JSON is sent over the websocket; a null payload sends nothing.
                        if (tag.equals("send_order")) {
                            if (data != null) {
                                data.put("whatType", "send");
                                data.put("uri", GetUri.getUri("send_order_tarneeb", null));
                                handleWebSocket.handleSend(data.toString());
                            }
                        } else if (tag.equals("send_Tcard")) {
                            if (data != null) {
                                data.put("whatType", "send");
                                data.put("uri", GetUri.getUri("send_tCard_tarneeb", null));
                                handleWebSocket.handleSend(data.toString());
                            }
                        } else if (tag.equals("setAlpha")) {
                            // Dims every header child except index 2.
                            set_AlphaHead(2);
                        } else if (tag.equals("send_move")) {
                            if (data != null) {
                                data.put("whatType", "send");
                                data.put("uri", GetUri.getUri("send_move_tarneeb", null));
                                handleWebSocket.handleSend(data.toString());

                            }
                        } else if (tag.equals("error_tableCards")) {
                            // Unusable table data shows a snackbar and leaves the game for the
                            // room pages (code 6 keeping the current room).
                            drawViews.showMsgSnackbar("Game data is wrong");
                            handle_ViewPager(6, null, MainActivity.room_Id, 0);
                        } else if (tag.equals("newRound")) {
                            if (data != null) {
                                data.put("whatType", "send");
                                data.put("uri", GetUri.getUri("send_newRound_tarneeb", null));
                                handleWebSocket.handleSend(data.toString());
                            }
                        } else if (tag.equals("endGame")) {
                            Map<String, String> dataMap;
                            dataMap = Handel.jsonObjectToMap(data);
                            // as1stPlayer defaults to "true" when the end-game data lacks that
                            // key.
                            drawViews.showAlertDialog_EndGame(dataMap, Objects.equals(dataMap.getOrDefault("as1stPlayer", "true"), "true"), false);
                        } else if (tag.equals("send_endGame") || tag.equals("send_update")) {

                            if (data != null) {
                                data.put("whatType", "send");
                                data.put("uri", GetUri.getUri("send_update_tarneeb", null));
                                handleWebSocket.handleSend(data.toString());
                            }
                        } else if (tag.equals("10") || tag.equals("11") || tag.equals("12") || tag.equals("13")) {
                            // Tags "10" to "13" play the sound id with the same number.
                            handelSounds.playSound(DataVaild.stToint(tag));
                        } else if (tag.equals("needMove")) {
                            if (data != null) {

                                // Every player id above 0 gets a notification. The payload is the
                                // last move, a slash and MYid, e.g. last_move "5" and MYid 42 give
                                // "5/42"; game_id here is the static field of this activity.
                                int p1 = DataVaild.stToint(data.getString("p1")),
                                        p2 = DataVaild.stToint(data.getString("p2")),
                                        p3 = DataVaild.stToint(data.getString("p3")),
                                        p4 = DataVaild.stToint(data.getString("p4"));
                                String last_move = data.getString("last_move");
                                if (p1 > 0) {
                                    ntfSystem.send_event("tarneeb_need_move", game_id + "", last_move + "/" + MYid, p1);
                                }
                                if (p2 > 0) {
                                    ntfSystem.send_event("tarneeb_need_move", game_id + "", last_move + "/" + MYid, p2);
                                }
                                if (p3 > 0) {
                                    ntfSystem.send_event("tarneeb_need_move", game_id + "", last_move + "/" + MYid, p3);
                                }
                                if (p4 > 0) {
                                    ntfSystem.send_event("tarneeb_need_move", game_id + "", last_move + "/" + MYid, p4);
                                }

                            }
                        } else if (tag.equals("sendMoveToUser")) {
                            if (data != null) {
                                // The target is removed from the payload before forwarding, and
                                // nothing is sent to the user's own id or to an id of 0 or less.
                                int toUser = data.getInt("toUser");
                                data.remove("toUser");
                                if (toUser > 0 && toUser != MYid) {
                                    ntfSystem.send_event("new_update_move", data.toString(), null, toUser);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("error", "getTarneebFragment", e);
                    }
                }

                @Override
                public void onDataSendMoveToUser(String game_id, int user_id) {
                    if (game_id != null && user_id > 10 && user_id != MYid) {
                    }
                }

                @Override
                public void onTextHint(String type, String content, View v, Drawable frame) {
                    // The first character of content is dropped for display, and what remains
                    // equal to "4" is shown as "Pass"; e.g. content "17" shows "7" and plays sound
                    // 17. Empty content throws here, since substring(1) needs at least one
                    // character.
                    if (type.equals("hintOrder") && v != null) {
                        drawViews.showHint(v,
                                content.substring(1).equals("4") ? "Pass" : content.substring(1), frame);
                        ((MainActivity) context).handelSounds.playSound(DataVaild.stToint(content));
                    } else if (type.equals("hintType") && v != null && frame != null) {
                        drawViews.showHint(v, "", frame);

                        ((MainActivity) context).handelSounds.playSound(content.equals("h") ? 80 :
                                content.equals("d") ? 81 : content.equals("s") ? 82 : 83);
                    }
                }
            };

            // Create an instance of LottieAnimationView
            LottieAnimationView lottieAnimationView = new LottieAnimationView(this);
            // A looping Lottie animation built for each new fragment and passed into it.
            lottieAnimationView.setAnimation(R.raw._345);
            lottieAnimationView.playAnimation();
            lottieAnimationView.setRepeatCount(Animation.INFINITE);
            // Return the new instance of the fragment


            return Tarneeb.newInstance(this, data, data2, tCard, players, targetHand
                    , DataVaild.stToint(first_id), DataVaild.stToint(target), dataReceiver, st, lottieAnimationView,
                    statices.getTable(this), null
                    ,player1.findViewById(R.id.p_image).getTag(),player2.findViewById(R.id.p_image).getTag()
                    ,player3.findViewById(R.id.p_image).getTag(),player4.findViewById(R.id.p_image).getTag());

        } catch (Exception e) {
            // Null goes back to addFragments, which adds it to the adapter anyway.
            Log.e("error", "getTarneebFragment_1", e);
            return null;
        }
    }

    /**
     * Builds a Basra fragment from the game map. Unlike the Tarneeb builder it does not replace
     * "null" player fields and has no try block, so a null map throws into handle_ViewPager's
     * catch.
     */
    public Basra getBasraFragemnt(Map<String, String> maped) {
        String p1_id, p2_id, p1_hand, p2_hand, rating1, rating2, p_name1, p_name2, colorName1, colorName2
                , p_image_1, p_image_2, table_cards, p1_cards, p2_cards, p1_score, p2_score, p1_ex
                , p2_ex, move_number, round, st, last_take_id;
        int id;
        p1_id = maped.get("p1_id");
        p2_id = maped.get("p2_id");
        rating1 = maped.get("rating1");
        rating2 = maped.get("rating2");
        p_name1 = maped.get("username1");
        p_name2 = maped.get("username2");
        colorName1 = maped.get("colorName1");
        colorName2 = maped.get("colorName2");
        p_image_1 = maped.get("profile_picture1");
        p_image_2 = maped.get("profile_picture2");
        table_cards = maped.get("table_cards");
        p1_cards = maped.get("p1_cards");
        p2_cards = maped.get("p2_cards");
        p1_hand = maped.get("p1_hand");
        p2_hand = maped.get("p2_hand");
        p1_score = maped.get("p1_score");
        p2_score = maped.get("p2_score");
        p1_ex = maped.get("p1_extra_score");
        p2_ex = maped.get("p2_extra_score");
        last_take_id = maped.get("last_take_id");
        move_number = maped.get("move_number");
        round = maped.get("round");
        st = maped.get("status");
        // The game id is converted with DataVaild.stToint before being passed to
        // Basra.newInstance.
        id = DataVaild.stToint(maped.get("id"));


        // correct cards
        List<String> dataTable = statices.stringToList(table_cards),
                dataP1 = statices.stringToList(p1_cards),
                dataP2 = statices.stringToList(p2_cards),
                dataPh1 = statices.stringToList(p1_hand),
                dataPh2 = statices.stringToList(p2_hand);

        // Both player views receive p1_id and p2_id as trailing ids after their own id.
        View player1 = statices.getViewPlayer(this, p_name1, rating1, colorName1,
                p_image_1, DataVaild.stToint(p1_id), 5000,true, DataVaild.stToint(p1_id)
                , DataVaild.stToint(p2_id));

        View player2 = statices.getViewPlayer(this, p_name2, rating2, colorName2,
                p_image_2, DataVaild.stToint(p2_id), 5000, true,DataVaild.stToint(p1_id)
                , DataVaild.stToint(p2_id));


        // data receiver
        DataReceiver dataReceiver = new DataReceiver() {
            @Override
            public void onDataReceive(String tag, JSONObject data) {
                try {
                    // Same dispatch scheme as the Tarneeb receiver, with fewer tags and the
                    // "basra_move_send" uri for moves.
                    if (tag.equals("setAlpha")) {
                        set_AlphaHead(2);
                    } else if (tag.equals("send_move")) {
                        if (data != null) {
                            data.put("whatType", "send");
                            data.put("uri", GetUri.getUri("basra_move_send", null));
                            handleWebSocket.handleSend(data.toString());
                        }
                    } else if (tag.equals("endGame")) {
                        Map<String, String> dataSend = Handel.jsonObjectToMap(data);
                        drawViews.showAlertDialog_EndGame(dataSend, Objects.equals(dataSend.getOrDefault("as1stPlayer", "true"), "true"), false);
                    } else
                        if (tag.equals("10") || tag.equals("11") || tag.equals("12")) {
                            // Tags "10" to "12" play the sound with the same id.
                            handelSounds.playSound(DataVaild.stToint(tag));
                        } else if (tag.equals("needMove")) {
                            if (data != null) {
                                System.out.println("resqest needMove");

                                int p1 = DataVaild.stToint(data.getString("p1")),
                                        p2 = DataVaild.stToint(data.getString("p2"));
                                String need_move = data.getString("need_move");
                                // Only one notification is sent: to p1 when above 0, otherwise to
                                // p2 when above 0.
                                if (p1 > 0) {
                                    ntfSystem.send_event("basra_need_move", game_id + "", need_move + "/" + MYid, p1);
                                } else if (p2 > 0) {
                                    ntfSystem.send_event("basra_need_move", game_id + "", need_move + "/" + MYid, p2);
                                }

                            }
                        }

                } catch (Exception e) {
                    Log.e("error", "getBasraFragemnt", e);
                }
            }

            @Override
            public void onDataSendMoveToUser(String game_id, int user_id) {
                // Move updates go only to user ids above 10 that are not this user.
                if (game_id != null && user_id > 10 && user_id != MYid) {
                    ntfSystem.send_event("new_update_move_basra", game_id, null, user_id);

                }
            }

            @Override
            public void onTextHint(String type, String content, View v, Drawable frame) {
                // The hint text is shown on the view and sound 14 plays.
                if (type.equals("hintBasra") && v != null) {
                    drawViews.showHint(v, content);
                    handelSounds.playSound(14);
                }
            }
        };

        // Create an instance of LottieAnimationView
        LottieAnimationView lottieAnimationView = new LottieAnimationView(this);
        lottieAnimationView.setAnimation(R.raw._345);
        lottieAnimationView.playAnimation();
        lottieAnimationView.setRepeatCount(Animation.INFINITE);
        // Return the new instance of the fragment
        if (player1 != null && player2 != null

                ) {
            // Built only when both player views exist; the AI player's id is read from preferences
            // and converted with DataVaild.stToint.
            return Basra.newInstance(this, null, dataPh1, dataPh2, dataP1, dataP2, dataTable,
                    DataVaild.stToint(p1_id), DataVaild.stToint(p2_id), MainActivity.MYid,
                    DataVaild.stToint(last_take_id), player1, player2, dataReceiver, DataVaild.stToint(round),
                    DataVaild.stToint(move_number), st, true, DataVaild.stToint(p1_score),
                    DataVaild.stToint(p2_score), DataVaild.stToint(p1_ex), DataVaild.stToint(p2_ex),
                    id, room_Id, DataVaild.stToint(SharedPreferencesHelper.getAI_id(this)),
                    lottieAnimationView,
                    statices.getTable(this), null,
                    player1.findViewById(R.id.p_image).getTag(),player2.findViewById(R.id.p_image).getTag()
            );
        } else
            return null;
    }


    /**
     * Keeps the header child at index pose at full alpha and scales it from 0.6 to 1, while every
     * other visible child not already at 0.4 alpha is dimmed and scaled from 1 to 0.6 over 200 ms.
     * Nothing happens before an adapter is set.
     */
    public void set_AlphaHead(int pose) {
        MyFragmentStateAdapter adaptor = (MyFragmentStateAdapter) viewPager2.getAdapter();
        if (adaptor != null) {
            runOnUiThread(() -> {
                for (int i = 0; i < head.getChildCount(); i++) {
                    View child = head.getChildAt(i);
                    if (i != pose) {
                        if (child.getAlpha() != .4f && (child.getVisibility() == View.VISIBLE)) {
                            child.setAlpha(.4f);
                            AnimatorCutome animatorHelper = new AnimatorCutome();
                            animatorHelper.scaleAniom(child, 1f, .6f, 200);
                        }
                    } else {
                        child.setAlpha(1f);
                        AnimatorCutome animatorHelper = new AnimatorCutome();
                        animatorHelper.scaleAniom(child, .6f, 1f, 200);
                    }
                }
            });
        }
    }

    private void clearFragment(List<Fragment> fragments) {
        if (viewPager2 == null || fragments == null || fragments.isEmpty()) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All removals share one transaction, walked from last to first; commitAllowingStateLoss
        // lets it run even after the state has been saved.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null) {
                try {
                    transaction.remove(fragment);
                } catch (IllegalStateException e) {
                    Log.e("error", "Failed to clear fragment", e);
                }
            }
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.e("error", "Failed to commit fragment clear transaction", e);
        } finally {
            // The passed list is emptied even when the commit throws.
            fragments.clear();
        }
    }

    public void bind(String image_id, AppCompatImageView imageView) {
        // A cached file named after the id is preferred over the server url, e.g. id "7" loads
        // files/7.gif when present, else the "backGrounds" url for 7.gif.
        String url = GetUri.getUri("backGrounds", image_id + ".gif");
        File lFile = new File(context.getFilesDir(), image_id + ".gif");
        handler.post(() -> {

            Glide.with(context)
                    .load(lFile.exists() ? lFile : url)
                    .thumbnail(0.2f)
                    .into(imageView);
        });

    }

    public void bindB(String image_id, AppCompatImageView imageView) {
        int idInt = DataVaild.stToint(image_id);
        // Ids from 200 to 499 get ".jpg" and every other value gets ".gif", e.g. "350" becomes
        // "350.jpg" and "650" becomes "650.gif"; a non-number uses whatever DataVaild.stToint
        // returns for it.
        image_id = image_id + (idInt >= 200 && idInt <= 20000 && idInt < 500 ? ".jpg" : ".gif");
        String url = GetUri.getUri("backGrounds", image_id);
        File lFile = new File(context.getFilesDir(), image_id);
        Glide.with(context)
                .load(lFile.exists() ? lFile : url)
                .thumbnail(0.2f)
                .into(imageView);

    }


    public void cleanCahe() {
        //Clear the disk cache
        new Thread(() -> {
            try {

                Glide.get(context).clearDiskCache();
            } catch (Exception e) {
                Log.e("error", "cleanCahe", e);
            }
        }).start();
    }

    public void bind(int drawableResId, AppCompatImageView mainImage) {
        // A null view is skipped; the drawable resource is loaded with a 20% thumbnail first.
        if (mainImage != null) {
            Glide.with(context)
                    .load(drawableResId)
                    .thumbnail(0.2f)
                    .into(mainImage);
        }
    }

    public void bind(String image_id, AppCompatImageButton imageButton) {
        // Null or empty ids and a null button are skipped; the gif is loaded without a thumbnail,
        // preferring the cached file.
        if (image_id != null && !image_id.isEmpty() && imageButton != null) {
            try {
                File lFile = new File(context.getFilesDir(), image_id + ".gif");
                String url = GetUri.getUri("backGrounds", image_id + ".gif");
                Glide.with(context)
                        .load(lFile.exists() ? lFile : url)
                        .into(imageButton);
            } catch (Exception e) {
                Log.e("error", "bind_1", e);
            }
        }
    }

    // for icon
    public void bind(String image_id, CircleImageView imageView) {
        if (image_id != null && !image_id.isEmpty() && imageView != null) {
            try {
                // "male" and "female" select bundled drawables; any other id loads the remote
                // profile image with a ".JPG" suffix and never checks for a local file.
                if (image_id.equals("male")) {
                    handler.post(() -> imageView.setImageResource(R.drawable.male));
                } else if (image_id.equals("female")) {
                    handler.post(() -> imageView.setImageResource(R.drawable.female));
                } else {
                    String url = GetUri.getUri("profile_image", image_id + ".JPG");
                    Glide.with(context)
                            .load(url)
                            .into(imageView);
                }
            } catch (Exception e) {
                Log.e("error", "bind_2", e);
            }
        }
    }

    // the video id is stored as the play button's tag
    public void bind(String image_url, String video_id, AppCompatImageView imageView, AppCompatImageButton play_btn, ProgressBar progress_circular) {
        // On success the play button appears and stores the video id as its tag; on error the tag
        // becomes "0" and the button is hidden, while the progress bar is left as it is.
        Picasso.get().load(image_url).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                try {
                    play_btn.setVisibility(View.VISIBLE);
                    progress_circular.setVisibility(View.GONE);
                    play_btn.setTag(video_id);
                } catch (Exception e) {
                    Log.e("error", "bind_3", e);
                }
            }

            @Override
            public void onError(Exception e) {
                try {
                    play_btn.setTag("0");
                    play_btn.setVisibility(View.GONE);
                    Log.e("error", "bind_3_onError_1", e);
                } catch (Exception e2) {
                    Log.e("error", "bind_3_onError_2", e);
                }
            }
        });
    }


    public void Change_back(int img_id) {
        // Resolves the drawable through AppCompatResources and sets it as the pager's background.
        Drawable drawable = AppCompatResources.getDrawable(context, img_id);
        viewPager2.setBackground(drawable);
    }

    // function to restart app
    public void restartApp() {
        // Starts the app's launch activity with CLEAR_TOP and then finishes this one; when no
        // launch intent exists nothing happens.
        Intent mStartActivity = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mStartActivity);
            finish();
        }
    }

    public void ShowboatSheetFragment(Bundle bundle) {
        long delay = 0;
        // to hide old fragment
        if (bottomSheetFragment != null) {
            hideSheetFragment();
            delay = 500;
        }
        showFragmentWithRetry(bundle, delay);
    }

    /**
     * Shared by all show attempts and reset to 0 only after a successful show; with maxRetries 3 a
     * show can fail four times before giving up.
     */
    private int retryCount = 0;

    private void showFragmentWithRetry(Bundle bundle, long delay) {
        // A new sheet instance replaces the field on every attempt, including retries.
        bottomSheetFragment = SettingsBottomSheetFragment.newInstance(context);

        // The thread only posts to the main handler, so the checks and the show itself run on the
        // UI thread after the delay.
        new Thread(() -> handler.postDelayed(() -> {
            if (canRun) {
                try {
                    // A sheet that is already added and visible is left alone.
                    if (bottomSheetFragment.isAdded() && bottomSheetFragment.isVisible())
                        return;
                    else {
                        if (bundle != null)
                            bottomSheetFragment.setArguments(bundle);

                        // Showing through a destroyed fragment manager would throw, so nothing is
                        // shown then and retryCount is not reset.
                        if (!getSupportFragmentManager().isDestroyed()) {
                            bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
                            retryCount = 0;
                        }
                    }
                } catch (Exception e) {
                    Log.e("error", "ShowboatSheetFragment try no." + retryCount, e);
                    // Check if we should retry
                    if (retryCount < maxRetries) {
                        // Each failure schedules another attempt 500 ms later until retryCount
                        // reaches maxRetries, after which only an error is logged.
                        retryCount++;
                        showFragmentWithRetry(bundle, 500);
                    } else {
                        Log.e("error", "showFragmentWithRetry");
                    }
                }
            }

        }, delay)).start();

    }

    // to hide old sheet fragment
    public void hideSheetFragment() {
        try {
            // Dismisses only a sheet that is currently shown, but clears the field in every case
            // so the next show builds a new one.
            if (bottomSheetFragment != null && bottomSheetFragment.isAdded() && bottomSheetFragment.isVisible()) {
                bottomSheetFragment.dismiss();
            }
            bottomSheetFragment = null;
        } catch (Exception e) {
            Log.e("error", "hideSheetFragment", e);
        }
    }


    // stop all pings and connections
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((MyApp) getApplication()).setCurrentActivity(null);
        // to exit then make backgound connections stops
        try {
            // Every long-polling service is stopped; any failure is ignored so the rest of the
            // teardown still runs.
            for (LongPollingServiceArray longPollingServiceArray : mapConnections.values()) {
                longPollingServiceArray.stop();
            }
        } catch (Exception ignored) {

        }
        if (handleWebSocket != null) {
            // Sends an un_reg message carrying this device id and user id before the socket is
            // closed.
            JSONObject data = new JSONObject();
            try {

                data.put("whatType", "un_reg");
                data.put("deviceID", Random_id);
                data.put("user_id", MYid);
                handleWebSocket.handleSend(data.toString());
            } catch (JSONException e) {
                Log.e("error", "onDestroy", e);
            }
            handleWebSocket.Close_Connection();
        }
        // to clean handel Thread
        drawViews.removeHandler();
        // Null when the activity was destroyed before the 5 s startup task created it.
        if (restartServerAlert != null)
            restartServerAlert.cancel();

        if (handler != null) {
            try {
                // canRun is cleared first so any task still running sees the activity as gone,
                // then every pending callback on the main handler is removed.
                canRun = false;
                handler.removeCallbacksAndMessages(null);
            } catch (Exception ignored) {
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
