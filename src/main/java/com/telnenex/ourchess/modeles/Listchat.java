/*
 * Holds one chat message entry: msg, type, id, from_id, msg_type, senderName, user_image,
 * color_name, ntfSound, sex, b_msg, b_inv, an is_ads flag, user_Solve, st, and the s_user name,
 * colour and photo values. from_id, sex, msg_type and is_ads are final, and the remaining values
 * can be replaced through setters after construction. A trying counter starts at zero and is
 * raised only by addTrying.
 */
package com.telnenex.ourchess.modeles;

import com.telnenex.ourchess.handle.DataVaild;

public class Listchat {

    private String msg, type,  user_image, id ,senderName, color_name, ntfSound, s_user_name, s_user_color, s_user_photo;
    private final String from_id,sex, msg_type;
    private String b_msg, b_inv , user_Solve, st;
    private final boolean is_ads;
/**
 * Raised only by addTrying and never reset in this class; as an int, it would wrap to a negative
 * value after Integer.MAX_VALUE increments.
 */
private  int trying = 0;

    /**
     * The parameter order (type, id, user_image, msg, from_id, msg_type, ...) differs from the
     * field declaration order, so callers must match positions carefully; all eighteen values are
     * stored without checks.
     */
    public Listchat(String type, String id, String user_image, String msg, String from_id,String msg_type
                    , String senderName, String color_name, String ntfSound, String sex
                    , String b_msg, String b_inv, boolean is_ads, String user_Solve, String st


            ,String s_user_name ,String s_user_color ,String s_user_photo) {

        this.msg = msg;
        this.from_id = from_id;
        this.msg_type = msg_type;
        this.type = type;
        this.user_image = user_image;
        this.id = id;
        this.senderName = senderName;

        this.color_name = color_name;
        this.ntfSound = ntfSound;
        this.sex = sex;
        this.b_msg = b_msg;
        this.b_inv = b_inv;
        this.is_ads = is_ads;
        this.user_Solve = user_Solve;
        this.st = st;



        this.s_user_name = s_user_name;
        this.s_user_color = s_user_color;
        this.s_user_photo = s_user_photo;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getMsg_type() {
        return msg_type;
    }
    public int getTrying() {
        return trying;
    }
    public void addTrying() {
         trying++;
    }

    public void setNtfSound(String ntfSound) {
        this.ntfSound = ntfSound;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getColor_name() {
        return color_name;
    }

    public String getNtfSound() {
        return ntfSound;
    }

    public String getSex() {
        return sex;
    }

    public String getUser_Solve() {
        return user_Solve;
    }

    public String getSt() {
        return st;
    }

    public void setUser_Solve(String user_Solve) {
        this.user_Solve = user_Solve;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getS_user_name() {
        return s_user_name;
    }

    public void setS_user_name(String s_user_name) {
        this.s_user_name = s_user_name;
    }

    public String getS_user_color() {
        return s_user_color;
    }

    public void setS_user_color(String s_user_color) {
        this.s_user_color = s_user_color;
    }

    public String getS_user_photo() {
        return s_user_photo;
    }

    public void setS_user_photo(String s_user_photo) {
        this.s_user_photo = s_user_photo;
    }

    /**
     * Returns the same field as getColor_name; both spellings read color_name.
     */
    public String getcolor_name() {
        return color_name;
    }

    public boolean getIs_ads() {
        return is_ads;
    }

    public String getBMsg() {
        return b_msg;
    }

    public void setBInv(String b_inv) {
        this.b_inv = b_inv;
    }

    public String getBInv() {
        return b_inv;
    }

    public void setBMsg(String b_msg) {
        this.b_msg = b_msg;
    }
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getId() {
        return id;
    }

    /**
     * Converts id through DataVaild.stToint on every call, so the result reflects any change made
     * with setId.
     */
    public int getIdInt() {
        return DataVaild.stToint(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom_id() {
        return from_id;
    }

}
