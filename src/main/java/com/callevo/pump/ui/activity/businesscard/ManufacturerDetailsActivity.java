/*
 * Shows one manufacturer's business card, read from the CardDetailBean passed in the launching
 * intent: header image, avatar, company and member name, phone, district, main business, an
 * optional advertising banner and a two-tab content area. initView stores the bean's data in a
 * field that every later method reads, so it has to run before them. The tab area switches between
 * a two-column product picture grid and a company description text. The tab listener picks which
 * to show by comparing the tab's text with the same strings initView used as titles. Tapping the
 * phone row dials the number, tapping the share row passes the card's fields to ShareActivity, and
 * the title bar's back image finishes the activity.
 */
package com.callevo.pump.ui.activity.businesscard;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.callevo.pump.R;
import com.callevo.pump.adapter.businesscard.ManufacturerBannerAdapter;
import com.callevo.pump.adapter.businesscard.ManufacturerPictureRecyclerAdapter;
import com.callevo.pump.adapter.mine.TabFragmentPagerAdapter;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.entity.businesscard.CardDetailBean;
import com.callevo.pump.entity.businesscard.ManufacturerPictureBean;
import com.callevo.pump.ui.activity.mine.ShareActivity;
import com.callevo.pump.ui.activity.other.ImagePreActivity;
import com.callevo.pump.utlis.CallPhoneUtils;
import com.callevo.pump.view.TitleBuilderView;
import com.callevo.pump.wxapi.WXCallBack;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ManufacturerDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_iv_company_pic)
    ImageView mIvCompanyPic;
    @BindView(R.id.id_iv_manufacturer_head)
    ImageView mIvManufacturerHead;
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;
    @BindView(R.id.id_tv_member_name)
    TextView mTvMemberName;
    @BindView(R.id.id_tv_telephone)
    TextView mTvTelephone;
    @BindView(R.id.id_ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_share)
    TextView mTvShare;
    @BindView(R.id.id_tv_company_details)
    TextView mTvCompanyDetails;
    @BindView(R.id.id_tv_main_products)
    TextView mTvMainProducts;
    @BindView(R.id.id_tab_classification)
    TabLayout mTabClassification;
    @BindView(R.id.id_banner_view_enterprise_map)
    BannerView mBannerViewEnterpriseMap;
    @BindView(R.id.id_rl_enterprise_map)
    RelativeLayout mRlEnterpriseMap;
    @BindView(R.id.id_recycler_view_product_pic)
    RecyclerView mRecyclerViewProductPic;
    @BindView(R.id.webview)
    WebView mClauseWebview;

    /**
     * Tabs kept in the same order as mTitleDatas, so index 0 is the product tab that setTabLayout
     * selects.
     */
    private ArrayList<TabLayout.Tab> mTabList;

    List<String> mTitleDatas = new ArrayList<>();
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;
    private String userId;
    private String adPic;
    private Object[] adPics;
    /**
     * Payload of cardDetailBean, set once in initView and read by every rendering, dialing and
     * sharing method below.
     */
    private CardDetailBean.DataBean data;
    CardDetailBean cardDetailBean;


    @Override
    protected int initLayout() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep an opaque status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return R.layout.activity_manufacturer_details;
    }

    @Override
    protected void initView() {
        // The bean is expected under the key "cardDetailBean". If the extra is absent,
        // getSerializableExtra returns null and getData() throws before any view is filled.
        cardDetailBean = (CardDetailBean) getIntent().getSerializableExtra("cardDetailBean");
        data = cardDetailBean.getData();
        // Two columns filled row by row, so picture i lands in row i / 2 and column i % 2. For
        // example, the fifth picture (index 4) starts the third row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerViewProductPic.setLayoutManager(gridLayoutManager);

        // These titles double as the case labels of the switch in initListener. A title renamed
        // here without changing its case there leaves that tab with no effect.
        mTitleDatas.add("产品");
        mTitleDatas.add("企业简介");
        setTabLayout();
        setView();
    }

    private void setTabLayout() {
        mTabList = new ArrayList<>();
        for (int i = 0; i < mTitleDatas.size(); i++) {
            mTabList.add(mTabClassification.newTab().setText(mTitleDatas.get(i)));
            mTabClassification.addTab(mTabList.get(i));
        }
        // MODE_FIXED shows both tabs at once instead of letting the strip scroll.
        mTabClassification.setTabMode(TabLayout.MODE_FIXED);
        mTabClassification.selectTab(mTabList.get(0));
        // Called directly rather than through the selection listener, so the product grid is shown
        // as soon as setup finishes.
        setProductPicture();
    }

    /**
     * Builds one bean per comma-separated picture and pairs it with the caption at the same index.
     * For example, pictures "a.jpg,b.jpg" with captions "red" give two beans. At index 1 the
     * caption list has one element, so get(1) throws; the catch logs it and the bean is still
     * added with its picture but without setText having run.
     */
    private void setPictureRecyclerAdapter(String productPic, String productPicIntroduce) {
        // String.split drops trailing empty pieces, so "a.jpg,b.jpg," yields two entries. An inner
        // gap, as in "a.jpg,,b.jpg", keeps an empty entry that becomes a bean with pic "".
        List<String> productPicList = Arrays.asList(productPic.split(","));
        List<String> productPicIntroduceList = Arrays.asList(productPicIntroduce.split(","));
        List<ManufacturerPictureBean> pictureBeans = new ArrayList<>();
        // An ArrayList copy is needed because Bundle.putStringArrayList accepts only ArrayList. It
        // keeps the empty entries too, so its indices match the beans.
        ArrayList<String> imageList = new ArrayList<>(productPicList);
        for (int i = 0; i < productPicList.size(); i++) {
            ManufacturerPictureBean bean = new ManufacturerPictureBean();
            try {
                if (StringUtils.isNotEmpty(productPicList.get(i))) {
                    bean.setPic(productPicList.get(i));
                } else {
                    bean.setPic("");
                }
                if (StringUtils.isNotEmpty(productPicIntroduceList.get(i))) {
                    bean.setText(productPicIntroduceList.get(i));
                } else {
                    bean.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pictureBeans.add(bean);
        }

        ManufacturerPictureRecyclerAdapter adapter = new ManufacturerPictureRecyclerAdapter(mActivity, pictureBeans);
        mRecyclerViewProductPic.setAdapter(adapter);
        // The position indexes into imageList, which is in the same order as the beans.
        adapter.setOnItemClickListener(((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            bundle.putStringArrayList("imageList", imageList);
            UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);
        }));
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this);
        // setFlags replaces every paint flag with the underline flag alone, which also clears
        // anti-aliasing, so the next line turns it back on.
        mTvShare.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvShare.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void initBundle() {

    }

    /**
     * This runs again on every product tab selection and builds a new adapter each time. Without
     * pictures no adapter is set and the grid stays as it was; without captions the pictures show
     * uncaptioned.
     */
    private void setProductPicture() {
        mRecyclerViewProductPic.setVisibility(View.VISIBLE);
        mClauseWebview.setVisibility(View.GONE);
        mTvCompanyDetails.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(data.getProductPic())) {
            setPictureRecyclerAdapter(data.getProductPic(),
                    StringUtils.isNotEmpty(data.getProductPicIntroduce()) ? data.getProductPicIntroduce() : "");
        }
    }

    /**
     * Fills the text before showing it and hides the grid and the web view. Together with
     * setProductPicture this leaves exactly one of the three content views visible after either
     * call.
     */
    private void setEnterpriseIntroduction() {
        mTvCompanyDetails.setText(data.getCompanyDetails());
        mRecyclerViewProductPic.setVisibility(View.GONE);
        mClauseWebview.setVisibility(View.GONE);
        mTvCompanyDetails.setVisibility(View.VISIBLE);
    }


    private void setView() {
        // A missing company picture or avatar falls back to the app's share logo resource, so
        // neither image view is left empty.
        if (StringUtils.isNotEmpty(data.getCompanyPic())) {
            ImageLoaderManager.loadImage(mActivity, data.getCompanyPic(), mIvCompanyPic);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_share_logo, mIvCompanyPic);
        }

        if (StringUtils.isNotEmpty(data.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, data.getAvatarUrl(), mIvManufacturerHead, 150);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvManufacturerHead, 150);
        }
        mTvCorporateName.setText(data.getCompanyName());
        // Concatenating with "" turns the phone value into a String for setText.
        mTvTelephone.setText(data.getPhone() + "");
        // As with mTvShare, setFlags wipes anti-aliasing, which the following line restores.
        mTvTelephone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvTelephone.getPaint().setAntiAlias(true);//抗锯齿

        // Member name, district and main business each hide their view when empty. For the
        // district, the whole address row is hidden, not just its text.
        if (StringUtils.isNotEmpty(data.getName())) {
            mTvMemberName.setText(data.getName());
            mTvMemberName.setVisibility(View.VISIBLE);
        } else {
            mTvMemberName.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(data.getDistrict())) {
            mTvAddress.setText(data.getDistrict());
            mLlAddress.setVisibility(View.VISIBLE);
        } else {
            mLlAddress.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(data.getMainBusiness())) {
            mTvMainProducts.setText("主营：" + data.getMainBusiness());
            mTvMainProducts.setVisibility(View.VISIBLE);
        } else {
            mTvMainProducts.setVisibility(View.GONE);
        }

        // The assignment inside the test stores adPic for the split below. A value of "," passes
        // isNotEmpty yet splits into an empty array, which setBannerAdapter handles by hiding the
        // banner.
        if (StringUtils.isNotEmpty(adPic = data.getAdPic())) {
            adPics = adPic.split(",");
            setBannerAdapter();
        } else {
            mBannerViewEnterpriseMap.setVisibility(View.GONE);
            mRlEnterpriseMap.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // Only selection changes rebuild the content. Tapping the tab that is already selected
        // goes to onTabReselected, which does nothing.
        mTabClassification.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String text = tab.getText().toString();
                switch (text) {
                    case "产品":
                        setProductPicture();
                        break;
                    case "企业简介":
                        setEnterpriseIntroduction();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setBannerAdapter() {
        try {
            if (adPics.length > 0) {
                ManufacturerBannerAdapter mBannerAdapter = new ManufacturerBannerAdapter(mActivity, adPics);
                mBannerViewEnterpriseMap.setScrollDuration(3000);
                mBannerViewEnterpriseMap.setAdapter(mBannerAdapter);
                // Autoscrolling starts before the views become visible. The banner and its
                // enclosing layout are shown or hidden together in every branch.
                mBannerViewEnterpriseMap.start();
                mBannerViewEnterpriseMap.setVisibility(View.VISIBLE);
                mRlEnterpriseMap.setVisibility(View.VISIBLE);
            } else {
                mBannerViewEnterpriseMap.setVisibility(View.GONE);
                mRlEnterpriseMap.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached through the generated ViewBinding, which routes clicks on both rows here through
     * debounced listeners.
     */
    @OnClick({R.id.id_ll_telephone, R.id.id_ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_telephone:
                // Dials the raw phone value from data, not the text shown in mTvTelephone.
                CallPhoneUtils.DIALPhone(mActivity, data.getPhone());
                break;
            case R.id.id_ll_share:
                share();
                break;
        }
    }

    private void share() {
        Bundle bundle = new Bundle();
        bundle.putString("shareTitle", data.getCompanyName());
        bundle.putString("shareDesc", data.getMainBusiness());
        bundle.putString("shareType", "1");
        bundle.putString("shareUrl", data.getManufacturerDetailsShareUrl());
        // WXCallBack.detailsId and moduleType are static fields set just before ShareActivity
        // starts. They keep these values after this activity finishes, until something assigns
        // them again.
        WXCallBack.detailsId = data.getId();
        WXCallBack.moduleType = "13";
        UiManager.startActivity(this, ShareActivity.class, bundle);
    }

    /**
     * Listener for the title bar registered in initTitle. Only the left image is handled, and it
     * closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            default:
                break;
        }
    }
}
