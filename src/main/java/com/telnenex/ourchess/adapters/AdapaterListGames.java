/*
 * Binds a list of ListGames records into rows of R.layout.item_games for a RecyclerView. Each row
 * shows both player names, each tinted through PaintText with that player's color name, a
 * localized game name from Handel.getDefulltName, a game-type icon and up to six player avatars
 * loaded through MainActivity.bind. The context passed in must be a MainActivity, because both
 * binding and clicks cast it. Tapping a row reads the game type again and either opens a board
 * preview or asks the web socket for card-game data.
 */
package com.telnenex.ourchess.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.animat.PaintText;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.modeles.ListGames;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Objects;

public class AdapaterListGames extends RecyclerView.Adapter<AdapaterListGames.ViewHolder> {
    private final Context context;
    private final List<ListGames> listItem;

    /**
     * The list is stored by reference, so later changes to it show up only after the adapter is
     * notified.
     */
    public AdapaterListGames(Context context, List<ListGames> listItems) {
        this.context = context;
        this.listItem = listItems;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be created before any games are loaded.
        if (listItem != null) {
            return listItem.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public AdapaterListGames.ViewHolder onCreateViewHolder(ViewGroup p, int vT) {

        // Passing the parent with attachToRoot false lets the row's layout params be resolved
        // against the RecyclerView, while leaving the actual attaching to RecyclerView.
        LayoutInflater v = LayoutInflater.from(p.getContext());
        View v2 = v.inflate(R.layout.item_games, p, false);
        return new AdapaterListGames.ViewHolder(v2);
    }

    @Override
    public void onBindViewHolder (@NonNull final AdapaterListGames.ViewHolder h, int pos) {
        ListGames listPItem = listItem.get(pos);
        h.p1_name.setText(listPItem.getPlayer1_name());
        h.p2_name.setText(listPItem.getPlayer2_name());
        h.game_nameT.setText(Handel.getDefulltName(listPItem.getName_ar(), listPItem.getName_en(), this.context));
        // The PaintText instances are not kept after they are built; they are given the name view
        // and the player's color name.
        PaintText p = new PaintText( h.p2_name, listPItem.getPlayer2_color_name()  );
        PaintText p2 = new PaintText( h.p1_name, listPItem.getPlayer1_color_name()  );
        // The row view carries the game id as its tag, although onClick reads the id from listItem
        // instead.
        h.itemView.setTag(listPItem.getGame_id());

        // Type ids below 30 get the plain challenge icon and all others the alternate one; for
        // example, 29 gives challange and 30 gives c_challange.
        int x = listPItem.getGame_type_id();
        if (x < 30){
            h.imegGame.setImageResource(R.drawable.challange);
        }else if(x >= 30) {
            h.imegGame.setImageResource(R.drawable.c_challange);
        }

        // The first two avatars are always bound, while the four extra ones depend on the checks
        // below.
        String player1_image = listItem.get(pos).getPlayer1_image();
        String player2_image = listItem.get(pos).getPlayer2_image();
        String player11_image = listItem.get(pos).getPlayer11_image();
        String player22_image = listItem.get(pos).getPlayer22_image();
        String player111_image = listItem.get(pos).getPlayer111_image();
        String player222_image = listItem.get(pos).getPlayer222_image();

        ((MainActivity) context).bind(player1_image, h.image_p1 );
        ((MainActivity) context).bind(player2_image, h.image_p2 );

        // Rows are recycled, so all four extra avatars are made visible again before each check;
        // otherwise a row that once hid an avatar would stay hidden for a later game that has one.
        h.image_p11 .setVisibility(View.VISIBLE);
        h.image_p111 .setVisibility(View.VISIBLE);
        h.image_p22 .setVisibility(View.VISIBLE);
        h.image_p222 .setVisibility(View.VISIBLE);
        // An absent extra player is marked by the literal text "null" in the model, and in that
        // case the avatar is removed from the layout with GONE.
        if(Objects.equals(player11_image, "null")){
            h.image_p11 .setVisibility(View.GONE);
        }else  ((MainActivity) context).bind(player11_image, h.image_p11 );

        if(Objects.equals(player111_image, "null")){
            h.image_p111 .setVisibility(View.GONE);
        }else  ((MainActivity) context).bind(player111_image, h.image_p111 );

        if(Objects.equals(player22_image, "null")){
            h.image_p22 .setVisibility(View.GONE);
        } else  ((MainActivity) context).bind( player22_image, h.image_p22 );

        if(Objects.equals(player222_image, "null")){
            h.image_p222 .setVisibility(View.GONE);
        } else  ((MainActivity) context).bind( player222_image, h.image_p222 );

    }

    /**
     * This is an inner class so that it can read the adapter's listItem and context. It caches the
     * row's views once, and the row itself is the click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final AppCompatTextView  p1_name ;
        private final AppCompatTextView  p2_name ;


        private final CircleImageView image_p1;
        private final CircleImageView image_p2;

        private final CircleImageView image_p11;
        private final CircleImageView image_p22;

        private final CircleImageView image_p111;
        private final CircleImageView image_p222;

        private final AppCompatTextView game_nameT;
        private final AppCompatImageView imegGame;

        public ViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            p1_name = v.findViewById(R.id. txt_p1name_games);
            p2_name = v.findViewById(R.id. txt_p2name_games);
            image_p1 = v.findViewById (R.id.image_p1_games );
            image_p2 = v.findViewById (R.id.image_p2_games );
            image_p11 = v.findViewById (R.id.image_p11_games );
            image_p22 = v.findViewById (R.id.image_p22_games );
            image_p111 = v.findViewById (R.id.image_p111_games );
            image_p222 = v.findViewById (R.id.image_p222_games );
            game_nameT = v.findViewById (R.id.game_name_text );
            imegGame = v.findViewById (R.id.image_game_games );
        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION (-1) while a row is being removed or is not yet laid
            // out; the range check rejects that and any index beyond the current list.
            int position = getAbsoluteAdapterPosition();

            if (position > -1 && position < listItem.size()) {

                int x = listItem.get(position).getGame_type_id();
                System.out.println(""+x);
                // Type ids below 30 open the board preview popup, anchored to the tapped view, for
                // that game id. Ids 30 to 39 request card-game data over the web socket, and 40 or
                // above do nothing; for example, 35 goes to get_GameFData_cards.
                if (x < 30) {
                    ((MainActivity) context).drawViews.show_popBoard_Shot_View(v, listItem.get(position).getGame_id());
                } else if (x < 40) {
                    ((MainActivity) context).handleWebSocket.get_GameFData_cards(listItem.get(position).getGame_id());
                }

            }
        }

    }
}
