/*
 * Routes each call arriving on a channel to MainActivity by the index fixed at construction: 0
 * sends it to the share handler, and any other value sends it to the calls handler, so one class
 * serves both channels.
 */
package com.welnemex.welnemex_shield;

import n0.k_2;

import n0.i_2;
import n0.j_2;

import org.json.JSONException;

public final class ChannelHandler implements j_2 {
    public final int index;
    public final MainActivity activity;

    public ChannelHandler(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override
    public final void c(i_2 call, k_2 result) throws JSONException {
        switch (this.index) {
            case 0:
                MainActivity.shareCall(this.activity, call, result);
                return;
            default:
                MainActivity.callsCall(this.activity, call, result);
                return;
        }
    }
}
