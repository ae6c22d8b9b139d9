// Replacement for the area library's data (com.zxw.arealibrary, not served by any registry),
// written from its callers in this app.
package com.zxw.arealibrary.bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** One province, city or district of assets/area.json, with the areas under it. */
public class AreaBean {
    public String name;
    public String code;
    public List<AreaBean> children = new ArrayList<>();

    private static List<AreaBean> provinces;

    /** The provinces, read from the app's assets/area.json once. */
    public static synchronized List<AreaBean> provinces(Context context) {
        if (provinces == null) {
            try (InputStream in = context.getAssets().open("area.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                provinces = JSON.parseArray(out.toString("UTF-8"), AreaBean.class);
            } catch (IOException e) {
                throw new IllegalStateException("assets/area.json unreadable", e);
            }
        }
        return provinces;
    }

    /** The child with this name, or null. */
    public static AreaBean find(List<AreaBean> areas, String name) {
        for (AreaBean area : areas) {
            if (area.name.equals(name)) {
                return area;
            }
        }
        return null;
    }
}
