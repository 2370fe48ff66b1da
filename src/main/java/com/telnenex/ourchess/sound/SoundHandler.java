/*
 * Plays short sound effects for game and chat events through one shared MediaPlayer, gated by
 * three sound settings read from SharedPreferences. The constructor stores the raw resource ids
 * and loads the settings. playSound maps an integer code to a resource, releases any earlier
 * player, creates a new one and posts its start to the main thread. initializeSettings must be
 * called again after the settings change, or the old flags stay in effect.
 */
package com.telnenex.ourchess.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.telnenex.ourchess.R;
import com.telnenex.ourchess.get.SharedPreferencesHelper;

public class SoundHandler {

    /**
     * Bound to the main looper, so posted starts run on the UI thread whatever thread calls
     * playSound.
     */
    private final Handler handler;
    private final Context context;

    /**
     * The single current player; playSound releases it before replacing it, so at most one sound
     * plays at a time.
     */
    private MediaPlayer soundToplay;

    /**
     * gameSound gates every code except 6, 7 and 8; pubMsg gates 6 and 8; priMsg gates 7.
     */
    private boolean gameSound, pubMsg, priMsg;

    private final int fClick, sClick, inv, end, puMsg, prMsg, move, capture, takeCard, desCards, collCards,
            t_7, t_8, t_9, t_10, t_11, t_12, t_13, t_pass, s, h, d, b, basra, turn;

    public SoundHandler(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());

        this.fClick = R.raw.fclick;
        this.sClick = R.raw.sclick;
        this.inv = R.raw.inv;
        this.end = R.raw.end;
        this.puMsg = R.raw.pumsg;
        this.prMsg = R.raw.prmsg;
        this.move = R.raw.move;
        this.capture = R.raw.capture;
        this.takeCard = R.raw.take_card;
        this.desCards = R.raw.dess_cards;
        this.collCards = R.raw.collet_cards;
        this.t_7 = R.raw.t_7;
        this.t_8 = R.raw.t_8;
        this.t_9 = R.raw.t_9;
        this.t_10 = R.raw.t_10;
        this.t_11 = R.raw.t_11;
        this.t_12 = R.raw.t_12;
        this.t_13 = R.raw.t_13;
        this.t_pass = R.raw.t_pass;
        this.s = R.raw.s;
        this.h = R.raw.h;
        this.d = R.raw.d;
        this.b = R.raw.b;
        this.basra = R.raw.basra;
        this.turn = R.raw.turn;

        initializeSettings();
    }

    public void initializeSettings() {

        // A setting is off only when its stored value is exactly "0"; any other value turns it on.
        gameSound = !SharedPreferencesHelper.loadPreferences(context, "S_MOVE_SOUND").equals("0");
        pubMsg = !SharedPreferencesHelper.loadPreferences(context, "S_PU_MSG_SOUND").equals("0");
        priMsg = !SharedPreferencesHelper.loadPreferences(context, "S_PR_MSG_SOUND").equals("0");
    }

    /**
     * Stops without releasing; the next playSound call still resets and releases this player.
     */
    public void stopSound() {
        if (soundToplay != null && soundToplay.isPlaying()) {
            soundToplay.stop();
        }
    }

    /**
     * Synchronized so two callers cannot release and replace the shared player at once; the posted
     * start runs later, outside this lock.
     */
    public synchronized void playSound(int soundTitle) {

        try {

            // Stop, reset and release free the old player's native resources before a new one is
            // created; nulling it keeps a failed create below from leaving a released player in
            // the field.
            if (soundToplay != null) {
                if (soundToplay.isPlaying())
                    soundToplay.stop();

                soundToplay.reset();
                soundToplay.release();
                soundToplay = null;
            }

            // Stays true only when a code matches and its setting is on. For example, code 6 with
            // pubMsg off falls to the final else, so nothing is created or played.
            boolean setSound = true;

            // Codes 2 and 5 both play the end sound. 77 to 79 map to t_7 to t_9 and 710 to 713 to
            // t_10 to t_13, while 74 plays t_pass and 80 to 83 play h, d, s and b.
            if (soundTitle == 1 && gameSound)
                soundToplay = MediaPlayer.create(context, move);
            else if (soundTitle == 2 && gameSound)
                soundToplay = MediaPlayer.create(context, end);
            else if (soundTitle == 3 && gameSound)
                soundToplay = MediaPlayer.create(context, fClick);
            else if (soundTitle == 4 && gameSound)
                soundToplay = MediaPlayer.create(context, sClick);
            else if (soundTitle == 5 && gameSound)
                soundToplay = MediaPlayer.create(context, end);
            else if (soundTitle == 6 && pubMsg)
                soundToplay = MediaPlayer.create(context, puMsg);
            else if (soundTitle == 7 && priMsg)
                soundToplay = MediaPlayer.create(context, prMsg);
            else if (soundTitle == 8 && pubMsg)
                soundToplay = MediaPlayer.create(context, inv);
            else if (soundTitle == 9 && gameSound)
                soundToplay = MediaPlayer.create(context, capture);
            else if (soundTitle == 10 && gameSound)
                soundToplay = MediaPlayer.create(context, takeCard);
            else if (soundTitle == 11 && gameSound)
                soundToplay = MediaPlayer.create(context, desCards);
            else if (soundTitle == 12 && gameSound)
                soundToplay = MediaPlayer.create(context, collCards);
            else if (soundTitle == 14 && gameSound)
                soundToplay = MediaPlayer.create(context, basra);
            else if (soundTitle == 77 && gameSound)
                soundToplay = MediaPlayer.create(context, t_7);
            else if (soundTitle == 78 && gameSound)
                soundToplay = MediaPlayer.create(context, t_8);
            else if (soundTitle == 79 && gameSound)
                soundToplay = MediaPlayer.create(context, t_9);
            else if (soundTitle == 710 && gameSound)
                soundToplay = MediaPlayer.create(context, t_10);
            else if (soundTitle == 711 && gameSound)
                soundToplay = MediaPlayer.create(context, t_11);
            else if (soundTitle == 712 && gameSound)
                soundToplay = MediaPlayer.create(context, t_12);
            else if (soundTitle == 713 && gameSound)
                soundToplay = MediaPlayer.create(context, t_13);
            else if (soundTitle == 74 && gameSound)
                soundToplay = MediaPlayer.create(context, t_pass);
            else if (soundTitle == 80 && gameSound)
                soundToplay = MediaPlayer.create(context, h);
            else if (soundTitle == 81 && gameSound)
                soundToplay = MediaPlayer.create(context, d);
            else if (soundTitle == 82 && gameSound)
                soundToplay = MediaPlayer.create(context, s);
            else if (soundTitle == 83 && gameSound)
                soundToplay = MediaPlayer.create(context, b);
                else if (soundTitle == 13 && gameSound) {
                    soundToplay = MediaPlayer.create(context, turn);
                }
              else
                setSound = false;

            // MediaPlayer.create returns null when it cannot prepare the resource, so that case
            // plays nothing.
            if (soundToplay != null && setSound) {

                // Drops any start still queued from an earlier call, so one quick burst of calls
                // leads to a single start.
                handler.removeCallbacksAndMessages(null);
                handler.post(() -> {
                    try {
                        // Reads the field when the runnable runs, not when it was posted, so it
                        // starts whichever player is current then.
                        soundToplay.start();
                    } catch (Exception ex) {
                        System.out.println("error playing inside " + ex);
                    }
                });
            }

        } catch (Exception ex) {
            // Errors are only printed; the caller gets no sign that the sound failed.
            System.out.println("error playing ");
            ex.printStackTrace();
        }
    }
}
