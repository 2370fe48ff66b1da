/*
 * RecyclerView adapter that shows one Lottie emoji animation per ListEmoj item and acts on a tap.
 * Each tap closes the popup and optional dialog, then takes one of three paths. With a listener
 * and not instant, it passes the item position to the listener. In instant mode, it charges the
 * per-emoji cost once for each recipient and broadcasts an instant_emoji event. Otherwise, it
 * sends an emo chat message over the websocket. The two sending paths need the context to be a
 * MainActivity and read room, game and player ids from its static fields.
 */
package com.telnenex.ourchess.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.OnDismissListenerPop;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.fragments.ProfileFragment;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.get.SharedPreferencesHelper;
import com.telnenex.ourchess.handle.DataVaild;
import com.telnenex.ourchess.modeles.ListEmoj;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapaterEmoj extends RecyclerView.Adapter<AdapaterEmoj.ViewHolder> {

    private final Context context;

    /**
     * Recipient ids: instant mode filters and uses all of them, while the chat-message path uses
     * only the first.
     */
    private final int[] toID;
    private final PopupWindow popupWindow;
    public List<ListEmoj> listItem;
    private final OnDismissListenerPop listener;
    private final AlertDialog alertDialog;
    private final boolean isInstant;



    public AdapaterEmoj(Context context, List<ListEmoj> listItem, PopupWindow popupWindow, OnDismissListenerPop listener, AlertDialog alertDialog, final boolean isInstant,
                        int... toID) {


        this.context = context;
        this.listItem = listItem;
        this.popupWindow = popupWindow;
        this.toID = toID;
        this.alertDialog = alertDialog;
        this.listener = listener;
        this.isInstant = isInstant;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final LottieAnimationView emoj;

        public ViewHolder(View itemView) {
            super(itemView);
            emoj = (LottieAnimationView) itemView.findViewById(R.id.animationView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Position is NO_POSITION while the item is removed or a layout is pending; such taps
            // are ignored.
            final int position = getAbsoluteAdapterPosition();

            if (position != RecyclerView.NO_POSITION) {

                    popupWindow.dismiss();

                    if (alertDialog != null)
                        alertDialog.dismiss();



                // A non-null listener wins only when not instant; instant mode broadcasts even
                // with a null listener, and neither case falls through to the websocket message.
                if (listener != null || isInstant) {
                    if(!isInstant) {
                        listener.onDismiss(listItem.get(position).getPostion());
                    }
                    else{
                        StringBuilder toIds=new StringBuilder();
                        int size=0;
                        for(int id:toID){
                            // Only ids above 10 that are not the player's own count; toID {5, 42,
                            // MYid, 77} yields "/42/77" and size 2.
                            if(id > 10 && id != MainActivity.MYid){
                                toIds.append("/").append(id);
                                size++;
                            }
                        }


                        // The charge scales with recipients: a stored cost of "3" and size 2 give
                        // 6.
                        int coins_set=DataVaild.stToint(SharedPreferencesHelper.getSendEmojCost(context))*size;

                        // Nothing is sent or charged when no id qualified, since size stays 0.
                        if(coins_set>-1 && size>0) {

                            if (ProfileFragment.amHaveCoin(context, coins_set)) {

                                if(toIds.length() > 0){

                                    // The cost is passed negated, and the event goes out only if
                                    // the deduction returns true; its path is room/game/sender
                                    // followed by the recipient ids.
                                    if(((MainActivity)context).deductionCoins(-coins_set)) {
                                        ((MainActivity) context).ntfSystem.send_event("instant_emoji",
                                                MainActivity.room_Id+"/"+MainActivity.game_id+"/" + MainActivity.MYid + toIds, listItem.get(position).getPostion()+"", 0);
                                    }

                                }




                            } else
                                ((MainActivity) context).drawViews.showHint(view,
                                        context.getString(R.string.coins_not) + "/" + SharedPreferencesHelper.getSendEmojCost(context) + (size > 1 ?" * "+size : "") + "/coins-");
                        }



                    }
                    } else {
                        // Here the balance is checked against the single unmultiplied cost, and
                        // the message is addressed to toID[0], or 0 when no ids were given.
                        JSONObject msgObj = new JSONObject();
                        try {
                            if (ProfileFragment.amHaveCoin(context,SharedPreferencesHelper.getSendEmojCost(context))) {

                                msgObj.put("msg",listItem.get(position).getPostion());
                                msgObj.put("to_id",toID.length > 0?toID[0]:0);
                                msgObj.put("game_id", MainActivity.game_id+"");
                                msgObj.put("msg_type","emo");
                                msgObj.put("whatType","send");
                                msgObj.put("id_room",MainActivity.room_Id);
                                msgObj.put("from_id",MainActivity.MYid);
                                msgObj.put("uri",GetUri.getUri("send_msg",null));



                                ((MainActivity)context).handleWebSocket.handleSend(msgObj.toString());
                                ((MainActivity) context).drawViews.showHint(view,
                                        "/" + SharedPreferencesHelper.getSendEmojCost(context) + "/coins-");
                            } else
                                ((MainActivity) context).drawViews.showHint(view,
                                        context.getString(R.string.coins_not) + "/" + SharedPreferencesHelper.getSendEmojCost(context) + "/coins-");

                        } catch (JSONException e) {
                            // A JSON failure is only logged, so nothing is sent and no hint is
                            // shown.
                            Log.e("error","AdapaterEmoj_onClick",e);
                        }
                    }
            }
        }
    }





    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoj, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ListEmoj data = listItem.get(position);


        // The item's name is used as the Lottie animation asset to load.
        holder.emoj.setAnimation(data.getName());

    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }


}
