/*
 * Click listener holding an OverTixianActivity reference and finishing that activity whenever the
 * view it is attached to is clicked.
 */
package com.example.admin.sharewithyou.activity;

import android.view.View;

class FinishOverTixianListener implements View.OnClickListener {


    final OverTixianActivity activity;

    FinishOverTixianListener(OverTixianActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
