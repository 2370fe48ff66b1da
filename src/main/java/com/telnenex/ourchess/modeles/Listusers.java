/*
 * Holds one user's profile values as strings (name, user_id, image, emoj, active, rate,
 * color_name, colorBK, country, sex, b_msg, b_inv, background, wins, lose, birth and visabil),
 * plus an int userStID. The fields are package-private, so other classes in this package can read
 * or change them directly and bypass the accessors. active and userStID have no setters, so only
 * construction or such direct access sets them.
 */
package com.telnenex.ourchess.modeles;

public class Listusers {

    String   image, emoj , name, active, colorBK, color_name, country, sex, b_msg, b_inv, background, rate;
    String   wins, lose, birth, user_id, visabil;
    int userStID;

    public String getRate() {
        return rate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return user_id;
    }

    public String getSex() {
        return sex;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * setCn writes color_name and setCb writes colorBK, the values read back by getColor_name and
     * getColorBK.
     */
    public void setCn(String color_name) {
        this.color_name = color_name;
    }

    public void setCb(String colorBK) {
        this.colorBK = colorBK;
    }

    public void setEmoji(String emoj) {
        this.emoj = emoj;
    }

    /**
     * Returns the image field, which setImage also writes.
     */
    public String getImge() {
        return image;
    }

    public String getEmoj() {
        return emoj;
    }

    public String getColor_name() {
        return color_name;
    }

    public String getCountry() {
        return country;
    }

    public String getColorBK() {
        return colorBK;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getWins() {
        return wins;
    }

    public String getLose() {
        return lose;
    }

    public String getBirth() {
        return birth;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public void setCountry(String country) {
        this.country = country;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
    public void setVisabil(String visabil) {
        this.visabil = visabil;
    }

    public String getVisabil() {
        return visabil;
    }

    /**
     * The eighteen parameters (name, user_id, image, active, emoj, rate, ...) come in a different
     * order from the fields. The only int, userStID, is ninth, between country and colorBK, so
     * callers must match positions exactly.
     */
    public Listusers(String name, String user_id, String image, String active, String emoj, String rate, String color_name, String country
    ,int userStID, String colorBK, String sex, String b_msg, String b_inv, String background, String wins, String lose, String birth, String visabil) {
        this.name = name;
        this.active = active;
        this.rate = rate;
        this.emoj = emoj;
        this.image = image;
        this.user_id = user_id;
        this.color_name = color_name;
        this.country = country;
        this.userStID = userStID;
        this.colorBK = colorBK;
        this.sex = sex;
        this.b_msg = b_msg;
        this.b_inv = b_inv;
        this.background = background;
        this.wins = wins;
        this.lose = lose;
        this.birth = birth;
        this.visabil = visabil;
    }

    /**
     * Same value as getColor_name; both read color_name.
     */
    public String getcolor_name() {
        return color_name;
    }

    public int getUserStID() {
        return userStID;
    }

    public String getActive() {
        return active;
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



}
