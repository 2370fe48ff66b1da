/*
 * Maps a short request name to a full endpoint address on the game server, optionally followed by
 * a caller's suffix such as a query string or a file name. Each table entry is written against one
 * of two default bases, HTTPS or WebSocket. The final step swaps those bases for the values held
 * in server and socket. Changing either field, or its system property before the class loads,
 * therefore moves every endpoint at once. Names missing from the table go through the same swap.
 */
package com.telnenex.ourchess.get;

public class GetUri {
    // The game server's two bases; the system properties point them at another server, such as a stand-in on this machine.
    public static String server = System.getProperty("ourchess.server", "https://app-server.example");
    /**
     * Both fields are read once when the class loads. They are public and not final, so assigning
     * a new value later changes the result of every getUri call made after that.
     */
    public static String socket = System.getProperty("ourchess.socket", "ws://app-server.example:8081");
    /**
     * Returns the address for nameuri with without_ appended, and a null suffix adds nothing:
     * getUri("get_users", null) gives the bare get_users.php path under the server base. nameuri
     * must not be null, because a switch on a null String throws NullPointerException.
     */
    public static String getUri (String nameuri, String without_){
        String allUrl;
        switch (nameuri){
            case "login_user":
                // Each case that takes a suffix uses the same null test and appends the text as it
                // is. Callers pass query strings or path parts already formed, since nothing here
                // adds a "?" or escapes characters.
                allUrl = "https://app-server.example/dashboard/me/chessphp/login.php" + (without_ ==null ? "":without_);
                break;
             case "registration":
                allUrl = "https://app-server.example/dashboard/me/chessphp/register.php" + (without_ ==null ? "":without_);
                break;
            case "reg_conf_code":
                allUrl = "https://app-server.example/dashboard/me/chessphp/codes/confirm_code.php" + (without_ ==null ? "":without_);
                break;
            case "reg_conf_code_resend":
                allUrl = "https://app-server.example/dashboard/me/chessphp/codes/resend_confirm_code.php" + (without_ ==null ? "":without_);
                break;
            case "get_users":
                allUrl = "https://app-server.example/dashboard/me/chessphp/users/get_users.php" + (without_ ==null ? "":without_);
                break;
            case "get_rooms":
                allUrl = "https://app-server.example/dashboard/me/chessphp/roomes.php" + (without_ ==null ? "":without_);
                break;
            case "get_games":
                allUrl = "https://app-server.example/dashboard/me/chessphp/games/get_games.php" + (without_ ==null ? "":without_);
                break;
            case "get_game_data_cards":
                allUrl = "https://app-server.example/dashboard/me/chessphp/get_game_cards.php" + (without_ ==null ? "":without_);
                break;
            case "get_game_data":
                allUrl = "https://app-server.example/dashboard/me/chessphp/get_fen_game.php" + (without_ ==null ? "":without_);
                break;
            case "get_game_data_pop":
                allUrl = "https://app-server.example/dashboard/me/chessphp/get_fen_game_pop.php" + (without_ ==null ? "":without_);
                break;
            case "get_game_moves":
                allUrl = "https://app-server.example/dashboard/me/chessphp/moves/get_moves.php" + (without_ ==null ? "":without_);
                break;
            case "send_report":
                allUrl = "https://app-server.example/dashboard/me/chessphp/chat/report_user.php" + (without_ ==null ? "":without_);
                break;
            case "KIND_get_chat_file":
                allUrl = "https://app-server.example/dashboard/me/chessphp/chat/get_msgs.php" + (without_ ==null ? "":without_);
                break;
            case "send_order_tarneeb":
                allUrl = "https://app-server.example/dashboard/me/chessphp/moves/tarneeb_order.php" + (without_ ==null ? "":without_);
                break;
            case "inv_response":
                allUrl = "https://app-server.example/dashboard/me/chessphp/inv/respons_inv.php" + (without_ ==null ? "":without_);
                break;
            case "pr_inv":
                allUrl = "https://app-server.example/dashboard/me/chessphp/inv/pr_inv.php" + (without_ ==null ? "":without_);
                break;
            case "cancel_inv":
                allUrl = "https://app-server.example/dashboard/me/chessphp/inv/cancell_inv.php" + (without_ ==null ? "":without_);
                break;
            case "stgame":
                allUrl = "https://app-server.example/dashboard/me/chessphp/inv/start_game.php" + (without_ ==null ? "":without_);
                break;
            case "esnd_new_solve_puzzle":
                allUrl = "https://app-server.example/dashboard/me/chessphp/new_puzzle.php" + (without_ ==null ? "":without_);
                break;
            case "solve_puzzle":
                allUrl = "https://app-server.example/dashboard/me/chessphp/chat/solve_puzzle.php" + (without_ ==null ? "":without_);
                break;
            case "enterRoom":
                allUrl = "https://app-server.example/dashboard/me/chessphp/enterRoom.php" + (without_ ==null ? "":without_);
                break;
            case "allow_game":
                allUrl = "https://app-server.example/dashboard/me/chessphp/getRoomGameAllow.php" + (without_ ==null ? "":without_);
                break;
            case "logOut":
                allUrl = "https://app-server.example/dashboard/me/chessphp/out_from.php" + (without_ ==null ? "":without_);
                break;
            case "send_move":
                allUrl = "https://app-server.example/dashboard/me/chessphp/moves/new_insert.php" + (without_ ==null ? "":without_);
                break;
            case "profile_image":
                // profile_image, backGrounds and emoj end at a folder, so their suffix is a file
                // name. For example, emoj with "smile.gif" gives the emo folder followed by
                // smile.gif.
                allUrl = "https://app-server.example/dashboard/me/chessphoto/" + (without_ ==null ? "":without_);
                break;
            case "send_resign":
                allUrl = "https://app-server.example/dashboard/me/chessphp/moves/send_resign.php" + (without_ ==null ? "":without_);
                break;
            case "general_settings":
                allUrl = "https://app-server.example/dashboard/me/chessphp/settings.php"+ (without_ ==null ? "":without_);
                break;
            case "get_country":
                allUrl = "https://app-server.example/dashboard/me/chessphp/get_country.php" + (without_ ==null ? "":without_);
                break;
            case "change_pass":
                allUrl = "https://app-server.example/dashboard/me/chessphp/passwordChange.php" + (without_ ==null ? "":without_);
                break;
            case "add_coins_ad":
                allUrl = "https://app-server.example/dashboard/me/chessphp/add_coins.php" + (without_ ==null ? "":without_);
                break;
            case "updateUserData":
                allUrl = "https://app-server.example/dashboard/me/chessphp/updateUserData.php" + (without_ ==null ? "":without_);
                break;
            case "upload_image_profile":
                allUrl = "https://app-server.example/dashboard/me/chessphp/upload_photo.php" + (without_ ==null ? "":without_);
                break;
            case "getNewData":
                allUrl = "https://app-server.example/dashboard/me/chessphp/users/get_some.php" + (without_ ==null ? "":without_);
                break;
            case "backGrounds":
                allUrl = "https://app-server.example/dashboard/me/backgrounds/" + (without_ ==null ? "":without_);
                break;
            case "emoj":
                allUrl = "https://app-server.example/dashboard/me/emo/" + (without_ ==null ? "":without_);
                break;
            case "emoj_location":
                // The two location names ignore without_ and return only the folder base, even
                // when a suffix is passed.
                allUrl = "https://app-server.example/dashboard/me/emo/";
                break;
            case "back_location":
                allUrl = "https://app-server.example/dashboard/me/backgrounds/";
                break;
            case "send_msg":
                allUrl = "https://app-server.example/dashboard/me/chessphp/chat/send_msg.php" + (without_ ==null ? "":without_);
                break;
            case "Open_connection":
                // This is the only WebSocket entry, so the final step swaps its base for socket
                // rather than server.
                allUrl = "ws://app-server.example:8081" +  (without_ ==null ? "":without_);
                break;
            case "send_move_tarneeb":
                allUrl = "https://app-server.example/dashboard/me/chessphp/moves/tarneeb_move_new.php"+ (without_ ==null ? "":without_);
                break;
            case "basra_move_send":
                allUrl = "https://app-server.example/dashboard/me/chessphp/moves/basra_move_new.php"+ (without_ ==null ? "":without_);
                break;
            case "send_newRound_tarneeb":
                allUrl = "https://app-server.example/dashboard/me/chessphp/moves/new_round_tarneeb.php"+ (without_ ==null ? "":without_);
                break;
            case "send_tCard_tarneeb":
                allUrl = "https://app-server.example/dashboard/me/chessphp/moves/tarneeb_type.php"+ (without_ ==null ? "":without_);
                break;
            case "send_update_tarneeb":
                allUrl = "https://app-server.example/dashboard/me/chessphp/moves/update_tarneeb.php"+ (without_ ==null ? "":without_);
                break;
            case "send_recovery_code":
                allUrl = "https://app-server.example/dashboard/me/chessphp/codes/resend_recovery_code.php"+ (without_ ==null ? "":without_);
                break;
            case "getSalt":
                allUrl = "https://app-server.example/dashboard/me/chessphp/salt.php"+ (without_ ==null ? "":without_);
                break;
            default:
                // Unknown names are returned unchanged
                allUrl = nameuri;
                break;
        }
        // Runs after every branch, the default included, and replaces each occurrence anywhere in
        // the string. A full address passed as nameuri is rewritten too, and so is a suffix that
        // contains a default base. With both properties unset, the two replacements leave the
        // string as it was. The two default bases start with different schemes, so neither can
        // match inside the other, whichever is replaced first.
        return allUrl.replace("https://app-server.example", server).replace("ws://app-server.example:8081", socket);
    }
}
