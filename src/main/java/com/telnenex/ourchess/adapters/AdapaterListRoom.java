/*
 * Shows ListRoom entries as rows with a name and an image loaded through MainActivity.bindB, so
 * the context must be a MainActivity. On a tap it stores the room id in the static
 * roome_id_adapter. It then either reuses a per-room response cached in SharedPreferences that
 * contains "allow_games", or builds an allow-game request, shows a dialog with it and sends it
 * through MainActivity.httpRequest.
 */
package com.telnenex.ourchess.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.get.SharedPreferencesHelper;
import com.telnenex.ourchess.modeles.ListRoom;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapaterListRoom extends RecyclerView.Adapter<AdapaterListRoom.ViewHolder> {
    private final Context context;
    /**
     * This field is public and stored by reference; getItemCount does not check it for null.
     */
    public List<ListRoom> listItem;
    /**
     * Because it is static, one value is shared by every adapter instance; each tap overwrites it
     * with the tapped room's id before any dialog or request is started.
     */
    public static String roome_id_adapter;


    public AdapaterListRoom(Context context, List<ListRoom> listItems) {
        this.context = context;
        this.listItem = listItems;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup p, int vT) {

        LayoutInflater v = LayoutInflater.from(p.getContext());
        View v2 = v.inflate(R.layout.item_romes, p, false);
        return new ViewHolder(v2);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder h, int pos) {
        ListRoom listPItem = listItem.get(pos);
        h.txtName.setText(listPItem.getName());
        // The room id is stored as a tag on the name text view, not on the row view.
        h.txtName.setTag(listPItem.getId());
        ((MainActivity) context).bindB(listPItem.getImage(), h.image);

    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView txtName;
        private final AppCompatImageView image;


        public ViewHolder(View v) {
            super( v );
            v.setOnClickListener( this );
            txtName = v.findViewById( R.id.text_room_name );
            image = v.findViewById( R.id.image_room  );
        }

        @Override
        public void onClick(View v) {
            int position = getAbsoluteAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                try {
                    // The cache key is per room; for example, room id "12" reads the key
                    // "allow_r12". An empty result is taken to mean there is no cached response.
                    String room_response = SharedPreferencesHelper.loadPreferences( context, "allow_r" + listItem.get( position ).getId() );

                    if (room_response.isEmpty()) {
                        // The request carries the room's games type, the current user id, the room
                        // id and the allow_game URI. The same JSON object is shown in the dialog
                        // first and then sent.
                        JSONObject b = new JSONObject();
                        roome_id_adapter = listItem.get( position ).getId();
                        b.put( "games_type", listItem.get( position ).getGamesType() );
                        b.put( "user_id", MainActivity.MYid );
                        b.put( "room_id", listItem.get( position ).getId() );
                        b.put( "uri", GetUri.getUri( "allow_game", null ) );
                        ((MainActivity) context).drawViews.Dialog( b ); // show  Dialog

                        ((MainActivity) context).httpRequest.send( null, b );


                    } else {
                        // A cached value that is not valid JSON throws and lands in the catch
                        // below, so nothing is shown or sent.
                        JSONObject b = new JSONObject( room_response );
                        // If the cached response has "allow_games", it is passed straight to
                        // handleAllowGame with true and no network request is made.
                        if (b.has( "allow_games" ))  {
                            roome_id_adapter = listItem.get( position ).getId();
                            ((MainActivity) context).drawViews.Dialog();// show  Dialog
                            ((MainActivity) context).httpRequest.handleAllowGame(b, true);
                        } else {
                            // A cached response without "allow_games" is handled like an empty
                            // cache, so a fresh request is built and sent.
                            JSONObject b2 = new JSONObject( );
                            roome_id_adapter = listItem.get( position ).getId();
                            b2.put( "games_type", listItem.get( position ).getGamesType() );
                            b2.put( "user_id", MainActivity.MYid );
                            b2.put( "room_id", listItem.get( position ).getId() );
                            b2.put( "uri", GetUri.getUri( "allow_game", null ) );
                            ((MainActivity) context).drawViews.Dialog( b2 ); // show  Dialog
                            ((MainActivity) context).httpRequest.send( null, b2 );
                        }
                    }



                } catch (JSONException e) {
                    // JSON errors are only logged, so the tap then has no visible result.
                    Log.e( "error", "AdapaterListRoom_onClick", e );
                }
            }
        }
    }
}
