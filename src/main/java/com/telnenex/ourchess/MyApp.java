/*
 * Installs a process-wide handler for uncaught exceptions that logs the crash, relaunches
 * MainActivity in a fresh task with a crash flag, and exits the process. Before relaunching, it
 * reads MainActivity's static room_Id and game_id. When both are positive, it infers the game type
 * from which fragment the current MainActivity holds, so the restarted activity can return to the
 * same room and game. That lookup depends on setCurrentActivity being kept up to date.
 */
package com.telnenex.ourchess;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.telnenex.ourchess.fragments.ChessFragment;

import java.util.concurrent.atomic.AtomicReference;

public class MyApp extends Application {
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();

        // Holder is needed because the lambda can only capture effectively final locals; it is
        // created once here and shared by every invocation of the handler, staying "" if no
        // fragment matches.
        AtomicReference<String> game_type = new AtomicReference<>("");

        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            // Handle the uncaught exception here
            Log.e("UncaughtException", "Uncaught exception in thread " + thread.getName(), ex);

            if(currentActivity instanceof  MainActivity){
                MainActivity _MainActivity=(MainActivity) currentActivity;
                ChessFragment chessFragment = _MainActivity.get_fragments.get_ChessFragment();
                // For example, room_Id 4 and game_id 9 with a ChessFragment present give "chess",
                // while a Basra or Tarneeb fragment gives "card".
                if(MainActivity.room_Id>0 && MainActivity.game_id>0){
                    if(chessFragment != null) {
                        game_type.set("chess");
                    }else if(_MainActivity.get_fragments.Get_Basra() != null) {
                        game_type.set("card");
                    }else if(_MainActivity.get_fragments.GetTarneeb() != null) {
                        game_type.set("card");
                    }

                }



            }
            // Restart the main activity with the crash details
            Intent startNewActivity = new Intent(getApplicationContext(), MainActivity.class);
            // These flags clear the existing task, so the crashed back stack is not resumed
            // beneath the new MainActivity.
            startNewActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startNewActivity.putExtra("crash", true);

            // With room_Id 4 and game_id 0, only room_Id is added; game_id and game_type are added
            // only when game_id is also positive.
            if(MainActivity.room_Id>0){
                startNewActivity.putExtra("room_Id",MainActivity.room_Id);

                if(MainActivity.game_id>0) {
                    startNewActivity.putExtra("game_id",MainActivity.game_id);
                    startNewActivity.putExtra("game_type",game_type.get());
                }


            }

            startActivity(startNewActivity);
            // Ends the process after the restart intent is sent instead of returning control to
            // the failed thread.
            System.exit(1);
        });
    }




    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
