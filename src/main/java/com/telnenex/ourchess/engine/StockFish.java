/*
 * Runs the Stockfish binary from the app's native library folder as a child process and talks to
 * it in UCI text over its standard input and output. The static probe isAIAvalable starts a
 * short-lived process, sends isready then quit, and reports each reply line to
 * MainActivity.updateAiSt. It retries on the main thread while tryAi is below 4. An instance
 * starts a long-lived process in prepare, and its reader thread feeds each output line to
 * handleoutput. getBestMoveAsync records the move number and game id, then writes a position and a
 * timed go command; handleoutput applies the later bestmove to the board only if both values still
 * match.
 */
package com.telnenex.ourchess.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.fragments.ChessFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StockFish {
    // Proses eksternal untuk menjalankan Stockfish
    private Process process;
    // Kontext aplikasi Android
    private final Context context;
    // Obyek Handler untuk melakukan tugas asinkron
    private final Handler handler;
    // Menentukan apakah permintaan langkah boleh dicoba ulang
    private final boolean hBoolean;
    /**
     * Board view that receives the engine's moves. It is set only when the constructor gets a
     * context; while it is null, handleoutput ignores all output.
     */
    private ChessFragment chessFragment;
    /**
     * Game id captured when the last move request was sent; a bestmove from an older game is
     * dropped.
     */
    private int gameid;
    /**
     * Move number captured with the last request; a bestmove is applied only while the board's
     * next_move still equals it.
     */
    private int move_num;
    /**
     * Static retry counter for isAIAvalable, shared by every retry path and every instance; the
     * delayed retries stop once it reaches 4.
     */
    public static int tryAi =0;
    // Konstruktor kelas
    public StockFish(Context context, Handler handler, boolean hBoolean) {
        // Inisialisasi variabel
        this.context = context;
        this.handler = handler;
        this.hBoolean = hBoolean;

        // Menyiapkan mesin Stockfish
        if (context!=null){

            // The cast requires the context to be a MainActivity, otherwise it throws
            // ClassCastException; the fragment must be looked up before prepare so that early
            // output has a target.
            chessFragment=((MainActivity)context).get_fragments.get_ChessFragment();
            prepare();
        }
    }

    public static void isAIAvalable(Context context) {

        // Does nothing once MainActivity.aiAva is already true.
        if (!MainActivity.aiAva) {
            String baseName = "lib_stockfish.so";
            // Direktori library native aplikasi
            String variationName = context.getApplicationInfo().nativeLibraryDir;

            String fileName = baseName;

            // Jalankan file binary
            File binaryFile = new File(variationName, fileName);
            // If the binary is missing, the AI is marked unavailable at once and no retry is
            // scheduled.
            if (binaryFile.exists()) {
                String executablePath = binaryFile.getAbsolutePath();
                Process process =null;
                try {
                    process = Runtime.getRuntime().exec(executablePath);

                } catch (IOException e) {
                    // A failed start schedules another probe after 1.5 seconds on the main thread;
                    // tryAi is checked when the delay ends, not when it is posted.
                    new Handler(Looper.getMainLooper()).postDelayed(()-> {if (tryAi<4){
                        tryAi+=1;
                        isAIAvalable(context);
                    }},1500);
                    Log.e("StockFish", "Error executing Stock fish", e);
                }
               // The reader thread is started even when process is null; in that case it only
               // schedules a retry and returns.
               getOutThread(context,process).start();

                try {
                    if (process != null){
                        // The engine answers isready with readyok, and quit makes it exit, which
                        // closes its output and ends the reader loop.
                        process.getOutputStream().write("isready\nquit\n".getBytes());
                        process.getOutputStream().flush();
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(()-> {if (tryAi<4){
                            tryAi+=1;
                            isAIAvalable(context);
                        }},1500);
                    }

                } catch (IOException e) {
                    new Handler(Looper.getMainLooper()).postDelayed(()-> {if (tryAi<4){
                        tryAi+=1;
                        isAIAvalable(context);
                    }},1500);
                    Log.e("StockFish", "Error executing Stock fish", e);
                }

            } else {
                MainActivity.updateAiSt(false,context);
            }
        }



    }

    /**
     * Builds, but does not start, a thread that passes each output line of the probe process to
     * MainActivity.updateAiSt and destroys the process once the output ends.
     */
    private static Thread getOutThread(Context context,Process process){
        return new Thread(()-> {
            if (process == null) {
                new Handler(Looper.getMainLooper()).postDelayed(()-> {if (tryAi<4){
                    tryAi+=1;
                    isAIAvalable(context);
                }},1500);
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    // Every line updates the status, and only readyok reports true, so the status
                    // left at the end is true only if readyok is the last line printed.
                    MainActivity.updateAiSt(line.equals("readyok"), context);
                }
                process.destroy();
            } catch (IOException e) {
                new Handler(Looper.getMainLooper()).postDelayed(()-> {if (tryAi<4){
                    tryAi+=1;
                    isAIAvalable(context);
                }},1500);
                Log.e("StockFish", "Error getOutThread", e);
            }

        });
    }


    // Metode untuk menyiapkan mesin Stockfish
    private void prepare() {
        // Nama dasar file binary Stockfish
        String baseName = "lib_stockfish.so";
        // Direktori library native aplikasi
        String variationName = context.getApplicationInfo().nativeLibraryDir;

        String fileName = baseName;

        // Jalankan file binary
        File binaryFile = new File(variationName, fileName);
        if (binaryFile.exists()){
            String executablePath = binaryFile.getAbsolutePath();
            // Cleared before exec, so a failed start leaves process null; the reader thread then
            // exits at once, and getBestMoveAsync takes its respawn branch.
            process = null;
            try {
                // Jalankan proses Stockfish
                process = Runtime.getRuntime().exec(executablePath);
            } catch (IOException e) {
                Log.e("StockFish", "Error executing Stock fish", e);
            }


            // Output is handled on this background thread, so handleoutput, and through it
            // MakeMove, runs off the main thread.
            new Thread(()-> {
                if (process == null){return;}
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    // Membaca output dari Stockfish
                    while ((line = reader.readLine()) != null) {
                        // Lakukan sesuatu dengan output, seperti memperbarui tampilan
                        handleoutput(line);
                    }
                } catch (IOException e) {
                    // Tangani kesalahan ketika membaca output
                    Log.e("StockFish", "Error reading output stream", e);
                }
            }).start();

        }

    }

    /** Ends the engine; its reader thread ends with the closed stream. */
    public void stop() {
        if (process != null)
            process.destroy();
    }

    // Metode untuk menghitung langkah terbaik secara asinkron

    public Single<Boolean> getBestMoveAsync(String fen, int depth, int move_num, boolean isWhiteTurn, long whiteTime, long blackTime, int moveCount, boolean isFix) {
        // The Single succeeds as soon as the commands are written, not when the move is found; the
        // move arrives later through handleoutput.
        return Single.create((SingleEmitter<Boolean> emitter) -> {
            // Konversi depth ke waktu dalam milidetik
            Long timeToMilli = depthToLong(depth);
            long player;
            if (!isFix) {
                // Waktu per-langkah berubah berdasarkan sisa waktu dan jumlah langkah
                long averTime = Math.max(60 - (moveCount / 2), 8); // Minimal 8 langkah tersisa
                long timePerMove = isWhiteTurn ? (whiteTime / averTime) : (blackTime / averTime);

                // Pastikan waktu per-langkah valid
                timePerMove = Math.min(timePerMove, timeToMilli);
                // Falls back to an eighth of the side's remaining time when eight moves at this
                // rate would exceed it.
                if (timePerMove * 8L > ((isWhiteTurn) ? whiteTime : blackTime)) {
                    player = (isWhiteTurn) ? (whiteTime / 8L) : (blackTime / 8L);
                } else {
                    player = timePerMove;
                }
            } else {
                // Waktu tetap berdasarkan sisa waktu
                player = Math.min((isWhiteTurn ? whiteTime : blackTime) - 2000L, timeToMilli);
            }

            // A zero or negative budget, such as fixed mode with under 2 seconds left, becomes 250
            // ms, so movetime is always positive.
            if (player <= 0) {
                player = 250L; // Waktu default minimal untuk AI
            }

            // Proses catur harus dijalankan
            if (process != null) {
                // Simpan parameter untuk fitur lain
                this.move_num = move_num;
                // These two values are what handleoutput compares against to reject a stale
                // bestmove.
                this.gameid = MainActivity.game_id;

                // isready, position and go are sent on separate lines in one write and one flush.
                String element = "isready\n";
                element += "position fen " + fen + "\n"; // Tambahkan FEN ke perintah
                element += "go movetime " + player + "\n"; // Minta langkah terbaik dengan waktu

                try {
                    // Kirim perintah ke Stockfish
                    process.getOutputStream().write(element.getBytes());
                    process.getOutputStream().flush();
                    emitter.onSuccess(true); // Perintah berhasil dikirim
                } catch (IOException e) {
                    emitter.onError(e); // Terjadi kesalahan I/O
                }
            } else {
                // Proses Stockfish tidak aktif, coba respawn
                if (context != null) prepare();

                // Coba ulang setelah delay
                handler.postDelayed(() -> {
                    // When retries are allowed, the call repeats itself every 1.5 seconds and
                    // forwards its result or error to this emitter until a process exists;
                    // otherwise the request ends with false.
                    if (hBoolean) {
                        getBestMoveAsync(fen, depth, move_num, isWhiteTurn, whiteTime, blackTime, moveCount, isFix)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        emitter::onSuccess, // Pada sukses
                                        emitter::onError    // Pada error
                                );
                    } else {
                        emitter.onSuccess(false);
                    }
                }, 1500L); // Delay 1.5 detik
            }
        });
    }



    /**
     * Maps depths 1 to 20 to a maximum think time in milliseconds; any other depth gets 1000 ms.
     */
    private Long depthToLong(int depth){
        Long timeToMilli;
        switch (depth) {
            case 1 -> timeToMilli =50L;
            case 2 -> timeToMilli =100L;
            case 3 -> timeToMilli =150L;
            case 4 -> timeToMilli =250L;
            case 5 -> timeToMilli =350L;
            case 6 -> timeToMilli =450L;
            case 7 -> timeToMilli =650L;
            case 8 -> timeToMilli =950L;
            case 9 -> timeToMilli =1200L;
            case 10 -> timeToMilli =1500L;
            case 11 -> timeToMilli =2000L;
            case 12 -> timeToMilli =2500L;
            case 13 -> timeToMilli =3500L;
            case 14 -> timeToMilli =5000L;
            case 15 -> timeToMilli =6000L;
            case 16 -> timeToMilli =7000L;
            case 17 ->timeToMilli =8500L;
            case 18 -> timeToMilli =13000L;
            case 19 -> timeToMilli =15000L;
            case 20 -> timeToMilli =16000L;
            default -> timeToMilli =1000L;
        }
        return timeToMilli;
    }
    /**
     * Sends nothing when there is no process. The evaluation reply reaches handleoutput, which
     * only prints it, because only bestmove lines are acted on.
     */
    public void getEve(String fen){
        if (process != null) {

            String element = "isready\n";
            element += "position fen " + fen + "\n"; // Tambahkan FEN ke perintah
            element += "eval\n"; // Minta evaluasi posisi
            try {
                process.getOutputStream().write(element.getBytes());
                process.getOutputStream().flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
    // Metode untuk menangani output dari Stockfish
    private void handleoutput(String line) {
        try {
            if (chessFragment!=null){
                // Drops output from an earlier request: either the board has moved on or a new
                // game started since getBestMoveAsync recorded these values.
                if (chessFragment.boardClass.next_move !=move_num || gameid != MainActivity.game_id){
                    return;
                }

                if (line == null) {return;}

                System.out.println(line);
                String[] parts = line.split(" ");

                // For the line 'bestmove e2e4 ponder e7e5', parts[1] is e2e4.
                if (parts[0].equals("bestmove")) {
                    List<String> move = analyzeChessMove(parts[1]);


                    // A normal move parses to three elements; 'bestmove (none)' yields only [0]
                    // and is ignored.
                    if (move.size()==3) {


                        // whatpromot is set to the promotion letter, or '0' when there is none,
                        // before MakeMove receives the two square indexes.
                        chessFragment.boardClass.whatpromot = move.get(2).charAt(0);
                        chessFragment.boardClass.MakeMove(chessFragment.chessNotation.convertToSquare(move.get(0)),
                                chessFragment.chessNotation.convertToSquare(move.get(1)), false);
                    }
                }
            }



        } catch (Exception e) {
            // Any parsing or board error, such as a bestmove line with no move after it, is logged
            // and that line is skipped.
            Log.e("StockFish", "Error executing Stock fish", e);
        }

    }
    /**
     * Splits a UCI move into [from, to, promotion]: e2e4 gives [e2, e4, 0] and e7e8q gives [e7,
     * e8, q]. The second matcher calls find twice so that it lands on the second square.
     */
    private List<String> analyzeChessMove(String moveDescription) {
        List<String> foundElements = new ArrayList<>();


        Pattern figurePattern = Pattern.compile("[NBRQK]");
        Pattern fromPositionPattern = Pattern.compile("[a-h][1-8]");
        Pattern toPositionPattern = Pattern.compile("[a-h][1-8]");

        Matcher figureMatcher = figurePattern.matcher(moveDescription);
        Matcher fromPositionMatcher = fromPositionPattern.matcher(moveDescription);
        Matcher toPositionMatcher = toPositionPattern.matcher(moveDescription);

        if (figureMatcher.find()) {
            String figure = figureMatcher.group();
        }

        if (fromPositionMatcher.find()) {

            foundElements.add(fromPositionMatcher.group());
        }
        if (toPositionMatcher.find()) {
            if (toPositionMatcher.find()) {
                foundElements.add(toPositionMatcher.group());
            }
        }

        char lastCharacter = moveDescription.charAt(moveDescription.length() - 1);
        // Only a trailing q, r, n or b counts as a promotion; any other last character records 0.
        if (!Character.isDigit(lastCharacter) && (lastCharacter == 'q' || lastCharacter == 'r' || lastCharacter == 'n' || lastCharacter == 'b')) {

            foundElements.add("" + lastCharacter);
        } else {

            foundElements.add("0");
        }

        return foundElements;
    }
}
