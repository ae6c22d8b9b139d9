// Replacement for the area library's AreaUntil (com.zxw.arealibrary, not served by any registry),
// written from its callers in this app.
package com.zxw.arealibrary.until;

import android.app.Activity;
import android.app.AlertDialog;

import com.zxw.arealibrary.bean.AreaBean;

import java.util.Collections;
import java.util.List;

/**
 * Step pickers for a release form: each get...() shows a list dialog of provinces, of a
 * province's cities or of a city's districts; the choice goes to the OnAreaClickListener as
 * (name, code).
 */
public class AreaUntil {
    private final Activity activity;
    private OnAreaClickListener onAreaClickListener;

    public AreaUntil(Activity activity) {
        this.activity = activity;
    }

    public void setOnAreaClickListener(OnAreaClickListener listener) {
        onAreaClickListener = listener;
    }

    public void getProvinceDatas() {
        show("选择省份", AreaBean.provinces(activity), 0);
    }

    public void getCityDatasName(String province) {
        show("选择城市", children(AreaBean.provinces(activity), province), 1);
    }

    public void getDistrictDatasName(String province, String city) {
        show("选择区县", children(children(AreaBean.provinces(activity), province), city), 2);
    }

    private static List<AreaBean> children(List<AreaBean> areas, String name) {
        AreaBean area = AreaBean.find(areas, name);
        return area == null ? Collections.emptyList() : area.children;
    }

    private void show(String title, List<AreaBean> areas, int level) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).name;
        }
        new AlertDialog.Builder(activity).setTitle(title).setItems(names, (dialog, which) -> {
            if (onAreaClickListener == null) {
                return;
            }
            AreaBean area = areas.get(which);
            if (level == 0) {
                onAreaClickListener.OnProvinceClickListener(area.name, area.code);
            } else if (level == 1) {
                onAreaClickListener.OnCityClickListener(area.name, area.code);
            } else {
                onAreaClickListener.OnCountyClickListener(area.name, area.code);
            }
        }).show();
    }

    public interface OnAreaClickListener {
        void OnProvinceClickListener(String name, String code);

        void OnCityClickListener(String name, String code);

        void OnCountyClickListener(String name, String code);
    }
}
