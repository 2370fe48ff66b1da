/*
 * Holds two immutable int values, name and postion; postion can also be read directly as a public
 * final field.
 */
package com.telnenex.ourchess.modeles;

public class ListEmoj {
   private final int name;
   public final int postion;

    public ListEmoj(int name, int postion) {
        this.name = name;
        this.postion = postion;
    }


    public int getName() {
        return name;
    }


    public int getPostion() {
        return postion;
    }

}
