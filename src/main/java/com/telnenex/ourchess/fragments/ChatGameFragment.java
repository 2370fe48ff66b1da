/*
 * Shows the chat for the current game and sends messages tagged with that game. It reuses the chat
 * layout and binds a RecyclerView to an adapter over a list shared with a public HandlerChat. The
 * send button turns a checked message into a JSON packet for the activity's websocket helper, and
 * a fetch of new messages is posted shortly after the view is created. The challenge button is
 * only dimmed, while the video and emoji buttons open popups through MainActivity. Other code can
 * reach the list view through getRecyclerView, follow new rows through Scroll, and add rows
 * through handlerChat.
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
import androidx.annotation.Nullable;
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

public class ChatGameFragment extends Fragment {
    private Context context;
    private Handler handler;
    private RecyclerView recyclerView_chat;
    /**
     * Seeds the scroll checkbox and is then updated by its listener; Scroll follows new messages
     * only while it is true.
     */
    public boolean scrollChat = true;
    /**
     * Null until onViewCreated builds it together with the adapter and the list they share.
     */
    public HandlerChat handlerChat;
    AppCompatCheckBox checkBoxScroll;
    AppCompatEditText edit_msg;
    AppCompatImageButton send_msg, public_chall, public_video;
    private boolean canRun = true;
    private GetMsgChessPuzzle getMsgChessPuzzle;
    LottieAnimationView public_emoji;

    /**
     * Keeps the context, a main-thread Handler and the puzzle helper on the instance instead of in
     * arguments; onViewCreated rebuilds any of them that a system-recreated instance lacks.
     */
    public static ChatGameFragment newInstance(Context context) {
        ChatGameFragment fragment = new ChatGameFragment();
        fragment.context = context;
        fragment.handler = new Handler(Looper.getMainLooper());
        fragment.getMsgChessPuzzle = new GetMsgChessPuzzle(context, fragment.handler, fragment.canRun);
        return fragment;
    }


    /**
     * Returns null until onViewCreated has run.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView_chat;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentLifecycleObserver observer = new FragmentLifecycleObserver();
        getLifecycle().addObserver(observer);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the fragment_chat layout
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a fragment built without newInstance, where no context or handler was stored.
        if (context == null) context = requireContext();
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        if (getMsgChessPuzzle == null) getMsgChessPuzzle = new GetMsgChessPuzzle(context, handler, canRun);
        try {
            public_chall = view.findViewById(R.id.challenge_public);
            checkBoxScroll = view.findViewById(R.id.checkedScroll);
            public_video = view.findViewById(R.id.send_video);
            recyclerView_chat = view.findViewById(R.id.recycler_view_chat);
            public_emoji = view.findViewById(R.id.send_emoj);
            // Handing one list to both the adapter and HandlerChat lets HandlerChat's additions
            // show up in the adapter.
            ArrayList<Listchat> listchats = new ArrayList<>();

            AdapterListChat adapterListChat = new AdapterListChat(context, listchats, handler, canRun, getMsgChessPuzzle);
            handlerChat = new HandlerChat(context, adapterListChat, listchats, handler, canRun);
            edit_msg = view.findViewById(R.id.edit_msg);
            send_msg = view.findViewById(R.id.imageButton_send);

            // The challenge button is drawn at 30% opacity and gets no click listener in this
            // fragment.
            public_chall.setAlpha(0.3F);

            LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL, false);
            recyclerView_chat.setLayoutManager(layoutManagerWrapper);
            recyclerView_chat.setAdapter(adapterListChat);

            checkBoxScroll.setChecked(scrollChat);
            checkBoxScroll.setOnCheckedChangeListener((compoundButton, b) -> scrollChat = b);

            send_msg.setOnClickListener(v -> {
                // The getText null check comes first, so a null Editable skips the send instead of
                // throwing; DataVaild and then MainActivity.isClear must both accept the text.
                if (edit_msg.getText() != null && new DataVaild(context).IsVaildMsg(edit_msg.getText().toString())) {
                    String msg = edit_msg.getText().toString();
                    if (((MainActivity) context).isClear(msg, true)) {
                        edit_msg.setText("");
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("msg", msg);
                            jsonObject.put("to_id", "0");
                            jsonObject.put("msg_type", "txt");
                            // Unlike the room chat, the packet carries MainActivity.game_id,
                            // turned into a string by concatenation with "".
                            jsonObject.put("game_id", MainActivity.game_id + "");
                            jsonObject.put("whatType", "send");
                            jsonObject.put("id_room", MainActivity.room_Id);
                            jsonObject.put("from_id", MainActivity.MYid);
                            jsonObject.put("uri", GetUri.getUri("send_msg", null));
                            ((MainActivity) context).handleWebSocket.handleSend(jsonObject.toString());
                        } catch (JSONException e) {
                            Log.e("onCreateView_01", e.getMessage(), e);
                        }
                    }
                }
            });


            // This button has no disable-and-re-enable delay, so every tap calls
            // showPopYoutubeTextBox.
            public_video.setOnClickListener(v -> ((MainActivity) context).drawViews.showPopYoutubeTextBox(v));
            public_emoji.setOnClickListener(v -> ((MainActivity) context).drawViews.showPopPuEmoji(recyclerView_chat, null));

            // Fires after 250 ms and fetches only while canRun is still true; onDestroy removes
            // the task if it has not run yet.
            handler.postDelayed(() -> {
                try {
                    if (canRun) ((MainActivity) context).handleWebSocket.get_new_msg_inv();
                } catch (Exception e) {
                    Log.e("onCreateView_01", e.getMessage(), e);
                }
            }, 250);
        } catch (Exception e) {
            Log.e("onCreateView_02", e.getMessage(), e);
        }
    }


    /**
     * With no try block, this throws if called before onViewCreated sets recyclerView_chat or
     * while the view has no adapter. The target is the item count minus one, so 5 messages scroll
     * to position 4.
     */
    public void Scroll() {
        if (scrollChat) {
            recyclerView_chat.scrollToPosition(Objects.requireNonNull(recyclerView_chat.getAdapter()).getItemCount() - 1);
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
                // Setting canRun and then clearing every pending callback and message on the
                // handler shared with the chat helpers stops delayed work once the fragment is
                // destroyed.
                canRun = false;
                handler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                Log.e("onDestroy_01", e.getMessage(), e);
            }
        }
    }
}
