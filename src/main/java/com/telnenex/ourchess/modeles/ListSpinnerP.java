/*
 * Bundles a name, two int image values (imageW and imageB) and a tag. The name and tag can be
 * changed after construction, but the two image values are final and keep their constructor
 * values.
 */
package com.telnenex.ourchess.modeles;

public class ListSpinnerP {
    private String name;
    private final int imageW, imageB;
    private String tag;

    public int getImageW() {
        return imageW;
    }

    public int getImageB() {
        return imageB;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {

        return tag;
    }

    public ListSpinnerP(String name,int imageW,int imageB,String tag) {

        this.name = name;
        this.imageW =imageW;
        this.imageB =imageB;
        this.tag = tag;

    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {

        return name;
    }
}
