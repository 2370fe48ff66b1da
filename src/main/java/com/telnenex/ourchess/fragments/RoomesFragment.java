/*
 * Shows the list of rooms. The view setup prepares the RecyclerView and an empty list, then
 * GetRooms either hands a cached room list from shared preferences to the activity's HTTP helper
 * or asks the server for the rooms of the stored email. Display of the rooms is left to that
 * helper through the public recyclerView, adapter and listRoom fields. A lifecycle observer
 * updates the activity header on resume.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.get.SharedPreferencesHelper;
import com.telnenex.ourchess.modeles.ListRoom;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomesFragment extends Fragment {
    private Context context;
    /**
     * Public so that code outside this fragment can fill the list view once rooms arrive.
     */
    public RecyclerView recyclerView;
    public RecyclerView.Adapter<?> adapter;
    /**
     * Replaced with a new empty list on each onViewCreated.
     */
    public List<ListRoom> listRoom;
    private Handler handler;
    private boolean hBoolean;

    public static RoomesFragment newInstance(Context context) {
        RoomesFragment fragment = new RoomesFragment();
        fragment.context = context;
        fragment.handler = new Handler(Looper.getMainLooper());
        fragment.hBoolean = true;
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            FragmentLifecycleObserver observer = new FragmentLifecycleObserver();
            getLifecycle().addObserver(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_roomes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (context == null) context = requireContext();
        try {
            recyclerView = view.findViewById(R.id.rooms_recyclerview);
            // The layout manager takes getContext() here, not the stored context field.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            listRoom = new ArrayList<>();

            // The email comes from shared preferences under the key "email"; any failure here,
            // such as a missing view or a thrown request, is caught and printed.
            GetRooms(SharedPreferencesHelper.loadPreferences(context, "email"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the cached "rooms_list" text and parses it. If the JSON has a "rooms" key, it goes to
     * handleRoomsList; otherwise, or if reading or parsing throws, the same email request is sent.
     * JSONException is declared because the fallback inside the catch can throw it.
     */
    public void GetRooms(String email) throws JSONException {
        try {
            String jsonText = SharedPreferencesHelper.loadPreferences(context, "rooms_list");
            JSONObject jsonObject = new JSONObject(jsonText);
            if (jsonObject.has("rooms")) {
                ((MainActivity) context).httpRequest.handleRoomsList(jsonObject);
            } else {
                JSONObject jsonObjecEmail = new JSONObject();
                // Locale.ROOT lowercases the email the same way on every device locale, avoiding
                // locale-specific case rules.
                jsonObjecEmail.put("email", email.toLowerCase(Locale.ROOT));
                jsonObjecEmail.put("uri", GetUri.getUri("get_rooms", null));
                ((MainActivity) context).httpRequest.send(null, jsonObjecEmail);
            }
        } catch (Exception e) {
            // Sends the same request as the no-"rooms" branch, so a missing or malformed cache
            // also ends in a server request.
            JSONObject jsonObjecEmail = new JSONObject();
            jsonObjecEmail.put("email", email.toLowerCase(Locale.ROOT));
            jsonObjecEmail.put("uri", GetUri.getUri("get_rooms", null));
            ((MainActivity) context).httpRequest.send(null, jsonObjecEmail);
        }
    }

    private class FragmentLifecycleObserver implements DefaultLifecycleObserver {
        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            ((MainActivity) context).set_AlphaHead(2);
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
        }
    }
}
