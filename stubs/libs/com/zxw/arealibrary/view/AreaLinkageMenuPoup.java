// Replacement for the area library's AreaLinkageMenuPoup (com.zxw.arealibrary, not served by any
// registry), written from its callers in this app.
package com.zxw.arealibrary.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.callevo.pump.R;
import com.zxw.arealibrary.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Area filter drop-down (layout area_linkage_menu): provinces on the left, "全国" first; tapping
 * a province lists "全省" and its cities on the right. The listener gets (province, area) where
 * area is "全国", the province name (for 全省) or the city name. The arrow turns while it shows.
 */
public class AreaLinkageMenuPoup extends PopupWindow {
    private static final String ALL = "全国";
    private final ImageView arrow;
    private final List<AreaBean> provinces;
    private final ArrayAdapter<String> cityAdapter;
    private AreaBean province;
    private OnAreaLinkageMenuClickListener listener;

    public AreaLinkageMenuPoup(Activity activity, ImageView arrow) {
        super(LayoutInflater.from(activity).inflate(R.layout.area_linkage_menu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.arrow = arrow;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        provinces = AreaBean.provinces(activity);
        List<String> provinceNames = new ArrayList<>();
        provinceNames.add(ALL);
        for (AreaBean area : provinces) {
            provinceNames.add(area.name);
        }
        ListView provinceList = getContentView().findViewById(R.id.area_list_province);
        ListView cityList = getContentView().findViewById(R.id.area_list_city);
        provinceList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, provinceNames));
        cityAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        cityList.setAdapter(cityAdapter);
        provinceList.setOnItemClickListener((parent, view, position, id) -> {
            cityAdapter.clear();
            if (position == 0) {
                province = null;
                if (listener != null) {
                    listener.OnLinkageMenuClickListener(ALL, ALL);
                }
                return;
            }
            province = provinces.get(position - 1);
            cityAdapter.add("全省");
            for (AreaBean city : province.children) {
                cityAdapter.add(city.name);
            }
        });
        cityList.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null && province != null) {
                listener.OnLinkageMenuClickListener(province.name,
                        position == 0 ? province.name : province.children.get(position - 1).name);
            }
        });
        setOnDismissListener(() -> arrow.setRotation(0));
    }

    public void setOnAreaPopClickListener(OnAreaLinkageMenuClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor, int xoff, int yoff) {
        arrow.setRotation(180);
        showAsDropDown(anchor, xoff, yoff);
    }

    public interface OnAreaLinkageMenuClickListener {
        void OnLinkageMenuClickListener(String province, String area);
    }
}
