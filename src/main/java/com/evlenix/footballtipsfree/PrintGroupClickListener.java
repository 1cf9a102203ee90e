package com.evlenix.footballtipsfree;

import android.view.View;

/**
 * Shows match detail for the tapped view's tag and marks the partner screen as current.
 */
class PrintGroupClickListener implements View.OnClickListener {
    final PrintStuff stuff;

    PrintGroupClickListener(PrintStuff stuff) {
        this.stuff = stuff;
    }

    @Override
    public void onClick(View v) {
        // The tag is a key into tagMap; the three screen flags are set so exactly one is true.
        stuff.showMatchDetail(stuff.tagMap.get(v.getTag()));
        stuff.infoScreen = false;
        stuff.monthScreen = false;
        stuff.partnerScreen = true;
    }
}
