/*
 * Maintains the online-users list for the current room and game. dataRcived merges a server
 * snapshot, dataEx removes a user who left, and the update methods change one row's data and ask
 * the adapter to redraw it. All adapter calls go through the supplied Handler. u_id records the
 * highest last_id merged, and isUserInRomm answers membership checks against the same list.
 */
package com.telnenex.ourchess.handle;

import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.get.GetLists;
import com.telnenex.ourchess.modeles.Listusers;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleUsers {
    /**
     * Highest last_id merged by dataRcived; it stays 0 until a user entry is added.
     */
    public int u_id = 0;
    private final Context context;
    private final MainActivity mainActivity;
    private final RecyclerView.Adapter<?> adapaterListUsers;
    public final List<Listusers> listusers;
    private final Handler handler;
    private final boolean canRun;

    public HandleUsers(Context context, RecyclerView.Adapter<?> adapaterListUsers, List<Listusers> listusers, Handler handler, boolean canRun) {
        this.context = context;
        this.mainActivity = ((MainActivity) context);
        this.adapaterListUsers = adapaterListUsers;
        this.listusers = listusers;
        this.handler = handler;
        this.canRun = canRun;
    }
    /**
     * The pattern takes one- or two-digit month and day, so "2001-3-7" and "2001-03-07" both
     * parse. The age counts whole years up to today's date in GMT, so a birthday still ahead this
     * year counts one year less. Any parse error returns "0".
     */
    public static String ageCalculator(String date) {
        try {
            LocalDate birthDate = LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-M-d"));
            LocalDate currentDate = ZonedDateTime.now(ZoneId.of("GMT")).toLocalDate();
            Period period = Period.between(birthDate, currentDate);
            return period.getYears() + "";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }
    /**
     * Only the first row with this user id is updated and redrawn.
     */
    public void updatePhoto(String from  , String photo) {
        int i = 0;
        for (Listusers listusers1: listusers ) {
            if (listusers1.getUserId().equals(from)) {
                listusers1.setImage(photo);
                final int finalI = i;
                handler.post(() -> adapaterListUsers.notifyItemChanged(finalI));
                return;
            }
            i++;
        }
    }
    /**
     * Changes no data; it only rebinds the first row for this user.
     */
    public void  updateBlockIcon (String from) {
        int i = 0;
        for (Listusers listusers1: listusers ) {
            if (listusers1.getUserId().equals(from)) {
                final int finalI = i;
                handler.post(() -> adapaterListUsers.notifyItemChanged(finalI));
                break;
            }
            i++;
        }
    }
    public void updateProfile(String from, String data) {
        // The settings string must split on "/" into exactly R.integer.settings_l parts. Indexes 0
        // to 9 are read, so that resource must be at least 10.
        String[] dataArray = data.split("/");
        if (dataArray.length != context.getResources().getInteger(R.integer.settings_l))
            return;
        int i = 0;
        for (Listusers listusers1 : listusers) {
            if (listusers1.getUserId().equals(from)) {
                listusers1.setCn(dataArray[0]);
                listusers1.setCb(dataArray[1]);
                listusers1.setEmoji(dataArray[2]);
                listusers1.setBMsg(dataArray[3]);
                listusers1.setBInv(dataArray[4]);
                listusers1.setBackground(dataArray[5]);
                listusers1.setCountry(dataArray[6]);
                listusers1.setBirth(dataArray[7]);
                listusers1.setSex(dataArray[8]);
                listusers1.setVisabil(dataArray[9]);
                final int finalI = i;
                handler.post(() -> adapaterListUsers.notifyItemChanged(finalI));
                break;
            }
            i++;
        }
    }
    public void dataRcived(JSONObject d_json){
        if (isCorrect()) {
                // Parsing and list changes run inside this posted runnable on the Handler's
                // thread. The nested posts for notifications run after it finishes.
                handler.post(() -> {
                try {
                    JSONArray array = d_json.getJSONArray("users_online");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        int roomId = DataVaild.stToint(jsonObject.getString("id_room"));
                        int game_id = DataVaild.stToint(jsonObject.getString("game_id"));
                        int id = DataVaild.stToint(jsonObject.getString("last_id"));
                        // An entry for another room or game ends processing of the rest of the
                        // array.
                        if (MainActivity.room_Id != roomId || game_id != MainActivity.game_id)
                            return;
                        String userId = jsonObject.getString("user_id");
                        // An entry whose last_id isn't a plain number parses to -1 and is skipped.
                        // An entry whose last_id is already in the list counts as a duplicate and
                        // is ignored.
                        if (id > -1) {
                            boolean r = false;
                            for (Listusers item_u: listusers) {
                                if (item_u.getUserStID() == id){
                                    r = true;
                                    break;
                                }
                            }
                            if (!r) {
                                // replace any older entry of the same user
                                for (Listusers item_u: listusers)
                                    if (item_u.getUserId().equals(userId)) {
                                        int position = listusers.indexOf(item_u);
                                        listusers.remove(item_u);
                                        handler.post(() -> adapaterListUsers.notifyItemRemoved(position));
                                        break;
                                    }
                                // The current user is never added back, though an older entry for
                                // them is still removed above.
                                if (!(MainActivity.MYid + "").equals(userId)) {
                                    if (id > u_id )
                                        u_id = id;
                                    // The size before the add is the position of the new last row;
                                    // 4 rows give notifyItemInserted(4).
                                    int size = listusers.size();
                                    Listusers u = GetLists.getListUser(jsonObject);
                                    if (u != null) {
                                        listusers.add(u);
                                        handler.post(() -> adapaterListUsers.notifyItemInserted(size));
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
    }
    public void dataEx(String id) {
        // Expects "userId/roomId/gameId". It removes the user only when they are not the current
        // user and both room and game match, so "17/5/0" drops user 17 from room 5 when no game is
        // open.
        String [] dataArray = id.split("/");
        if (dataArray.length != 3)
            return;
        String user_id = dataArray[0];
        int room_id = DataVaild.stToint(dataArray[1]);
        int g_id = DataVaild.stToint(dataArray[2]);
        if ((MainActivity.MYid + "").equals(user_id) || MainActivity.room_Id != room_id || MainActivity.game_id != g_id)
            return;
        for (Listusers listusers1: listusers ) {
            if (listusers1.getUserId().equals(user_id)) {
                // The index is taken before removal and the loop breaks at once, so the for-each
                // never goes on over the changed list.
                int position = listusers.indexOf(listusers1);
                listusers.remove(listusers1);
                handler.post(() -> adapaterListUsers.notifyItemRemoved(position));
                break;
            }
        }
    }

    public boolean isUserInRomm(String userId )
    {
        // Null or blank ids are never in the room; otherwise the match is exact string equality.
        if (userId == null || userId.trim().isEmpty())
            return false;
        for (Listusers user: listusers)
        {
            if (user.getUserId().equals(userId))
                return true;
        }
        return false;
    }

    /**
     * True when either users fragment exists and both adapter and list were given.
     */
    private boolean isCorrect() {
        return
                (
                        (mainActivity.get_fragments.Get_UsersFragment() != null)
                                ||
                        mainActivity.get_fragments.Get_UsersGameFragment() != null
                )
                        &&
                        adapaterListUsers != null
                        &&
                        listusers != null;
    }
}
