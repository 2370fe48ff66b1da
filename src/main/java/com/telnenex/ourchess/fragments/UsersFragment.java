/*
 * Shows the user list screen. Once the view exists, it creates one empty list and gives it, with a
 * new adapter, to both the RecyclerView and HandleUsers, then asks MainActivity's handleWebSocket
 * for users through get_user after 250 ms. It also shows an AI entry view, which updateAiView can
 * later sync with MainActivity.aiAva. A lifecycle observer sets the header alpha on resume, and on
 * destroy it clears canRun and drops all pending handler work. The context must be a MainActivity,
 * because the observer and the delayed request both cast to it.
 */
package com.telnenex.ourchess.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.adapters.AdapaterListUsers;
import com.telnenex.ourchess.engine.StockFish;
import com.telnenex.ourchess.handle.HandleUsers;
import com.telnenex.ourchess.handle.statices;
import com.telnenex.ourchess.handlleconn.LinearLayoutManagerWrapper;
import com.telnenex.ourchess.modeles.Listusers;

import java.util.ArrayList;

public class UsersFragment extends Fragment {


    /**
     * Cleared on destroy and checked by the delayed user request, so that request is skipped once
     * the fragment is gone.
     */
    private boolean canRun = true;
    public HandleUsers handleUsers;
    public RecyclerView.Adapter<?> adapterUser;
    public RecyclerView recyclerView_users;
    /**
     * Main-thread handler shared by the delayed request, updateAiView, the adapter and
     * HandleUsers; newInstance replaces it with a fresh one.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private View aiView;
    private Context context;
    // فلاغ خاص للـ Fragment
    private boolean hBoolean;

    /**
     * Registered in onCreate, so these callbacks follow this fragment's own lifecycle.
     */
    private class FragmentLifecycleObserver implements DefaultLifecycleObserver {

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            // Resume comes after onViewCreated, which fills in a missing context, so the cast only
            // needs the host to be a MainActivity.
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.set_AlphaHead(1);
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            try {
                canRun = false;
                // A null token removes every pending runnable and message, including the 250 ms
                // user request if it has not run yet.
                handler.removeCallbacksAndMessages(null);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }


    // دالة مصنعة لإنشاء نسخة من Fragment
    public static UsersFragment newInstance(Context context) {
        // Only this path sets hBoolean to true; a fragment built any other way leaves updateAiView
        // doing nothing and takes its context from requireContext in onViewCreated.
        UsersFragment fragment = new UsersFragment();
        fragment.context = context;
        fragment.handler = new Handler(Looper.getMainLooper());
        fragment.hBoolean = true;
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentLifecycleObserver lifecycleObserver = new FragmentLifecycleObserver();
        getLifecycle().addObserver(lifecycleObserver);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room, container, false);
    }
    /**
     * Posts to the main thread, so it can be called from any thread. Visibility follows
     * MainActivity.aiAva, and the view is prepared again only when AI is available. Before
     * onViewCreated aiView is null, and the resulting exception is caught and printed.
     */
    public void updateAiView(){
        handler.post(() -> {
            if (hBoolean) {
                try {
                    aiView.setVisibility(MainActivity.aiAva ? View.VISIBLE : View.GONE);
                    if (MainActivity.aiAva) {
                        statices.preppareAiView(context, handler, aiView, 20, false, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to the attached context when newInstance did not supply one.
        if(context==null) {
            context = requireContext();
        }
        try {
            aiView = view.findViewById(R.id.ai_user);
            aiView.setVisibility(View.VISIBLE);
            StockFish.isAIAvalable(context);


           recyclerView_users = view.findViewById(R.id.recycler_view_users);
            LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL, true);
            recyclerView_users.setLayoutManager(linearLayoutManagerWrapper);
            // This one list object is shared by the adapter and HandleUsers, so both work on the
            // same items.
            ArrayList<Listusers> itemsListUsers = new ArrayList<>();
            adapterUser = new AdapaterListUsers(context, itemsListUsers, handler, canRun);
            recyclerView_users.setAdapter(adapterUser);
            handleUsers=new HandleUsers(context,adapterUser,itemsListUsers,handler,canRun);

            // Runs 250 ms later on the main thread; canRun and the removal in onDestroy both keep
            // it from firing after the fragment is destroyed.
            handler.postDelayed(() -> {
                try {
                    if(canRun) {
                        MainActivity mainActivity = ((MainActivity) context);
                        mainActivity.handleWebSocket.get_user("0", false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            },250);

            // Runs right away, while the user request is still only scheduled, so the AI view is
            // prepared before users are requested.
            statices.preppareAiView(context, handler,aiView, 20, false, null, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
