/*
 * On tap, looks up the view's tag in matchNames and shows that month statistic. It then leaves
 * pastMode as the only set mode flag and updates the activity's menu state.
 */
package com.evlenix.footballtipsfree;

import android.view.View;

class ItemTapListener implements View.OnClickListener {
    final TipsScreen owner;

    ItemTapListener(TipsScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showMonthStatistic(owner.matchNames.get(v.getTag()));
        owner.infoMode = false;
        owner.partnerMode = false;
        owner.pastMode = true;
        ((MainActivity) owner.context).setMenuState(1, 1, 0);
    }
}
