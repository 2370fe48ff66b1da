package com.telnenex.ourchess.handle;

import static com.telnenex.ourchess.fragments.RoomsTest.enterRoom;
import static com.telnenex.ourchess.fragments.RoomsTest.find;
import static com.telnenex.ourchess.fragments.RoomsTest.seek;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.ourchess.AppHost;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.fragments.RoomsTest;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gameserver.TestUser;

/** The room chat and private messages through the app's pages, then the bad-word and block rules. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private MainActivity activity;

    @After
    public void leave() {
        RoomsTest.leave(activity);
    }

    private RecyclerView openChat() {
        activity.findViewById(R.id.chat_click).performClick();
        return (RecyclerView) activity.get_fragments.Get_ChatFragment().requireView().findViewById(R.id.recycler_view_chat);
    }

    /** The host's part for video pictures: Picasso fetches them from the stand-in, not from the video site. */
    private static void picassoOnStandIn() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(AppHost.server().httpBase() + "/dashboard/me/chessphoto/" + chain.request().url().pathSegments().get(1) + ".png").build())).build();
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(new OkHttp3Downloader(client)).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test of this JVM
        }
    }

    private static JSONObject message(TestUser u, long ms) throws Exception {
        JSONObject e = u.await("new_msg", ms);
        return e == null ? null : e.getJSONArray("helper1").getJSONObject(0);
    }

    /** History, sending, receiving; a bad word is refused; an emoji and a video link are sent. */
    @Test
    public void roomChat() throws Exception {
        TestUser other = AppHost.user("rooms_d2");
        other.enter(1, 0);
        other.say("txt", "said before", 0);
        assertNotNull(message(other, 5000));
        activity = AppHost.login(AppHost.user("rooms_d"));
        enterRoom(activity, "Chess");
        RecyclerView chat = openChat();
        assertTrue(AppHost.waitFor(() -> find(chat, "said before") != null, 10000));

        View page = activity.get_fragments.Get_ChatFragment().requireView().findViewById(R.id.head_bottom);
        EditText edit = page.findViewById(R.id.edit_msg);
        edit.setText("hello room");
        page.findViewById(R.id.imageButton_send).performClick();
        JSONObject m = message(other, 5000);
        assertEquals("hello room", m.getString("msg"));
        assertEquals("0", m.getString("to_user_id"));
        assertTrue(AppHost.waitFor(() -> find(chat, "hello room") != null, 10000));

        other.say("txt", "hello back", 0);
        assertEquals("hello back", message(other, 5000).getString("msg"));
        assertTrue(AppHost.waitFor(() -> find(chat, "hello back") != null, 10000));

        edit.setText("you Idiot");
        page.findViewById(R.id.imageButton_send).performClick();
        assertNull(message(other, 1000));
        assertEquals("you Idiot", edit.getText().toString());
        // nor is one shown that comes with a bad word
        other.say("txt", "what crap", 0);
        other.say("txt", "all clean", 0);
        assertTrue(AppHost.waitFor(() -> find(chat, "all clean") != null, 10000));
        assertNull(find(chat, "what crap"));
        other.received.clear();

        page.findViewById(R.id.send_emoj).performClick();
        RecyclerView emoji = activity.drawViews.popupWindow.getContentView().findViewById(R.id.recycler_emoji);
        assertTrue(AppHost.waitFor(() -> emoji.getChildCount() > 2, 5000));
        emoji.getChildAt(2).performClick();
        m = message(other, 5000);
        assertEquals("emo", m.getString("msg_type"));
        String emo = m.getString("last_id");
        assertTrue(AppHost.waitFor(() -> chat.findViewWithTag(emo) != null
                && chat.findViewWithTag(emo).findViewById(R.id.image_emoj).getVisibility() == View.VISIBLE, 10000));

        picassoOnStandIn();
        page.findViewById(R.id.send_video).performClick();
        View box = activity.drawViews.popupWindow.getContentView();
        ((EditText) box.findViewById(R.id.edit_msg)).setText("https://www.youtube.com/watch?v=dQw4w9WgXcQ");
        box.findViewById(R.id.imageButton_send).performClick();
        m = message(other, 5000);
        assertEquals("video", m.getString("msg_type"));
        assertEquals("dQw4w9WgXcQ", m.getString("msg"));
        String video = m.getString("last_id");
        // the video's card with its picture and a play button that holds the video id
        assertTrue(AppHost.waitFor(() -> chat.findViewWithTag(video) != null
                && chat.findViewWithTag(video).findViewById(R.id.card_youtube_msg).getVisibility() == View.VISIBLE
                && "dQw4w9WgXcQ".equals(chat.findViewWithTag(video).findViewById(R.id.play_youtupe).getTag()), 10000));
        other.close();
    }

    /** A private message from the users page reaches only its user; that user's private answer shows in the chat. */
    @Test
    public void privateMessages() throws Exception {
        TestUser me = AppHost.user("rooms_e");
        activity = AppHost.login(me);
        TestUser other = AppHost.user("rooms_e2"), third = AppHost.user("rooms_e3");
        other.enter(1, 0);
        third.enter(1, 0);
        enterRoom(activity, "Chess");
        activity.findViewById(R.id.users_click).performClick();
        RecyclerView users = activity.get_fragments.Get_UsersFragment().recyclerView_users;
        assertTrue(AppHost.waitFor(() -> seek(users, "rooms_e2") != null, 10000));
        find(users, "rooms_e2").findViewById(R.id.pr_msg).performClick();
        assertTrue(AppHost.waitFor(() -> activity.drawViews.alertDialog != null && activity.drawViews.alertDialog.isShowing(), 5000));
        android.app.Dialog dialog = activity.drawViews.alertDialog;
        ((EditText) dialog.findViewById(R.id.edit_msg)).setText("just for you");
        dialog.findViewById(R.id.imageButton_send).performClick();
        JSONObject m = message(other, 5000);
        assertEquals("just for you", m.getString("msg"));
        assertEquals("" + other.id, m.getString("to_user_id"));
        assertNull(third.await("new_msg", 500));

        RecyclerView chat = openChat();
        other.say("txt", "only you too", me.id);
        assertTrue(AppHost.waitFor(() -> find(chat, "only you too") != null, 10000));
        other.close();
        third.close();
    }

    /** With ads on, an ad row comes before every third row; a blocked sender's message takes no row, nor does its ad. */
    @Test
    public void blockedSenderTakesNoAdRow() throws Exception {
        AppHost.server().setSetting("show_banner", "1");
        AppHost.server().setSetting("count_banner", "3");
        TestUser friend = AppHost.user("rooms_g2"), blocked = AppHost.user("rooms_g3");
        friend.enter(1, 0);
        blocked.enter(1, 0);
        activity = AppHost.login(AppHost.user("rooms_g"));
        activity.blockFilter.toggleUserId(activity, "" + blocked.id);
        enterRoom(activity, "Chess");
        RecyclerView chat = openChat();
        // the room's puzzle first, then one message: the next row is an ad's
        assertTrue(AppHost.waitFor(() -> chat.getAdapter().getItemCount() == 1, 10000));
        friend.say("txt", "first", 0);
        assertTrue(AppHost.waitFor(() -> find(chat, "first") != null, 10000));
        friend.received.clear();
        blocked.say("txt", "not for me", 0);
        int id = message(friend, 5000).getInt("last_id");
        assertTrue(AppHost.waitFor(() -> activity.get_fragments.Get_ChatFragment().handlerChat.c_id >= id, 10000));
        assertEquals(2, chat.getAdapter().getItemCount());
        friend.say("txt", "second", 0);
        assertTrue(AppHost.waitFor(() -> find(chat, "second") != null, 10000));
        assertEquals(4, chat.getAdapter().getItemCount());
        assertNull(find(chat, "not for me"));
        friend.close();
        blocked.close();
    }

    /** The bad-word rule: any listed word, in any case and even inside a longer word, refuses a text; the filter masks whole words. */
    @Test
    public void badWords() throws Exception {
        BadWordsFilter filter = new BadWordsFilter(RuntimeEnvironment.getApplication());
        assertTrue(filter.isClear("hello friends"));
        assertFalse(filter.isClear("you IDIOT"));
        assertFalse(filter.isClear("crapshoot"));
        assertEquals("you ;( now", filter.filterText("you  Moron now"));
        assertEquals("idiot, no", filter.filterText("idiot, no"));
    }

    /** Block toggling: an id is blocked, then unblocked; low ids and the own id are never blocked; the list is kept in the file and read again at the next login. */
    @Test
    public void blockToggling() throws Exception {
        MainActivity app = AppHost.launch(new android.content.Intent()).get();
        MainActivity.MYid = 30;
        UsersBlockFilter filter = new UsersBlockFilter();
        filter.toggleUserId(app, "42");
        filter.toggleUserId(app, "43");
        assertFalse(filter.isNotBlock("42"));
        filter.toggleUserId(app, "42");
        assertTrue(filter.isNotBlock("42"));
        assertFalse(filter.isNotBlock("43"));
        filter.toggleUserId(app, "7");
        filter.toggleUserId(app, "30");
        assertTrue(filter.isNotBlock("7"));
        assertTrue(filter.isNotBlock("30"));
        assertEquals("43\n", new String(java.nio.file.Files.readAllBytes(new java.io.File(app.getFilesDir(), "30_BlockUsers.txt").toPath())));
        // as the login loads it
        UsersBlockFilter next = new UsersBlockFilter();
        next.toggleUserId(app, "0");
        assertFalse(next.isNotBlock("43"));
        assertTrue(next.isNotBlock("42"));
    }
}
