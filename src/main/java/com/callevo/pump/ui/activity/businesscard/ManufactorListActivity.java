package com.callevo.pump.ui.activity.businesscard;

/**
 * The cards of one pump class, titled with the class name the home page's tile hands on.
 */
public class ManufactorListActivity extends BusinessCardListActivity {

    @Override
    protected void initBundle() {
        title = getIntent().getStringExtra("manufacturerClassificationName");
        paths = new String[]{"/card/getManufactorList"};
        params.put("manufacturerClassificationId", getIntent().getStringExtra("manufacturerClassificationId"));
    }
}
