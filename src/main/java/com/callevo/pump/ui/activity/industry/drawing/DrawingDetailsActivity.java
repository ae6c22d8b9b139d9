/*
 * Shows one company drawing passed in through the intent and lets the user collect or uncollect
 * it, share it, and download it or copy the link to its original file. The bean read in initView
 * fills the views in initTitle. Clicks wired by the view binding reach onViewClicked, which
 * branches to collection, share or download. A download moves from a notice dialog to a storage
 * permission request, then to a progress dialog fed by InstallUtils callbacks, then to a finish
 * dialog, and the notice dialog's mShowing flag is switched by reflection along the way. Any
 * DrawingRefreshBus event closes the screen.
 */
package com.callevo.pump.ui.activity.industry.drawing;

import android.Manifest;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业图纸详情
 */
public class DrawingDetailsActivity extends MyBaseActivity implements View.OnClickListener {


    /**
     * Shows the collected or not-collected icon and is also a click target; its image is reloaded
     * each time the server confirms a collect change.
     */
    @BindView(R.id.id_iv_collection)
    ImageView mIvCollection;
    @BindView(R.id.id_iv_drawing)
    ImageView mIvDrawing;
    @BindView(R.id.id_tv_title)
    TextView mTvTitle;
    @BindView(R.id.id_tv_content)
    TextView mTvContent;

    /**
     * Whole server reply handed over by the caller; its data is used only when its code is "000".
     */
    DrawingDetailsBean drawingDetailsBean;

    /**
     * Drawing shown here; every click path reads it, and collection toggles its collect flag
     * locally after a successful request.
     */
    DrawingBean drawingBean;
    String drawingId;
    /**
     * Confirmation dialog of the current download flow; downloadFile's permission callbacks reach
     * back to it to restore its mShowing flag or dismiss it.
     */
    private GeneralDialog noticeDialog;
    /**
     * Progress dialog created by showDownloadDialog; the download callbacks dismiss it when the
     * transfer completes or fails.
     */
    private Dialog downloadDialog;
    private String adPic;
    private String pic;
    private Object[] split;
    /**
     * Bar inside the progress dialog, replaced each time showDownloadDialog inflates a new layout.
     */
    private HorizontalProgressBarWithNumber mProgress;

    @Override
    protected void initBundle() {

    }


    @Override
    protected int initLayout() {
        return R.layout.activity_drawing_details;
    }

    @Override
    protected void initView() {
        // Both extras are read here so that initTitle can fill the views from drawingDetailsBean.
        drawingId = getIntent().getStringExtra("drawingId");
        drawingDetailsBean = (DrawingDetailsBean) getIntent().getSerializableExtra("drawingDetailsBean");

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }


    @Override
    protected void initTitle() {
        // The activity listens to both title buttons, but onClick below handles only the left back
        // image.
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("图纸详情")
                .setRightTextListener(this)
                .setLeftTextOrImageListener(this);

        // drawingBean and the views are filled only for a "000" reply; otherwise drawingBean stays
        // null.
        if ("000".equals(drawingDetailsBean.getCode())) {
            drawingBean = drawingDetailsBean.getData();
            ImageLoaderManager.loadImage(mActivity, drawingBean.getThumbnail(), mIvDrawing);
            mTvTitle.setText(drawingBean.getTitle());
            mTvContent.setText(drawingBean.getContent());
            // Icon chosen from the server's collect flag, the same choice collection's response
            // handler makes after toggling it.
            if (drawingBean.isCollect()) {
                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_true, mIvCollection);
            } else {
                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_false, mIvCollection);
            }
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.id_iv_collection, R.id.id_ll_share, R.id.id_btn_download})
    public void onViewClicked(View view) {
        // Download is the only branch without the double-click and login checks; it goes straight
        // to the confirmation dialog.
        int id = view.getId();
        if (id != R.id.id_btn_download) {
            if (id == R.id.id_iv_collection) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Collecting needs a logged-in user; againJudgeLogin returns false otherwise and
                // the tap is dropped.
                if (!CheckLoginDialog.againJudgeLogin(mActivity,"请先登录/注册了再收藏信息。")) {
                    return;
                }
                // An already collected drawing asks for confirmation before cancelling, while an
                // uncollected one is collected at once.
                if (drawingBean.isCollect()) {
                    //执行取消收藏次操作
                    cancelCollection();
                } else {
                    collection(false);//执行收藏所操作
                }
            } else if (id == R.id.id_ll_share) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                share();

            }

        } else {
            //执行下载操作
            download(drawingBean.getOriginalDrawing());

        }
    }

    private void download(String downUrl) {
        // Three buttons: download starts the permission flow, the center button copies downUrl to
        // the clipboard without downloading, and cancel just closes the dialog.
        noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        noticeDialog.setContentTxt("是否下载图纸！");
        noticeDialog.setYesTxt("下载");
        noticeDialog.setCureTxt("取消");
        noticeDialog.setCenter(View.VISIBLE);
        noticeDialog.setCenterTxt("复制地址");
        noticeDialog.setOnCenterButtonClickListener(dialog -> {
            dialog.dismiss();
            copyText(downUrl," 已复制下载地址");
        });
        noticeDialog.setOnSureButtonClickListener(dialog -> {
            // downloadFile only starts the permission request and returns. Setting the
            // superclass's mShowing to false makes the dismiss below leave the dialog on screen
            // while permission is asked, and the permission callbacks set it back to true. If the
            // reflection throws, the exception is printed and the dialog is dismissed normally.
            try {
                downloadFile(downUrl);
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        });
        noticeDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
        noticeDialog.show();
    }

    private void downloadFile(String downUrl) {
        //下载
        // A "/" in the server's title would lead out of the download folder.
        String title = String.valueOf(drawingBean.getTitle()).replace("/", "_");
        // The extension is the text after the last dot of the URL: "files/plan.v2.dwg" splits into
        // "files/plan", "v2" and "dwg", giving "dwg". A null title becomes the text "null" through
        // String.valueOf.
        String[] urlParts = downUrl.split("\\.");
        LogUtils.i(Arrays.toString(urlParts));
        // For the title "Pump A" and that URL, the file is written to JGApplication.THE_BROCHURE +
        // "Pump A图纸.dwg".
        String savePath = JGApplication.THE_BROCHURE + title + "图纸." + urlParts[urlParts.length - 1];
        // Same file name under JGApplication.Tips_Name. This path is what the finish dialog
        // copies, not savePath.
        final String tipsPath = JGApplication.Tips_Name + title + "图纸." + urlParts[urlParts.length - 1];
        LogUtils.i(savePath);
        Permissions.with(mActivity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is true only when both storage permissions were granted; a partial
                        // grant only shows a toast.
                        if (isAll) {
                            try {
                                // mShowing is restored to true first, so this dismiss() really
                                // closes the notice dialog before the progress dialog opens.
                                Field field = noticeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                field.setAccessible(true);
                                field.set(noticeDialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            noticeDialog.dismiss();
                            showDownloadDialog();//显示下载的对话框
                            // 下载路径 downUrl
                            InstallUtils.with(mActivity)
                                    .setApkUrl(downUrl)
                                    .setApkPath(savePath)
                                    .setCallBack(new InstallUtils.DownloadCallBack() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onComplete(String path) {
                                            //下载完毕
                                            downloadDialog.dismiss();

                                            GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                            generalDialog.setTitleTxt("图纸下载完成！");
                                            generalDialog.setContentTxt("已下载到：\n手机自带（文件管理）中," + "\n" + "寻找（锅炉圈app资料）查看。");
                                            generalDialog.setYesTxt("复制地址");
                                            generalDialog.setCureTxt("取消");
                                            // The finish dialog only offers to copy the path; it
                                            // does not open the file.
                                            generalDialog.setOnSureButtonClickListener(dialog -> {
                                                dialog.dismiss();
                                                copyText(tipsPath, "复制完成");
                                            });
                                            generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
                                            generalDialog.show();


                                        }

                                        @Override
                                        public void onLoading(long total, long current) {

                                            // Percent from the byte counts: 512 of 2048 bytes
                                            // gives 0.25 * 100 = 25.
                                            mProgress.setProgress((int) (current / (float) total * 100));


                                        }

                                        @Override
                                        public void onFail(Exception e) {
                                            // Every failure is reported to the user as a network
                                            // problem, and the progress dialog is closed.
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
                        // When quick is set, the user is sent to the app's permission settings;
                        // otherwise only a toast is shown.
                        if (quick) {
                            Permissions.gotoPermissionSettings(mActivity);
                        } else {
                            ToastUtil.showShort(mActivity, "获取权限失败");
                        }
                    }
                });
    }

    private void showDownloadDialog() {
        // Back and outside touches cannot close this dialog; the negative button's only action is
        // dismissing it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("下载企业图纸");
        builder.setCancelable(false);
        // A fresh progress layout is inflated per download, so mProgress points at the bar in the
        // dialog now shown.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.progress, null, false);
        mProgress = view.findViewById(R.id.progress);
        builder.setView(view);
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    private void share() {
        // ShareActivity receives these three strings and shareType "1"; the drawing id and module
        // type "15" go into WXCallBack's static fields before it starts.
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", drawingBean.getShareContent());
        bundle.putString("shareUrl", drawingBean.getShareUrl());
        bundle.putString("shareTitle", drawingBean.getShareTitle());
        bundle.putString("shareType", "1");
        WXCallBack.detailsId = drawingBean.getId() + "";
        WXCallBack.moduleType = "15";//图纸页的 类型
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);

    }

    //取消收藏
    private void cancelCollection() {
        // Confirming calls collection(true), which posts to the cancel endpoint; the dialog closes
        // right after the request is queued, before any reply.
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setContentTxt("您已收藏，是否取消！");
        generalDialog.setYesTxt("取消收藏");
        generalDialog.setCureTxt("关闭");
        generalDialog.setOnSureButtonClickListener(dialog -> {
            collection(true);
            dialog.dismiss();
        });
        generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
        generalDialog.show();
    }

    private void collection(boolean isCancel) {

        // isCancel picks the endpoint: false posts to /drawing/collect/add and true to
        // /drawing/collect/cancel, both with the same drawingId form field.
        String url = InterfaceUrl.getInterfaceUrl("/drawing/collect/add");
        if (isCancel) {
            url = InterfaceUrl.getInterfaceUrl("/drawing/collect/cancel");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("drawingId", drawingBean.getId());
        // With no network a toast is shown and nothing is sent, so the icon and the collect flag
        // stay unchanged.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(),"网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The Authorization header is sent only when a token is stored.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
         postFormBuilder.url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors are only logged, and the collect state is left as it
                        // was.
                        LogUtils.i(e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only a "000" reply flips the local collect flag, so the icon follows the
                        // server's confirmation rather than the tap.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            drawingBean.setCollect(!drawingBean.isCollect());
                            if (drawingBean.isCollect()){
                                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_true, mIvCollection);
                            }else {
                                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_false, mIvCollection);
                            }
                        }
                    }
                });
    }


    /**
     * 实现文本复制功能
     *
     * @param content
     */
    public void copyText(String content, String message) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clipboard's primary clip with content under the label "text", then shows
        // message as a short toast.
        cmb.setPrimaryClip(ClipData.newPlainText("text", content));
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

        // Only the back image has a case; clicks on the right title text, which is also wired to
        // this listener, do nothing.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

    /**
     * POSTING runs this on the thread that posted the event; registerEventBus returning true is
     * what lets any DrawingRefreshBus reach here and close the screen.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DrawingRefreshBus bus) {
        finish();

    }
}
