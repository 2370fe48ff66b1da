/*
 * Pairs an int image value with a string tag; the image can be replaced through setImage, while
 * the tag keeps the value passed to the constructor.
 */
package com.telnenex.ourchess.modeles;

public class ListSpinnerBack  {
    private int image;
    private String tag;

    public void setImage(int image) {
        this.image = image;
    }

    public int getImage() {

        return image;
    }

    public String getTag() {
        return tag;
    }
    public ListSpinnerBack(int image,String tag) {
        this.image =image;
        this.tag = tag;
    }

}
