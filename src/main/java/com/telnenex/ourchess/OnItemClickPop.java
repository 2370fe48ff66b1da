package com.telnenex.ourchess;

/**
 * The pick in a users list popup: name, user id, colour name, picture and level (0 for none).
 * It is OnDismissListenerPopUsers under the name the popup code uses.
 */
public interface OnItemClickPop extends OnDismissListenerPopUsers {
}
