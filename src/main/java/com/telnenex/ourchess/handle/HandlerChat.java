/*
 * Feeds chat messages for the current room and game into a RecyclerView list, inserting ad rows at
 * a fixed interval. It also updates existing rows when a sender's photo, colours, block state or a
 * puzzle result changes. Fragment references, ad settings and canRun are fixed at construction, so
 * isCorrect and scrolling see the fragments as they were then. Lists change on the calling thread;
 * notifications and scrolling are posted to the Handler and skipped when canRun is false.
 */
package com.telnenex.ourchess.handle;

import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.SortNestedList;
import com.telnenex.ourchess.fragments.ChatFragment;
import com.telnenex.ourchess.fragments.ChatGameFragment;
import com.telnenex.ourchess.get.GetLists;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.get.SharedPreferencesHelper;
import com.telnenex.ourchess.modeles.Listchat;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HandlerChat {
    /**
     * Highest last_id seen by dataRecived; it advances even for messages that the filters later
     * drop.
     */
    public int c_id = 0;
    private final RecyclerView.Adapter<?> adapter;
    private final Context context;
    private final List<Listchat> list;

    private final VaildsMaps vaildsMaps;
    private final Handler handler;
    private final ChatFragment chatFragment;
    private final ChatGameFragment chatGameFragment;
    private final boolean canRun;
    /**
     * The ad interval and switch are read once from SharedPreferences.
     */
    private final int countAds;
    private final boolean showAds;
    public HandlerChat(Context context, RecyclerView.Adapter<?> adapter, List<Listchat> list, Handler handler, boolean canRun) {
        this.context = context;
        this.adapter = adapter;
        this.list = list;
        MainActivity mainActivity = ((MainActivity) context);
        this.handler = handler;
        this.chatFragment = mainActivity.get_fragments.Get_ChatFragment();
        this.chatGameFragment  = mainActivity.get_fragments.Get_ChatGameFragment();
        this.vaildsMaps = new VaildsMaps();
        this.canRun = canRun;
        this.countAds = SharedPreferencesHelper.getCountBanner(context);
        this.showAds =  SharedPreferencesHelper.getShowBanner(context);
    }
    /**
     * Every message from this sender gets the new image and is redrawn, not just the first.
     */
    public void updatePhoto(String from_id, String image) {
        int i = 0;
        for (Listchat listchat : list) {
            if (listchat.getFrom_id().equals(from_id)){
                listchat.setUser_image(image);
                final int finalI = i;
                handler.post(() -> {
                    if (canRun)
                        adapter.notifyItemChanged(finalI);
                });
            }
            i++;
        }
    }
    /**
     * Changes no data; each row from this sender is redrawn.
     */
    public void updateBlockIcon(String from_id)
    {
          int  i =0;
        for (Listchat listchat : list) {
            if (listchat.getFrom_id().equals(from_id)) {

                final int finalI = i;
                handler.post(() -> {
                    if (canRun)
                        adapter.notifyItemChanged(finalI);
                });
            }
            i++;
        }
    }

    /**
     * Matches on the message id rather than a sender id. The first match is marked solved with St
     * "1" and takes the solver's details.
     */
    public void updatePuzzleSolove(String from_id, String user_photo, String user_color, String user_name, String user_solve) {
        int  i =0;
        for (Listchat listchat : list) {
            if (listchat.getId().equals(from_id)) {
                listchat.setSt("1");
                listchat.setUser_Solve(user_solve);
                listchat.setS_user_photo(user_photo);
                listchat.setS_user_name(user_name);
                listchat.setS_user_color(user_color);
                final int finalI = i;
                handler.post(() -> {
                    if (canRun)
                        adapter.notifyItemChanged(finalI);
                });
                return;
            }
            i++;
        }
    }
    public void updateColor(String fromId, String colorData) {
        String[] colorArray = colorData.split("/");
        // Uses the same slash-separated settings format as profile updates; only parts 0, 3 and 4
        // are applied.
        if (colorArray.length != context.getResources().getInteger(R.integer.settings_l))
            return;
        int i = 0;
        for (Listchat listchat : list) {
            if (listchat.getFrom_id().equals(fromId)) {
                listchat.setColor_name(colorArray[0]);
                listchat.setBMsg(colorArray[3]);
                listchat.setBInv(colorArray[4]);
                final int finalI = i;
                handler.post(() -> {
                    if (canRun)
                        adapter.notifyItemChanged(finalI);
                });
            }
            i++;
        }
    }
    public void dataRecived(JSONObject res) {

        if (isCorrect() ){
            try {
                // Messages are read from "msges", falling back to "helper1". If neither key
                // exists, getJSONArray throws and the whole batch is dropped.
                String array_kay = "msges";
                if (!res.has("msges")) {
                    array_kay = "helper1";
                }
                List<Map<String, String>> maps = Handel.jsonObsjectToMap(res.getJSONArray(array_kay));
                new SortNestedList().sortListMaps(maps, "last_id", false);
                for (Map<String, String> r : maps) {
                    if (vaildsMaps.jsonMsg(r)) {
                        int r_id = DataVaild.stToint(r.get("roomid"));
                        int id = DataVaild.stToint(r.get("last_id"));
                        int g_id = DataVaild.stToint(r.get("game_id"));
                        // Messages for another room or game are skipped one by one, and the rest
                        // are still processed.
                        if (MainActivity.room_Id != r_id || g_id != MainActivity.game_id)
                            continue;
                        boolean h = false;
                        for (Listchat listchat: list) {
                            // Dedupes on the message id as a string, so a resent message doesn't
                            // add a second row.
                            if (listchat.getId().equals(id + "")) {
                                h = true;
                                break;
                            }
                        }
                        if (h)
                            continue;

                        // an ad entry is inserted before every countAds-th item
                        Listchat l1 = null;
                        // An ad row is built when the next adapter count is a multiple of
                        // countAds: with countAds 10 and 9 items, an ad is added. It is only
                        // inserted if the message passes the filters below.
                        if ((showAds && ((adapter.getItemCount()+1) % countAds) == 0))
                           l1 = GetLists.getListChat(r, true);
                        if (id > c_id)
                            c_id = id;
                        int size = list.size();
                        Listchat l = GetLists.getListChat(r, false);
                        if (!((MainActivity) context).isClear(l.getMsg(), false))
                            continue;
                        // Private messages are hidden while statices.pr_msg is off, except the
                        // user's own.
                        if (l.getType().equals("pr") && !statices.pr_msg && !l.getFrom_id().equals(MainActivity.MYid + ""))
                            continue;
                        if (!((MainActivity) context).blockFilter.isNotBlock(l.getFrom_id())) {
                            continue;
                        }
                        if (l1 != null)
                            list.add(l1);
                        // When both are added, the ad row sits at size and the message at size+1,
                        // matching the two notifications.
                        Listchat finalL1 = l1;
                        list.add(l);
                        handler.post(() -> {
                            if (canRun) {
                                try {
                                    adapter.notifyItemInserted(size);
                                    if (finalL1 != null)
                                        adapter.notifyItemInserted(size + 1);
                                    // Scrolls the plain chat if it existed at construction,
                                    // otherwise the game chat.
                                    if (chatFragment != null)
                                        chatFragment.Scroll();
                                    else chatGameFragment.Scroll();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
    private boolean isCorrect() {
        return
                (
                        chatFragment != null ||
                                chatGameFragment != null
                ) && list != null && adapter != null;

    }
}
