/*
 * Edit screen for an existing supply or purchase listing: it fills a form from a serialized
 * details bean, lets the user change category, region, pictures, video and figures, then uploads
 * any new media and posts the update. initView reads the bean and setSupplyDetailsView copies it
 * into views and fields, setting supplyType to "2" (supply) or "4" (purchase), which then picks
 * the labels, the title and the validation messages. Pressing release runs getInputContent, then
 * mJudgeData, then a chain of callbacks: uploadVideo, uploadVideoImage, uploadPictures and finally
 * mLoadData. mPicList is shared by reference with the grid adapter, and the preview and picker
 * results write back into it.
 */
package com.callevo.pump.ui.activity.supply;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.adapter.ImagePickerAdapter;
import com.callevo.pump.base.MyBaseActivity;
import com.callevo.pump.bus.SupplyDemandRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.BaseBean;
import com.callevo.pump.entity.mine.SavePhotoBean;
import com.callevo.pump.entity.supply.SupplyDemandDetailsBean;
import com.callevo.pump.ui.activity.other.PlusImageActivity;
import com.callevo.pump.utlis.SavePhotoUtils;
import com.callevo.pump.utlis.configuration.GifSizeFilter;
import com.callevo.pump.utlis.configuration.Glide4Engine;
import com.callevo.pump.view.ClearWriteEditText;
import com.callevo.pump.view.TitleBuilderView;
import com.callevo.pump.view.dialog.BaseShowDialog;
import com.callevo.pump.view.dialog.ListBottomDialog;
import com.callevo.pump.view.dialog.PermissionDialog;
import com.callevo.pump.view.dialog.SupplyDemandClassDialog;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.utils.permissions.NeedPermission;
import com.radish.framelibrary.utils.permissions.OnPermission;
import com.radish.framelibrary.utils.permissions.Permissions;
import com.wu.media.ImagePicker;
import com.wu.media.media.entity.Media;
import com.wu.media.utils.AndroidQUtil;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.entity.MediaExtraInfo;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;
import com.zhongjh.common.utils.MediaUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zxw.arealibrary.until.AreaUntil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * @Describe 修改供应
 */
public class SupplyDemandModificationActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {
    /**
     * Position value onItemClick treats as the add cell; any other position is an index into
     * mPicList and opens the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_et_title)
    ClearWriteEditText mEtTitle;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_et_model)
    ClearWriteEditText mEtModel;
    @BindView(R.id.id_et_flow)
    ClearWriteEditText mEtFlow;
    @BindView(R.id.id_et_lift)
    ClearWriteEditText mEtLift;
    @BindView(R.id.id_et_power)
    ClearWriteEditText mEtPower;
    @BindView(R.id.id_et_number)
    ClearWriteEditText mEtNumber;
    @BindView(R.id.id_tv_release_number_unit)
    TextView mTvReleaseNumberUnit;
    @BindView(R.id.id_et_price)
    ClearWriteEditText mEtPrice;
    @BindView(R.id.id_tv_release_price_unit)
    TextView mTvReleasePriceUnit;
    @BindView(R.id.id_tv_details)
    TextView mTvDetails;
    @BindView(R.id.id_et_details)
    ClearWriteEditText mEtDetails;
    @BindView(R.id.id_tv_number)
    TextView mTvNumber;
    /**
     * Local video chosen in the 10086 result; when non-null, uploadVideo uploads it and overwrites
     * videoUrl, when null the existing videoUrl is sent as is.
     */
    File videoFile;
    /**
     * When non-null, uploadVideoImage uploads it as the cover and overwrites videoPic; deleting
     * the video resets it to null.
     */
    File videoImageFile;
    /**
     * These hold the server values from the details bean until an upload replaces them, a new
     * video is picked (videoPic) or the video is deleted, and are sent as they are.
     */
    String videoUrl = "";
    String videoPic = "";
    /**
     * Stringified supply type from the bean. "2" selects supply wording, "4" purchase wording;
     * mJudgeData treats anything other than "2" as purchase, and initTitle builds a title only for
     * these two values.
     */
    String supplyType = "";
    ArrayList<String> originalPicture = new ArrayList<>();
    /**
     * After a successful update, each path in this list is passed to SavePhotoUtils.delectPhoto.
     */
    ArrayList<String> deletePicture = new ArrayList<>();
    /**
     * Request code for the album/camera picker started in selectPic and matched in
     * onActivityResult.
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;
    /**
     * Kept so onDestroy can release the picker; it stays null until selectPic first runs.
     */
    GlobalSetting mGlobalSetting;
    private String mStrTitle;
    private RadishDialog radishDialog;
    private ImagePickerAdapter adapter;
    private List<File> fileList;
    private String mStrDetails;
    private String mStrPrice;
    private String mStrNumber;
    private String model;
    private String flow;
    private String lift;
    private String power;
    /**
     * Required intent extra "supplyDetailsBean"; besides filling the form, its id and shareContent
     * are sent unchanged in the update request.
     */
    private SupplyDemandDetailsBean.DataBean supplyDetailsBeanData;
    /**
     * Single-entry unit arrays; setSupplyDetailsView preselects entry 0, so the unit fields are
     * filled before the user opens either unit dialog.
     */
    private String[] numUnit = {"台"};
    private String[] priceUnit = {"元"};
    private String mNumUnit = "", mPriceUnit = "";


    private String mClassifyStr;   //分类
    /**
     * Cleared to "" by mJudgeData when the category text is "全部", so the request then carries an
     * empty categoryId.
     */
    private String mClassifyId;   //分类
    /**
     * 地区工具类
     */
    private AreaUntil areaUntil;
    /**
     * Trimmed region names; choosing a province clears city and district, and choosing a city
     * clears district, so mJudgeData requires the lower levels to be picked again.
     */
    private String mProviceName;
    private String mCityName;
    private String mCountyName;
    /**
     * Comma-joined remote picture URLs rebuilt by each uploadPictures call and sent as "pic".
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();
    /**
     * Backs the picture grid and is handed to the preview. Entries containing "http" are treated
     * as already uploaded; any other entry is a local path to upload.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Last video picker result, passed back to the picker as its default selection.
     */
    private ArrayList<Media> videoList = new ArrayList<>();


    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_modification;
    }

    @Override
    protected void initView() {

        fileList = new ArrayList<>();
        // The bean must be read before setSupplyDetailsView, which dereferences it straight away.
        supplyDetailsBeanData = (SupplyDemandDetailsBean.DataBean) getIntent().getSerializableExtra("supplyDetailsBean");
        areaUntil = new AreaUntil(mActivity);
        setSupplyDetailsView();
    }

    /**
     * Copies the details bean into views and fields; the stored names, ids and URLs seed what
     * mLoadData later sends if the user changes nothing.
     */
    private void setSupplyDetailsView() {
        mEtTitle.setText(supplyDetailsBeanData.getTitle());
        videoUrl = supplyDetailsBeanData.getVideoUrl();
        videoPic = supplyDetailsBeanData.getVideoPic();
        if (StringUtils.isNotEmpty(videoUrl)) {
            // The preview is loaded from the video URL itself, not from videoPic.
            ImageLoaderManager.loadImage(mActivity, supplyDetailsBeanData.getVideoUrl(), mIvVideoUrl);
        }
        // The numeric category becomes text, e.g. category 5 gives "5", matching the string ids
        // the category dialog supplies.
        mClassifyId = String.valueOf(supplyDetailsBeanData.getCategory());
        mClassifyStr = supplyDetailsBeanData.getCategoryDesc();
        mTvClassification.setText(supplyDetailsBeanData.getCategoryDesc());
        String district = supplyDetailsBeanData.getDistrict();
        if (StringUtils.isNotEmpty(district)) {
            // The district is stored as "province/city/district", the same format mLoadData
            // builds. If it has fewer than three parts, e.g. "A/B", the province and city texts
            // are set, then index 2 throws before any name field is assigned, so the names stay
            // null and mJudgeData asks for a region.
            String districtList[] = district.split("/");
            try {
                mTvProvince.setText(districtList[0]);  //省
                mTvCity.setText(districtList[1]); //市
                mTvDistrict.setText(districtList[2]);   //区
                mProviceName = districtList[0];
                mCityName = districtList[1];
                mCountyName = districtList[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mEtModel.setText(supplyDetailsBeanData.getModel());
        mEtFlow.setText(supplyDetailsBeanData.getFlow());
        mEtLift.setText(supplyDetailsBeanData.getLift());
        mEtPower.setText(supplyDetailsBeanData.getPower());
        mEtNumber.setText(supplyDetailsBeanData.getCount());
        mEtPrice.setText(supplyDetailsBeanData.getTotalPrice());
        mEtDetails.setText(supplyDetailsBeanData.getRemark());

        // Units are reset to the first array entry rather than read from the bean.
        mPriceUnit = priceUnit[0];
        mTvReleasePriceUnit.setText(mPriceUnit);
        mNumUnit = numUnit[0];
        mTvReleaseNumberUnit.setText(mNumUnit);
        String pic = supplyDetailsBeanData.getPic();
        if (StringUtils.isNotEmpty(pic)) {
            // The picture field is comma-separated and empty pieces are skipped, e.g. "u1,,u2,"
            // yields [u1, u2] in mPicList.
            String picList[] = pic.split(",");
            try {
                originalPicture.clear();
                for (String s : picList) {
                    if (StringUtils.isNotEmpty(s)) {
                        mPicList.add(s);
                    }
                }
            } catch (Exception e) {

            }
        }
        // Assigned after the form is filled; initTitle and mJudgeData both depend on this value.
        supplyType = String.valueOf(supplyDetailsBeanData.getSupplyType());
        if ("2".equals(supplyType)) {
            supplyType = "2";
            mTvDetails.setText(R.string.supply_details);
            mEtDetails.setHint("请输入供应详情");
            mTvNumber.setText(R.string.supply_volume);
            mEtNumber.setHint("请输入供应量");
        } else if ("4".equals(supplyType)) {
            supplyType = "4";
            mTvDetails.setText(R.string.demand_details);
            mEtDetails.setHint("请输入采购详情");
            mTvNumber.setText(R.string.demand_volume);
            mEtNumber.setHint("请输入采购量");
        }
    }

    @Override
    protected void initTitle() {
        // Reads supplyType, so it yields a title only once setSupplyDetailsView has set it to "2"
        // or "4".
        if ("2".equals(supplyType)) {
            new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("修改供应").setLeftTextOrImageListener(this);
        } else if ("4".equals(supplyType)) {
            new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("修改采购").setLeftTextOrImageListener(this);
        }
    }

    @Override
    protected void initData() {

        //初始化RecyclerView

        adapter = new ImagePickerAdapter(this, mPicList, 3);
        // The adapter keeps the same mPicList instance, so later changes to that list are shown
        // after setImages is called.
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }

    /**
     * 点击添加时检测权限后选择图片，点击已有图片则浏览
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
            if (Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                // The current picture count is passed so the picker can count images already in
                // the grid.
                selectPic(mPicList.size());
            } else {
                // Without the needed permissions, a dialog first explains them; the picker opens
                // only if all are granted, and a permanent denial sends the user to the system
                // settings.
                new PermissionDialog(mActivity).setOnPermissionClickListener(() -> Permissions.with(mActivity).permission(NeedPermission.getNeedPermissions(mActivity)).request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            selectPic(mPicList.size());
                        } else {
                            ToastUtil.showShort(mActivity, "部分权限获取失败");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            Permissions.gotoPermissionSettings(mActivity);
                        } else {
                            ToastUtil.showShort(mActivity, "获取权限失败");
                        }
                    }
                })).show();
            }
        } else {
            viewPluImg(position);
        }
    }

    /**
     * 浏览图片
     */
    private void viewPluImg(int position) {
        // Request code 10 pairs with result code 11 in onActivityResult, where the returned list
        // replaces mPicList, for example after the user deletes images in the preview.
        Intent intentPlus = new Intent(mActivity, PlusImageActivity.class);
        intentPlus.putStringArrayListExtra("img_list", mPicList);
        intentPlus.putExtra("position", position);
        startActivityForResult(intentPlus, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the picker setup only if selectPic ever created one.
        if (mGlobalSetting != null) {
            mGlobalSetting.onDestroy();
        }
    }

    /**
     * 选择图片
     */
    private void selectPic(int alreadyImageCount) {
        LogUtils.i("alreadyImageCount=" + alreadyImageCount);
        new CameraSetting()
                .mimeTypeSet(MimeType.ofAll());


        // Album options: countable selection, original-image mode on, and GIFs filtered with
        // 320x320 bounds and a 5 MB limit.
        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofAll())
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .originalEnable(true)//开启原图
                .maxOriginalSize(10);//最大原图size,仅当原图功能开启后才有效

        mGlobalSetting = MultiMediaSetting.from(mActivity)
                .choose(MimeType.ofAll());
        // The selection result comes back through onActivityResult with REQUEST_CODE_CHOOSE.
        mGlobalSetting.albumSetting(albumSetting)
                .allStrategy(new SaveStrategy(true, "com.callevo.pump.fileprovider", "aabb"))
                .imageEngine(new Glide4Engine())
                .maxSelectablePerMediaType(null, 3, 0, 0, alreadyImageCount, 0, 0)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 图片选择回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview's list replaces mPicList in place instead of assigning a new list, so the
        // adapter keeps the same reference.
        if (requestCode == 10 && resultCode == 11) { //删除或预览页面返回
            ArrayList<String> images = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(images);
            adapter.setImages(mPicList);
        } else if (requestCode == REQUEST_CODE_CHOOSE) { //拍照和相册返回
            try {
                // New picks are appended only when the "extra_result_apply" flag is false; other
                // results leave the grid unchanged.
                if (!data.getBooleanExtra("extra_result_apply", false)) {
                    // 图像选择和编辑
                    List<LocalFile> localFiles = MultiMediaSetting.obtainLocalFileResult(data);
                    for (LocalFile localFile : localFiles) {// 视频未取得宽高时在这里探测补全
                        // A video whose width is 0 has its size and duration probed from the file
                        // before use.
                        if (localFile.getWidth() == 0 && localFile.isVideo()) {
                            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                            localFile.setWidth(mediaExtraInfo.getWidth());
                            localFile.setHeight(mediaExtraInfo.getHeight());
                            localFile.setDuration(mediaExtraInfo.getDuration());
                        }
                    }
                    for (LocalFile localFile : localFiles) {
                        // Local paths are appended after the existing entries; uploadPictures
                        // later tells them apart by the missing "http".
                        mPicList.add(localFile.getPath());
                    }
                    adapter.setImages(mPicList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == 10086) {
            videoList.clear();
            videoList.addAll(data.getParcelableArrayListExtra("select_result"));
            Media media = videoList.get(0);
            videoFile = new File(media.path);
            videoPic = "";
            ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
        }
    }

    @Override
    protected void initListener() {
        areaUntil.setOnAreaClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //返回键
        finish();
    }

    /**
     * Opens a single-item picker with GIFs disabled, a 25 MB image cap and a 100 MB video cap; on
     * Android Q it returns a Uri instead of a path.
     */
    private void getVideo() {
        new ImagePicker
                .Builder()
                // 允许最大选择数量
                .maxNum(1)
                // 不允许gif选择
                .setSelectGif(false)
                // 最大图片大小25MB
                .maxImageSize(25 * 1024 * 1024)
                // 最大视频大小100MB
                .maxVideoSize(100 * 1024 * 1024)
                // AndroidQ版本返回Uri，否则返回路径
                .isReturnUri(AndroidQUtil.isAndroidQ())
                // 选择模式
                .selectMode(102)
                // 设置默认选择
                .defaultSelectList(videoList)
                // 列表不展示拍照按钮
                .needCamera(false)
                .builder()
                .start(this, 102, 10086);
    }

    private void modifyVideo() {
        // With no local or server video the picker opens directly; otherwise a sheet offers delete
        // (0) or replace (1).
        if (videoFile == null && StringUtils.isEmpty(videoUrl)) {
            getVideo();
        } else {
            ArrayList<String> strings = new ArrayList<>();
            strings.add("删除视频");
            strings.add("上传视频");
            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(strings);
            listBottomDialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        // 确认删除
                        videoFile = null;
                        videoImageFile = null;
                        videoPic = "";
                        videoUrl = "";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;
                    case 1:
                        // 选择视频
                        getVideo();
                        break;
                }
            });
            listBottomDialog.show();
        }


    }


    @OnClick({R.id.id_tv_classification, R.id.id_iv_video_url, R.id.id_tv_release_number_unit, R.id.id_tv_release_price_unit,
            R.id.id_btn_release, R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_district})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // Repeated taps are dropped so the upload chain is not started twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                getInputContent(); //获取输入内容
                // Validation runs on the values just read; the wait dialog is created only when it
                // passes, and every later step of the chain dismisses it on failure or completion.
                if (mJudgeData()) {
                    if ("2".equals(supplyType)) {
                        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改供应");
                    } else {
                        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改采购");
                    }
                    // Starts the chain: video, cover, pictures, then the update request. Each
                    // upload step goes on only when its upload returns code 1; otherwise the wait
                    // dialog is dismissed.
                    uploadVideo();
                }
                break;
            case R.id.id_iv_video_url:
                // Same permission flow as adding pictures, leading to modifyVideo.
                if (Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                    modifyVideo();
                } else {
                    new PermissionDialog(mActivity).setOnPermissionClickListener(() -> Permissions.with(mActivity).permission(NeedPermission.getNeedPermissions(mActivity)).request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            if (all) {
                                modifyVideo();
                            } else {
                                ToastUtil.showShort(mActivity, "部分权限获取失败");
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            if (never) {
                                Permissions.gotoPermissionSettings(mActivity);
                            } else {
                                ToastUtil.showShort(mActivity, "获取权限失败");
                            }
                        }
                    })).show();
                }
                break;
            case R.id.id_tv_province: //省份
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city: //城市
                // A city can be chosen only after a real province; empty text and the placeholder
                // "请选择" both count as unset.
                if (!TextUtils.isEmpty(mProviceName) && !"请选择".equals(mProviceName) && !"".equals(mProviceName)) {
                    areaUntil.getCityDatasName(mProviceName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                }
                break;
            case R.id.id_tv_district: //区县
                if (!TextUtils.isEmpty(mCityName) && !"请选择".equals(mCityName) && !"".equals(mCityName)) {
                    areaUntil.getDistrictDatasName(mProviceName, mCityName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                }
                break;
            case R.id.id_tv_classification:  //分类
                SupplyDemandClassDialog supplyDemandClassDialog = new SupplyDemandClassDialog(mActivity);
                // The dialog returns both id and label; mJudgeData needs both unless the label is
                // "全部".
                supplyDemandClassDialog.setOfferClassDialogClickListener((id, classify) -> {
                    mClassifyId = id;
                    mClassifyStr = classify;
                    mTvClassification.setText(mClassifyStr);
                });
                supplyDemandClassDialog.show();
                break;
            // 供应量单位
            case R.id.id_tv_release_number_unit:
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("单位");
                // Index -1 opens with nothing checked; picking an entry stores it and closes the
                // dialog.
                builder.setSingleChoiceItems(numUnit, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mNumUnit = numUnit[which];
                        mTvReleaseNumberUnit.setText(mNumUnit);
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            // 供应价单位
            case R.id.id_tv_release_price_unit:
                AlertDialog.Builder builderPrice = new AlertDialog.Builder(mActivity);
                builderPrice.setTitle("单位");
                builderPrice.setSingleChoiceItems(priceUnit, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPriceUnit = priceUnit[which];
                        mTvReleasePriceUnit.setText(mPriceUnit);
                        dialog.dismiss();
                    }
                });
                builderPrice.show();
                break;
        }
    }

    /**
     * 获取输入框内容
     */
    private void getInputContent() {
        // Each field is trimmed, so whitespace-only input counts as empty in mJudgeData.
        mStrTitle = mEtTitle.getText().toString().trim();
        mStrDetails = mEtDetails.getText().toString().trim();
        mStrPrice = mEtPrice.getText().toString().trim();
        mStrNumber = mEtNumber.getText().toString().trim();
        model = mEtModel.getText().toString().trim();
        flow = mEtFlow.getText().toString().trim();
        lift = mEtLift.getText().toString().trim();
        power = mEtPower.getText().toString().trim();
    }

    /**
     * 提交数据验证
     */
    private boolean mJudgeData() {
        // Checks run in order (title, category, flow, lift, power, count, unit, region) and stop
        // at the first failure with a toast.
        if (StringUtils.isEmpty(mStrTitle)) {
            ToastUtil.showShort(mActivity, "请输入标题！");
            return false;
        }
        if ("全部".equals(mClassifyStr)) {
            mClassifyId = "";
        } else {
            if (StringUtils.isEmpty(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
                ToastUtil.showShort(mActivity, "请选择分类！");
                return false;
            }
        }
        if (StringUtils.isEmpty(flow)) {
            ToastUtil.showShort(mActivity, "请输入流量！");
            return false;
        }
        if (StringUtils.isEmpty(lift)) {
            ToastUtil.showShort(mActivity, "请输入扬程！");
            return false;
        }
        if (StringUtils.isEmpty(power)) {
            ToastUtil.showShort(mActivity, "请输入功率！");
            return false;
        }
        if (supplyType.equals("2")) {
            if (StringUtils.isEmpty(mStrNumber)) {
                ToastUtil.showShort(mActivity, "请输入供应量！");
                return false;
            } else if (Long.parseLong(mStrNumber) == 0) {
                ToastUtil.showShort(mActivity, "请重新输入供应量！");
                return false;
            } else if (StringUtils.isEmpty(mNumUnit)) {
                ToastUtil.showShort(mActivity, "请选择供应量单位！");
                return false;
            }
        } else {
            if (StringUtils.isEmpty(mStrNumber)) {
                ToastUtil.showShort(mActivity, "请输入采购量！");
                return false;
            } else if (Long.parseLong(mStrNumber) == 0) {
                ToastUtil.showShort(mActivity, "请重新输入采购量！");
                return false;
            } else if (StringUtils.isEmpty(mNumUnit)) {
                ToastUtil.showShort(mActivity, "请选择采购量单位！");
                return false;
            }
        }
        // All three region levels are needed; a province change empties city and district, which
        // forces them to be picked again.
        if (StringUtils.isEmpty(mProviceName) || StringUtils.isEmpty(mCityName) || StringUtils.isEmpty(mCountyName)) {
            ToastUtil.showShort(mActivity, "请选择所在地区！");
            return false;
        }
        return true;
    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        if (videoFile != null) {
            // When the upload returns code 1, the first https URL becomes videoUrl and the chain
            // moves on; a null bean or another code ends the chain and closes the wait dialog.
            SavePhotoUtils.saveFile(videoFile, "/supply/video", bean -> {
                if (bean != null) {
                    if (1 == bean.getCode()) {
                        videoUrl = bean.getUrl().getHttps().get(0);
                        uploadVideoImage();
                        return;
                    }
                }
                ToastUtil.showLong(mActivity, "视频上传失败");
                radishDialog.dismiss();
            });
        } else {
            uploadVideoImage();
        }
    }

    /**
     * 上传视频图片
     */
    private void uploadVideoImage() {
        if (videoImageFile != null) {
            // Same pattern for the cover: code 1 stores the first https URL in videoPic and
            // continues; otherwise the chain stops.
            SavePhotoUtils.savePhoto(videoImageFile, "/supply/chart", bean -> {
                if (bean != null) {
                    if (1 == bean.getCode()) {
                        videoPic = bean.getUrl().getHttps().get(0);
                        uploadPictures();
                        return;
                    }
                }
                ToastUtil.showLong(mActivity, "视频封面上传失败");
                radishDialog.dismiss();
            });
        } else {
            uploadPictures();
        }
    }

    /**
     * 上传图片
     */
    private void uploadPictures() {
        // Reset first so a retry after a failed upload does not repeat URLs from the earlier
        // attempt.
        thumbImgUrlS.setLength(0);
        fileList = new ArrayList<>();
        if (mPicList != null && mPicList.size() > 0) {
            for (String filePath : mPicList) {
                if (filePath.indexOf("http") == -1) {
                    fileList.add(new File(filePath));
                } else {
                    thumbImgUrlS.append(filePath).append(",");
                }
            }
        }
        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "/supply/chart", fileList, (bean) -> {
                if (1 == bean.getCode()) {
                    SavePhotoBean.UrlBean urlBean = bean.getUrl();
                    for (int i = 0; i < urlBean.getHttps().size(); i++) {
                        // Commas separate the uploaded URLs, but none follows the last one.
                        if (urlBean.getHttps().size() - 1 != i) {
                            thumbImgUrlS.append(urlBean.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlS.append(urlBean.getHttps().get(i));
                        }
                    }
                    mLoadData();
                } else {
                    ToastUtil.showLong(mActivity, "图片上传失败");
                    radishDialog.dismiss();
                }
            });
        } else {
            // With no local files the request goes out at once with only the remote URLs, or with
            // no pic at all.
            mLoadData();
        }
    }

    //上传数据
    private void mLoadData() {
        Map<String, String> params = new HashMap<>();
        // Rebuilds the "province/city/district" form that setSupplyDetailsView splits.
        String district = StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName);
        params.put("categoryId", mClassifyId);
        params.put("supplyId", supplyDetailsBeanData.getId() + "");
        params.put("supplyType", supplyType);
        params.put("district", district);
        // The pic key is left out when there are no pictures.
        if (thumbImgUrlS.length() > 0) {
            params.put("pic", thumbImgUrlS.toString());
        }
        params.put("remark", mStrDetails);
        params.put("shareContent", supplyDetailsBeanData.getShareContent());
        params.put("shareTitle", mStrTitle);
        params.put("title", mStrTitle);
        params.put("model", model);
        params.put("flow", flow);
        params.put("lift", lift);
        params.put("power", power);
        params.put("videoUrl", videoUrl);
        params.put("videoPic", videoPic);
        params.put("unit", mNumUnit);
        params.put("count", mStrNumber);
        params.put("totalPrice", mStrPrice);
        params.put("categoryId", mClassifyId);
        // User name and phone come from stored preferences, with "" as the default.
        params.put("userName", SPUtils.get(JGApplication.context,"name",""));
        params.put("userPhone",  SPUtils.get(JGApplication.context,"phone",""));
        LogUtils.i(params.toString());
        // 网络是否可用
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            radishDialog.dismiss();
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The Authorization header is added only when a token exists, with the token placed right
        // after "bearer".
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/update"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong(mActivity, "供应修改");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is closed before parsing, so it goes away whatever code is
                        // returned.
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only "000" counts as success. The screen then closes and the refresh
                        // event is posted so list screens reload; other codes show the message.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                            EventBus.getDefault().post(new SupplyDemandRefreshBus());
                            if (deletePicture.size() > 0) {
                                for (String path : deletePicture) {
                                    SavePhotoUtils.delectPhoto(path);
                                }
                            }
                        } else {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                        }
                    }
                });
    }

    // 省
    @Override
    public void OnProvinceClickListener(String provinceName, String provinceId) {
        mTvCity.setText("");
        mCityName = "";
        mTvDistrict.setText("");
        mCountyName = "";
        mTvProvince.setText(provinceName);
        mProviceName = provinceName.trim();
    }

    // 市
    @Override
    public void OnCityClickListener(String cityName, String cityId) {
        // Picking a city clears only the district; the province stays.
        mTvDistrict.setText("");
        mCountyName = "";
        mCityName = cityName.trim();
        mTvCity.setText(cityName);
    }

    // 县
    @Override
    public void OnCountyClickListener(String countyName, String countyId) {
        // The last level: the county name is trimmed and shown, which completes the region
        // mJudgeData checks.
        mCountyName = countyName.trim();
        mTvDistrict.setText(countyName);
    }
}
