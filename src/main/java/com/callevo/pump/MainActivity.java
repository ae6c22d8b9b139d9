/*
 * Hosts the app's main screen: a ViewPager of four fragments (home, supply, demand, mine) driven
 * by a bottom tab bar, plus a slide-up panel for publishing supply, demand or circle posts. Until
 * the user accepts the service agreement in the protocol dialog, tab changes and the publish
 * button only re-show that dialog and keep the pager on the home page. On start it stores the
 * system config from the launching intent and fetches member display settings; on each resume of a
 * logged-in user it asks the server for unviewed coupons, unviewed orders and a trial membership,
 * and shows a dialog for each positive answer. MinaSwitchFragmentBus events switch to the supply
 * or demand page and can pass search content into that fragment.
 */
package com.callevo.pump;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.adapter.mine.TabFragmentPagerAdapter;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.bus.AdministratorsBus;
import com.callevo.pump.bus.MinaSwitchFragmentBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.ConfigSystem;
import com.callevo.pump.entity.MemberShowBean;
import com.callevo.pump.entity.member.FuseMyMemberBean;
import com.callevo.pump.entity.member.FuseMyMemberListBean;
import com.callevo.pump.entity.mine.CouponsListBean;
import com.callevo.pump.entity.mine.OrderNotViewedBean;
import com.callevo.pump.ui.activity.circle.CircleReleaseActivity;
import com.callevo.pump.ui.activity.mine.CouponsListActivity;
import com.callevo.pump.ui.activity.mine.MemberOrderListActivity;
import com.callevo.pump.ui.activity.other.MyWebActivity;
import com.callevo.pump.ui.activity.supply.DemandReleaseActivity;
import com.callevo.pump.ui.activity.supply.SupplyReleaseActivity;
import com.callevo.pump.ui.fragment.mine.DemandFragment;
import com.callevo.pump.ui.fragment.mine.HomePageFragment;
import com.callevo.pump.ui.fragment.mine.MineFragment;
import com.callevo.pump.ui.fragment.mine.SupplyFragment;
import com.callevo.pump.utlis.AnimationUtils;
import com.callevo.pump.utlis.CheckLoginDialog;
import com.callevo.pump.utlis.SharedPreferencesHelper;
import com.callevo.pump.utlis.UpdateManagerUtils;
import com.callevo.pump.view.dialog.MyDialog;
import com.callevo.pump.view.dialog.OrderConfirmationDialog;
import com.callevo.pump.view.dialog.ReceiveCouponsDialog;
import com.callevo.pump.view.dialog.TrialMemberDialog;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MyBaseActivity {
    @BindView(R.id.id_rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.id_vp_fragment)
    ViewPager mVpFragment;
    @BindView(R.id.id_iv_home_page)
    ImageView mIvHomePage;
    @BindView(R.id.id_tv_home_page)
    TextView mTvHomePage;
    @BindView(R.id.id_iv_supply)
    ImageView mIvSupply;
    @BindView(R.id.id_tv_offer)
    TextView mTvSupply;
    @BindView(R.id.id_iv_seek)
    ImageView mIvDemand;
    @BindView(R.id.id_tv_demand)
    TextView mTvDemand;
    @BindView(R.id.id_iv_mine)
    ImageView mIvMine;
    @BindView(R.id.id_tv_mine)
    TextView mTvMine;
    @BindView(R.id.main_view)
    RelativeLayout mainView;
    @BindView(R.id.id_ll_release)
    LinearLayout mLlRelease;
    @BindView(R.id.unread_address_number)
    TextView mUnreadAddressNumber;


    /**
     * Not read anywhere in this activity.
     */
    private int rgShow;
    /**
     * Built once by tipsDialog() in initView(); showTipsDialog() dereferences it, so any call that
     * reaches showTipsDialog() must come after tipsDialog() has run.
     */
    MyDialog myDialog;

    //保存系统配置
    private static ConfigSystem configSystem;

    /**
     * Returns whatever setConfigSystem last stored; stays null until initView() runs, and is null
     * again if the intent carried no "configSystem" extra.
     */
    public static ConfigSystem getConfigSystem() {
        return configSystem;
    }

    public static void setConfigSystem(ConfigSystem configSystem) {
        // The assignment expression stores the value in the static field and passes that same
        // value to JGApplication in one step, so both holders always receive the same object.
        JGApplication.setConfigSystem(MainActivity.configSystem = configSystem);
    }

    @Override
    protected void initLayoutBefore() {
        super.initLayoutBefore();
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        // Adjust-resize makes the window shrink when the soft keyboard opens, so the pages are
        // resized rather than partly covered; it is set here so it applies before the layout id is
        // returned and inflated.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.activity_main;
    }

    @Override
    protected void initTitle() {

    }

    /**
     * 显示协议弹框
     */
    public boolean showTipsDialog() {
        //未同意协议时弹出协议弹框
        if (!SharedPreferencesHelper.isAgreementAccepted()) {
            // The isShowing check stops a second show() when several callers hit this in a row,
            // for example a tab click followed by the page-change callback it triggers.
            if (!myDialog.isShowing()) {
                myDialog.show();
            }
            return true;
        }
        return false;
    }

    /**
     * Inflates the protocol layout into myDialog and wires its three buttons: accept saves the
     * flag and starts the deferred app initialisation, exit saves refusal and closes the activity,
     * and the remaining button saves refusal but leaves the app open.
     */
    private void tipsDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_show_protocol, null);
        myDialog = new MyDialog(this, 0, 0, inflate, R.style.DialogTheme);
        TextView tvMsg = inflate.findViewById(R.id.tvMsg);
        TextView btnNeg = inflate.findViewById(R.id.btn_neg);
        TextView btnPos = inflate.findViewById(R.id.btn_pos);
        TextView btnExit = inflate.findViewById(R.id.btn_exit);
        btnPos.setOnClickListener(v -> {
            SharedPreferencesHelper.saveAgreementAccepted(true);
            myDialog.dismiss();
            // Re-reading the stored flag after saving it means the app init and update check run
            // only if the save actually took effect; these are the same two steps initView() runs
            // for users who accepted earlier.
            if (SharedPreferencesHelper.isAgreementAccepted()) {
                JGApplication.getInstance().init();
                new UpdateManagerUtils(mActivity, 0).Update();
            }
        });
        btnExit.setOnClickListener(v -> {
            SharedPreferencesHelper.saveAgreementAccepted(false);
            myDialog.dismiss();
            // Refusing through this button also finishes MainActivity, whereas btnNeg below only
            // closes the dialog and the next tab or publish tap shows it again.
            this.finish();
        });
        btnNeg.setOnClickListener(v -> {
            SharedPreferencesHelper.saveAgreementAccepted(false);
            myDialog.dismiss();
        });
        // The span offsets below are character indices into this exact string: 11 to 19 covers
        // 《用户服务协议》 (the book-title marks are indices 11 and 18) and 20 to 26 covers 《隐私政策》
        // (indices 20 to 25); editing the text means recomputing both ranges.
        SpannableStringBuilder spannableStr = new SpannableStringBuilder("4、你可通过阅读完整版《用户服务协议》和《隐私政策》了解全部的条款内容。");
        //设置部分文字点击事件
        ClickableSpan agreementSpan = new TextAgreementClick(mActivity);
        ClickableSpan privacySpan = new TextPrivacyClick(this);
        spannableStr.setSpan(agreementSpan, 11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(privacySpan, 20, 26, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would ignore taps on the clickable spans.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        // A transparent highlight hides the background flash that LinkMovementMethod otherwise
        // paints over a tapped span.
        tvMsg.setHighlightColor(getResources().getColor(R.color.transparent));//点击高亮色
        tvMsg.setText(spannableStr);
        // Cancelable lets back or an outside tap dismiss the dialog without saving either choice,
        // so the agreement stays unaccepted and the dialog will be shown again.
        myDialog.setCancelable(true);
    }


    /**
     * Span over the service-agreement title: drawn in the accent colour without underline, and on
     * tap opens MyWebActivity with a title and the agreement page URL.
     */
    private class TextAgreementClick extends ClickableSpan {
        Activity mActivity;

        public TextAgreementClick(Activity activity) {
            this.mActivity = activity;
        }

        /**
         * 自定义样式
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Calling super first keeps the default link styling, then colour and underline are
            // overridden on top of it.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FE6735"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            // MyWebActivity reads "name" and "url" from these extras; the URL is built from the
            // interface base via InterfaceUrl.
            startActivity(new Intent(mActivity, MyWebActivity.class)
                    .putExtra("name", "用户服务协议").putExtra("url", InterfaceUrl.getInterfaceUrl("/userConsentTerms.html")));
        }
    }

    /**
     * Same styling and behaviour as TextAgreementClick, but opens the privacy-policy page; it is
     * constructed with this activity rather than the mActivity field.
     */
    private class TextPrivacyClick extends ClickableSpan {
        Activity mActivity;

        public TextPrivacyClick(Activity activity) {
            this.mActivity = activity;
        }

        /**
         * 自定义样式
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FE6735"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            startActivity(new Intent(mActivity, MyWebActivity.class)
                    .putExtra("name", "隐私政策").putExtra("url", InterfaceUrl.getInterfaceUrl("/privacyPolicy.html")));
        }
    }


    @Override
    protected void initView() {
        // The dialog must exist before anything below or in initData() calls showTipsDialog().
        tipsDialog();
        if (SharedPreferencesHelper.isAgreementAccepted()) {
            JGApplication.getInstance().init();
            new UpdateManagerUtils(mActivity, 0).Update();
        }
        // getSerializableExtra returns null when the intent has no such extra, in which case the
        // stored config becomes null.
        setConfigSystem((ConfigSystem) getIntent().getSerializableExtra("configSystem"));
        loadData();
    }

    /**
     * Fetches member display settings once per activity creation; with no network it only shows a
     * toast and returns, and on failure it only logs, leaving the previously stored values
     * unchanged.
     */
    private void loadData() {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils
                .get();
        String token = JGApplication.getAccess_token();
        // The Authorization header is added only when a token exists, so the request is also sent
        // for users who are not logged in.
        if (StringUtils.isNotEmpty(token)) {
            getBuilder.addHeader("Authorization", "bearer" + token);
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/config/system/get/memberShow"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员配置" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("会员配置" + response);
                MemberShowBean memberShowBean = JSON.parseObject(response, MemberShowBean.class);
                // Only the "000" code is treated as success; any other code leaves JGApplication's
                // member settings as they were.
                if ("000".equals(memberShowBean.getCode())) {
                    JGApplication.setMemberShowBean(memberShowBean);
                    if (memberShowBean.getData().isSupdemMember()) {
                        // The supply/demand member flag is kept as the strings "true" and "false",
                        // not as a boolean.
                        JGApplication.setMemberSupplyDemand("true");
                    } else {
                        JGApplication.setMemberSupplyDemand("false");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // List order fixes the page indices used everywhere else: 0 home, 1 SupplyFragment, 2
        // DemandFragment, 3 MineFragment; the casts in radioGroupShow, onViewClicked and onEvent
        // depend on indices 1 and 2.
        fragmentArrayList = new ArrayList<>();
        HomePageFragment homePageFragment = new HomePageFragment();
        SupplyFragment offerFragment = new SupplyFragment();
        DemandFragment demandFragment = new DemandFragment();
        MineFragment mineFragment = new MineFragment();
        fragmentArrayList.add(homePageFragment);
        fragmentArrayList.add(offerFragment);
        fragmentArrayList.add(demandFragment);
        fragmentArrayList.add(mineFragment);
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentArrayList);
        mVpFragment.setAdapter(tabFragmentPagerAdapter);
        // Draws the initial tab state for page 0; if the agreement is not accepted yet this shows
        // the protocol dialog instead.
        radioGroupShow(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The three queries run only for a logged-in user and are fired without waiting for
            // each other, so up to three dialogs can appear in whatever order the answers arrive;
            // an exception from any of them is caught so resume still completes.
            if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                //查询是否有优惠券
                setReceiveCoupons();
                //查询是否有订单是未确认的
                setOrderConfirmation();
                //查询用户是否是体验会员
                getMemberData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认订单弹框
     */
    private void setOrderConfirmation() {
        OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/mine/getIsOrderNotViewed"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("未查看订单列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("未查看订单列表" + response);
                        OrderNotViewedBean orderNotViewedBean = JSON.parseObject(response, OrderNotViewedBean.class);
                        // The dialog is shown on every resume for as long as the server keeps
                        // answering true; nothing here records that it was seen.
                        if (orderNotViewedBean.getData()) {
                            OrderConfirmationDialog orderConfirmationDialog = new OrderConfirmationDialog(mActivity);
                            orderConfirmationDialog.setOnSureButtonClickListener(dialog -> {
                                dialog.dismiss();
                                //到订单列表中
                                Intent intent = new Intent(mActivity, MemberOrderListActivity.class);
                                startActivity(intent);
                            });
                            orderConfirmationDialog.show();
                        }
                    }
                });
    }

    /**
     * 领取优惠券弹框
     */
    private void setReceiveCoupons() {
        Map<String, String> map = new HashMap<>();
        // Requests the first page (page 0) of up to 20 coupons with useStatus 0.
        map.put("size", "20");
        map.put("page", "0");
        map.put("useStatus", "0");
        LogUtils.i(map.toString());
        OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/mine/getCouponNotViewedList"))
                .params(map)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("未查看优惠券列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("未查看优惠券列表" + response);
                        CouponsListBean couponsListBean = JSON.parseObject(response, CouponsListBean.class);
                        // A non-success answer (e.g. an expired login) carries no data: no prompt then.
                        if (!"000".equals(couponsListBean.getCode())) {
                            return;
                        }
                        List couponsBeanList = couponsListBean.getData().getContent();
                        // An empty page shows nothing; otherwise the dialog receives the whole
                        // list it displays, and its confirm button leads to the coupon list.
                        if (couponsBeanList.size() > 0) {
                            ReceiveCouponsDialog receiveCouponsDialog = new ReceiveCouponsDialog(mActivity);
                            receiveCouponsDialog.setCouponsBeanList(couponsBeanList);
                            receiveCouponsDialog.setOnSureButtonClickListener(dialog -> {
                                dialog.dismiss();
                                //到优惠券列表中
                                Intent intent = new Intent(mActivity, CouponsListActivity.class);
                                startActivity(intent);
                            });
                            receiveCouponsDialog.show();
                        }
                    }
                });
    }

    /**
     * 领取体验会员弹框
     */
    private void getMemberData() {
        GetBuilder url = OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/mine/getMemberFuseList"));
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            url.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        url.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                FuseMyMemberListBean fuseMyMemberListBean = JSON.parseObject(response, FuseMyMemberListBean.class);
                if ("000".equals(fuseMyMemberListBean.getCode())) {
                    for (FuseMyMemberBean bean : fuseMyMemberListBean.getData()) {
                        if ("体验会员".equals(bean.getMemberFuseName())) {
                            // The "isTrialMember" preference is written by setTrialMemberDialog,
                            // so once the dialog has been shown it is skipped on later resumes
                            // until that preference is cleared.
                            if (!(boolean) SPUtils.get(mActivity, "isTrialMember", false)) {
                                long startTime = bean.getStartTime();
                                long expireTime = bean.getExpireTime();
                                // Whole days between start and expiry, truncated: for a span of 7
                                // days and 5 hours, (7*86400000 + 18000000) / 86400000 = 7.
                                int l = (int) ((expireTime - startTime) / (1000L * 60 * 60 * 24));
                                // A span under one day, which includes zero or an expiry before
                                // the start, is shown as "3" instead of the computed value.
                                if (l < 1) {
                                    setTrialMemberDialog("3");
                                } else {
                                    setTrialMemberDialog("" + l);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the trial dialog with the given day count, then sets the preference that getMemberData
     * checks, so this path runs once per stored preference.
     */
    private void setTrialMemberDialog(String trialMember) {
        TrialMemberDialog trialMemberDialog = new TrialMemberDialog(mActivity);
        trialMemberDialog.setContentTxt(trialMember);
        trialMemberDialog.show();
        //为了保证只弹一次
        SPUtils.put(mActivity, "isTrialMember", true);
    }

    @Override

    protected void initListener() {
        // Swiping pages goes through radioGroupShow, so the tab bar and the agreement gate behave
        // the same as when a tab is tapped.
        mVpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                radioGroupShow(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Filled in initData(); must hold the four fragments in the fixed index order before any tab
     * or event handler uses it.
     */
    ArrayList<Fragment> fragmentArrayList;
    TabFragmentPagerAdapter tabFragmentPagerAdapter;

    /**
     * Updates the tab bar for a page: first the agreement gate, then every tab is reset to its
     * unselected look and the chosen one is highlighted.
     */
    private void radioGroupShow(int position) {
        if (showTipsDialog()) {
            if (position != 0) { //未同意协议时停留在首页
                // setCurrentItem(0) fires onPageSelected(0), which calls this method again; that
                // nested call only hits the already-showing dialog and returns, so there is no
                // loop.
                mVpFragment.setCurrentItem(0);
            }
            return;
        }
        LogUtils.i("TAG=" + position);
        // Resetting all four tabs first means only the selected tab ends up highlighted, whichever
        // tab was active before.
        changingState();
        switch (position) {
            case 0:
                mIvHomePage.setImageResource(R.mipmap.icon_true_home_page);
                mTvHomePage.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                mIvSupply.setImageResource(R.mipmap.icon_true_supply);
                mTvSupply.setTextColor(getResources().getColor(R.color.colorPrimary));
                ((SupplyFragment) fragmentArrayList.get(1)).setContent("");
                break;
            case 2:
                mIvDemand.setImageResource(R.mipmap.icon_true_demand);
                mTvDemand.setTextColor(getResources().getColor(R.color.colorPrimary));
                ((DemandFragment) fragmentArrayList.get(2)).setContent("");
                break;
            case 3:
                mIvMine.setImageResource(R.mipmap.icon_true_mine);
                mTvMine.setTextColor(getResources().getColor(R.color.colorPrimary));
                //发送AdministratorsBus通知
                EventBus.getDefault().post(new AdministratorsBus());
                // Selecting the mine tab hides the unread badge and posts AdministratorsBus to
                // whatever subscribers are registered.
                if (mUnreadAddressNumber != null) {
                    mUnreadAddressNumber.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void changingState() {
        mIvHomePage.setImageResource(R.mipmap.icon_false_home_page);
        mIvSupply.setImageResource(R.mipmap.icon_false_supply);
        mIvDemand.setImageResource(R.mipmap.icon_false_demand);
        mIvMine.setImageResource(R.mipmap.icon_false_mine);
        mTvHomePage.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvSupply.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvDemand.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvMine.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
    }

    /**
     * Slides the publish panel in from the bottom over 500 ms and records that it is open, which
     * outAnimation and onBackPressed rely on.
     */
    private void inAnimator() {
        Animation inAnimation = AnimationUtils.inFromBottomAnimation(this);
        mLlRelease.setAnimation(inAnimation);
        inAnimation.setInterpolator(new LinearInterpolator());
        inAnimation.setDuration(500);
        inAnimation.start();
        animationShow = true;
    }

    /**
     * True while the publish panel is considered open; set only by inAnimator and cleared only by
     * outAnimation.
     */
    boolean animationShow;

    private void outAnimation() {
        // When the panel is not open this does nothing, so repeated close taps or back presses are
        // harmless.
        if (animationShow) {
            animationShow = false;
            Animation outAnimation = AnimationUtils.outToBottomAnimation(this);
            mLlRelease.setAnimation(outAnimation);
            outAnimation.setInterpolator(new LinearInterpolator());
            outAnimation.setDuration(500);
            outAnimation.setFillAfter(false);
            outAnimation.start();
            //隐藏发布布局
            mRlMain.setVisibility(View.GONE);
        }
    }

    //返回时如果发布布局正在显示，则将其隐藏
    @Override
    public void onBackPressed() {
        // With the panel open, back only closes it; the activity's default back handling runs only
        // when the panel is closed.
        if (animationShow) {
            outAnimation();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 按下手机后退键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a page other than home, back jumps straight to page 0 without a scroll animation and
        // the event is not passed on, so this takes precedence over closing an open publish panel;
        // on the home page the key goes to the default handling, which leads to onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int currentItem = mVpFragment.getCurrentItem();
            if (currentItem != 0) {
                mVpFragment.setCurrentItem(0, false);
                return false;
            } else {
                System.gc();
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.id_rb_release, R.id.id_iv_close_release, R.id.id_ll_demand, R.id.id_ll_home_page, R.id.id_ll_mine, R.id.id_ll_offer, R.id.id_ll_release_circle, R.id.id_ll_release_demand, R.id.id_ll_release_supply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_home_page://首页
                LogUtils.i("id_ll_home_page");
                // radioGroupShow runs before setCurrentItem; if the page really changes,
                // onPageSelected calls it a second time, which just repeats the same tab update.
                radioGroupShow(0);
                mVpFragment.setCurrentItem(0);
                break;
            case R.id.id_ll_offer://供应
                LogUtils.i("id_ll_offer");
                radioGroupShow(1);
                mVpFragment.setCurrentItem(1);
                ((SupplyFragment) fragmentArrayList.get(1)).setContent("");
                break;
            case R.id.id_ll_demand://求购
                LogUtils.i("id_ll_seek");
                radioGroupShow(2);
                mVpFragment.setCurrentItem(2);
                ((DemandFragment) fragmentArrayList.get(2)).setContent("");
                break;
            case R.id.id_ll_mine://我的
                LogUtils.i("id_ll_mine");
                radioGroupShow(3);
                mVpFragment.setCurrentItem(3);
                break;
            case R.id.id_rb_release://发布
                // Publishing is blocked, with the protocol dialog shown, until the agreement is
                // accepted.
                if (showTipsDialog()) {
                    return;
                }
                // The container is made visible before the slide-in starts, since outAnimation
                // hides it again with GONE.
                mRlMain.setVisibility(View.VISIBLE);
                inAnimator();
                break;
            case R.id.id_iv_close_release://关闭
                outAnimation();
                break;
            case R.id.id_ll_release_supply://发布供应
                // Each publish target needs two checks in order, login first and then a complete
                // profile; either failing keeps the panel open and starts nothing.
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")) {
                    return;
                }
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                // The panel is closed after the release screen is started, so it is already gone
                // when the user comes back.
                UiManager.startActivity(this, SupplyReleaseActivity.class);
                outAnimation();
                break;
            case R.id.id_ll_release_demand://发布求购
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")) {
                    return;
                }
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                UiManager.startActivity(this, DemandReleaseActivity.class);
                outAnimation();
                break;
            case R.id.id_ll_release_circle://发布圈子
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")) {
                    return;
                }
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                UiManager.startActivity(this, CircleReleaseActivity.class);
                outAnimation();
                break;
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread because it changes the pager and fragment views; only types 1
     * and 2 are handled and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MinaSwitchFragmentBus spMinaSwitchFragmentBus) {
        switch (spMinaSwitchFragmentBus.getType()) {
            case 1://供应
                // setCurrentItem triggers radioGroupShow, which clears the fragment with ""; the
                // event's content is set afterwards so that clear does not wipe it, and an empty
                // content leaves the cleared state.
                mVpFragment.setCurrentItem(1);
                if (StringUtils.isNotEmpty(spMinaSwitchFragmentBus.getContent())) {
                    ((SupplyFragment) fragmentArrayList.get(1)).setContent(spMinaSwitchFragmentBus.getContent());
                }
                break;
            case 2://需求
                mVpFragment.setCurrentItem(2);
                if (StringUtils.isNotEmpty(spMinaSwitchFragmentBus.getContent())) {
                    ((DemandFragment) fragmentArrayList.get(2)).setContent(spMinaSwitchFragmentBus.getContent());
                }
                break;
        }
    }

    /**
     * Not read anywhere in this activity.
     */
    private long firstTime = 0;
}
