package com.callevo.pump.ui.activity.businesscard;

/**
 * The home page's "more" link of its card section: the same cards, titled as the powerful enterprises.
 */
public class PowerfulEnterpriseActivity extends BusinessCardListActivity {

    @Override
    protected void initBundle() {
        title = "实力企业";
    }
}
