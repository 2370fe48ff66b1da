/*
 * Shows the same user list as UsersFragment but hides the AI entry. Once the view exists, it gives
 * one empty list to a new adapter, the RecyclerView and HandleUsers, then asks MainActivity's
 * handleWebSocket for users after 250 ms. The lifecycle observer sets the header alpha on resume;
 * on destroy it clears canRun and removes pending handler work. Context and handler normally come
 * from newInstance, and onViewCreated fills them in when the framework created the fragment
 * without it.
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
import com.telnenex.ourchess.handle.HandleUsers;
import com.telnenex.ourchess.handlleconn.LinearLayoutManagerWrapper;
import com.telnenex.ourchess.modeles.Listusers;

import java.util.ArrayList;

public class UsersGameFragment extends Fragment {

    private Context context;
    public RecyclerView.Adapter<?> adapterUser;
    public RecyclerView recyclerView_users;
    /**
     * Checked by the delayed request and cleared in onDestroy, so a destroyed fragment sends no
     * user request.
     */
    private boolean canRun = true;
    /**
     * Not set at declaration; newInstance or onViewCreated supplies it, so onDestroy before any
     * view exists can hit a null handler, and the catch there absorbs that.
     */
    private Handler handler;
    public HandleUsers handleUsers;

    private class FragmentLifecycleObserver implements DefaultLifecycleObserver {

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            // Needs the context to be a MainActivity; onViewCreated has already filled it by the
            // time resume runs.
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.set_AlphaHead(1);

        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            try {
                canRun = false;
                // Drops every pending runnable, including the 250 ms user request if it is still
                // waiting.
                handler.removeCallbacksAndMessages(null);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentLifecycleObserver lifecycleObserver = new FragmentLifecycleObserver();
        getLifecycle().addObserver(lifecycleObserver);
    }
    public static UsersGameFragment newInstance(Context context) {
        UsersGameFragment fragment = new UsersGameFragment();
        fragment.context = context;
        fragment.handler = new Handler(Looper.getMainLooper());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fragments recreated by the framework skip newInstance, so context and handler are filled
        // here instead.
        if(context==null) {
            context = requireContext();
        }
        if(handler==null) {
            handler = new Handler(Looper.getMainLooper());
        }
        try {
            // The shared fragment_room layout contains the AI entry, and this screen hides it.
            view.findViewById(R.id.ai_user).setVisibility(View.GONE);
             recyclerView_users = view.findViewById(R.id.recycler_view_users);
            LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL, true);
            recyclerView_users.setLayoutManager(linearLayoutManagerWrapper);
            // The same list instance is handed to the adapter and HandleUsers, so both see the
            // same items.
            ArrayList<Listusers> itemsListUsers = new ArrayList<>();
            adapterUser = new AdapaterListUsers(context, itemsListUsers, handler, canRun);
            recyclerView_users.setAdapter(adapterUser);
            handleUsers=new HandleUsers(context,adapterUser,itemsListUsers,handler,canRun);

            // Delayed 250 ms on the main thread and guarded by canRun, so it is skipped after
            // destroy.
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
