/*
 * Generates chess puzzles in the background: it picks random positions, lets the Stockfish binary
 * search each one, and sends positions with a forced mate to the server. reSet alternates the side
 * to move, keeps a position for its second try and draws a new one from givePuzzle before the
 * first try. It then schedules getBestMoveAsync, which writes a position and a go depth 99
 * command. The reader thread passes engine lines to handleOutput, which keeps the latest info line
 * and records a mate longer than one move. On bestmove it sends the solution if a mate was found,
 * then reSets. check runs every 5 seconds as a watchdog and restarts a search that runs too long
 * without a winning mate.
 */
package com.telnenex.ourchess.engine;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.telnenex.chess.engine.ChessPositionGenerator;
import com.telnenex.chess.engine.HandlesEngine;
import com.telnenex.chess.engine.IsKingSafe;
import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.handle.DataVaild;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class StockFishPuzzle {
    private final Context context;
    private final Handler handler;
    private final boolean canRun = true;
    private Process process;
    /**
     * Current puzzle position as FEN piece placement; the side to move is added from isWhite when
     * the command is built.
     */
    public final String[] parts = new String[1];
    /**
     * Solve time in milliseconds, taken from the engine's time field; the prize is derived from
     * it.
     */
    private int time;
    /**
     * Seconds since the epoch when the current search was sent; the watchdog measures elapsed time
     * from it.
     */
    private long getTime;
    Thread outThread;
    /**
     * Latest info line that has seldepth or a depth 99 mate score; the watchdog inspects its
     * score, and it is sent along with the puzzle.
     */
    private String info;
    /**
     * True when the depth 99 line reports mate in more than one move for the side to move.
     */
    boolean foundMate = false;
    /**
     * Side to move in the current search; reSet flips it before each request.
     */
    boolean isWhite = false;
    public String[] solvePuzzle;
    /**
     * Seconds a search may run before the watchdog acts. It rises by 20 each time the watchdog
     * finds a winning mate and returns to 20 on reSet.
     */
    private long handleTime=20;

    public StockFishPuzzle(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.solvePuzzle = new String[1];
        // Order matters: the engine starts first, then reSet picks the first position and sets
        // info to an empty string, which check reads on its first pass.
        prepare();
        reSet();
        getTime = System.currentTimeMillis() / 1000L;
        check();

    }

    /**
     * Draws random positions until one has 64 squares and passes check for White or Black, then
     * returns its FEN; each failure recurses once more.
     */
    private String givePuzzle() {
        StringBuilder puzzle = new StringBuilder();

        String randomPosition = ChessPositionGenerator.generateRandomChessPosition();
        char[] whatIsChar = randomPosition.toCharArray();

        if (whatIsChar.length == 64 && (check(true, randomPosition) || check(false, randomPosition))) {
            puzzle.append(ChessPositionGenerator.convertBoardToFENSt(randomPosition));

        }
        if (puzzle.toString().isEmpty()) {
            return givePuzzle();
        } else {
            return puzzle.toString();
        }

    }

    /**
     * Starts a fresh engine, closing and destroying any previous process first, and attaches a new
     * reader thread. A missing binary leaves the old process in place.
     */
    private void prepare() {
        String baseName = "lib_stockfish.so";
        String variationName = context.getApplicationInfo().nativeLibraryDir;
        File binaryFile = new File(variationName, baseName);

        if (binaryFile.exists()) {
            String executablePath = binaryFile.getAbsolutePath();

            try {
                if (process != null) {
                    try {
                        process.getOutputStream().close();
                        process.destroy();
                    } catch (Exception e) {
                        Log.e("error", "prepare", e);
                    }
                }
                process = Runtime.getRuntime().exec(executablePath);

                startReadingOutput(process);
            } catch (Exception e) {
                Log.e("error", "prepare", e);
            }


        }

    }

    /**
     * Watchdog that reschedules itself every 5 seconds; once the hosting activity is finishing, it
     * destroys the engine and stops rescheduling.
     */
    private void check() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            if (process != null) {
                process.destroy();
            }
            return;
        }
        // Because && binds before ||, this fires when a non-null process has died or when more
        // than handleTime seconds have passed since getTime; with a null process, only the time
        // counts.
        if (process != null && !process.isAlive() || (getTime + handleTime) < System.currentTimeMillis() / 1000L) {
            try {
                // Without a positive mate score in info, the engine is restarted and a new cycle
                // is scheduled; with a winning mate the search keeps going. For example, with
                // getTime 1000 and handleTime 20 this fires after second 1020, and score mate 3
                // raises the limit to 40, so the next check acts only after second 1040.
                if (info.contains("score mate -") || !info.contains("score mate")) {

                    handler.postDelayed(() -> {
                        prepare();
                        reSet();
                    }, 1000);
                } else {
                    handleTime += 20;
                }
            } catch (Exception e) {
                Log.e("error", "check", e);
            }

        }


        handler.postDelayed(this::check, 5000);
    }

    /**
     * Each line from this process goes to handleOutput on a background thread until the stream
     * closes, for example when prepare destroys the process.
     */
    private void startReadingOutput(Process process) {
        outThread = new Thread(() -> {

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    handleOutput(line);


                }
            } catch (Exception e) {
                Log.e("error", "start reading output", e);
            }
        });
        outThread.start();
    }

    public void getBestMoveAsync() {

        // A position that fails check for the side to move is skipped through reSet, which flips
        // the side or draws a new position.
        if (!check(isWhite, String.valueOf(convertFENToBoardArray(this.parts[0])))) {
            reSet();
            return;
        }
        // Starts the watchdog clock for this search.
        getTime = System.currentTimeMillis() / 1000L;

        if (process != null) {


            String element = "isready\n";
            // Only a side-to-move field follows the piece placement here.
            element += "position fen " + parts[0] + (isWhite ? " w " : " b ") + "\n";
            element += "go depth 99\n";


            try {
                process.getOutputStream().write(element.getBytes());

                process.getOutputStream().flush();


            } catch (Exception e) {
                Log.e("error", "get best move", e);
            }

        }

    }

    /**
     * Expands the piece-placement field into one character per square, rank 8 first, with '*' for
     * each empty square, so 'K7' becomes K followed by seven '*'. On a malformed FEN the error is
     * logged and the characters built so far are returned.
     */
    public char[] convertFENToBoardArray(String fen) {
        StringBuilder FENBoard = new StringBuilder();
        try {
            String[] parts = fen.split(" ");

            String[] rows = parts[0].split("/");

            for (int row = 0; row <= 7; row++) {
                for (char ch : rows[row].toCharArray()) {
                    if (Character.isDigit(ch)) {
                        int emptyCount = Character.getNumericValue(ch);
                        for (int i = 0; i < emptyCount; i++) {
                            FENBoard.append('*');
                        }
                    } else {
                        FENBoard.append(ch);
                    }
                }
            }

        } catch (Exception e) {
            Log.e("error", "convert fen", e);
        }
        return FENBoard.toString().toCharArray();
    }

    /**
     * Reverses the board string before passing it on. Returns true only when isSave, called for
     * the opposite side, returns true and ThereMoveOrlistMove for the given side returns 0.
     */
    private boolean check(boolean white, String parts) {
        String chessString = parts;
        StringBuilder reversedString = new StringBuilder(chessString);
        reversedString = reversedString.reverse();
        char[] board = reversedString.toString().toCharArray();
        IsKingSafe isKingSafe = new IsKingSafe(new HandlesEngine());
        boolean isKingSafe_result = isKingSafe.isSave(board, 0, new boolean[]{true, true, true, true, true, true}, !white);
        return (int) isKingSafe.ThereMoveOrlistMove(false, board, 0, new boolean[]{true, true, true, true, true, true}, white, new HandlesEngine()) == 0 && isKingSafe_result;


    }

    private void handleOutput(String line) {
        try {
           System.out.println("Data : "+isWhite+" "+line+"\n"+parts[0]);
            String[] linSt = line.split(" ");


            // Every bestmove ends the try for this side: a mate result is sent first, then reSet
            // runs after 500 ms.
            if (linSt[0].equals("bestmove")) {
                if (foundMate) {
                    List<String> moveDescription = analyzeChessMove(linSt[1]);


                    // A normal move parses to four elements: from, to, the promotion letter or 0,
                    // and the raw move.
                    if (moveDescription.size() == 4) {

                        // e2e4 becomes 12_28_0_e2e4, since convertToSquare gives e2 = 1*8+4 = 12
                        // and e4 = 3*8+4 = 28.
                        String move = convertToSquare(moveDescription.get(0)) + "_" + convertToSquare(moveDescription.get(1)) + "_" + moveDescription.get(2) + "_" + moveDescription.get(3);
                        solvePuzzle[0] = move;
                        String FENLocal = convertFENToFENLocal(parts[0]);

                        // The question joins the FEN and its convertFENToFENLocal form with an
                        // underscore, each followed by fixed ' - - 0 1' fields; status is active
                        // only for a move without promotion.
                        sendToServer(parts[0] + (isWhite ? " w - - 0 1_" : " b - - 0 1_") + FENLocal + (isWhite ? " w - - 0 1" : " b - - 0 1"), solvePuzzle[0], moveDescription.get(2).equals("0") ? "active" : "inactive");


                    }
                }
                handler.postDelayed(this::reSet, 500);
            } else if (line.contains("score mate") && line.contains("info depth 99")) {


                String[] dataOfBolum = line.split(" ");


                for (int i = 0; i < dataOfBolum.length; i++) {

                    if (dataOfBolum[i].equals("mate")) {
                        // Mate in 1 and negative mate scores leave foundMate false.
                        foundMate = DataVaild.stToint(dataOfBolum[i + 1]) > 1;
                    }
                    if (dataOfBolum[i].equals("time")) {
                        time = DataVaild.stToint(dataOfBolum[i + 1]);
                        // The scan stops at the time token, so mate is read only when it appears
                        // earlier in the line.
                        break;
                    }
                }
                info = line;
            } else if (line.contains("seldepth")) {
                // Keeps the latest search line so the watchdog can see whether a mate score has
                // appeared.
                info = line;
            }

        } catch (Exception e) {
            Log.e("error", "handle output", e);
            // Any parse error, such as mate or time being the last token, restarts the engine and
            // the current cycle on the handler's thread.
            handler.post(() -> {
                prepare();
                reSet();
            });
        }
    }

    /**
     * Clears per-search state and schedules the next search in 1 second. parts[0] is replaced only
     * while isWhite is false, so each position is searched first with White to move, then with
     * Black, and a new one is drawn after that.
     */
    private void reSet() {
        handleTime=20;

        foundMate = false;
        info = "";
        time = 0;
        parts[0] = (isWhite) ? parts[0] : (givePuzzle());
        solvePuzzle[0] = "";

        isWhite = (!isWhite);
        handler.postDelayed(this::getBestMoveAsync, 1000);
    }

    private void sendToServer(String puzzle, String solve, String options) {
        // Returns without sending if any part is empty or no positive solve time was recorded.
        if (puzzle == null || solve == null || puzzle.isEmpty() || solve.isEmpty() || time <= 0 || info == null || info.isEmpty()) {
            return;
        }
        int maxPrize = 500;
        // The prize is time/100 clamped to the range 25 to 500: 7300 ms gives 73, 1200 ms gives 25
        // and 80000 ms gives 500.
        int prize = time / 100;
        JSONObject data = new JSONObject();
        try {


            data.put("q", puzzle);
            data.put("a", solve);
            data.put("status", options);
            data.put("options", "0");
            data.put("category", "p1");
            data.put("prize", (prize > maxPrize) ? maxPrize : Math.max(prize, 25));
            data.put("solve_time", time);
            data.put("info", info);
            data.put("type", "chess");

            data.put("whatType", "send");
            // Sent through MainActivity's web socket handler, so the context must be a
            // MainActivity; any error is logged.
            data.put("uri", GetUri.getUri("esnd_new_solve_puzzle", null));
            ((MainActivity) context).handleWebSocket.handleSend(data.toString());

        } catch (Exception e) {
            Log.e("error", "send to server", e);
        }

    }



    /**
     * Maps a square name to 0..63, counting from a1 = 0 along each rank: e4 gives 3*8+4 = 28, and
     * a string whose length is not 2 gives -1.
     */
    public static int convertToSquare(String algebraic) {
        if (algebraic.length() != 2) {
            return -1; // Invalid input length
        }
        char file = algebraic.charAt(0); // 'a' to 'h'
        char rank = algebraic.charAt(1); // '1' to '8'

        // Convert file to an integer index (0 to 7)
        int fileIndex = file - 'a'; // 'a' -> 0, 'b' -> 1, ..., 'h' -> 7

        // Convert rank to an integer index (0 to 7)
        int rankIndex = rank - '1'; // Convert '1' to '8' to 0 to 7

        // Calculate square index
        return (rankIndex * 8) + fileIndex;
    }

    /**
     * Returns a reversed copy and leaves the input array unchanged.
     */
    public char[] reverseCharArray(char[] array) {
        // Buat salinan dari array asli
        char[] reversedArray = Arrays.copyOf(array, array.length);

        // Tukar posisi elemen sesuai dengan panjang array
        for (int i = 0, j = reversedArray.length - 1; i < j; i++, j--) {
            char temp = reversedArray[i];
            reversedArray[i] = reversedArray[j];
            reversedArray[j] = temp;
        }

        return reversedArray;
    }

    public String convertFENToFENLocal(String fenString) {
        // Each replacement produces only '1' characters, so the order of these steps cannot change
        // the result.
        fenString = fenString.replaceAll("2", "11");
        fenString = fenString.replaceAll("3", "111");
        fenString = fenString.replaceAll("4", "1111");
        fenString = fenString.replaceAll("5", "11111");
        fenString = fenString.replaceAll("6", "111111");
        fenString = fenString.replaceAll("7", "1111111");
        fenString = fenString.replaceAll("8", "11111111");
        fenString = fenString.replaceAll("/", "");

        // Reversing the whole string and then each 8-character rank again puts the ranks in
        // reverse order while keeping files a to h inside each rank, so the output starts with
        // rank 1.
        char[] reversedString = reverseCharArray(fenString.toCharArray());


        StringBuilder fen = new StringBuilder();


        // Anything other than exactly 64 squares, such as a FEN with extra fields, throws here.
        if (reversedString.length != 64) {
            System.out.println(Arrays.toString(reversedString) + " " + reversedString.length);
            throw new IllegalArgumentException("Board must have 64 squares");
        }

        int emptyCount = 0;
        StringBuilder fenData = new StringBuilder();
        for (int i = 0; i < 64; i++) {

            char currentChar = reversedString[i];
            if (currentChar == '*') {
                emptyCount++;
            } else {
                if (emptyCount > 0) {
                    fenData.append(emptyCount);
                    emptyCount = 0;
                }
                fenData.append(currentChar);
            }

            // At each eighth square the rank is closed and reversed back; no slash follows the
            // last rank.
            if ((i + 1) % 8 == 0) {
                if (emptyCount > 0) {
                    fenData.append(emptyCount);
                    emptyCount = 0;
                }
                fenData.reverse();

                fen.append(fenData);

                fenData = new StringBuilder();
                if (i < 63) fen.append("/");
            }
        }

        return fen.toString();
    }

    /**
     * Parses like the engine class but appends the raw move: e7e8q gives [e7, e8, q, e7e8q], while
     * 'bestmove (none)' gives [0, (none)], which the size check in handleOutput skips.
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
        if (!Character.isDigit(lastCharacter) && (lastCharacter == 'q' || lastCharacter == 'r' || lastCharacter == 'n' || lastCharacter == 'b')) {

            foundElements.add("" + lastCharacter);
        } else {

            foundElements.add("0");
        }
        foundElements.add(moveDescription);
        return foundElements;
    }
}
