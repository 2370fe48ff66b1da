/*
 * Shows the public room chat and sends the messages typed into it. It inflates the chat layout and
 * binds a RecyclerView to an adapter over a list that it shares with a HandlerChat. It wires the
 * input, emoji, challenge and video buttons to calls on the hosting MainActivity, and turns a
 * typed message into a JSON packet sent through the activity's websocket helper. Shortly after the
 * view is created it asks that helper for new messages. Other code uses the public handlerChat and
 * Scroll to add rows and follow the newest one, and a lifecycle observer stops pending work when
 * the fragment is destroyed.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.adapters.AdapterListChat;
import com.telnenex.ourchess.animat.GetMsgChessPuzzle;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.handle.DataVaild;
import com.telnenex.ourchess.handle.HandlerChat;
import com.telnenex.ourchess.handlleconn.LinearLayoutManagerWrapper;
import com.telnenex.ourchess.modeles.Listchat;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends Fragment {

    private Context context;
    private Handler handler;
    private RecyclerView recyclerView_chat;
    /**
     * Decides whether Scroll jumps to the last message; it seeds the checkbox and is then kept in
     * step with it by the checkbox listener.
     */
    public boolean scrollChat = true;
    /**
     * Built in onViewCreated along with the adapter and list it shares, so it is null until the
     * view exists.
     */
    public HandlerChat handlerChat;
    AppCompatCheckBox checkBoxScroll;
    AppCompatEditText edit_msg;
    AppCompatImageButton send_msg, public_chall, public_video;
    LottieAnimationView public_emoji;
    /**
     * Cleared by the observer's onDestroy; the delayed fetch posted in onViewCreated reads it
     * before touching the websocket.
     */
    private boolean canRun = true;
    private GetMsgChessPuzzle getMsgChessPuzzle;

    /**
     * Stores the host context and a main-thread Handler directly on the instance and builds the
     * puzzle helper from them. Nothing is put in arguments, so a fragment recreated by the system
     * without this factory gets these values in onViewCreated instead.
     */
    public static ChatFragment newInstance(Context context) {
        ChatFragment fragment = new ChatFragment();
        fragment.context = context;
        fragment.handler = new Handler(Looper.getMainLooper());
        fragment.getMsgChessPuzzle = new GetMsgChessPuzzle(context, fragment.handler, fragment.canRun);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate ties the observer's onResume and onDestroy callbacks to this
        // fragment's lifecycle.
        FragmentLifecycleObserver observer = new FragmentLifecycleObserver();
        getLifecycle().addObserver(observer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view_fragment_ch, Bundle savedInstanceState) {
        super.onViewCreated(view_fragment_ch, savedInstanceState);
        // Covers a fragment built without newInstance, where no context or handler was stored.
        if (context == null) context = requireContext();
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        if (getMsgChessPuzzle == null) getMsgChessPuzzle = new GetMsgChessPuzzle(context, handler, canRun);
        try {
            public_chall = view_fragment_ch.findViewById(R.id.challenge_public);
            public_video = view_fragment_ch.findViewById(R.id.send_video);
            public_emoji = view_fragment_ch.findViewById(R.id.send_emoj);
            checkBoxScroll = view_fragment_ch.findViewById(R.id.checkedScroll);
            recyclerView_chat = view_fragment_ch.findViewById(R.id.recycler_view_chat);
            // The same list instance goes to both the adapter and HandlerChat, so the rows
            // HandlerChat adds are the rows the adapter shows.
            ArrayList<Listchat> listchats = new ArrayList<>();
            AdapterListChat adapterListChat = new AdapterListChat(context, listchats, handler, canRun, getMsgChessPuzzle);
            handlerChat = new HandlerChat(context, adapterListChat, listchats, handler, canRun);

            edit_msg = view_fragment_ch.findViewById(R.id.edit_msg);
            send_msg = view_fragment_ch.findViewById(R.id.imageButton_send);

            LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL, false);
            recyclerView_chat.setLayoutManager(layoutManagerWrapper);
            recyclerView_chat.setAdapter(adapterListChat);

            checkBoxScroll.setChecked(scrollChat);
            checkBoxScroll.setOnCheckedChangeListener((compoundButton, b) -> scrollChat = b);

            // Each MainActivity cast in these listeners requires the host activity to be
            // MainActivity; the listeners run later, outside the surrounding try block.
            public_emoji.setOnClickListener(v -> ((MainActivity) context).drawViews.showPopPuEmoji(recyclerView_chat, null));

            send_msg.setOnClickListener(v -> {
                // A message is sent only if DataVaild accepts it and MainActivity.isClear then
                // accepts it too; failing either check leaves the text in the field.
                if (new DataVaild(context).IsVaildMsg(Objects.requireNonNull(edit_msg.getText()).toString())) {
                    String msg = edit_msg.getText().toString();
                    if (((MainActivity) context).isClear(msg, true)) {
                        // The field is emptied before the packet is built and sent.
                        edit_msg.setText("");
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("msg", msg);
                            // For room messages, to_id and game_id are both "0"; the room and the
                            // sender come from MainActivity's static room_Id and MYid.
                            jsonObject.put("to_id", "0");
                            jsonObject.put("msg_type", "txt");
                            jsonObject.put("game_id", "0");
                            jsonObject.put("whatType", "send");
                            jsonObject.put("id_room", MainActivity.room_Id);
                            jsonObject.put("from_id", MainActivity.MYid);
                            jsonObject.put("uri", GetUri.getUri("send_msg", null));
                            ((MainActivity) context).handleWebSocket.handleSend(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            public_chall.setOnClickListener(view -> {
                // The button is disabled and then re-enabled through a 1000 ms delayed post on the
                // view, so rapid repeated taps open the challenge box only once.
                public_chall.setEnabled(false);
                ((MainActivity)context).drawViews.showChallengeBoxAllGames();
                public_chall.postDelayed(() -> public_chall.setEnabled(true), 1000);
            });


            public_video.setOnClickListener(v -> {
                // Uses the same 1000 ms disable-and-re-enable step as the challenge button.
                public_video.setEnabled(false);
                ((MainActivity)context).drawViews.showPopYoutubeTextBox(v);
                public_video.postDelayed(() -> public_video.setEnabled(true), 1000);
            });

            // Runs 250 ms later on the main-thread handler. canRun is checked when the task runs,
            // so a fragment destroyed in the meantime skips the fetch, and onDestroy also removes
            // the task from the queue.
            handler.postDelayed(() -> {
                try {
                    if (canRun) ((MainActivity) context).handleWebSocket.get_new_msg_inv();
                } catch (Exception e) {
                    Log.e("Error", "onViewCreated_1", e);
                }
            }, 250);
        } catch (Exception e) {
            Log.e("Error", "onViewCreated", e);
        }
    }

    /**
     * Jumps to the last adapter position, the item count minus one, only while scrollChat is on;
     * for example, 10 messages give position 9. The catch covers a call made before onViewCreated
     * has set recyclerView_chat.
     */
    public void Scroll() {
        if (scrollChat) {
            try {
                recyclerView_chat.scrollToPosition(Objects.requireNonNull(recyclerView_chat.getAdapter()).getItemCount() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private class FragmentLifecycleObserver implements DefaultLifecycleObserver {

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            ((MainActivity) context).set_AlphaHead(3);
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            try {
                // canRun is set first, then every pending callback and message on this handler is
                // cleared. This stops the delayed fetch and anything else posted through the
                // handler, which the adapter, HandlerChat and puzzle helper also received.
                canRun = false;
                handler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                Log.e("Error", "onDestroy_chatFreg", e);
            }
        }
    }
}
