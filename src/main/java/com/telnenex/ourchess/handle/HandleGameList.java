/*
 * Keeps the games list of the current room in step with server data. dataRecived appends new games
 * from a JSON response, ex_game removes one, and getItem_shotBoard finds the on-screen row of a
 * game. The list changes on the calling thread. Adapter notifications are posted to the given
 * Handler and only sent when canRun was true at construction.
 */
package com.telnenex.ourchess.handle;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.get.GetLists;
import com.telnenex.ourchess.modeles.ListGames;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleGameList {
    /**
     * Highest game id added so far. It is set inside the posted runnable, so it lags behind the
     * list until the handler runs.
     */
    public int g_id = 0;

    private final MainActivity mainActivity;
    private final RecyclerView recyclerView_games;
    private final RecyclerView.Adapter<?> adapter;
    private final List<ListGames> list;

    private final Handler handler;
    private final boolean canRun;

    public HandleGameList(Context context, RecyclerView.Adapter<?> adapter, List<ListGames> list, RecyclerView recyclerView_games, Handler handler, boolean canRun) {
        this.mainActivity = ((MainActivity) context);
        this.recyclerView_games = recyclerView_games;
        this.adapter = adapter;
        this.list = list;
        this.handler = handler;
        this.canRun = canRun;
    }
    public void dataRecived(JSONObject response){
        // Runs only while no game is open (MainActivity.game_id is 0), the games fragment exists
        // and the response holds a "games" array.
        if (isCorrect() && MainActivity.game_id == 0 && response.has("games")){
            try {
                JSONArray array = response.getJSONArray("games");
                for (int  i = 0 ; i < array.length() ; i++) {
                    JSONObject object = array.getJSONObject(i);
                    int roomId = DataVaild.stToint(object.getString("room_id"));
                    int game_id = DataVaild.stToint(object.getString("id"));
                    // An entry from another room ends the whole method, so later entries in the
                    // same array are not processed.
                    if (roomId != MainActivity.room_Id)
                        return;

                    // skip games that are already in the list
                    boolean exists = false;
                    for (ListGames listGames : list) {
                        if (DataVaild.stToint(listGames.getGame_id()) == game_id) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists)
                    {
                        // The size is read before the add so the notification names the new last
                        // position; size 3 gives notifyItemInserted(3).
                        int size = list.size();
                        list.add(GetLists.getListGamesPlay(object));
                        handler.post(() -> {
                            if (canRun) {
                                if (game_id > g_id)
                                    g_id = game_id;
                                adapter.notifyItemInserted(size);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    public View getItem_shotBoard(String id_game){
        // Starts at -1 so the first game maps to adapter position 0. Returns null when no game id matches.
        int index = -1;
        for (ListGames game : list)
        {
            index ++;
            if (game.getGame_id().equals(id_game))
            {
                // Also null when the row is not currently laid out, for example when it is
                // scrolled off screen.
                RecyclerView.ViewHolder holder = recyclerView_games.findViewHolderForAdapterPosition(index);
                return holder != null ? holder.itemView : null;
            }
        }
        return null;
    }
    public void ex_game(String ex) {
        // Expects "roomId/gameId"; "5/120" removes game "120" only when the current room is 5.
        String[] ex_s = ex.split("/");
        if ((ex_s.length == 2 && (DataVaild.stToint(ex_s[0]) == MainActivity.room_Id))) {
            synchronized (list) {
                for (ListGames listGames: list ) {
                    if (listGames.getGame_id().equals(ex_s[1]))
                    {
                        // The index is read before removal so the adapter is told the old
                        // position. Returning right after the remove stops the for-each from going
                        // on over the changed list, which would throw
                        // ConcurrentModificationException.
                        int index = list.indexOf(listGames);
                        list.remove(listGames);
                        handler.post(() -> {
                            if (canRun)
                                adapter.notifyItemRemoved(index);
                        });
                        return;
                    }
                }
            }
        }
    }
    private boolean isCorrect() {
        return ((mainActivity.get_fragments.Get_GamesFragment() != null ) && list != null && adapter != null);
    }
}
