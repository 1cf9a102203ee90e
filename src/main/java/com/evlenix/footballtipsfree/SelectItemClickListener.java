/*
 * On tap, looks up the view's tag in matchNames, shows that tip detail and leaves partnerMode as
 * the only set mode flag.
 */
package com.evlenix.footballtipsfree;

import android.view.View;

class SelectItemClickListener implements View.OnClickListener {
    final TipsScreen owner;

    SelectItemClickListener(TipsScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showTipDetail(owner.matchNames.get(v.getTag()));
        owner.infoMode = false;
        owner.pastMode = false;
        owner.partnerMode = true;
    }
}
