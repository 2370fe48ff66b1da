/*
 * Renders a list of Listusers records as full user cards in a RecyclerView and turns taps on each
 * card's controls into calls on the hosting MainActivity. onCreateViewHolder inflates item_users.
 * The ViewHolder looks up its views once and registers itself as the click and long-click
 * listener. onBindViewHolder does not fill views directly; it posts that work to the supplied
 * Handler. Clicks read the holder's current position in the same list, and only records whose
 * visibility value is "0" get the full set of actions. The context is cast to MainActivity
 * everywhere, so the adapter only works inside that activity.
 */
package com.telnenex.ourchess.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.animat.AnimatorCutome;
import com.telnenex.ourchess.animat.DrawViews;
import com.telnenex.ourchess.animat.PaintText;
import com.telnenex.ourchess.get.GetLists;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.handle.DataVaild;
import com.telnenex.ourchess.handle.statices;
import com.telnenex.ourchess.modeles.Listusers;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class AdapaterListUsers extends RecyclerView.Adapter<AdapaterListUsers.ViewHolder> {
    private final Context context;
    private final List<Listusers> listItem;
    /**
     * When false, the posted bind task fills nothing, so a recycled holder keeps whatever the
     * previous bind put in it.
     */
    private final boolean canRun;
    /**
     * Bind work is queued on this handler rather than run inside onBindViewHolder.
     */
    private final Handler handler;

    public AdapaterListUsers(Context context, List<Listusers> listItem, Handler handler, boolean canRun) {
        this.context = context;
        this.listItem = listItem;
        this.handler = handler;
        this.canRun = canRun;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_users, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("DiscouragedApi")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // By the time the posted task runs, the holder may show another row or the list may have
        // shrunk, so the position is read again here and the position argument is ignored. For
        // example, if a list of 5 drops to 3 before a task for row 4 runs, the check 4 < 3 fails
        // and nothing is bound.
        handler.post(() -> {
            int pos = holder.getAbsoluteAdapterPosition();
            if (canRun && pos != RecyclerView.NO_POSITION && pos < listItem.size()) {
                Listusers listusers = listItem.get(pos);

                holder.txtName.setText(listusers.getName());
                holder.txtRate.setText(context.getResources().getString(R.string.rating_placeholder, statices.getRating(listusers.getRate())));
                holder.itemView.setTag(listusers.getUserId());

                // One parsed colour list feeds both backgrounds below, each built with different
                // angle and size arguments.
                List<String> bk = Handel.extractColorsUsers(listusers.getColorBK());

                new PaintText(holder.txtName, listusers.getcolor_name());
                holder.txtName.setTag(listusers.getUserId());

                holder.relativeLayout.setBackground(Handel.getBackgroundFromList(bk, Shader.TileMode.REPEAT, 45, 10, context));
                holder.layoutCompat.setBackground(Handel.getBackgroundFromList(bk, Shader.TileMode.REPEAT, 90, 4, context));

                // The country value is split on '#'; with exactly two parts, the first becomes the
                // tag that a tap shows as a hint and the second is displayed. For "A#B" the text
                // is B and the tag is A. Any other part count, including a value with no '#',
                // hides the view but keeps its layout space.
                String[] str = listusers.getCountry().split("#");
                // dimmed while the user is not blocked
                holder.block_user.setAlpha(((MainActivity)context).blockFilter.isNotBlock(listusers.getUserId()) ? 0.4f : 1f);
                // This matches the tap-time check in onClick: challenges are only acted on while
                // game_id is 0.
                holder.itemView.findViewById(R.id.challange).setAlpha(MainActivity.game_id == 0 ? 1F : 0.3F);

                if (str.length == 2) {
                    holder.textImageCountry.setVisibility(View.VISIBLE);
                    String flagEmoji = str[0];
                    String flagCode = str[1];
                    holder.textImageCountry.setText(flagCode);
                    holder.textImageCountry.setTag(flagEmoji);
                } else {
                    holder.textImageCountry.setVisibility(View.INVISIBLE);
                }
                String allM = listusers.getImge();

                statices.setBoarderImage(holder.image, listusers.getSex(), context);

                // A value of "0" is shown as the "****" placeholder instead of real text, here and
                // for the birth value below.
                if (!listusers.getSex().equals("0")) {
                    holder.txtSex.setText(statices.capitalizeFirstLetter(listusers.getSex()));
                } else {
                    holder.txtSex.setText("****");
                }
                 if (!listusers.getBirth().equals("0")) {
                    holder.txtAge.setText(context.getString(R.string.years, listusers.getBirth()));
                } else {
                    holder.txtAge.setText("****");
                }

                holder.txtWins.setText(listusers.getWins());
                holder.txtLose.setText(listusers.getLose());

                // Visibility "0" gives a flat card, a background dimmed to 0.7, the user's own
                // background, emoji animation and image. Any other value raises the card to
                // elevation 10. "1" selects the inv_ma drawables and background key "19"; every
                // other value selects inv_fe and "18".
                holder.mainCard.setCardElevation(listusers.getVisabil().equals("0")? 0 : 10);
                holder.backGif.setAlpha(listusers.getVisabil().equals("0")? 0.7f : 1);

                if (listusers.getVisabil().equals("0")) {
                    ((MainActivity) context).bindB(listusers.getBackground(), holder.backGif);
                    holder.imageSt.setAnimation(GetLists.toEmojiId(listusers.getEmoj(), context));
                    holder.imageSt.playAnimation();
                    ((MainActivity) context).bind(allM, holder.image);
                } else {

                    ((MainActivity) context).bindB(listusers.getVisabil().equals("1")? "19": "18", holder.backGif);
                    holder.imageSt.setImageResource(listusers.getVisabil().equals("1")? R.drawable.inv_ma : R.drawable.inv_fe);
                    holder.imageSt.setElevation(11);
                    holder.image.setImageResource(listusers.getVisabil().equals("1")? R.drawable.inv_ma : R.drawable.inv_fe);
                    holder.image.setElevation(11);
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

      @SuppressLint("NonConstantResourceId")
      public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
        private final AppCompatTextView txtName;
        private final AppCompatTextView txtRate, txtAge, txtSex, txtWins, txtLose;
        private final CircleImageView image;
          private final LottieAnimationView imageSt;
        private final AppCompatImageView backGif;
        private final AppCompatImageButton report_user;
          private final AppCompatTextView textImageCountry;
        private final LinearLayoutCompat layoutCompat;
          private final LinearLayoutCompat layoutCompat_block;
        private final CardView mainCard;
          private final AppCompatImageButton block_user;
        private final RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            image = itemView.findViewById(R.id.profile_image);

            txtName = itemView.findViewById(R.id.text_user_name);
            txtRate = itemView.findViewById(R.id.text_user_rate);

            txtAge = itemView.findViewById(R.id.text_age_item);
            txtSex = itemView.findViewById(R.id.text_sex_item);
            txtWins = itemView.findViewById(R.id.text_wins_item);
            txtLose = itemView.findViewById(R.id.text_lose_item);
            mainCard = itemView.findViewById(R.id.card_user_list);

            report_user = itemView.findViewById(R.id.report_user);

              layoutCompat = itemView.findViewById(R.id.liner_user_item);
              layoutCompat_block = itemView.findViewById(R.id.liner_user_block);

              // These two buttons are only needed to attach listeners; onClick recognises them by
              // id, so they are not kept as fields.
              AppCompatImageButton show_profile = itemView.findViewById(R.id.show_profile);
              AppCompatImageButton show_block_items = itemView.findViewById(R.id.show_block_items);

            imageSt = itemView.findViewById(R.id.img_st);
            backGif = itemView.findViewById(R.id.user_back);
            relativeLayout = itemView.findViewById(R.id.rel_item_user);


              textImageCountry = itemView.findViewById(R.id.text_img_country);
              AppCompatImageView challange = itemView.findViewById(R.id.challange);
              AppCompatImageView pr_msg = itemView.findViewById(R.id.pr_msg);
              block_user = itemView.findViewById(R.id.block_user);


              image.setOnClickListener(this);
              // The alpha follows game_id here and again at each bind; the click checks game_id
              // at tap time.
              challange.setOnClickListener(this);
              if (MainActivity.game_id == 0) {
                challange.setAlpha(1F);
              }else{
                  challange.setAlpha(0.3F);
              }
              pr_msg.setOnClickListener(this);
              textImageCountry.setOnClickListener(this);

              challange.setOnLongClickListener(this);
              pr_msg.setOnLongClickListener(this);

              show_profile.setOnClickListener(this);
              show_block_items.setOnClickListener(this);

              txtAge.setOnClickListener(this);
              txtWins.setOnClickListener(this);
              txtLose.setOnClickListener(this);

              block_user.setOnClickListener(this);

            report_user.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The index is used directly on listItem, so it assumes the adapter position still
            // matches the list.
            int index = getAbsoluteAdapterPosition();
            if (index == RecyclerView.NO_POSITION) return;
             // Records with any visibility other than "0" ignore every control except the profile
             // image, which only shows the "secret" hint.
             if (listItem.get(index).getVisabil().equals("0")){
                 if (v.getId() == R.id.pr_msg){
                     // Most actions disable the tapped view for 1000 ms to drop repeated taps. The
                     // re-enable is posted on the view itself.
                     v.setEnabled(false);

                     // The private-message popup opens only when the record's message flag is "1";
                     // otherwise an emoji hint with code 345 is shown.
                     if (listItem.get(index).getBMsg().equals("1")) {
                         ((MainActivity) context).drawViews.showPopPrMsg(listItem.get(index).getName(), DataVaild.stToint(listItem.get(index).getUserId()));
                     }else{
                         ((MainActivity) context).drawViews.showHint_emoj(v, 345);
                     }
                     v.postDelayed(() -> {
                         v.setEnabled(true);
                     }, 1000);
                 }else if (MainActivity.game_id == 0 && v.getId() == R.id.challange){
                     v.setEnabled(false);
                     v.postDelayed(() -> {
                         v.setEnabled(true);
                     }, 1000);

                     // The challenge box opens only when the invite flag is "1", with "0" and two
                     // nulls as its last arguments; otherwise hint 348 is shown.
                     if (listItem.get(index).getBInv().equals("1")) {
                         ((MainActivity) context).drawViews.showChallengeBoxAllGames(listItem.get(index).getUserId(), listItem.get(index).getName(), listItem.get(index).getColor_name(), listItem.get(index).getImge(), "0", null, null);
                     }else{
                         ((MainActivity) context).drawViews.showHint_emoj(v, 348);
                     }
                }else if (v.getId() == R.id.text_img_country){
                    v.setEnabled(false);
                    ((MainActivity) context).drawViews.showHint(v, v.getTag().toString());
                    v.postDelayed(() -> {
                        v.setEnabled(true);
                    }, 1000);
                }else if (v.getId() == R.id.profile_image){
                    v.setEnabled(false);
                    ((MainActivity) context).drawViews.ShowPhoto(listItem.get(index).getImge());
                    v.postDelayed(() -> {
                        v.setEnabled(true);
                    }, 1000);
                }else if (v.getId() == R.id.show_profile) {
                    // show_hide slides the profile panel with AnimatorCutome, using the tapped
                    // button as the toggle.
                    show_hide(layoutCompat, (AppCompatImageButton) v);
                }else if (v.getId() == R.id.show_block_items) {
                    show_hide(layoutCompat_block, (AppCompatImageButton) v);

                }else if (v.getId() == R.id.text_age_item || v.getId() == R.id.text_lose_item || v.getId() == R.id.text_wins_item){
                    v.setEnabled(false);

                    // Any exception from showing the hint, such as a missing tag, is swallowed.
                    // The finally block still re-enables the view after a second.
                    try {

                          ((MainActivity) context).drawViews.showHint(v, v.getTag().toString());
                     } catch (Exception ignored) {
                    } finally {
                        v.postDelayed(() -> {
                            v.setEnabled(true);
                        }, 1000);
                    }
                }else if (v.getId() == R.id.block_user){
                    // The hint reads the alpha from before this toggle, which is then refreshed
                    // from the block state. Exact float
                    // equality works because the same 0.4f literal was stored, so a dimmed button
                    // shows "block". This action has no one-second lock.
                    try {
                        ((MainActivity) context).blockFilter.toggleUserId(context,
                                listItem.get(index).getUserId());
                        ((MainActivity) context).drawViews.showHint(v,
                                v.getAlpha() == 0.4f ? context.getString(R.string.block) : context.getString(R.string.unblock));
                        // The alpha is recomputed from the block state after the toggle, using the
                        // same rule as in bind.
                        v.setAlpha(((MainActivity) context).blockFilter.isNotBlock(listItem.get(index).getUserId()) ? 0.4f : 1f);
                    } catch (Exception e) {
                        // Failures are only logged; the button's alpha is left as it was when the
                        // exception occurred.
                        Log.e("error", "AdapaterListUsers_block_user", e);
                    }
                }else if (v.getId() == R.id.report_user) {
                     v.setEnabled(false);
                     // This reuses the static helper below, passing "0" as the message.
                     report_user(context, listItem.get(index).getName(), listItem.get(index).getUserId(), listItem.get(index).getImge(), listItem.get(index).getColor_name(), "0");
                     ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.report));

                     v.postDelayed(() -> {
                         v.setEnabled(true);
                     }, 1000);
                 }

             }else if (v.getId() == R.id.profile_image){
                 ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.secret));
             }
        }

        @Override
        public boolean onLongClick(View v) {
             ((MainActivity) context).drawViews.showHint(v, context.getString(v.getId() == R.id.challange ? R.string.ginv : R.string.prmsg));
            // Returning false leaves the long press unconsumed, so the ordinary click can still
            // fire when the finger lifts.
            return false;
        }
    }
    /**
     * The second parameter is whichever toggle button was tapped; it is not limited to the report
     * button.
     */
    private void show_hide(LinearLayoutCompat layoutCompat, AppCompatImageButton report_user) {
        new AnimatorCutome().translationX(layoutCompat, report_user);
    }

    /**
     * Packs the reported user's details into a Bundle whose "layout" key is "report_user" and
     * whose "bad_user_other" is always "1", then hands it to MainActivity.ShowboatSheetFragment.
     * It is static so other screens can call it, but the context must still be a MainActivity.
     */
    public static void report_user(Context context, String name, String user_id, String image, String color, String message){
        Bundle bundle = new Bundle();
        bundle.putString("layout", "report_user");
        bundle.putString("bad_user_name", name);
        bundle.putString("bad_user_id", user_id);
        bundle.putString("bad_user_image", image);
        bundle.putString("color", color);
        bundle.putString("bad_user_other", "1");
        bundle.putString("bad_user_msge", message);
        ((MainActivity) context).ShowboatSheetFragment(bundle);
    }
}
