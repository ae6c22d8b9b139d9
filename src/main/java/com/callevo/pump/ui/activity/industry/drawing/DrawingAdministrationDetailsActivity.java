/*
 * Shows one drawing's details to an administrator and lets them download it, copy its address,
 * share it, bookmark it, and enable or disable it. initView takes the drawing id and a
 * DrawingDetailsBean from the intent. initTitle fills the views and the status field from that
 * bean only when its code is "000". Bookmarking, download and sharing then read drawingBean, while
 * enable and disable send drawingId. Downloads pass through a confirm dialog, a storage permission
 * request and InstallUtils, and onLoading feeds a progress dialog. Bookmark, enable and disable
 * post forms that carry a bearer token when one exists; on success, enable and disable close the
 * screen and post DrawingRefreshBus.
 */
package com.callevo.pump.ui.activity.industry.drawing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.bus.DrawingRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.BaseBean;
import com.callevo.pump.entity.industry.drawing.DrawingBean;
import com.callevo.pump.entity.industry.drawing.DrawingDetailsBean;
import com.callevo.pump.ui.activity.mine.ShareActivity;
import com.callevo.pump.utlis.CheckLoginDialog;
import com.callevo.pump.view.HorizontalProgressBarWithNumber;
import com.callevo.pump.view.TitleBuilderView;
import com.callevo.pump.wxapi.WXCallBack;
import com.maning.updatelibrary.InstallUtils;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.utils.permissions.OnPermission;
import com.radish.framelibrary.utils.permissions.Permissions;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 数字图纸管理详情
 * 管理员
 */
public class DrawingAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Arrives whole through the intent as a Serializable; initTitle reads it with no null check,
     * so the starting intent must carry it.
     */
    DrawingDetailsBean drawingDetailsBean;

    @BindView(R.id.id_iv_collection)
    ImageView mIvCollection;
    @BindView(R.id.id_iv_drawing)
    ImageView mIvDrawing;
    @BindView(R.id.id_tv_title)
    TextView mTvTitle;
    @BindView(R.id.id_tv_content)
    TextView mTvContent;
    /**
     * Filled only when the response code is "000"; otherwise it stays null.
     */
    DrawingBean drawingBean;
    TitleBuilderView titleBuilder;

    /**
     * Sent as the "ids" parameter by startUp and shield, separately from drawingBean's own id,
     * which bookmarking and sharing use.
     */
    String drawingId;

    /**
     * Kept in a field rather than a local because the permission callbacks in downloadFile must
     * reach this same dialog to restore its state and dismiss it.
     */
    private GeneralDialog noticeDialog;

    private Dialog downloadDialog;
    /**
     * Replaced each time showDownloadDialog inflates a new layout; onLoading writes to whichever
     * bar was created last.
     */
    private HorizontalProgressBarWithNumber mProgress;

    private Object[] split;
    private String pic;
    private String adPic;

    @Override
    protected int initLayout() {
        return R.layout.activity_drawing_administration_details;
    }

    @Override
    protected void initView() {
        drawingId = getIntent().getStringExtra("drawingId");
        drawingDetailsBean = (DrawingDetailsBean) getIntent().getSerializableExtra("drawingDetailsBean");

    }

    @Override
    protected void initTitle() {
        // The second right image is the enable/disable toggle. The right text listener is
        // registered too, but onClick has no case for it, so its taps do nothing.
        titleBuilder = new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("图纸详情").setRightTextListener(this)
                .setRightImageRes2(R.mipmap.icon_already_start_up)
                .setLeftTextOrImageListener(this)
                .setRightImage2Listener(this);
        // Needs initView to have run first, since it reads drawingDetailsBean. A status of 1 picks
        // icon_start_up here and makes showDialog offer shielding; any other value does the
        // opposite.
        if ("000".equals(drawingDetailsBean.getCode())) {
            drawingBean = drawingDetailsBean.getData();
            status = drawingBean.getStatus();
            if (status == 1) {
                titleBuilder.getRight_imageview2().setImageResource(R.mipmap.icon_start_up);
            } else {
                titleBuilder.getRight_imageview2().setImageResource(R.mipmap.icon_shield);
            }
            ImageLoaderManager.loadImage(mActivity, drawingBean.getThumbnail(), mIvDrawing);
            mTvTitle.setText(drawingBean.getTitle());
            mTvContent.setText(drawingBean.getContent());

            // The bookmark icon mirrors isCollect; collection() redraws it the same way after a
            // successful toggle.
            if (drawingBean.isCollect()) {
                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_true, mIvCollection);
            } else {
                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_false, mIvCollection);
            }
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {

    }

    /**
     * The view binding routes all three views here. Download has no double-click guard.
     * Bookmarking first needs a passed login check; an existing bookmark is cancelled only after
     * confirmation, while adding one happens at once.
     */
    @OnClick({R.id.id_btn_download, R.id.id_iv_collection, R.id.id_ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_download:
                download(drawingBean.getOriginalDrawing());
                break;
            case R.id.id_iv_collection:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。")) {
                    return;
                }
                if (drawingBean.isCollect()) {
                    cancelCollection();
                } else {
                    collection(false);
                }
                break;
            case R.id.id_ll_share:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                share();
                break;
        }
    }


    /**
     * 下载图纸
     */
    private void download(String downUrl) {
        // The notice dialog offers three choices: copy the address, download, or cancel.
        noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        noticeDialog.setContentTxt("是否下载图纸！");
        noticeDialog.setYesTxt("下载");
        noticeDialog.setCureTxt("取消");
        noticeDialog.setCenter(View.VISIBLE);
        noticeDialog.setCenterTxt("复制地址");
        noticeDialog.setOnCenterButtonClickListener(view -> {
            view.dismiss();
            copyText(downUrl, " 已复制下载地址");
        });
        // The dialog must stay up while permissions are requested. mShowing on GeneralDialog's
        // direct superclass is set to false so that the dismiss() below returns without closing
        // it, and the permission callbacks set it back to true. If the reflection fails, the
        // exception is printed and dismiss() closes the dialog normally.
        noticeDialog.setOnSureButtonClickListener(view -> {
            try {
                downloadFile(downUrl);
                Field field = view.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                //   将mShowing变量设为false，表示对话框已关闭
                field.set(view, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.dismiss();
        });
        noticeDialog.setOnCureButtonClickListener(view -> view.dismiss());
        noticeDialog.show();
    }

    /**
     * Builds the target file name from the drawing title and the URL's extension, then requests
     * both storage permissions and starts the download only if all of them are granted.
     */
    private void downloadFile(String downUrl) {
        // A "/" in the server's title would lead out of the download folder.
        String title = String.valueOf(drawingBean.getTitle()).replace("/", "_");
        String[] urlParts = downUrl.split("\\.");
        LogUtils.i(Arrays.toString(urlParts));
        // For the title "A/B" and the extension "dwg" this is THE_BROCHURE + "A_B图纸.dwg". A null
        // title becomes "null图纸.dwg" through String.valueOf.
        String savePath = JGApplication.THE_BROCHURE + title + "图纸." + urlParts[urlParts.length - 1];
        // This path is only the one shown and copied for the user after completion. The file
        // itself is written to savePath.
        String tipsPath = JGApplication.Tips_Name + title + "图纸." + urlParts[urlParts.length - 1];
        LogUtils.i(savePath);
        Permissions.with(mActivity)
                // 添加多个权限申请
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                // 申请权限
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is false when only some of the requested permissions were granted;
                        // the download then does not start.
                        if (isAll) {
                            try {
                                // Restores mShowing to true so that dismiss() really closes the
                                // notice dialog.
                                Field field = noticeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                field.setAccessible(true);
                                //   将mShowing变量设为true，使dismiss能关闭对话框
                                field.set(noticeDialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Closes the notice dialog first, so the progress dialog shown next is
                            // the only one on screen.
                            noticeDialog.dismiss();
                            showDownloadDialog();
                            // InstallUtils is given the drawing URL and savePath; its callback
                            // below drives the progress bar and the completion and failure
                            // dialogs.
                            InstallUtils.with(mActivity)
                                    .setApkUrl(downUrl)
                                    .setApkPath(savePath)
                                    .setCallBack(new InstallUtils.DownloadCallBack() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onComplete(String installUrl) {
                                            // On completion the progress dialog closes, and a new
                                            // dialog offers to copy tipsPath, not savePath.
                                            downloadDialog.dismiss();
                                            GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                            dialog.setTitleTxt("图纸下载完成！");
                                            dialog.setContentTxt("已下载到：\n手机自带（文件管理）中,\n寻找（锅炉圈app资料）查看。");
                                            dialog.setYesTxt("复制地址");
                                            dialog.setCureTxt("取消");
                                            dialog.setOnSureButtonClickListener(view -> {
                                                view.dismiss();
                                                copyText(tipsPath, "复制完成");
                                            });
                                            dialog.setOnCureButtonClickListener(view -> view.dismiss());
                                            dialog.show();
                                        }

                                        @Override
                                        public void onLoading(long total, long current) {
                                            // Gives the percentage as an int: 512 of 2048 bytes
                                            // gives 0.25 * 100 = 25. The float division keeps the
                                            // ratio from truncating to 0 before it is scaled.
                                            mProgress.setProgress((int) (((float) current / (float) total) * 100));
                                        }

                                        @Override
                                        public void onFail(Exception e) {
                                            // Every failure is reported as a network problem,
                                            // whatever the exception.
                                            downloadDialog.dismiss();
                                            ToastUtil.showShort(mActivity, "网络不可用，请检查网络");
                                        }

                                        @Override
                                        public void cancle() {

                                        }
                                    })
                                    .startDownload();


                        } else {
                            ToastUtil.showShort(mActivity, "部分权限获取失败");
                        }

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        try {
                            // A refusal leaves the notice dialog on screen; mShowing goes back to
                            // true so its buttons and back close it again.
                            Field field = noticeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            field.set(noticeDialog, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (quick) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            Permissions.gotoPermissionSettings(mActivity);
                        } else {
                            ToastUtil.showShort(mActivity, "获取权限失败");
                        }

                    }
                });

    }

    /**
     * 显示进度Dialog
     */
    private void showDownloadDialog() {
        // The dialog can't be closed by back or an outside touch; only the 取消 button dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("下载企业图纸");
        builder.setCancelable(false);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.progress, null);
        mProgress = view.findViewById(R.id.progress);
        builder.setView(view);
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        downloadDialog = builder.create();
        downloadDialog.show();

    }

    /**
     * 分享
     */
    private void share() {
        // ShareActivity receives the description, URL and title through this bundle; shareType is
        // fixed at "1".
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", drawingBean.getShareContent());
        bundle.putString("shareUrl", drawingBean.getShareUrl());
        bundle.putString("shareTitle", drawingBean.getShareTitle());
        bundle.putString("shareType", "1");
        // These static fields are set before ShareActivity starts, so they hold this drawing's id
        // and the module value "15" while it runs, until something else overwrites them.
        WXCallBack.detailsId = drawingBean.getId() + "";
        WXCallBack.moduleType = "15";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);

    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        // Cancelling needs confirmation; collection(true) sends the request before the dialog
        // closes.
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt("您已收藏，是否取消！");
        dialog.setYesTxt("取消收藏");
        dialog.setCureTxt("关闭");
        dialog.setOnSureButtonClickListener(view -> {
            collection(true);
            view.dismiss();
        });
        dialog.setOnCureButtonClickListener(view -> view.dismiss());
        dialog.show();


    }

    /**
     * 收藏或取消收藏
     */
    private void collection(boolean isCollect) {
        // true selects the cancel endpoint and false the add endpoint. Callers pass the current
        // bookmark state, so the request always asks for the opposite of it.
        String url = isCollect ? InterfaceUrl.getInterfaceUrl("/drawing/collect/cancel") : InterfaceUrl.getInterfaceUrl("/drawing/collect/add");
        HashMap<String, String> params = new HashMap<>();
        params.put("drawingId", drawingBean.getId());

        // Without a network the request is skipped and only a toast appears; the try/catch keeps a
        // failing toast from escaping.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The header is added only when a token exists, so a request made without a login is sent
        // with no Authorization header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        postFormBuilder.url(url)
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                // Only code "000" counts as success: the flag is flipped locally and the icon
                // redrawn. Other codes, and onError, leave the state unchanged and show no
                // message.
                if ("000".equals(bean.getCode())) {
                    ToastUtil.showShort(mActivity, bean.getMessage());
                    drawingBean.setCollect(!drawingBean.isCollect());

                    if (drawingBean.isCollect()) {
                        ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_true, mIvCollection);
                    } else {
                        ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_false, mIvCollection);
                    }
                }
            }
        });
    }

    /**
     * 复制
     *
     * @param content 需要复制的内容
     * @param message 复制成功提示
     */
    public void copyText(String content, String message) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = null;// 创建剪贴数据集包含一个普通文本数据条目
        // The clip label is fixed as "text"; content is either the download URL or tipsPath.
        clipData = ClipData.newPlainText("text", content);
        // 将clipData内容放到系统剪贴板里。
        cmb.setPrimaryClip(clipData);
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();

    }


    @Override
    public void onClick(View v) {
        // Handles title-bar taps: the back image closes the screen, and the second right image
        // opens the enable/disable confirmation.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;

            case R.id.title_right_imageview2:
                showDialog();
                break;
        }

    }

    /**
     * Set only in initTitle from the loaded drawing; 1 leads to shield() and any other value to
     * startUp().
     */
    private int status;

    private void showDialog() {
        // The wording and the confirm action both follow status, so the text shown and the request
        // sent always match.
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("警告");
        LogUtils.i("status=" + status);
        if (status == 1) {
            dialog.setContentTxt("您将要屏蔽该条供求，是否继续");
            dialog.setYesTxt("屏蔽");
        } else {
            dialog.setContentTxt("您将要启动该条供求，是否继续");
            dialog.setYesTxt("启动");
        }
        dialog.setCureTxt("取消");
        dialog.setOnSureButtonClickListener(view -> {
            view.dismiss();
            LogUtils.i("status=" + status);
            if (status == 1) {
                shield();
            } else {
                startUp();
            }
        });
        dialog.setOnCureButtonClickListener(view -> view.dismiss());
        dialog.show();
    }

    /**
     * 编辑启动
     */
    private void startUp() {
        // Posts drawingId to /drawing/enable. On "000" the screen closes and DrawingRefreshBus is
        // posted; otherwise the server's message is shown.
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", drawingId);

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/drawing/enable"))
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "网络不可用，请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(bean.getCode())) {
                    // finish() only schedules the close, so the event posted next still reaches
                    // its subscribers, including onEvent in this activity.
                    finish();
                    EventBus.getDefault().post(new DrawingRefreshBus());
                } else {
                    ToastUtil.showShort(mActivity, bean.getMessage());
                }
            }
        });
    }

    /**
     * 编辑屏蔽
     */
    private void shield() {
        // Works like startUp against /drawing/disable, with the same success and failure handling.
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", drawingId);

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/drawing/disable"))
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "网络不可用，请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(bean.getCode())) {
                    finish();
                    EventBus.getDefault().post(new DrawingRefreshBus());
                } else {
                    ToastUtil.showShort(mActivity, bean.getMessage());
                }
            }
        });
    }

    /**
     * Any DrawingRefreshBus, including the one startUp or shield posts, closes this screen.
     * POSTING runs this on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DrawingRefreshBus drawingRefreshBus) {
        finish();
    }

}
