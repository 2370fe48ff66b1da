/*
 * Turns a server result code into a message the user can read, taken from the app's string
 * resources. codeToStrings returns "Unknown Code" when either argument is null. Each known code
 * gets a localized string, and several codes share the same message. Anything else comes back as
 * the code itself, so callers always get some text to show. The two length-rule messages also
 * append a numeric range read from integer resources.
 */
package com.telnenex.ourchess.get;

import android.content.Context;

import com.telnenex.ourchess.R;

public class GetCodesMean {
   public  static String codeToStrings(String id, Context context){
        // Both arguments are needed: the id selects the case and the context resolves every
        // resource, so either being null short-circuits.
        if(id ==null||context ==null){
            return "Unknown Code";
        }
       // A switch on a String matches with equals, so codes are case-sensitive; "us_01" would fall
       // through to the default.
       switch (id){
           // Several codes map to the same message, as US_01 and US_04 do here.
           case "US_01": case "US_04": return context.getString(R.string.pew);
           case "reg_l_01": case "reg_l_02":return context.getString(R.string.eptl);
           case "MSG_02":return context.getString(R.string.game_report_sent);
           case "MSG_03":return context.getString(R.string.game_report_not_sent);
           case "US_03":return  context.getString(R.string.pass_wrong1);
           case "US_05":return  context.getString(R.string.bannded48);
           case "US_06":return context.getString(R.string.cant_send_recovery2);
           case "US_07":return context.getString(R.string.not_expect);
           case "US_11":return  context.getString(R.string.user_taken);
           case "US_12":return context.getString(R.string.rf);
           case "US_13":return context.getString(R.string.rsc);
           case "US_15":return context.getString(R.string.cant_load);
           // Name-length rule: the message is followed directly by min_name, " - " and max_name;
           // with 3 and 20 the text ends in "3 - 20". Codes "2" and "8" share it.
           case "2":case "8":return context.getString(R.string.unmbb)+context.getResources().getInteger(R.integer.min_name)+" - "+context.getResources().getInteger(R.integer.max_name);
           // Password-length rule, built the same way from min_pass and max_pass, for codes "5"
           // and "9".
           case "5":case "9":return context.getString(R.string.pmbb)+context.getResources().getInteger(R.integer.min_pass)+" - "+context.getResources().getInteger(R.integer.max_pass);
           case "3":return context.getString(R.string.env);
           case "4":return context.getString(R.string.sybd);
           case "6":return context.getString(R.string.pnm);
           case "7":return context.getString(R.string.syg);
           case "10":return context.getString(R.string.sywc);
           // Both a user code and a game code resolve to the same dm message.
           case "US_09": case "GFR_01":return context.getString(R.string.dm);
           case "US_10":return context.getString(R.string.eau);
           case "allow_games_03":return context.getString(R.string.full_room);
           case "allow_games_02":return context.getString(R.string.tsndafr);
           case "ReSendCode_03":return context.getString(R.string.cant_send_code);
           case "ReSendCode_05":return context.getString(R.string.we_send_new_code);
           case "code_02":return context.getString(R.string.code_wrong2);
           case "code_03":return context.getString(R.string.enter_code1);
           case "GR_02":return context.getString(R.string.no_room);
           case "GS_02":case "CPC_02": case "code_05":return context.getString(R.string.no_data_fond);
           case "move_03":return context.getString(R.string.error);
           case "passSendCode_02":return context.getString(R.string.send_recovery);
           case "passSendCode_03":return context.getString(R.string.cant_send_recovery);
           case "CPC_01":return context.getString(R.string.pass_updated);
           case "CPC_03": return context.getString(R.string.enter_code3);
           case "CPC_04": return context.getString(R.string.enter_code2);
           case "UUD_03":return context.getString(R.string.user_name_updated);
           case "UUD_04": return context.getString(R.string.image_updated);
           case "UUD_05": return context.getString(R.string.deletes);
           case "UUD_06": return context.getString(R.string.coins_not);

           case "USL_01": return context.getString(R.string.error2);
           case "GFR_02": return context.getString(R.string.the_game_is_not_available_or_has_ended);
           case "INV_04": return context.getString(R.string.una);
           case "INV_05": return context.getString(R.string.unfished_games);
           case "CP_05": return context.getString(R.string.yopw);
           case "CP_03": return context.getString(R.string.try_24);
           case "INV_03" : case "INV_02" : return context.getString(R.string.csifn);
           case "INV_01": return context.getString(R.string.iss);
           // A fixed English string, not a resource, so it is the one reply here that is not
           // localized.
           case "CP_04": return "Good By";
           case "UUD_02": return context.getString(R.string.b);
           case "GR_03": return context.getString(R.string.no_room2);
           case "CP_02" : return context.getString(R.string.pcs);
           case "login_06": return context.getString(R.string.cod_wrong);
           case "login_07":return context.getString(R.string.enter_new_pass);
           // Unrecognized codes are returned unchanged, so the caller still has text to display.
           default: return id;

       }
   }
}
