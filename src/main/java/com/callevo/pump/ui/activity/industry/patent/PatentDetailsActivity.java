package com.callevo.pump.ui.activity.industry.patent;

import android.view.View;

import com.callevo.pump.R;

/**
 * 专利详情 for users: the patent as the administration screen shows it (same layout and binding),
 * with collect and share and without the administration action (the status icon).
 */
public class PatentDetailsActivity extends PatentAdministrationDetailsActivity {

    @Override
    protected void initTitle() {
        super.initTitle();
        findViewById(R.id.title_right_imageview1).setVisibility(View.GONE);
    }
}
