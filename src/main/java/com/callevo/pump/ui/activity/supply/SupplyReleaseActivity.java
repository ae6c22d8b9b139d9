/*
 * Runs a form screen that publishes a supply listing: title, details, model, flow, lift, power,
 * quantity with unit, price, region, category, pictures and one video. initView sets default
 * units, asks the server for quantity units and fills the region from the stored "district"
 * preference, and initData binds mPicList to a three-column image grid. Picker and preview results
 * come back through onActivityResult and change mPicList or videoFile, while the area and category
 * dialogs write the region and category fields through callbacks. Pressing release reads the
 * inputs, validates them in mJudgeData and then, under one wait dialog, runs uploadVideo,
 * uploadVideoImage, uploadPictures and mLoadData in that order, each starting the next from its
 * callback. A successful post broadcasts SupplyRefreshBus and closes the screen, either at once or
 * after a confirmation dialog.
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
import com.callevo.pump.bus.SupplyRefreshBus;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.BaseBean;
import com.callevo.pump.entity.mine.SavePhotoBean;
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
import com.radish.framelibrary.widget.GeneralDialog;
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
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zxw.arealibrary.until.AreaUntil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布供应
 */
public class SupplyReleaseActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {

    /**
     * Position value that onItemClick treats as the grid's add tile rather than as a picture.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Request code that selectPic hands to the album picker; onActivityResult matches it to append
     * the chosen files.
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;
    @BindView(R.id.id_tv_release_number_unit)
    TextView mTvReleaseNumberUnit;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_et_title)
    ClearWriteEditText mEtTitle;
    @BindView(R.id.id_tv_release_price_unit)
    TextView mTvReleasePriceUnit;
    @BindView(R.id.id_et_details)
    ClearWriteEditText mEtDetails;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_et_price)
    ClearWriteEditText mEtPrice;
    @BindView(R.id.id_et_number)
    ClearWriteEditText mEtNumber;
    @BindView(R.id.id_et_model)
    ClearWriteEditText mEtModel;
    @BindView(R.id.id_et_flow)
    ClearWriteEditText mEtFlow;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.id_et_lift)
    ClearWriteEditText mEtLift;
    @BindView(R.id.id_et_power)
    ClearWriteEditText mEtPower;
    private ImagePickerAdapter adapter;
    private AreaUntil areaUntil;
    /**
     * Local picture files for one batch upload; created in initView and replaced by uploadPictures
     * before each upload.
     */
    private List<File> fileList;
    private String mProvinceId;
    /**
     * Video chosen in the picker; when it is non-null, uploadVideo uploads it and modifyVideo
     * offers delete or replace.
     */
    File videoFile;
    /**
     * Cover image for the video; uploadVideoImage uploads it when it is set, and the delete choice
     * in modifyVideo clears it.
     */
    File videoImageFile;
    private String mStrTitle;
    private String mStrDetails;
    private String mStrPrice;
    private String mStrNumber;
    /**
     * Quantity units offered in the unit dialog; it starts with one default and is replaced by the
     * comma-split list from getUnit when that call succeeds.
     */
    private String[] numUnit = {"台"};
    /**
     * Price units; this holds one entry, so the price unit dialog offers a single choice.
     */
    private String[] priceUnit = {"元"};
    private String mNumUnit = "";
    private String mPriceUnit = "";
    private RadishDialog radishDialog;
    /**
     * Region names, picked or restored; mLoadData sends them joined with "/" as district, the same
     * layout setDistrict splits.
     */
    private String mProviceName = "";
    private String mCityName = "";
    private String mCountyName = "";
    private String mClassifyStr = "";
    /**
     * Category id sent as categoryId; mJudgeData empties it when the category name is "全部".
     */
    private String mClassifyId = "";
    /**
     * Comma-joined picture URLs built by uploadPictures and sent as pic when not empty.
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();
    private String model;
    private String flow;
    private String lift;
    private String power;
    /**
     * Paths and URLs of the pictures, shared by the grid adapter, the preview screen and
     * uploadPictures; entries containing "http" count as already uploaded.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Kept from selectPic so that onDestroy can call its onDestroy.
     */
    GlobalSetting mGlobalSetting;
    /**
     * Server URLs of the uploaded video and its cover; mLoadData sends them as they are, so they
     * stay empty strings when no video was chosen.
     */
    String videoUrl = "";
    String videoPic = "";
    /**
     * Last video pick; getVideo passes it back to the picker as the default selection, and
     * onActivityResult reads only item 0.
     */
    private ArrayList<Media> videoList = new ArrayList<>();

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_release;
    }

    @Override
    protected void initView() {
        fileList = new ArrayList<>();
        areaUntil = new AreaUntil(mActivity);
        // Units get their first defaults before getUnit runs, so both labels are filled even if
        // that request fails or the network is down.
        mPriceUnit = priceUnit[0];
        mTvReleasePriceUnit.setText(mPriceUnit);
        mNumUnit = numUnit[0];
        mTvReleaseNumberUnit.setText(mNumUnit);
        getUnit();
        setDistrict();
    }

    /**
     * 设置地区
     */
    private void setDistrict() {
        // The stored value is read as province/city/district, and each part is shown and kept as
        // the matching name. With "P/C", split[2] throws, the catch prints it, and province and
        // city stay set while the county stays empty.
        String district = SPUtils.get(JGApplication.context, "district", "");
        String[] split = district.split("/");
        try {
            mTvProvince.setText(split[0]);
            mProviceName = split[0];
            mTvCity.setText(split[1]);
            mCityName = split[1];
            mTvDistrict.setText(split[2]);
            mCountyName = split[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取发布单位信息
     */
    private void getUnit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("module", "6");
        // Without a network the request is skipped after a toast, and the default quantity unit
        // stays in place.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // The bearer header is added only when a token is stored, so the unit query also runs
        // without one.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean myBaseBean = JSON.parseObject(response, BaseBean.class);
                        // Only code "000" is taken; its data is a comma-separated unit list, e.g.
                        // "a,b" gives numUnit {a, b} and makes a the selected unit and label. Any
                        // other code keeps the defaults.
                        if ("000".equals(myBaseBean.getCode())) {
                            numUnit = myBaseBean.getData().split(",");
                            mNumUnit = numUnit[0];
                            mTvReleaseNumberUnit.setText(mNumUnit);
                        }
                    }
                });
    }

    @Override
    protected void initTitle() {
        // The left icon's listener is this activity, so a tap runs onClick and closes the screen.
        new TitleBuilderView(this).
                setLeftImageRes(R.mipmap.icon_back).
                setMiddleTitleText("发布供应").
                setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // The adapter receives mPicList itself together with 3, the same 3 used for the grid's
        // columns and passed to the picker in selectPic.
        adapter = new ImagePickerAdapter(this, mPicList, 3);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Routes a grid tap: the add tile opens the picker, after a permission dialog when permissions
     * are missing, and a picture position opens the preview at that position.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
            if (Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                // The current picture count goes to the picker as its count of pictures already
                // chosen.
                selectPic(mPicList.size());
            } else {
                PermissionDialog permissionDialog = new PermissionDialog(mActivity);
                permissionDialog.setOnPermissionClickListener(() -> Permissions.with(mActivity)
                        .permission(NeedPermission.getNeedPermissions(mActivity))
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    selectPic(mPicList.size());
                                } else {
                                    ToastUtil.showShort(mActivity, "部分权限获取失败");
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                // When quick is true the user is sent to the permission settings
                                // instead of getting a toast.
                                if (quick) {
                                    Permissions.gotoPermissionSettings(mActivity);
                                } else {
                                    ToastUtil.showShort(mActivity, "获取权限失败");
                                }
                            }
                        }));
                permissionDialog.show();
            }
        } else {
            viewPluImg(position);
        }
    }

    /**
     * 预览图片
     */
    private void viewPluImg(int position) {
        // Request code 10 pairs with the branch in onActivityResult that takes back the edited
        // list when the preview returns result 11.
        Intent intentPreview = new Intent(mActivity, PlusImageActivity.class);
        intentPreview.putStringArrayListExtra("img_list", mPicList);
        intentPreview.putExtra("position", position);
        startActivityForResult(intentPreview, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mGlobalSetting is set only once selectPic has run, so it can still be null here.
        if (mGlobalSetting != null) {
            mGlobalSetting.onDestroy();
        }
    }


    /**
     * alreadyImageCount is mPicList.size() at the moment of the tap.
     */
    private void selectPic(int alreadyImageCount) {
        LogUtils.i("alreadyImageCount=" + alreadyImageCount);
        new CameraSetting().mimeTypeSet(MimeType.ofAll());
        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofAll())
                .countable(true)
                // 过滤器的作用，例如过滤超过5M的图片，不会显示在界面上
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .originalEnable(true)
                .maxOriginalSize(10);
        mGlobalSetting = MultiMediaSetting.from(mActivity)
                .choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        // Files are saved through the app's file provider authority; the limit 3 and
        // alreadyImageCount go to maxSelectablePerMediaType, and the result returns under
        // REQUEST_CODE_CHOOSE.
        mGlobalSetting
                .allStrategy(new SaveStrategy(true, "com.callevo.pump.fileprovider", "aabb"))
                .imageEngine(new Glide4Engine())
                .maxSelectablePerMediaType(null, 3, 0, 0, alreadyImageCount, 0, 0)
                .forResult(REQUEST_CODE_CHOOSE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Preview return: the list sent back replaces the contents of mPicList in place, so
        // removals made in the preview reach both the grid and the next upload.
        if (requestCode == 10 && resultCode == 11) {
            ArrayList<String> images = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(images);
            adapter.setImages(mPicList);
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            // Album return: any exception while reading the result is caught and printed.
            try {
                //返回是否应用原图
                boolean isApply = data.getBooleanExtra("extra_result_apply", false);
                if (!isApply) {
                    List<LocalFile> localFiles = MultiMediaSetting.obtainLocalFileResult(data);
                    // 检查视频的宽高等信息是否完整，不完整自动获取
                    for (LocalFile localFile : localFiles) {
                        // Only videos with a zero width get their width, height and duration read
                        // from the file; pictures are left as they are.
                        if (localFile.getWidth() == 0) {
                            if (localFile.isVideo()) {
                                MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                                localFile.setWidth(mediaExtraInfo.getWidth());
                                localFile.setHeight(mediaExtraInfo.getHeight());
                                localFile.setDuration(mediaExtraInfo.getDuration());
                            }
                        }
                    }
                    // New paths are appended after the existing ones, so earlier picks stay; two
                    // pictures plus one new pick give three entries.
                    for (LocalFile localFile : localFiles) {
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
            Media item = videoList.get(0);
            videoFile = new File(item.path);
            ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
        }
    }

    @Override
    protected void initListener() {
        areaUntil.setOnAreaClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Bound to the title bar's left button in initTitle; it closes the screen.
        finish();
    }

    /**
     * Butter Knife binds all these views to this one handler, which switches on the clicked id.
     */
    @OnClick({R.id.id_btn_release, R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_district, R.id.id_tv_release_number_unit, R.id.id_tv_release_price_unit, R.id.id_tv_classification, R.id.id_iv_video_url})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.id_btn_release:
                // A second quick tap is dropped, so one press cannot start the release chain
                // twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                getInputContent();
                if (mJudgeData()) {
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布供应");
                    // The wait dialog is dismissed by a failed upload, by mLoadData without a
                    // network and by the response callbacks in mLoadData.
                    uploadVideo();
                }
                break;
            case R.id.id_tv_classification:
                SupplyDemandClassDialog supplyDemandClassDialog = new SupplyDemandClassDialog(mActivity);
                // The category dialog hands back both id and name; mJudgeData needs both unless
                // the name is "全部".
                supplyDemandClassDialog.setOfferClassDialogClickListener((classifyId, classifyName) -> {
                    mClassifyId = classifyId;
                    mClassifyStr = classifyName;
                    mTvClassification.setText(mClassifyStr);
                });
                supplyDemandClassDialog.show();
                break;
            case R.id.id_tv_province:
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:
                // City selection needs a chosen province name; the "请选择" placeholder counts as
                // none.
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                } else {
                    areaUntil.getCityDatasName(mProviceName);
                }
                break;
            case R.id.id_tv_district:
                if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                } else {
                    // District lookup passes both the province and the city names.
                    areaUntil.getDistrictDatasName(mProviceName, mCityName);
                }
                break;
            case R.id.id_tv_release_number_unit:
                AlertDialog.Builder builderNum = new AlertDialog.Builder(mActivity);
                builderNum.setTitle("单位");
                // -1 leaves no item checked; a pick stores the unit, updates its label and closes
                // the dialog. After getUnit succeeds, this list holds the server's units.
                builderNum.setSingleChoiceItems(numUnit, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mNumUnit = numUnit[which];
                        mTvReleaseNumberUnit.setText(mNumUnit);
                        dialog.dismiss();
                    }
                });
                builderNum.show();
                break;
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
            case R.id.id_iv_video_url:
                // Same permission path as the picture grid, opening modifyVideo once permission is
                // granted.
                if (Permissions.isHasPermission(mActivity, NeedPermission.getNeedPermissions(mActivity))) {
                    modifyVideo();
                } else {
                    PermissionDialog permissionDialog = new PermissionDialog(mActivity);
                    permissionDialog.setOnPermissionClickListener(() -> Permissions.with(mActivity)
                            .permission(NeedPermission.getNeedPermissions(mActivity))
                            .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean isAll) {
                                    if (isAll) {
                                        modifyVideo();
                                    } else {
                                        ToastUtil.showShort(mActivity, "部分权限获取失败");
                                    }
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    if (quick) {
                                        Permissions.gotoPermissionSettings(mActivity);
                                    } else {
                                        ToastUtil.showShort(mActivity, "获取权限失败");
                                    }
                                }
                            }));
                    permissionDialog.show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 获取输入内容
     */
    private void getInputContent() {
        // All inputs are trimmed, so a field holding only spaces reads as empty in mJudgeData.
        mStrTitle = mEtTitle.getText().toString().trim();
        mStrDetails = mEtDetails.getText().toString().trim();
        mStrPrice = mEtPrice.getText().toString().trim();
        mStrNumber = mEtNumber.getText().toString().trim();
        model = mEtModel.getText().toString().trim();
        flow = mEtFlow.getText().toString().trim();
        lift = mEtLift.getText().toString().trim();
        power = mEtPower.getText().toString().trim();
    }


    private void getVideo() {
        // Picks one item, with no GIFs and no camera, with limits of 25 MB for images and 100 MB
        // for videos; on Android Q it asks for URIs, and the previous pick is preselected.
        new ImagePicker.Builder()
                .maxNum(1)
                .setSelectGif(false)
                .maxImageSize(25 * 1024 * 1024)
                .maxVideoSize(100 * 1024 * 1024)
                .isReturnUri(AndroidQUtil.isAndroidQ())
                .selectMode(102)
                .defaultSelectList(videoList)
                .needCamera(false)
                .builder()
                .start(this, 102, 10086);
    }

    /**
     * With a video already chosen, a bottom sheet offers delete (item 0) or replace (item 1);
     * without one, the picker opens directly.
     */
    private void modifyVideo() {
        // 视频
        if (videoFile != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(list);
            listBottomDialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        // Deleting clears the file and both URLs, so the next release skips the
                        // video upload and sends empty videoUrl and videoPic.
                        videoFile = null;
                        videoImageFile = null;
                        videoPic = "";
                        videoUrl = "";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;
                    case 1:
                        getVideo();
                        break;
                }
            });
            listBottomDialog.show();
        } else {
            getVideo();
        }
    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        // First step of the release chain: video, then cover, then pictures, then mLoadData. Each
        // upload starts the next step only when its save returns code 1, so the form is posted
        // only after the URLs it carries are set; any other answer ends the chain and the wait.
        if (videoFile != null) {
            // Success needs a non-null bean with code 1; the first https URL becomes videoUrl.
            SavePhotoUtils.saveFile(videoFile, "/supply/video", (saveVideoBean) -> {
                if (saveVideoBean != null && 1 == saveVideoBean.getCode()) {
                    videoUrl = saveVideoBean.getUrl().getHttps().get(0);
                    uploadVideoImage();
                } else {
                    ToastUtil.showLong(mActivity, "视频上传失败");
                    radishDialog.dismiss();
                }
            });
        } else {
            uploadVideoImage();
        }
    }

    /**
     * 上传视频的封面
     */
    private void uploadVideoImage() {
        // With no cover file this step passes straight to uploadPictures and leaves videoPic as it
        // is.
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "/supply/chart", (savePhotoBean) -> {
                if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                    videoPic = savePhotoBean.getUrl().getHttps().get(0);
                    uploadPictures();
                } else {
                    ToastUtil.showLong(mActivity, "视频封面上传失败");
                    radishDialog.dismiss();
                }
            });
        } else {
            uploadPictures();
        }
    }

    /**
     * 上传图片
     */
    private void uploadPictures() {
        // thumbImgUrlS and fileList are rebuilt from mPicList on each release, so only the pictures
        // currently listed are uploaded and sent.
        thumbImgUrlS.setLength(0);
        fileList = new ArrayList<>();
        if (mPicList != null && mPicList.size() > 0) {
            for (String path : mPicList) {
                // Any path containing "http" is taken as already on the server, and its URL is
                // appended with a trailing comma; the other paths are queued for upload.
                if (path.indexOf("http") == -1) {
                    fileList.add(new File(path));
                } else {
                    thumbImgUrlS.append(path).append(",");
                }
            }
        }
        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "/supply/chart", fileList, (savePhotoBean) -> {
                if (1 == savePhotoBean.getCode()) {
                    SavePhotoBean.UrlBean url = savePhotoBean.getUrl();
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        if (url.getHttps().size() - 1 != i) {
                            thumbImgUrlS.append(url.getHttps().get(i)).append(",");
                        } else {
                            thumbImgUrlS.append(url.getHttps().get(i));
                        }
                    }
                    mLoadData();
                } else {
                    ToastUtil.showLong(mActivity, "图片上传失败");
                    radishDialog.dismiss();
                }
            });
        } else {
            // With no local files, the form is posted right away carrying only the URLs kept from
            // the list.
            mLoadData();
        }
    }

    /**
     * 输入内容判断是否有误
     */
    private boolean mJudgeData() {
        // Checks run in a fixed order, and the first failure shows its toast and returns false, so
        // one message shows at a time. Details, price and model are not checked.
        if (StringUtils.isEmpty(mStrTitle)) {
            ToastUtil.showShort(mActivity, "请输入标题！");
            return false;
        }
        // Choosing "全部" sends an empty category id and passes; any other category needs a
        // non-empty id and name.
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
        if (StringUtils.isEmpty(mStrNumber)) {
            ToastUtil.showShort(mActivity, "请输入供应量！");
            return false;
        }
        // Quantity must be non-empty and not zero, so "0" or "00" gets the re-enter prompt.
        if (Long.parseLong(mStrNumber) == 0) {
            ToastUtil.showShort(mActivity, "请重新输入供应量！");
            return false;
        }
        if (StringUtils.isEmpty(mNumUnit)) {
            ToastUtil.showShort(mActivity, "请选择供应量单位！");
            return false;
        }
        // Province is the only region level checked; city and county may stay empty.
        if (StringUtils.isEmpty(mProviceName)) {
            ToastUtil.showShort(mActivity, "请选择所在地区！");
            return false;
        }
        return true;
    }

    /**
     * 提交供应信息
     */
    private void mLoadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("modelId", "1");
        map.put("memberType", "616");
        // appand receives the three names with "/" between them, the same layout setDistrict
        // splits.
        String district = StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName);
        map.put("district", district);
        // pic is left out of the form when no picture URL was collected.
        if (thumbImgUrlS.length() > 0) {
            map.put("pic", thumbImgUrlS.toString());
        }
        map.put("remark", mStrDetails);
        map.put("supplyType", "2");
        map.put("shareTitle", mStrTitle);
        map.put("model", model);//型号
        map.put("flow", flow);//流量
        map.put("lift", lift);//扬程
        map.put("power", power);//功率
        // Title and details each go out twice, as title/shareTitle and remark/shareContent.
        map.put("shareContent", mStrDetails);
        map.put("title", mStrTitle);
        map.put("count", mStrNumber);//供应量
        map.put("totalPrice", mStrPrice);
        map.put("unit", mNumUnit);

        map.put("videoUrl", videoUrl);
        map.put("videoPic", videoPic);
        map.put("categoryId", mClassifyId);
        // Name and phone come from stored preferences, not from the form.
        map.put("userName", SPUtils.get(JGApplication.context, "name", ""));
        map.put("userPhone", SPUtils.get(JGApplication.context, "phone", ""));
        LogUtils.i(map.toString());
        // This network check comes after all uploads have finished. When offline, the form is not
        // posted and the wait ends.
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
        // As in getUnit, the header is attached only when a token is stored.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/add"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong(mActivity, "供应发布失败");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The wait ends on any response, before the response is parsed.
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean myBaseBean = JSON.parseObject(response, BaseBean.class);
                        // On "000", data "32" shows a confirmation dialog whose sure button closes
                        // the screen; any other data shows the server message and closes at once.
                        if ("000".equals(myBaseBean.getCode())) {
                            if ("32".equals(myBaseBean.getData())) {
                                //提示发布成功
                                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                generalDialog.setTitleTxt("发布成功");
                                generalDialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                                generalDialog.setCure(View.GONE);
                                generalDialog.setYesTxt("确定");
                                generalDialog.setOnSureButtonClickListener(dialog -> {
                                    dialog.dismiss();
                                    finish();
                                });
                                generalDialog.setOnCureButtonClickListener(dialog -> {
                                    dialog.dismiss();
                                });
                                generalDialog.show();
                            } else {
                                ToastUtil.showShort(mActivity, myBaseBean.getMessage());
                                finish();
                            }
                            // Posted for both success branches. Codes other than "000" show the
                            // server message and leave the screen open.
                            EventBus.getDefault().post(new SupplyRefreshBus());
                        } else {
                            ToastUtil.showShort(mActivity, myBaseBean.getMessage());
                        }
                    }
                });
    }


    @Override
    public void OnProvinceClickListener(String areaName, String id) {
        mTvCity.setText("");
        mCityName = "";
        mTvDistrict.setText("");
        mCountyName = "";
        mProvinceId = id;
        mTvProvince.setText(areaName);
        mProviceName = areaName.trim();
    }

    @Override
    public void OnCityClickListener(String areaName, String id) {
        mTvDistrict.setText("");
        mCountyName = "";
        mCityName = areaName.trim();
        mTvCity.setText(areaName);
    }

    @Override
    public void OnCountyClickListener(String areaName, String id) {
        mCountyName = areaName.trim();
        mTvDistrict.setText(areaName);
    }

}
