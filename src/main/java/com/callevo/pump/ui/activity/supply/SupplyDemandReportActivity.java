/*
 * Lets the user report a supply entry: it reads the entry's supplyId from the launching Intent,
 * shows report reasons in a single-choice list, and posts the typed text with the chosen reason as
 * a form to /supply/complain/add. Tapping a row moves the adapter's highlight and takes the reason
 * from the tapped row's tag. Before sending, submission checks for a double tap, blank text and no
 * network, then adds an Authorization header when an access token exists. The title bar's back
 * image closes the screen through onClick.
 */
package com.callevo.pump.ui.activity.supply;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.adapter.circle.CircleReportAdapter;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.BaseBean;
import com.callevo.pump.view.TitleBuilderView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class SupplyDemandReportActivity extends MyBaseActivity implements View.OnClickListener {

    private CircleReportAdapter reportAdapter;
    @BindView(R.id.id_list_view_report)
    ListView mReportLv;
    @BindView(R.id.circle_release_content_et)
    EditText mEtReleaseContent;

    private String supplyId;

    private String content;
    private String reportType;

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // supplyId comes only from the "supplyId" extra and is sent unchanged in the form.
        supplyId = getIntent().getStringExtra("supplyId");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_report;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("供应举报");
    }

    @Override
    protected void initData() {

        reportAdapter = new CircleReportAdapter(this);
        mReportLv.setAdapter(reportAdapter);
        // Row 0 is shown selected at start, but reportType is assigned only by the item listener
        // below.
        reportAdapter.setSelectedPosition(0);//默认选中第一项
    }

    @Override
    protected void initListener() {
        mReportLv.setOnItemClickListener((parent, view, position, id) -> {
            reportAdapter.setSelectedPosition(position);
            reportAdapter.notifyDataSetChanged();
            // reportType is the tapped row view's tag as text, so its value depends on what
            // CircleReportAdapter stores as the tag.
            reportType = view.getTag().toString();
        });
    }

    @OnClick(R.id.id_btn_confirm_submission)
    public void onViewClicked() {
        // This check is added on top of the click debouncing already done by the binding.
        if (NoDoubleClickUtils.isDoubleClick()) { //防止重复点击
            return;
        }
        // Trimming makes whitespace-only input count as empty: "  " becomes "" and shows the
        // prompt toast.
        content = mEtReleaseContent.getText().toString().trim();
        if (TextUtils.isEmpty(content) || "".equals(content)) {
            ToastUtil.showShort(mActivity,"请输入举报内容！");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("supplyId", supplyId);
        map.put("reportType", reportType);
        // Checked after the map is built but before any request is made; on failure the typed text
        // stays in the field.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        // The header is added only when a token is present; otherwise the request goes out without
        // Authorization.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/complain/add"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only shows a toast and logs the exception; the typed content stays in
                        // place for another try.
                        ToastUtil.showLong(mActivity, "供应发布失败");
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // Only code "000" closes the screen. Any other code, or onError, leaves
                        // it open.
                        ToastUtil.showShort(mActivity, bean.getMessage());
                        if ("000".equals(bean.getCode())) {
                            finish();
                        }
                    }
                });

    }

    @Override
    public void onClick(View view) {
        // Only the back image is handled; initTitle registers this class through
        // setLeftTextOrImageListener(this).
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
