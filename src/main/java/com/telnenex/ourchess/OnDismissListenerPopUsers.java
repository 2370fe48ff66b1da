/*
 * Callback carrying an option string, target, game and room ids, and an item number.
 */
package com.telnenex.ourchess;

public interface OnDismissListenerPopUsers {
   void onDismiss(String option, String toID, String game_id, String room_id, int item);
}
