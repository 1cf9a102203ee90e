/*
 * Click handler that passes the tapped view to onZapisZaMesec on the owner's context, which must
 * be a MainActivity or the cast throws.
 */
package com.evlenix.footballtipsfree;

import android.view.View;

class MonthSaveClickListener implements View.OnClickListener {
    final TipsScreen owner;

    MonthSaveClickListener(TipsScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) owner.context).onZapisZaMesec(v);
    }
}
