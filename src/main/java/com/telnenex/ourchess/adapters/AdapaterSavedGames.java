/*
 * Binds a list of saved games to rows of a RecyclerView shown inside a popup, each row showing the
 * file name and a formatted time. Tapping a row slides in a panel of view, delete and share
 * buttons. Delete and share hand a Bundle to the host activity's bottom sheet, while view reads
 * the file into a map and passes it to the activity's drawViews; each of these dismisses the
 * popup. The context must be a MainActivity, because the click handlers and the share visibility
 * check cast it. Each button disables itself on click and re-enables after a delay, which blocks
 * rapid repeated taps.
 */
package com.telnenex.ourchess.adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.animat.AnimatorCutome;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.modeles.ListSavedGame;
import com.telnenex.ourchess.pgn.ReadPGN;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AdapaterSavedGames extends RecyclerView.Adapter<AdapaterSavedGames.ViewHolder> {

    private final Context context;
    private final List<ListSavedGame> listItem;
    private final PopupWindow popupWindow;

    public AdapaterSavedGames(Context context, List<ListSavedGame> listItem, PopupWindow popupWindow) {
        this.context = context;
        this.listItem = listItem;
        this.popupWindow = popupWindow;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_games, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListSavedGame itemModel = listItem.get(position);
        // The action panel starts hidden with alpha 0, and AnimatorCutome.translationX reads that
        // alpha to decide to slide in, so every bound row starts collapsed and the first tap opens
        // it.
        holder.show_del.setAlpha(0);
        holder.show_del.setVisibility(View.INVISIBLE);
        String dateTime = Handel.LongToTime(itemModel.getGreatDate(), false);
        holder.txtName.setText(context.getString(R.string.save_game_list, itemModel.getFile_name(), dateTime));
        holder.relativeLayout.setOnClickListener(v -> new AnimatorCutome().translationX(holder.show_del));
        holder.del.setOnClickListener(v -> {
            holder.del.setEnabled(false);
            // Dismissal is posted to the main looper, so it runs after this click handler has
            // finished and the bottom sheet request has been made.
            new Handler(Looper.getMainLooper()).post(popupWindow::dismiss);
            Bundle bundle = new Bundle();
            bundle.putString("layout", "msg3");
            bundle.putString("msg_type", "del_game");
            bundle.putString("file_name", itemModel.getFile_name());
            bundle.putString("text_msg", context.getString(R.string.del_game));
            ((MainActivity) context).ShowboatSheetFragment(bundle);
            // After one second the button works again, so a quick double tap cannot open two
            // delete sheets.
            holder.del.postDelayed(() -> holder.del.setEnabled(true), 1000);
        });
        holder.show.setOnClickListener(v -> {
            holder.show.setEnabled(false);
            Map<String, String> map_fen = ReadPGN.getMapfromFile(itemModel.getFile_name(), context, true, null);
            // Only a map with more than three entries is shown; a null or smaller result shows
            // nothing, and the button is still re-enabled below.
            if (map_fen != null && map_fen.size() > 3) {
                try {
                    new Handler(Looper.getMainLooper()).post(popupWindow::dismiss);
                    ((MainActivity) context).drawViews.showPopViewGame(map_fen);
                } catch (Exception e) {
                    Log.e("error", "AdapaterSavedGames_1", e);
                }
            }
            holder.show.postDelayed(() -> holder.show.setEnabled(true), 1000);
        });
        // Sharing is offered only while the activity holds either chat fragment; otherwise the
        // button is hidden and binding stops here without attaching a share listener.
        if (((MainActivity) context).get_fragments.Get_ChatFragment() != null || ((MainActivity) context).get_fragments.Get_ChatGameFragment() != null) {
            holder.share.setVisibility(View.VISIBLE);
        } else {
            holder.share.setVisibility(View.GONE);
            return;
        }
        holder.share.setOnClickListener(v -> {
            holder.share.setEnabled(false);
            String game_text = ReadPGN.getStringfromFile(itemModel.getFile_name(), context);
            // A null text skips the sheet entirely; the button is still re-enabled after 1.5
            // seconds.
            if (game_text != null) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("layout", "msg3");
                    bundle.putString("msg_type", "share_game");
                    bundle.putString("game_text", game_text);
                    bundle.putString("text_msg", context.getString(R.string.share_game_pu));
                    ((MainActivity) context).ShowboatSheetFragment(bundle);
                    new Handler(Looper.getMainLooper()).post(popupWindow::dismiss);
                } catch (Exception e) {
                    Log.e("error", "AdapaterSavedGames_2", e);
                }
            }
            holder.share.postDelayed(() -> holder.share.setEnabled(true), 1500);
        });
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated, so binding does no view
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        private final AppCompatTextView txtName;
        private final AppCompatButton show;
        private final AppCompatButton del;
        private final AppCompatButton share;
        private final LinearLayoutCompat show_del;
        private final RelativeLayout relativeLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName =  itemView.findViewById(R.id.text_game_name);
            show =  itemView.findViewById(R.id.view_game);
            del =  itemView.findViewById(R.id.del_game);
            share = itemView.findViewById(R.id.share_game);
            // Panel containing the action buttons, toggled by clicks on relativeLayout.
            show_del = itemView.findViewById(R.id.liner_save_games);
            relativeLayout = itemView.findViewById(R.id.rel_saved_games);
        }
    }
}
