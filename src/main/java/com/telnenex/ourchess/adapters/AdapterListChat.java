/*
 * Shows a list of chat messages in a RecyclerView, with every row inflated from one layout whose
 * parts are switched on or off by visibility. Each bind is posted to the shared handler and reads
 * the holder's position only when it runs, so the content comes from the list as it is at that
 * moment. Message rows reset the recycled views, pick a background from the message type, set up
 * the action buttons and then draw the content by msg_type. Ad rows hide the message part and load
 * a banner. Every tap on a row goes to onClick, which finds the item again from the holder's
 * current position and acts on the view id.
 */
package com.telnenex.ourchess.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.animat.AnimatorCutome;
import com.telnenex.ourchess.animat.DrawViews;
import com.telnenex.ourchess.animat.GetMsgChessPuzzle;
import com.telnenex.ourchess.animat.PaintText;
import com.telnenex.ourchess.fragments.UsersFragment;
import com.telnenex.ourchess.fragments.UsersGameFragment;
import com.telnenex.ourchess.get.GetLists;
import com.telnenex.ourchess.get.Handel;
import com.telnenex.ourchess.get.SharedPreferencesHelper;
import com.telnenex.ourchess.handle.DataVaild;
import com.telnenex.ourchess.handle.HandleUsers;
import com.telnenex.ourchess.handle.statices;
import com.telnenex.ourchess.modeles.Listchat;
import com.telnenex.ourchess.pgn.ReadPGN;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AdapterListChat extends RecyclerView.Adapter<AdapterListChat.ViewHolder> {
    private final Context context;
    private final List<Listchat> listItem;
    /**
     * Every bind step, the puzzle board step and the ad-loaded update run on this handler, never
     * directly inside onBindViewHolder.
     */
    private final Handler handler;
    /**
     * Fixed for the adapter's lifetime. When false, each posted bind returns at once, so rows keep
     * whatever an earlier bind left in them.
     */
    private final boolean canRun;
    /**
     * Builds the board view for "chess" and "question" messages inside the delayed puzzle step.
     */
    private final GetMsgChessPuzzle getMsgChessPuzzle;

    public AdapterListChat(Context context, List<Listchat> listItem, Handler handler, boolean canRun, GetMsgChessPuzzle getMsgChessPuzzle) {
        this.context = context;
        this.listItem = listItem;
        this.handler = handler;
        this.canRun = canRun;
        this.getMsgChessPuzzle = getMsgChessPuzzle;
    }

    /**
     * Every row, message or ad, uses item_msgs. The two kinds share one holder and differ only in
     * which sub-views are visible.
     */
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_msgs, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int pos) {

        // Binding is deferred. Until this task runs, a recycled holder still shows the content of
        // its previous item.
        handler.post(() -> {
            if (!canRun) {
                return;
            }
            // Uses the holder's position at the moment the task runs, not the position captured
            // when binding was requested.
            final int p = holder.getBindingAdapterPosition();
            // Skips the bind if the holder is no longer attached to a position, or if the list
            // shrank after the task was posted.
            if (p == RecyclerView.NO_POSITION || p >= listItem.size()) {
                return;
            }
            final Listchat item = listItem.get(p);
            holder.txtName.setText(item.getSenderName());

            // Each tap reads the absolute adapter position when it happens, not p. onClick does
            // nothing when that position is -1 (NO_POSITION).
            View.OnClickListener listener = v -> onClick(v, holder.getAbsoluteAdapterPosition(), holder);

            if (!item.getIs_ads()) {

                // Holders are reused, so each state that one message type turns on must be reset
                // here. Otherwise it shows up on a later row of another type.
                holder.second.setVisibility(View.VISIBLE);
                holder.include.setVisibility(View.GONE);

                holder.img_Chall.setVisibility(View.VISIBLE);
                holder.cardPuzzle.setVisibility(View.GONE);

                // Clears the shader and the leading icon that an earlier puzzle bind or paint may
                // have put on the message text.
                holder.txtMsge.getPaint().setShader(null);
                holder.txtMsge.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.txtMsge.setTextColor(ContextCompat.getColor(context, R.color.offwhite));
                holder.itemView.setTag(item.getId());

                holder.image.setVisibility(View.VISIBLE);
                holder.lichess.setVisibility(View.GONE);

                new PaintText(holder.txtName, item.getcolor_name());
                holder.txtName.setTag(item.getId());

                // Puts the extra actions panel back in its collapsed start state (no rotation, no
                // offset, transparent). AnimatorCutome toggles the panel from this state.
                holder.extend_chat.setRotationY(0F);
                holder.liner_extend_chat.setTranslationX(0);
                holder.liner_extend_chat.setAlpha(0f);

                int pic_frm = R.drawable.background_msg_public;
                String type = item.getType();
                String msg = item.getMsg();
                final String msg_type = item.getMsg_type();
                String user_ID = item.getFrom_id();


                // Only "inv" and "pr" change the background. Any other type keeps the public
                // background set just above.
                switch (type) {
                    case "inv":
                        pic_frm = R.drawable.background_msg_inv;
                        break;
                    case "pr":
                        pic_frm = R.drawable.background_pr_msg_item;
                        // The hint pops up only for the newest row, for a private text from
                        // another user whose ntfSound is still "0". The sound step below then sets
                        // ntfSound to "1" in this same bind, so rebinding the row does not show
                        // the hint again.
                        if (Objects.equals(msg_type, "txt") && getItemCount() == (p + 1)) {
                            if (!Objects.equals(item.getFrom_id(), MainActivity.MYid + "") &&
                                    item.getNtfSound().equals("0")) {//not my msg
                                ((MainActivity) context).drawViews.showHint(holder.relativeLayout, item.getMsg());
                            }
                        }
                        break;
                }

                String user_image = item.getUser_image();
                ((MainActivity) context).bind(user_image, holder.image);

                holder.relativeLayout.setBackground(ContextCompat.getDrawable(context, pic_frm));

                holder.image_emoj.setVisibility(View.GONE);
                holder.txtMsge.setVisibility(View.GONE);

                holder.cardViewYouTube.setVisibility(View.GONE);
                holder.image_play.setVisibility(View.GONE);

                holder.imageButton.setVisibility(View.GONE);
                holder.video_bar.setVisibility(View.GONE);

                holder.liner_extend_chat.setVisibility(View.INVISIBLE);

                holder.img_Chall.setAlpha(1f);
                holder.block_user.setAlpha(1f);
                holder.report_chat.setAlpha(1f);
                holder.img_prChat.setAlpha(1f);

                holder.img_Chall.setEnabled(true);
                holder.block_user.setEnabled(true);
                holder.report_chat.setEnabled(true);
                holder.img_prChat.setEnabled(true);

                holder.img_Chall.setOnClickListener(listener);
                holder.block_user.setOnClickListener(listener);
                holder.report_chat.setOnClickListener(listener);
                holder.img_prChat.setOnClickListener(listener);

                holder.extend_chat.setOnClickListener(listener);

                // The challenge button is dimmed and loses its listener when the message is an
                // invite, when MainActivity.game_id is non-zero, when the message is our own, or
                // when the sender id parses below 10. For example, sender "7" is dimmed.
                if (msg_type.equals("inv")
                        || MainActivity.game_id != 0
                        || user_ID.equals(MainActivity.MYid + "")
                        || DataVaild.stToint(user_ID) < 10) {

                    holder.img_Chall.setAlpha(0.4f);
                    holder.img_Chall.setEnabled(false);
                    holder.img_Chall.setOnClickListener(null);
                }

                // The private-message, report and block buttons use the same rule: dimmed and
                // inert for our own messages or for sender ids below 10.
                if (user_ID.equals(MainActivity.MYid + "")
                        || DataVaild.stToint(user_ID) < 10) {

                    holder.img_prChat.setAlpha(0.4f);
                    holder.img_prChat.setEnabled(false);
                    holder.img_prChat.setOnClickListener(null);
                }

                if (user_ID.equals(MainActivity.MYid + "")
                        || DataVaild.stToint(user_ID) < 10) {

                    holder.report_chat.setAlpha(0.4f);
                    holder.report_chat.setEnabled(false);
                    holder.report_chat.setOnClickListener(null);
                }

                if (user_ID.equals(MainActivity.MYid + "")
                        || DataVaild.stToint(user_ID) < 10) {
                    holder.block_user.setAlpha(0.4f);
                    holder.block_user.setEnabled(false);
                    holder.block_user.setOnClickListener(null);
                }

                // This overrides the alpha set above but not the enabled state. Alpha is 0.4 when
                // the filter reports the user as not blocked, and onClick reads it to choose
                // between the block and unblock hints.
                if (((MainActivity) context).blockFilter.isNotBlock(user_ID)) {
                    holder.block_user.setAlpha(0.4f);
                } else {
                    holder.block_user.setAlpha(1f);
                }

                // White replaces the off-white set earlier. The invite, game and puzzle branches
                // then switch the text to gold.
                holder.txtMsge.setTextColor(context.getColor(R.color.white));

                if ("video".equals(msg_type)) {
                    holder.cardViewYouTube.setVisibility(View.VISIBLE);
                    holder.video_bar.setVisibility(View.VISIBLE);
                    // msg is used as the video id in the thumbnail address. MainActivity.bind gets
                    // the id together with the thumbnail, play button and progress bar views.
                    String urlImage = "https://img.youtube.com/vi/" + msg + "/hqdefault.jpg";
                    holder.image_play.setOnClickListener(listener);
                    ((MainActivity) context).bind(urlImage, msg, holder.img_youtube, holder.image_play, holder.video_bar);


                } else if ("inv".equals(msg_type) || "game".equals(msg_type)) {

                    if ("inv".equals(msg_type)) {

                        // Finds the game whose game_id equals msg, and the first match wins. If
                        // nothing matches, the message text and the send button stay hidden.
                        for (Map<String, String> map : MainActivity.gamesMap) {
                            if (Objects.equals(map.get("game_id"), msg)) {
                                String strInv = context.getString(R.string.challenge) + "\n   " +
                                        Handel.getDefulltName(map.get("GameNameAr"), map.get("GameNameEn")
                                                , context);

                                holder.txtMsge.setVisibility(View.VISIBLE);
                                holder.txtMsge.setText(strInv);
                                holder.txtMsge.setTextColor(context.getColor(R.color.gold));

                                // The send button is shown only for other people's invites. Its
                                // tag and listener are set either way, and onClick uses the tag to
                                // tell invites from games.
                                if (!(MainActivity.MYid + "").equals(user_ID)) {
                                    holder.imageButton.setVisibility(View.VISIBLE);
                                }
                                holder.imageButton.setTag("inv");
                                holder.imageButton.setOnClickListener(listener);

                                break;
                            }
                        }

                    } else {

                        // A game message must have more than 7 lines. Lines 2, 4 and 5 must each
                        // hold a quoted value; split("\"")[1] takes the text between the first two
                        // quotes, e.g. [White "Ann"] gives Ann. A line with no quote throws here,
                        // and the exception is logged.
                        String[] allMsgStrings = item.getMsg().split("\n");
                        // The message needs at least 8 lines. With fewer, the row shows no text
                        // and no button.
                        if (allMsgStrings.length > 7) {
                            try {
                                holder.txtMsge.setVisibility(View.VISIBLE);
                                String showGameMSG = context.getString(R.string.text_msg_vew_game,
                                        allMsgStrings[4].split("\"")[1],
                                        allMsgStrings[5].split("\"")[1],
                                        allMsgStrings[2].split("\"")[1]);
                                holder.txtMsge.setTextColor(context.getColor(R.color.gold));

                                holder.txtMsge.setText(statices.changeSizeSomeText
                                        (allMsgStrings[2].split("\"")[1],
                                                context.getString(R.string.vs), showGameMSG));

                                // Unlike invites, game messages show the view button for every
                                // sender.
                                holder.imageButton.setVisibility(View.VISIBLE);
                                holder.imageButton.setTag("game");

                                holder.imageButton.setOnClickListener(listener);
                            } catch (Exception e) {
                                Log.e("error", "AdapterListChat_8", e);
                            }
                        }
                    }
                } else if ("emo".equals(item.getMsg_type())) {

                    holder.image_emoj.setVisibility(View.VISIBLE);
                    // Maps the message text to a Lottie animation resource and starts it.
                    int resImage = GetLists.toEmojiId(item.getMsg(), context);
                    holder.image_emoj.setAnimation(resImage);
                    holder.image_emoj.playAnimation();

                } else if ("txt".equals(item.getMsg_type())) {
                    holder.txtMsge.setVisibility(View.VISIBLE);
                    holder.txtMsge.setText(msg);
                    // Tapping plain text copies it to the clipboard through onClick.
                    holder.txtMsge.setOnClickListener(listener);

                } else if (item.getMsg_type().equals("chess")
                        || item.getMsg_type().equals("question")) {

                    holder.txtMsge.setVisibility(View.VISIBLE);
                    holder.cardPuzzle.setVisibility(View.VISIBLE);
                    // Removes any board left from an earlier bind of this holder. The new board is
                    // added only in the delayed step.
                    holder.cardPuzzle.removeAllViews();

                    // The message must split on "_" into exactly 9 fields. Field 0 is shown in
                    // parentheses, field 1 goes to the analysis link, field 2 picks the text and
                    // feeds the board, fields 3 and 4 are parsed as ints, field 5 gives its first
                    // char, and field 7 fills the string.
                    final String[] allMsgStrings2 = item.getMsg().split("_");

                    if (allMsgStrings2.length == 9) {

                        // Runs 350 ms later. By then the holder may belong to another item, so
                        // isBoundTo compares the item by identity before anything is changed.
                        handler.postDelayed(() -> {
                            if (!canRun || !isBoundTo(holder, item)) {
                                return;
                            }
                            try {
                                Drawable drawableLock = AppCompatResources.getDrawable(context, R.drawable.gold_icon);
                                holder.txtMsge.setCompoundDrawablesWithIntrinsicBounds(drawableLock, null, null, null);
                                String strMsge;

                                // Picks the white or black wording when field 2 contains " w "
                                // with spaces on both sides. For example, "... w KQkq - 0 1" gives
                                // puzzle_msg_w.
                                if (allMsgStrings2[2].contains(" w ")) {
                                    strMsge = context.getString(R.string.puzzle_msg_w, allMsgStrings2[7])
                                            + " ( " + allMsgStrings2[0] + " )";
                                } else {
                                    strMsge = context.getString(R.string.puzzle_msg_b, allMsgStrings2[7])
                                            + " ( " + allMsgStrings2[0] + " )";
                                }
                                holder.txtMsge.setText(strMsge);
                                holder.txtMsge.setTextColor(ContextCompat.getColor(context, R.color.gold));

                                View vBoard = getMsgChessPuzzle.getBoardPuzzle(allMsgStrings2[2], DataVaild.stToint(allMsgStrings2[3].trim()),
                                        DataVaild.stToint(allMsgStrings2[4].trim()), allMsgStrings2[5].trim().charAt(0),
                                        item.getSt(), item.getUser_Solve(), item.getId(), allMsgStrings2[0], item);

                                // getBoardPuzzle may return null. In that case only the text is
                                // updated.
                                if (vBoard != null) {
                                    holder.cardPuzzle.addView(vBoard);
                                }
                                // A solved puzzle (st "1" and a user_Solve other than "0") shows
                                // the solver's name instead of the prompt and shows the analysis
                                // button. Each message bind hides that button again.
                                if (item.getSt().equals("1")
                                        && !item.getUser_Solve().equals("0")) {
                                    holder.txtMsge.setText(context.getString(R.string.username_with_space, item.getS_user_name()));
                                    holder.lichess.setVisibility(View.VISIBLE);
                                    holder.lichess.setOnClickListener(view -> {
                                        // Spaces in field 1 become %20 so the position fits in the
                                        // path. For example, "a b" becomes "a%20b".
                                        String liches = "https://lichess.org/analysis/" + allMsgStrings2[1].replaceAll(" ", "%20");
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(liches));
                                        try {
                                            // Both branches start an equivalent view intent. Any
                                            // exception from startActivity is logged instead of
                                            // being thrown.
                                            if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                                                context.startActivity(browserIntent);
                                            } else {
                                                Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(liches));
                                                context.startActivity(browserIntent2);
                                            }
                                        } catch (Exception e) {
                                            Log.e("error", "AdapterListChat_1", e);
                                        }
                                    });
                                    new PaintText(holder.txtMsge, item.getS_user_color());
                                }
                            } catch (Exception e) {
                                Log.e("error", "AdapterListChat_2", e);
                            }
                        }, 350);
                    }
                }

                // Only the newest row can play a sound, and only for another user's message whose
                // ntfSound is "0". Setting it to "1" on the item keeps scrolling or rebinding from
                // playing it again. Type "pr" plays sound 7 and other types play sound 6.
                if (p == getItemCount() - 1) {
                    if (item.getNtfSound().equals("0")
                            && !Objects.equals(item.getFrom_id(), MainActivity.MYid + "")) {
                        item.setNtfSound("1");
                        if (type.equals("pr")) {
                            ((MainActivity) context).handelSounds.playSound(7);
                        } else {
                            ((MainActivity) context).handelSounds.playSound(6);
                        }
                    }
                }

                statices.setBoarderImage(holder.image, item.getSex(), context);

                holder.image.setOnClickListener(listener);
                holder.txtName.setOnClickListener(listener);

            } else {
                // Ad row: the message part and the puzzle card are hidden, and the ad container
                // stays hidden until a banner has loaded.
                try {
                    holder.relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.background_pr_msg_item));

                    holder.second.setVisibility(View.GONE);
                    holder.cardPuzzle.setVisibility(View.GONE);

                    holder.include.setVisibility(View.GONE);

                    // Each bind of an ad row sends a new ad request for that holder's AdView.
                    AdRequest adRequest = new AdRequest.Builder().build();

                    holder.adView.loadAd(adRequest);
                    holder.adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            holder.include.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded() {
                            // The load callback comes back later, so it is posted to the handler
                            // and checks isBoundTo. This keeps a recycled holder that now shows
                            // another item from getting the ad content.
                            handler.post(() -> {
                                if (!isBoundTo(holder, item)) {
                                    return;
                                }
                                try {
                                    holder.include.setVisibility(View.VISIBLE);
                                    ((MainActivity) context).bind(SharedPreferencesHelper.getAI_Image(context)
                                            , holder.image_ads);

                                    holder.txtName_ads.setText(SharedPreferencesHelper.getAI_name(context));
                                    new PaintText(holder.txtName_ads, SharedPreferencesHelper.getAI_CN(context));

                                    // The ad row's text is a random message, and the name, image
                                    // and name colour come from the stored AI settings.
                                    holder.txtMsge_ads.setText(Handel.getRandomMsg(context));
                                } catch (Exception e) {
                                    Log.e("error", "AdapterListChat_3", e);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    Log.e("error", "AdapterListChat_4", e);
                }

            }
        });

    }

    /**
     * Also used in the bind to find the newest row (p == size - 1), so hints and sounds follow the
     * list's current size.
     */
    @Override
    public int getItemCount() {
        return listItem.size();
    }

    /**
     * Compares by reference with ==. An equal but separate Listchat object counts as not bound.
     * Returns false for NO_POSITION or for a position past the end of the list.
     */
    private boolean isBoundTo(ViewHolder holder, Listchat item) {
        int cur = holder.getBindingAdapterPosition();
        return cur != RecyclerView.NO_POSITION && cur < listItem.size() && listItem.get(cur) == item;
    }

    public void onClick(View v, int pos, ViewHolder holder) {
        // Room membership comes from UsersFragment's HandleUsers, or from UsersGameFragment's when
        // the first is absent. If neither exists, is_in_same_room stays false and room-gated
        // actions show a hint.
        UsersFragment usersFragment = ((MainActivity) context).get_fragments.Get_UsersFragment();
        UsersGameFragment usersFragment2 = null;
        if (usersFragment == null) {
            usersFragment2 = ((MainActivity) context).get_fragments.Get_UsersGameFragment();
        }
        HandleUsers handleUsers = null;
        if (usersFragment != null) {
            handleUsers = usersFragment.handleUsers;
        } else if (usersFragment2 != null) {
            handleUsers = usersFragment2.handleUsers;
        }
        boolean is_in_same_room = false;

        if (handleUsers != null && pos != -1) {
            is_in_same_room = handleUsers.isUserInRomm(listItem.get(pos).getFrom_id());
        }
        // A position of -1 means the holder is detached, and then the tap is ignored. Most
        // branches disable the tapped view for 1000 ms to block repeated taps. The panel toggle,
        // block and report branches do not.
        if (pos != -1) {
            if (v.getId() == R.id.imageButton_send) {
                try {
                    String type = v.getTag().toString();
                    // An invite opens the challenge box only when the sender is in the same room
                    // and getBInv is "1". msg, the game id, is passed so the box can preselect it.
                    // Otherwise a hint is shown.
                    if (type.equals("inv")) {

                        v.setEnabled(false);
                        if (is_in_same_room) {
                            if (listItem.get(pos).getBInv().equals("1")) {
                                ((MainActivity) context).drawViews.showChallengeBoxAllGames(listItem.get(pos).getFrom_id(),
                                        listItem.get(pos).getSenderName(), listItem.get(pos).getColor_name(), listItem.get(pos).getUser_image(), "0", null,
                                        listItem.get(pos).getMsg());

                            } else {
                                ((MainActivity) context).drawViews.showHint_emoj(v, 348);
                            }
                        } else {
                            ((MainActivity) context).drawViews.showHint_emoj(v, 348);
                        }
                        v.postDelayed(() -> v.setEnabled(true), 1000);

                    } else if (type.equals("game")) {
                        // The game text is parsed again here, and the popup opens only when the
                        // parsed map has more than 7 entries.
                        Map<String, String> allParametersOfGame =
                                ReadPGN.getMapfromFile(null, context, false, listItem.get(pos).getMsg());
                        if (allParametersOfGame != null && allParametersOfGame.size() > 7) {
                            try {
                                ((MainActivity) context).drawViews.showPopViewGame(allParametersOfGame);
                            } catch (Exception e) {
                                Log.e("error", "AdapterListChat_5", e);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("error", "AdapterListChat_6", e);
                }
            } else if (v.getId() == R.id.challange_chat) {

                v.setEnabled(false);
                // Same room and getBInv rules as an invite, but with no game id, so no game is
                // preselected.
                if (is_in_same_room) {
                    if (listItem.get(pos).getBInv().equals("1")) {
                        ((MainActivity) context).drawViews.showChallengeBoxAllGames(listItem.get(pos).getFrom_id(),
                                listItem.get(pos).getSenderName(), listItem.get(pos).getColor_name(),
                                listItem.get(pos).getUser_image(), "0", null, null);
                    } else {
                        ((MainActivity) context).drawViews.showHint_emoj(v, 348);
                    }
                } else {
                    ((MainActivity) context).drawViews.showHint_emoj(v, 348);
                }
                v.postDelayed(() -> v.setEnabled(true), 1000);
            } else if (v.getId() == R.id.pr_msg_chat) {

                v.setEnabled(false);
                // Outside the room, a private message is refused unless the sender id is "1". In
                // the room, it also needs getBMsg to be "1" before the popup opens with the
                // sender's name and numeric id.
                if (!is_in_same_room && !listItem.get(pos).getFrom_id().equals("1")) {
                    ((MainActivity) context).drawViews.showHint_emoj(v, 345);
                } else {
                    if (listItem.get(pos).getBMsg().equals("1")) {
                        ((MainActivity) context).drawViews.showPopPrMsg(listItem.get(pos).getSenderName()
                                , DataVaild.stToint(listItem.get(pos).getFrom_id()));
                    } else {
                        ((MainActivity) context).drawViews.showHint_emoj(v, 345);
                    }
                }
                v.postDelayed(() -> v.setEnabled(true), 1000);

            } else if (v.getId() == R.id.text_msg) {

                v.setEnabled(false);
                try {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the full message text under the msg_copy label, then shows a
                    // confirmation hint next to the tapped text.
                    ClipData clip = ClipData.newPlainText(context.getString(R.string.msg_copy), listItem.get(pos).getMsg());
                    clipboard.setPrimaryClip(clip);

                    ((MainActivity) context).drawViews.showHint(v, context.getString(R.string.msg_copied));

                } catch (Exception e) {
                    Log.e("error", "AdapterListChat_7", e);
                }

                v.postDelayed(() -> v.setEnabled(true), 1000);
            } else if (v.getId() == R.id.profile_image) {

                v.setEnabled(false);
                ((MainActivity) context).drawViews.ShowPhoto(listItem.get(pos).getUser_image());
                v.postDelayed(() -> v.setEnabled(true), 1000);

            } else if (v.getId() == R.id.text_sender_name) {

                v.setEnabled(false);
                ((MainActivity) context).drawViews.showHint(v, listItem.get(pos).getSenderName());
                v.postDelayed(() -> v.setEnabled(true), 1000);

            } else if (v.getId() == R.id.play_youtupe) {

                // Does nothing while the play button's tag is null or "0". Otherwise the tag is
                // passed to the video popup.
                if (v.getTag() != null && !v.getTag().toString().equals("0")) {
                    v.setEnabled(false);
                    ((MainActivity) context).drawViews.showPopYoutube(v.getTag().toString());
                    v.postDelayed(() -> v.setEnabled(true), 1000);
                }
            } else if (v.getId() == R.id.show_msgs_items) {
                // Slides the extra actions panel in or out from the state the bind reset it to.
                new AnimatorCutome().translationX(holder.liner_extend_chat, holder.extend_chat);
            } else if (v.getId() == R.id.block_user) {
                try {
                    ((MainActivity) context).blockFilter.toggleUserId(context,listItem.get(pos).getFrom_id());
                    ((MainActivity) context).drawViews.showHint(v, (v.getAlpha() == 0.4f) ?
                            context.getString(R.string.block) : context.getString(R.string.unblock)
                    );
                } catch (Exception e) {
                    Log.e("error", "AdapaterListUsers_block_user", e);
                }
            } else if (v.getId() == R.id.report_user) {

                // Only text and video messages send their id and text, joined without a separator.
                // For example, id 42 and text hi give "msgID : 42msg : hi". Other types send "0".
                String msg_id = (listItem.get(pos).getMsg_type().equals("txt") || listItem.get(pos).getMsg_type().equals("video"))
                        ? ("msgID : " + listItem.get(pos).getId() + "msg : " + listItem.get(pos).getMsg()) : "0";

                AdapaterListUsers.report_user(context, listItem.get(pos).getSenderName(), listItem.get(pos).getFrom_id(),
                        listItem.get(pos).getUser_image(), listItem.get(pos).getColor_name(), msg_id);
            }
        }
    }


    /**
     * Holds the row's views, looked up once when the holder is created. Message and ad views live
     * side by side, and the adapter switches between them with visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        private final CircleImageView image, image_ads;
        private final AppCompatImageButton image_play;
        private final CardView cardViewYouTube;
        private final AppCompatTextView txtName, txtName_ads, txtMsge, txtMsge_ads;
        private final AppCompatImageButton img_Chall, img_prChat;
        private final AppCompatImageButton report_chat, block_user, extend_chat;
        private final LinearLayoutCompat liner_extend_chat;
        private final LottieAnimationView image_emoj;
        private final RelativeLayout relativeLayout;
        private final AppCompatButton lichess;
        private final RelativeLayout cardPuzzle, second;
        private final View include;
        private final AdView adView;
        private final AppCompatImageButton imageButton;
        private final AppCompatImageView img_youtube;
        private final ProgressBar video_bar;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.profile_image);
            image_ads = v.findViewById(R.id.profile_image_ads);

            image_play = v.findViewById(R.id.play_youtupe);
            cardViewYouTube = v.findViewById(R.id.card_youtube_msg);
            image_emoj = v.findViewById(R.id.image_emoj);

            txtName = v.findViewById(R.id.text_sender_name);
            txtName_ads = v.findViewById(R.id.text_sender_name_ads);

            txtMsge = v.findViewById(R.id.text_msg);
            txtMsge_ads = v.findViewById(R.id.text_msg_ads);

            img_Chall = v.findViewById(R.id.challange_chat);
            img_prChat = v.findViewById(R.id.pr_msg_chat);

            relativeLayout = v.findViewById(R.id.liner_chat);
            second = v.findViewById(R.id.rel_secound_msg);

            include = v.findViewById(R.id.ad_include);


            cardPuzzle = v.findViewById(R.id.card_puzzle_msg);
            lichess = v.findViewById(R.id.lichess);

            liner_extend_chat = v.findViewById(R.id.liner_user_block);
            report_chat = v.findViewById(R.id.report_user);
            block_user = v.findViewById(R.id.block_user);
            extend_chat = v.findViewById(R.id.show_msgs_items);

            // The AdView is looked up inside the ad_include container, not the whole row, so that
            // layout must contain adView.
            adView = include.findViewById(R.id.adView);

            imageButton = v.findViewById(R.id.imageButton_send);

            img_youtube = v.findViewById(R.id.image_youtupe);
            video_bar = v.findViewById(R.id.video_pbar);

            // Only the challenge and private-message buttons get long-press hints. The other
            // buttons respond only to taps.
            img_Chall.setOnLongClickListener(this);
            img_prChat.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            ((MainActivity) context).drawViews.showHint(v, context.getString(v.getId() == R.id.challange_chat ? R.string.ginv : R.string.prmsg));
            // Returns false, so the long press is not marked as consumed after the hint is shown.
            return false;
        }
    }
}
