/*
 * Lists games in a grid whose column count comes from the screen width. The view setup builds an
 * adapter over an empty list and hands the adapter, list, view and main-thread handler to a public
 * HandleGameList that fills them. It then asks the activity's websocket helper for games 250 ms
 * later. A lifecycle observer updates the activity header on resume and stops pending handler work
 * on destroy.
 */
package com.telnenex.ourchess.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.adapters.AdapaterListGames;
import com.telnenex.ourchess.animat.custome.CenterItemDecoration;
import com.telnenex.ourchess.engine.Settings;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.get.SharedPreferencesHelper;
import com.telnenex.ourchess.handle.HandleGameList;
import com.telnenex.ourchess.handlleconn.GridLayoutManagerWrapperG;
import com.telnenex.ourchess.modeles.ListGames;

import java.util.ArrayList;

public class GamesFragment extends Fragment {
    private Context context;
    private Handler handler;
    private boolean canRun = true;
    /**
     * Created in onViewCreated, so other code finds it null until the view exists.
     */
    public HandleGameList handleGameList;

    /**
     * The context and handler are kept only on the instance; onViewCreated recreates them for an
     * instance built without this factory.
     */
    public static GamesFragment newInstance(Context context) {
        GamesFragment fragment = new GamesFragment();
        fragment.context = context;
        fragment.handler = new Handler(Looper.getMainLooper());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentLifecycleObserver observer = new FragmentLifecycleObserver();
        getLifecycle().addObserver(observer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_games, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a fragment built without newInstance, where no context or handler was stored.
        if (context == null) context = requireContext();
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        try {
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view_games);
            ArrayList<ListGames> listGames = new ArrayList<>();
            AdapaterListGames adapaterListGames = new AdapaterListGames(context, listGames);
            // Cards are sized at 185 dp for the column count.
            int cardWidthDp = 185;
            // The column count is the screen width divided by one card width in pixels, cut to an
            // int. For example, at 3x density a card is 555 px, so a 1440 px screen gives 2
            // columns and a 1080 px screen gives 1.
            GridLayoutManagerWrapperG gridLayoutManagerWrapper = new GridLayoutManagerWrapperG(context, (int) (Settings.screenWidth / Handel.dpToPx(cardWidthDp, context)), GridLayoutManager.VERTICAL, true);
            recyclerView.setLayoutManager(gridLayoutManagerWrapper);

                // The spacing dimension is applied by CenterItemDecoration around the grid items.
                int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
                recyclerView.addItemDecoration(new CenterItemDecoration(spacing));


            recyclerView.setAdapter(adapaterListGames);

            // Receives the same list and adapter the RecyclerView uses, plus the handler that
            // onDestroy clears.
            handleGameList = new HandleGameList(context, adapaterListGames, listGames, recyclerView, handler, canRun);
            // Posted on the handler so the request goes out 250 ms later, and only if canRun is
            // still true then.
            handler.postDelayed(() -> {
                try {
                    if (canRun) ((MainActivity) context).handleWebSocket.get_Games("0");
                } catch (Exception e) {
                    Log.e("error", "onViewCreated", e);
                }
            }, 250);
        } catch (Exception e) {
            Log.e("error", "onViewCreated", e);
        }
    }


    private class FragmentLifecycleObserver implements DefaultLifecycleObserver {

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            try {
                ((MainActivity) context).set_AlphaHead(2);

                // A snackbar about automatic updates appears only when the stored email equals one
                // fixed address.
                if (SharedPreferencesHelper.getMyEmail(context).equals("reviewer@app.example"))
                    ((MainActivity)context).drawViews.showMsgSnackbar(getString(R.string.this_section_will_be_automatically_updated_to_display_ongoing_games));
            } catch (Exception e) {
                Log.e("error", "onResume", e);
            }
        }


        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            try {
                // Marks the fragment as stopped, then removes every pending runnable and message
                // on this handler, including the delayed game request.
                canRun = false;
                handler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                Log.e("error", "onDestroy", e);
            }
        }
    }
}
