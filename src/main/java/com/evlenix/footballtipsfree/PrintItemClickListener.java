package com.evlenix.footballtipsfree;

import android.view.View;

/**
 * Shows the month's games for the tapped view's tag and marks the month screen as current.
 */
class PrintItemClickListener implements View.OnClickListener {
    final PrintStuff stuff;

    PrintItemClickListener(PrintStuff stuff) {
        this.stuff = stuff;
    }

    @Override
    public void onClick(View v) {
        // The view tag is a key into tagMap.
        stuff.showMonthDetail(stuff.tagMap.get(v.getTag()));
        stuff.infoScreen = false;
        stuff.partnerScreen = false;
        stuff.monthScreen = true;
    }
}
