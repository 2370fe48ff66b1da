/*
 * Renders compact user cards inside a PopupWindow. It shows the name, rating, colour background,
 * image and an add button. Unlike the larger list adapter, binding runs immediately using the
 * position it is given. For a visible user who accepts invites while game_id is 0, the add button
 * dismisses the popup and passes the user's name, id, colour and image to the
 * OnDismissListenerPopUsers. The ViewHolder only caches views; the bind method sets every
 * listener.
 */
package com.telnenex.ourchess.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.OnDismissListenerPopUsers;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.animat.PaintText;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.handle.statices;
import com.telnenex.ourchess.modeles.Listusers;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class AdapaterListUsersSmall extends RecyclerView.Adapter<AdapaterListUsersSmall.ViewHolder> {
    private final Context context;
    private final List<Listusers> listItem;
    private final OnDismissListenerPopUsers listener;
    private final PopupWindow popupWindow;
    public AdapaterListUsersSmall(Context context, List<Listusers> listItem, PopupWindow popupWindow, OnDismissListenerPopUsers listener) {
        this.context = context;
        this.listItem = listItem;
        this.listener = listener;
        this.popupWindow = popupWindow;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_small, parent, false);
        return new ViewHolder(view);
    }
    @SuppressLint("DiscouragedApi")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Binding is synchronous, so position is valid here and is read without re-checking.
        Listusers listusers = listItem.get(position);

        holder.txtName.setText(listusers.getName());
        holder.txtRate.setText(context.getResources().getString(R.string.rating_placeholder, statices.getRating(listusers.getRate())));
        holder.itemView.setTag(listusers.getUserId());

        List<String> bk= Handel.extractColorsUsers(listusers.getColorBK());

        new PaintText(holder.txtName, listusers.getcolor_name());
        holder.txtName.setTag(listusers.getUserId());

        // Only the outer layout gets a gradient here; this card has no inner panel.
        holder.relativeLayout.setBackground(Handel.getBackgroundFromList(bk, Shader.TileMode.REPEAT, 45, 10, context));

        String allM = listItem.get(position).getImge();

        statices.setBoarderImage(holder.image, listusers.getSex(), context);

        holder.mainCard.setCardElevation(listusers.getVisabil().equals("0")? 0 : 10);
        holder.backGif.setAlpha(listusers.getVisabil().equals("0")? 0.7f : 1);

        if (listusers.getVisabil().equals("0")) {
            ((MainActivity) context).bind(allM, holder.image);

            ((MainActivity) context).bindB(listusers.getBackground(), holder.backGif);

            ((MainActivity) context).bind(allM, holder.image);

            // The add button's state is fixed at bind time. A later change to game_id is not
            // reflected until the row is bound again.
            if (MainActivity.game_id == 0 && listusers.getVisabil().equals("0")){
                holder.add.setAlpha(1f);
                holder.add.setOnClickListener(v -> {
                    // The lambda captures position and listusers from this bind. The null checks
                    // cover an adapter built without a popup or listener; in that case, as with an
                    // invite flag other than "1", the tap shows hint 348.
                    if (listener != null && popupWindow != null && listItem.get(position).getBInv().equals("1")) {
                        // The popup is dismissed before the listener runs, and 0 is passed as the
                        // listener's final argument.
                        popupWindow.dismiss();
                        listener.onDismiss(listusers.getName(), listusers.getUserId(), listusers.getColor_name(), listusers.getImge(), 0);
                    }else{
                        ((MainActivity) context).drawViews.showHint_emoj(v, 348);
                    }
                });
            }else{
                // Clearing the listener prevents a recycled holder from keeping the add action of
                // a previously bound row.
                holder.add.setAlpha(0.3f);
                holder.add.setOnClickListener(null);
            }
        } else {

            ((MainActivity) context).bindB(listusers.getVisabil().equals("1")? "19" : "18", holder.backGif);

            // Hidden users get the inv_ma or inv_fe image chosen by the same "1" test as the
            // background key.
            holder.image.setImageResource(listusers.getVisabil().equals("1")? R.drawable.inv_ma : R.drawable.inv_fe);
            holder.image.setElevation(11);
            holder.add.setAlpha(0.3f);
            holder.add.setOnClickListener(null);

        }
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

      public static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView txtName;
        private final AppCompatTextView txtRate;
        private final CircleImageView image;
        private final AppCompatImageView backGif;
        private final AppCompatImageButton add;
        private final CardView mainCard;
        private final RelativeLayout relativeLayout;
        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.profile_image);

            txtName = itemView.findViewById(R.id.text_user_name);
            txtRate = itemView.findViewById(R.id.text_user_rate);

            relativeLayout = itemView.findViewById(R.id.rel_item_user);
            backGif = itemView.findViewById(R.id.user_back);
            add = itemView.findViewById(R.id.add_me);
            mainCard = itemView.findViewById(R.id.card_user_list);

        }
    }
}
