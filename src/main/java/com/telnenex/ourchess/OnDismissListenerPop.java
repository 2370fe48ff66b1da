/*
 * Callback that receives one int item, as AdapaterEmoj passes an emoji position.
 */
package com.telnenex.ourchess;

public interface OnDismissListenerPop {
   void onDismiss(int item);
}
