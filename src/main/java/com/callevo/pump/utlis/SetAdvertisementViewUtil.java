/*
 * Loads ads for one banner slot and binds them to a BannerView. The constructor sizes the banner
 * once; loadSupplyDemandAdvertisement requests the first page asynchronously and, when the
 * answer's code is "000", hands the list to setBanner, which builds the image adapter and the tap
 * handler from that same list.
 */
package com.callevo.pump.utlis;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.adapter.businesscard.ManufacturerBannerAdapter;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.advertisement.AdvertisementBean;
import com.callevo.pump.entity.advertisement.AdvertisementListBean;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Fills a tab's ad banner from /ad/getList for one position, sized widthRatio:heightRatio to the
 * screen width. The banner shows only while there are ads; a tap opens the ad.
 */
public class SetAdvertisementViewUtil {

    private final Activity activity;
    private final BannerView bannerView;

    public SetAdvertisementViewUtil(Activity activity, BannerView bannerView, int widthRatio, int heightRatio) {
        this.activity = activity;
        this.bannerView = bannerView;
        // Height follows the screen width and the ratio, multiplied before the integer divide:
        // 1080 px wide at 16:9 gives 1080*9/16 = 607. The view must already have layout params,
        // and widthRatio must not be zero.
        bannerView.getLayoutParams().height = activity.getResources().getDisplayMetrics().widthPixels * heightRatio / widthRatio;
    }

    public void loadSupplyDemandAdvertisement(String position, String size) {
        Map<String, String> params = new HashMap<>();
        params.put("position", position);
        params.put("size", size);
        // Page 0 with the given size, so only the first page of ads is fetched.
        params.put("page", "0");
        GetBuilder getBuilder = OkHttpUtils.get();
        // The token is sent only while the user is logged in, so ads load for guests as well.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/ad/getList")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("广告列表" + e.toString());
            }

            @Override
            public void onResponse(String s, int id) {
                LogUtils.i("广告列表" + s);
                AdvertisementListBean advertisementListBean = JSON.parseObject(s, AdvertisementListBean.class);
                // Any other code leaves the banner as it was; a request error only logs.
                if ("000".equals(advertisementListBean.getCode())) {
                    setBanner(advertisementListBean.getData().getContent());
                }
            }
        });
    }

    private void setBanner(List<AdvertisementBean> content) {
        if (content == null || content.isEmpty()) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        List<String> imageList = new ArrayList<>();
        for (AdvertisementBean advertisementBean : content) {
            imageList.add(advertisementBean.getPic());
        }
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setScrollDuration(3000);
        bannerView.setAdapter(new ManufacturerBannerAdapter(activity, imageList.toArray()));
        // position indexes both imageList and content, since the images were added in content
        // order.
        bannerView.setOnItemClickListener((view, position) -> AdClickUitls.openAdvertisement(activity, content.get(position)));
        // A single ad is shown still; auto-scroll starts only with two or more.
        if (imageList.size() > 1) {
            bannerView.start();
        }
    }
}
