/*
 * Static helpers that turn server JSON objects and chat maps into the app's model objects, and
 * build fixed spinner lists from resources. Most parsers read required keys with getString or
 * getInt, which throw JSONException when a key is missing; getListUser instead catches every
 * failure and returns null. The resource-backed lists open a TypedArray and release it when done,
 * and toEmojiId maps a stored index back to a drawable id, with fallbacks for out-of-range values.
 * Other lists are fixed in code or sized by counts from SharedPreferencesHelper.
 */
package com.telnenex.ourchess.get;

import android.content.Context;
import android.content.res.TypedArray;

import com.telnenex.ourchess.R;
import com.telnenex.ourchess.handle.DataVaild;
import com.telnenex.ourchess.modeles.Country;
import com.telnenex.ourchess.modeles.Levels;
import com.telnenex.ourchess.modeles.ListEmoj;
import com.telnenex.ourchess.modeles.ListGames;
import com.telnenex.ourchess.modeles.ListRoom;
import com.telnenex.ourchess.modeles.ListSpinnerBack;
import com.telnenex.ourchess.modeles.ListSpinnerP;
import com.telnenex.ourchess.modeles.Listchat;
import com.telnenex.ourchess.modeles.Listusers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLists {
    /**
     * Every key read here must be present. Any failure, whether a missing key or a settings string
     * with fewer than ten parts, is caught and yields null instead of an exception, so callers
     * must check for null.
     */
    public static Listusers getListUser(JSONObject jsonObject) throws JSONException {
        try {
           String userId= jsonObject.getString("user_id");
           String userName= jsonObject.getString("username");
           String status=  jsonObject.getString("status");
           String elo= jsonObject.getString("rating");
           String lastId= jsonObject.getString("last_id");
           String imgUrl= jsonObject.getString("image");
           String sex= jsonObject.getString("sex");
           String settings= jsonObject.getString("settings");
           String country= jsonObject.getString("country");
           String wins= jsonObject.getString("wins");
           String lose= jsonObject.getString("lose");
           String birthDay= jsonObject.getString("birthday");

            // The slash-separated settings string feeds parts 0-5 into the flag fields and part 9
            // into the last argument. For example, "1/0/1/1/0/1/a/b/c/d" gives allow_inv "1",
            // friend_ "0", allow_games "1", allow_chat "1", allow_spect "0", allow_title "1" and
            // "d"; parts 6-8 are not read.
            String[] ar = settings.split("/");
            String allow_inv = ar[0];
            String friend_ = ar[1];
            String allow_games = ar[2];
            String allow_chat = ar[3];
            String allow_spect = ar[4];
            String allow_title = ar[5];

            return new Listusers(userName, userId, imgUrl, status, allow_games, elo, allow_inv, country, DataVaild.stToint(lastId), friend_, sex, allow_chat, allow_spect, allow_title, wins, lose,birthDay, ar[9]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Five piece-set choices, each with a white and a black king drawable and ids "1" to "5" in
     * display order.
     */
    public static List<ListSpinnerP> getListP(Context context){
        List<ListSpinnerP> list=new ArrayList<>();
        list.add(new ListSpinnerP(context.getString(R.string.groupa),R.drawable.wk,R.drawable.bk,"1"));
        list.add(new ListSpinnerP(context.getString(R.string.groupb),R.drawable.wks,R.drawable.bks,"2"));
        list.add(new ListSpinnerP(context.getString(R.string.groupc),R.drawable.wkt,R.drawable.bkt,"3"));
        list.add(new ListSpinnerP(context.getString(R.string.groupd),R.drawable.wkf,R.drawable.bkf,"4"));
        list.add(new ListSpinnerP(context.getString(R.string.groupe),R.drawable.wkfi,R.drawable.bkfi,"5"));
        return list;
    }
    /**
     * One entry per array position, holding both the resource id and its index, so the index can
     * be stored and turned back into an image by toEmojiId.
     */
    public static List<ListEmoj> getListEmoj(Context context) {
        List<ListEmoj> list = new ArrayList<>();
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.emoj_images);

        try {
            for (int i = 0; i<typedArray.length(); i++) {
                int imgid = typedArray.getResourceId(i, 0);
                if (imgid != -1) {
                    list.add(new ListEmoj(imgid, i));
                }
            }
        }finally {
            // Recycled in finally, so the TypedArray is released even if a read throws.
            typedArray.recycle();
        }
        return list;
    }

    /**
     * A negative index returns 0, meaning no resource. An index at or past the array length falls
     * back to the first emoji's id instead of failing, so x = -1 gives 0 and x = length gives
     * entry 0's id.
     */
    public static int toEmojiId(int x,Context context){
        if(x <=-1){
            return 0;
        }
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.emoj_images);
        try {
            if (x < typedArray.length()) {
                return typedArray.getResourceId(x, 0);
            } else {
                return typedArray.getResourceId(0,0);
            }
        } finally {
            typedArray.recycle();
        }
    }
    /**
     * Same lookup for an index stored as text, converted first with DataVaild.stToint.
     */
    public static int toEmojiId(String intString, Context context){
        int x = DataVaild.stToint(intString);
        if(x <=-1){
            return 0;
        }
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.emoj_images);
        try {
            if (x < typedArray.length()) {
                return typedArray.getResourceId(x, 0);
            } else {
                return typedArray.getResourceId(0,0);
            }
        } finally {
            typedArray.recycle();
        }
    }
    /**
     * Builds levels 1..x, each labelled with the level string, a space and its number. An x of 0
     * or above 20 becomes 10, so x=3 gives three entries and x=25 gives ten; a negative x skips
     * the loop and returns an empty list.
     */
    public static List<Levels> getLevelsList(Context context, int x){
        List<Levels> levelsList=new ArrayList<>();
        if(x==0||x>20){
            x=10;
        }
        for(int i=1;i<((x)+1);i++) {
            levelsList.add(new Levels(context.getString(R.string.level) + " " + i, i));
        }
        return levelsList;
    }
    /**
     * Fifteen fixed backgrounds with empty labels, in drawable order from a to o.
     */
    public static List<ListSpinnerBack> getListBack(){
        List<ListSpinnerBack> backList=new ArrayList<>();

        backList.add(new ListSpinnerBack(R.drawable.a,""));
        backList.add(new ListSpinnerBack(R.drawable.b,""));
        backList.add(new ListSpinnerBack(R.drawable.c,""));
        backList.add(new ListSpinnerBack(R.drawable.d,""));
        backList.add(new ListSpinnerBack(R.drawable.e,""));
        backList.add(new ListSpinnerBack(R.drawable.f,""));
        backList.add(new ListSpinnerBack(R.drawable.g,""));
        backList.add(new ListSpinnerBack(R.drawable.h,""));
        backList.add(new ListSpinnerBack(R.drawable.i,""));
        backList.add(new ListSpinnerBack(R.drawable.j,""));
        backList.add(new ListSpinnerBack(R.drawable.k,""));
        backList.add(new ListSpinnerBack(R.drawable.l,""));
        backList.add(new ListSpinnerBack(R.drawable.m,""));
        backList.add(new ListSpinnerBack(R.drawable.n,""));
        backList.add(new ListSpinnerBack(R.drawable.o,""));

        return backList;
    }
    public static List<ListSpinnerBack> getListCardsTable(Context mContext) {

        List<ListSpinnerBack> imageIds = new ArrayList<>();
        // الحصول على القائمة من الموارد
        try (TypedArray typedArray = mContext.getResources().obtainTypedArray(R.array.cards_table_images)) {
            int itemCount = typedArray.length(); // عدد العناصر

            for (int i = 0; i < itemCount; i++) {
                // الحصول على ID الصورة تلقائيًا
                int imageResId = typedArray.getResourceId(i, -1); // -1 هي القيمة الافتراضية في حال لم يتم العثور على الصورة
                // The label is the 1-based position, so the first card table is "1"; an entry with
                // no resource keeps the id -1.
                imageIds.add(new ListSpinnerBack(imageResId,""+(1+i)));
            }
        }
        return imageIds;
    }
    /**
     * Joins two numbered ranges. Animated backgrounds use values 1..N from getBackGifCount and
     * static ones use 201..200+M from getBackCount, so the offset of 200 keeps them apart while N
     * stays below 201. For example, N=3 and M=2 give 1, 2, 3, 201, 202.
     */
    public static List<ListSpinnerBack> getListBackGif(Context context){
        List<ListSpinnerBack> backList=new ArrayList<>();
        for(int i=1;i<=SharedPreferencesHelper.getBackGifCount(context);i++){
            backList.add(new ListSpinnerBack(i,""));
        }
            for(int i=1;i<=SharedPreferencesHelper.getBackCount(context);i++){
                backList.add(new ListSpinnerBack(200+i,""));
        }

        return backList;
    }
    public static Listchat getListChat(Map<String,String> map, boolean isErrorChat){
        if(isErrorChat){
            // Placeholder item with "0" in every text field and the flag set to true, used to show
            // a chat error instead of a real message.
            return new Listchat("0","0","0","0","0","0","0","0","0","0","0","0",true,"0","0","0","0","0");
        }else {
            String username = map.get("username");
            String from_user_id = map.get("from_user_id");
            String Profile_Picture = map.get("profile_picture");
            String msg = map.get("msg");
            String to_user_id = map.get("to_user_id");
            String msg_type = map.get("msg_type");
            String sex = map.get("sex");
            String settings = map.get("settings");
            String ST = map.get("st");
            String user_solve = map.get("user_solve");
            String last_id = map.get("last_id");
            // settings must have at least five slash-separated parts, since st[4] is read;
            // settings, to_user_id and msg_type must all be in the map, because they are
            // dereferenced without a check.
            String[] st = settings.split("/");
            // A message sent to a specific user is "pr". When to_user_id is "0", the message is
            // "inv" if msg_type is "inv" and "pu" otherwise.
            String is_p_n="pr";
            if(to_user_id.equals( "0")){
                is_p_n="inv";
                if(!msg_type.equals("inv")){
                    is_p_n="pu";
                }
            }
            return new Listchat(is_p_n, last_id, Profile_Picture, msg, from_user_id, msg_type, username, st[0], "0", sex, st[3], st[4], false, user_solve, ST, "0", "0", "0");
        }
    }
    /**
     * Both name and flag are required; a missing key throws JSONException to the caller.
     */
    public static Country getListCountry(JSONObject jsonObject) throws JSONException {
            String nameC = jsonObject.getString("name");
            String flagC = jsonObject.getString("flag");

            return new Country(nameC, flagC);

    }
    /**
     * Copies seven game fields into a new map as strings; getString also turns numeric values into
     * text, and a missing key throws JSONException.
     */
    public static Map<String,String> getListGames(JSONObject jsonObject, Context context) throws JSONException {
        Map<String,String> map=new HashMap<>();
        map.put("game_id",jsonObject.getString("game_id"));
        map.put("GameNameAr",jsonObject.getString("GameNameAr"));
        map.put("GameNameEn",jsonObject.getString("GameNameEn"));
        map.put("GameTime",jsonObject.getString("GameTime"));
        map.put("TimePerMove",jsonObject.getString("TimePerMove"));
        map.put("ai",jsonObject.getString("ai"));
        map.put("ExtraTime",jsonObject.getString("ExtraTime"));
       return map;
    }
    public static ListRoom getListRooms(JSONObject jsonObject, Context context) throws JSONException {
        int id= jsonObject.getInt("room_id");
        String name_ar= jsonObject.getString("name_ar");
        String name_en= jsonObject.getString("name_eng");
        // These reads keep no value, but they still make the parse throw when a key is missing or,
        // for getInt, not an integer.
        jsonObject.getString("status");
        // The display name comes from Handel.getDefulltName, which is given both names and the
        // context.
        String name = Handel.getDefulltName(name_ar,name_en,context);
        String imageRoom = jsonObject.getString("image");
        jsonObject.getInt("m_users");
        jsonObject.getInt("c_users");
        jsonObject.getString("chat_table_name");
        String room_type = jsonObject.getString("room_type");

        // The numeric room id is passed on as text.
        return new ListRoom(name, ""+id, room_type, imageRoom);

    }
    /**
     * Parses a game with up to six player seats. Seats 1, 2, 11 and 22 are required; seats 111 and
     * 222 are optional and become the string "null" when absent. Seats 1 and 2 go straight into
     * the ListGames constructor. The other seats go in the extra map under keys such as p11_name,
     * p11_image, p11_id and p11_name_color, together with game_type_id.
     */
    public static ListGames getListGamesPlay(JSONObject jsonObject) throws JSONException {

        Map<String,String> map=new HashMap<>();
        String game_id= jsonObject.getString("id");
        String p1_n= jsonObject.getString("username1");
        String p2_n= jsonObject.getString("username2");

        String p11_n= jsonObject.getString("username11");
        String p22_n= jsonObject.getString("username22");

        // has() is checked first, so an absent optional seat yields the text "null" instead of an
        // exception.
        String p111_n= jsonObject.has("username111")? jsonObject.getString("username111") : "null";
        String p222_n= jsonObject.has("username222")? jsonObject.getString("username222") : "null";

        String p1_img= jsonObject.getString("profile_picture1");
        String p2_img= jsonObject.getString("profile_picture2");

        String p11_img= jsonObject.getString("profile_picture11");
        String p22_img= jsonObject.getString("profile_picture22");

        String p111_img= jsonObject.has("profile_picture111")? jsonObject.getString("profile_picture111") : "null";
        String p222_img= jsonObject.has("profile_picture222")? jsonObject.getString("profile_picture222") : "null";

        String p01_id= jsonObject.getString("p1_id");
        String p02_id= jsonObject.getString("p2_id");

        // p11_id is taken from p11_id, then p3_id, then the text "null", so {"p3_id":"42"} yields
        // "42"; p22_id does the same with p4_id.
        String p11_id= jsonObject.has("p11_id") ? jsonObject.getString("p11_id") : jsonObject.has("p3_id") ? jsonObject.getString("p3_id") : "null";
        String p22_id= jsonObject.has("p22_id") ? jsonObject.getString("p22_id") : jsonObject.has("p4_id") ? jsonObject.getString("p4_id") : "null";


        String p111_id= jsonObject.has("p111_id") ? jsonObject.getString("p111_id") : "null";
        String p222_id= jsonObject.has("p222_id") ? jsonObject.getString("p222_id") : "null";

        // The colorName values for seats 1 and 2 fill the constructor's color-name slots, not the
        // map.
        String p01_n= jsonObject.getString("colorName1");
        String p02_n= jsonObject.getString("colorName2");

        String p11_c= jsonObject.getString("colorName11");
        String p22_c= jsonObject.getString("colorName22");

        String p111_c= jsonObject.has("colorName111") ? jsonObject.getString("colorName111") : "null";
        String p222_c= jsonObject.has("colorName222") ? jsonObject.getString("colorName222") : "null";
        String name_en= jsonObject.getString("name_en");
        String name_ar= jsonObject.getString("name_ar");
        String game_type_id= jsonObject.getString("game_type_id");


        map.put("p11_name",p11_n);
        map.put("p22_name",p22_n);
        map.put("p111_name",p111_n);
        map.put("p222_name",p222_n);

        map.put("p11_image",p11_img);
        map.put("p22_image",p22_img);
        map.put("p111_image",p111_img);
        map.put("p222_image",p222_img);

        map.put("p11_id",p11_id);
        map.put("p22_id",p22_id);
        map.put("p111_id",p111_id);
        map.put("p222_id",p222_id);


        map.put("p11_name_color",p11_c);
        map.put("p22_name_color",p22_c);
        map.put("p111_name_color",p111_c);
        map.put("p222_name_color",p222_c);
        map.put("game_type_id",game_type_id);



        return new ListGames(p1_n,p2_n,p01_id,p02_id,p1_img,p2_img,game_id,p01_n,p02_n,name_en,name_ar,map);

    }
}
