/*
 * Screen for filling in and publishing a purchase demand: it collects text fields, a quantity
 * unit, a region, a category, pictures and an optional video, then sends them as one form post. On
 * start it shows default units, asks /supply/getUnit for the quantity units, and fills the region
 * from a saved "province/city/district" preference. Pressing release reads the inputs into fields,
 * validates them, opens a wait dialog and runs a chain of callbacks: video upload, then cover
 * upload, then picture upload, then the /supply/add request. Each step starts the next only on
 * success. A failed step stops the chain and closes the dialog. Picture paths live in mPicList,
 * which the grid adapter, the preview screen and the album picker all read or change; the area
 * picker reports choices back through the three On...ClickListener callbacks.
 */
package com.callevo.pump.ui.activity.supply;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.R;
import com.callevo.pump.adapter.ImagePickerAdapter;
import com.callevo.pump.bus.DemandRefreshBus;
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
import com.radish.framelibrary.base.BaseActivity;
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
 * 文件描述：采购发布界面
 */
public class DemandReleaseActivity extends BaseActivity implements View.OnClickListener, AreaUntil.OnAreaClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Position that onItemClick treats as the "add" tile; any other position opens the preview
     * screen at that index.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Grid adapter over mPicList, created in initData; every change to the list is followed by
     * setImages so the grid redraws.
     */
    private ImagePickerAdapter adapter;

    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_et_details)
    ClearWriteEditText mEtDetails;
    @BindView(R.id.id_et_price)
    ClearWriteEditText mEtPrice;
    //视频
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.id_et_number)
    ClearWriteEditText mEtNumber;
    @BindView(R.id.id_et_model)
    ClearWriteEditText mEtModel;
    @BindView(R.id.id_et_flow)
    ClearWriteEditText mEtFlow;
    @BindView(R.id.id_et_lift)
    ClearWriteEditText mEtLift;
    @BindView(R.id.id_et_power)
    ClearWriteEditText mEtPower;

    @BindView(R.id.id_tv_release_number_unit)
    TextView mTvReleaseNumberUnit;
    @BindView(R.id.id_tv_release_price_unit)
    TextView mTvReleasePriceUnit;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Local video chosen in the video picker. Non-null means a video is waiting to be uploaded,
     * and it makes the video tile offer delete or replace instead of opening the picker directly.
     */
    File videoFile;
    /**
     * Cover image file for the video; uploadVideoImage uploads it only when it is non-null.
     */
    private File videoImageFile;
    /**
     * Remote URLs filled by the video and cover uploads and sent as videoUrl and videoPic; both
     * stay empty strings when there is nothing to upload.
     */
    String videoUrl = "";
    String videoPic = "";

    private AreaUntil areaUntil;
    private RadishDialog radishDialog;
    /**
     * Choices for the quantity-unit dialog. It starts with one default entry and is replaced by
     * the comma-split list returned from getUnit.
     */
    private String[] numUnit = new String[]{"台"};
    private String[] priceUnit = new String[]{"元"};
    /**
     * Selected units. initView sets each one to the first choice, so validation of mNumUnit only
     * fails if a choice list ever holds an empty first entry.
     */
    private String mNumUnit = "";
    private String mPriceUnit = "";
    /**
     * Region parts are joined with "/" into the district parameter. The province must be non-empty
     * to pass validation, and the city and district pickers refuse to open until the level above
     * is set.
     */
    private String mProviceName = "";
    private String mCityName = "";
    private String mCountyName = "";
    /**
     * Category name and id both come from SupplyDemandClassDialog; validation needs both unless
     * the name is "全部".
     */
    private String mClassifyStr = "";
    private String mClassifyId = "";
    /**
     * Local picture files to upload, rebuilt on every call to uploadPictures.
     */
    private List<File> fileList; //本地图片文件
    /**
     * Comma-separated picture URLs built by uploadPictures and sent as "pic".
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();
    /**
     * Ordered picture paths, mixing local files and remote "http" URLs.
     */
    private ArrayList<String> mPicList = new ArrayList<>();

    /**
     * Trimmed snapshots of the inputs taken by getInputContent; later steps read these fields, not
     * the views.
     */
    private String flow;
    private String lift;
    private String power;
    private String model;
    private String mStrTitle;
    private String mStrDetails;
    private String mStrPrice;
    private String mStrNumber;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_demand_release;
    }

    @Override
    protected void initView() {
        // Area picker whose choices come back through the OnProvince/City/CountyClickListener
        // methods once initListener registers this activity.
        areaUntil = new AreaUntil(mActivity);
        // Default units are shown at once, so both unit fields have a value before getUnit
        // answers, or if it never does.
        mTvReleasePriceUnit.setText(mPriceUnit = priceUnit[0]);
        mTvReleaseNumberUnit.setText(mNumUnit = numUnit[0]);
        // getUnit runs before setDistrict, but its answer arrives later, so the region is already
        // filled when the unit list comes back.
        getUnit();
        setDistrict();
    }
    /**
     * The preference holds "province/city/district". A missing part throws ArrayIndexOutOfBounds,
     * which is caught, and the parts before it stay set. For example, "P/C" sets the province and
     * city and leaves the district empty. An empty preference splits to [""], which sets an empty
     * province that validation then refuses.
     */
    private void setDistrict() {
        String district = SPUtils.get(JGApplication.context, "district", "");
        String[] split = district.split("/");
        try {
            mTvProvince.setText(split[0]);
            mProviceName = split[0];
            mTvCity.setText(mCityName = split[1]);
            mTvDistrict.setText(mCountyName = split[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks for the unit list with module=6. With no network it shows a toast and keeps the
     * defaults. On code "000" the data string is split on commas, for example "A,B" becomes
     * {"A","B"}, and "A" is selected and shown.
     */
    private void getUnit() {
        HashMap<String, String> mParamsMap = new HashMap<>();
        mParamsMap.put("module", "6");
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists; its value is "bearer"
        // followed directly by the token.
        if(StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit"))
                .params(mParamsMap)
                .build()
                .execute(new StringCallback() {
                    // A failed request is ignored, so the default unit stays in place.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Any other code leaves numUnit and mNumUnit at their defaults.
                        if ("000".equals(baseBean.getCode())) {
                            numUnit = baseBean.getData().split(",");
                            mNumUnit = numUnit[0];
                            mTvReleaseNumberUnit.setText(mNumUnit);
                        }
                    }
                });
    }
    @Override
    protected void initTitle() {
        // The left-button listener is this activity, which handles it in onClick.
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("发布采购")
                .setLeftTextOrImageListener(this);
    }
    @Override
    protected void initData() {
        // The grid has three columns and shows mPicList with a limit argument of 3; layout, fixed
        // size and adapter are set here once.
        adapter = new ImagePickerAdapter(this, mPicList, 3);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 点击照片
     */
    @Override
    public void onItemClick(View view, int position) {
        // Tapping the add tile needs the permissions from NeedPermission. If any are missing,
        // PermissionDialog is shown first and the request runs only from its button. If all are
        // granted the picker opens; a permanent denial sends the user to the settings screen; any
        // other denial only shows a toast.
        if (position == IMAGE_ITEM_ADD) {
            if (Permissions.isHasPermission(mActivity,NeedPermission.getNeedPermissions(mActivity))){
                // The current picture count is passed so the picker knows how many are already
                // chosen.
                selectPic(mPicList.size());
            }else {
                new PermissionDialog(mActivity).setOnPermissionClickListener(() -> {
                    Permissions.with(mActivity)
                            .permission(NeedPermission.getNeedPermissions(mActivity))
                            .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean all) {
                                    if (all) {//已经全部授权
                                        selectPic(mPicList.size());
                                    } else {
                                        ToastUtil.showShort(mActivity, "部分权限获取失败");
                                    }
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean never) {
                                    if (never) {//被拒绝权限
                                        Permissions.gotoPermissionSettings(mActivity);
                                    } else {
                                        ToastUtil.showShort(mActivity, "获取权限失败");
                                    }
                                }
                    });
                }).show();
            }
        } else {
            viewPluImg(position);
        }
    }

    /**
     * Opens the preview with the whole list and the tapped index under request code 10;
     * onActivityResult takes back the edited list when the result code is 11.
     */
    private void viewPluImg(int position) {
        Intent intentPhoto = new Intent(mActivity, PlusImageActivity.class);
        intentPhoto.putStringArrayListExtra("img_list", mPicList);
        intentPhoto.putExtra("position",position);
        startActivityForResult(intentPhoto, 10);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mGlobalSetting is set only once selectPic has run, hence the null check before it is
        // released.
        if (mGlobalSetting!=null){
            mGlobalSetting.onDestroy();
        }
    }

    protected static final int REQUEST_CODE_CHOOSE = 0X00EC;
    GlobalSetting mGlobalSetting;
    /**
     * Album settings: all media types, numbered selection, a GifSizeFilter of 320, 320 and 5 *
     * 1024 * 1024 (5,242,880), originals allowed with maxOriginalSize 10. The result comes back to
     * onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private void selectPic(int alreadyImageCount) {
        LogUtils.i("alreadyImageCount=" + alreadyImageCount);

        new CameraSetting().mimeTypeSet(MimeType.ofAll());

        AlbumSetting albumSetting = new AlbumSetting(false);
        albumSetting.mimeTypeSet(MimeType.ofAll())//设置选择的类型 图片/视频，全部还是什么
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .originalEnable(true)
                .maxOriginalSize(10);

        // Kept in a field so onDestroy can release it.
        mGlobalSetting = MultiMediaSetting.from(mActivity).choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        // alreadyImageCount goes into maxSelectablePerMediaType next to the limit of 3, so the
        // picker counts the pictures already in the grid.
        mGlobalSetting.allStrategy(new SaveStrategy(true, "com.callevo.pump.fileprovider", "aabb"))
                .imageEngine(new Glide4Engine())
                .maxSelectablePerMediaType(null, 3, 0, 0, alreadyImageCount, 0, 0)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Last video picker selection; getVideo passes it back as defaultSelectList so the chosen
     * video shows as already selected, and only its first item is used.
     */
    private ArrayList<Media> videoList = new ArrayList<>();

    /**
     * Three result paths: the preview returning 11 to request 10 replaces the list, the album
     * picker appends to it, and result code 10086 from the video picker sets videoFile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择
        if (requestCode == 10 && resultCode == 11) {
            // The preview's list fully replaces mPicList, so pictures removed there vanish here
            // too.
            ArrayList<String> pathList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(pathList);
            adapter.setImages(mPicList);
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            // This branch does not check resultCode. A null data throws NullPointerException at
            // the next line, which the catch absorbs, and the list stays unchanged.
            try {
                boolean apply = data.getBooleanExtra("extra_result_apply", false);
                // The list is changed only when the "extra_result_apply" flag is false or absent.
                if (!apply) {
                    //从选择器接受选择的文件集合
                    List<LocalFile> localFiles = MultiMediaSetting.obtainLocalFileResult(data);
                    for (LocalFile media : localFiles) {
                        // Videos reported with zero width get their size and duration read from
                        // the file. Only the paths are kept afterwards.
                        if (media.getWidth() == 0 && media.isVideo()) {
                            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), media.getPath());
                            media.setWidth(mediaExtraInfo.getWidth());
                            media.setHeight(mediaExtraInfo.getHeight());
                            media.setDuration(mediaExtraInfo.getDuration());
                        }
                    }
                    // Paths are appended, so earlier pictures stay: one in the grid plus two
                    // picked makes three.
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
            // maxNum(1) in getVideo means only the first item matters.
            Media media = videoList.get(0);
            videoFile = new File(media.path);
            // Shows the video's thumbnail in the video tile.
            ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
        }

    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListener() {
        // Area picks now reach the three On...ClickListener methods below.
        areaUntil.setOnAreaClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The title bar's left button is the only view in this file given this listener, so any
        // click here closes the screen.
        finish();
    }

    /**
     * Single-item video picker: no GIFs, images up to 25 MiB, videos up to 100 MiB, URIs instead
     * of paths on Android Q and later, no camera entry. Its result comes back with result code
     * 10086.
     */
    private void getVideo() {
        new ImagePicker.Builder()
                .maxNum(1)
                .setSelectGif(false)
                .maxImageSize(25 * 1024 * 1024)
                .maxVideoSize(100 * 1024 * 1024)
                .isReturnUri(AndroidQUtil.isAndroidQ()) //AndroidQ以上返回uri
                .selectMode(102)
                .defaultSelectList(videoList)     //回显已选视频
                .needCamera(false)
                .builder()
                .start(this, 102, 10086);
    }

    /**
     * With a video already set, a bottom list offers delete (0) or replace (1). Delete clears the
     * file, the cover and both URLs and restores the add drawable, so the next release skips both
     * video uploads. With no video set, the picker opens directly.
     */
    private void modifyVideo() {
        if (videoFile != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog dialog = new ListBottomDialog(mActivity);
            dialog.setList(list);
            dialog.setCallback(which -> {
                switch (which) {
                    case 0:
                        videoFile = null;
                        videoImageFile = null;
                        videoPic = "";
                        videoUrl = "";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;
                    case 1:
                        getVideo();
                        break;
                    default:
                        break;
                }
            });
            dialog.show();
        } else {
            getVideo();
        }
    }

    /**
     * ButterKnife binds every listed id to this method; each case below handles one of them.
     */
    @OnClick({R.id.id_btn_release, R.id.id_iv_video_url, R.id.id_tv_release_number_unit, R.id.id_tv_release_price_unit,
            R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_district,R.id.id_tv_classification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release://发布
                // Ignores a second tap within NoDoubleClickUtils' window, so two posts cannot
                // start together.
                if (NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                // Inputs must be read before mJudgeData, which checks only the stored fields.
                getInputContent();
                if (mJudgeData()){
                    // The wait dialog opens only after validation passes. A failed upload, no
                    // network and both outcomes of the /supply/add request dismiss it.
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布采购");
                    uploadVideo();
                }
                break;
            case R.id.id_tv_classification://分类
                // The dialog returns both id and name; both are stored and the name is shown.
                SupplyDemandClassDialog classDialog = new SupplyDemandClassDialog(mActivity);
                classDialog.setOfferClassDialogClickListener((classifyId, classifyName) -> {
                    mClassifyId = classifyId;
                    mClassifyStr = classifyName;
                    mTvClassification.setText(mClassifyStr);
                });
                classDialog.show();
                break;
            case R.id.id_tv_province:
                // The province list needs no prior choice.
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:
                // The city list needs a province; "请选择" counts as not chosen, the same as empty.
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity,  "请先选择省份");
                    return;
                }
                // City and district lists are looked up by the names already chosen, not by codes.
                areaUntil.getCityDatasName(mProviceName);
                break;
            case R.id.id_tv_district:
                if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                    return;
                }
                areaUntil.getDistrictDatasName(mProviceName, mCityName);
                break;

            case R.id.id_tv_release_number_unit://采购量单位
                AlertDialog.Builder numitemAlertDialogBuilder = new AlertDialog.Builder(mActivity);
                numitemAlertDialogBuilder.setTitle("单位");
                // No item is preselected (-1). The index picks from numUnit as it is when tapped,
                // which may already be the server list.
                numitemAlertDialogBuilder.setSingleChoiceItems(numUnit, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mNumUnit = numUnit[which];
                        mTvReleaseNumberUnit.setText(mNumUnit);

                        dialog.dismiss();
                    }
                });
                numitemAlertDialogBuilder.show();
                break;
            case R.id.id_tv_release_price_unit://计价单位
                AlertDialog.Builder priceitemAlertDialogBuilder = new AlertDialog.Builder(mActivity);
                priceitemAlertDialogBuilder.setTitle("单位");
                // The price unit list is fixed and holds only the single default entry.
                priceitemAlertDialogBuilder.setSingleChoiceItems(priceUnit, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPriceUnit = priceUnit[which];
                        mTvReleasePriceUnit.setText(mPriceUnit);
                        dialog.dismiss();
                    }
                });
                priceitemAlertDialogBuilder.show();
                break;
            case R.id.id_iv_video_url:
                // Same permission flow as the add-picture tile, ending in modifyVideo instead of
                // the picker.
                if (Permissions.isHasPermission(mActivity,NeedPermission.getNeedPermissions(mActivity))){
                    modifyVideo();
                }else {
                    new PermissionDialog(mActivity).setOnPermissionClickListener(() -> {
                        Permissions.with(mActivity)
                                .permission(NeedPermission.getNeedPermissions(mActivity))
                                .request(new OnPermission() {
                                    @Override
                                    public void hasPermission(List<String> granted, boolean all) {
                                        if (all) {//已经全部授权
                                           modifyVideo();
                                        } else {
                                            ToastUtil.showShort(mActivity, "部分权限获取失败");
                                        }
                                    }

                                    @Override
                                    public void noPermission(List<String> denied, boolean never) {
                                        if (never) {//被拒绝权限
                                            Permissions.gotoPermissionSettings(mActivity);
                                        } else {
                                            ToastUtil.showShort(mActivity, "获取权限失败");
                                        }
                                    }
                                });
                    }).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Every text is trimmed, so a field holding only spaces counts as empty in validation.
     */
    private void getInputContent() {
        //输入内容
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
     * Checks run in order and the first failure shows its toast and returns false. When the
     * category is "全部", the id is cleared and the check passes. Price, model and details are not
     * checked and may be sent empty.
     */
    private boolean mJudgeData() {

        if (StringUtils.isEmpty(mStrTitle)) {
            ToastUtil.showShort(mActivity,"请输入标题！");
            return false;
        }
        if ("全部".equals(mClassifyStr)){
            mClassifyId = "";
        }else if (StringUtils.isEmpty(mClassifyId) || StringUtils.isEmpty(mClassifyStr)){
            ToastUtil.showShort(mActivity,"请选择分类！");
            return false;
        }
        if (StringUtils.isEmpty(flow)) {
            ToastUtil.showShort(mActivity,"请输入流量！");
            return false;
        }
        if (StringUtils.isEmpty(lift)) {
            ToastUtil.showShort(mActivity,"请输入扬程！");
            return false;
        }
        if (StringUtils.isEmpty(power)) {
            ToastUtil.showShort(mActivity,"请输入功率！");
            return false;
        }
        if (StringUtils.isEmpty(mStrNumber)) {
            ToastUtil.showShort(mActivity, "请输入采购量！");
            return false;
        }
        // Parsed as a long, so "0" and "000" both count as zero and are refused.
        if (Long.parseLong(mStrNumber) == 0) {
            ToastUtil.showShort(mActivity, "请重新输入采购量！");
            return false;
        }
        if (StringUtils.isEmpty(mNumUnit)) {
            ToastUtil.showShort(mActivity, "请选择采购量单位！");
            return false;
        }
        if (StringUtils.isEmpty(mProviceName)) {
            ToastUtil.showShort(mActivity, "请选择所在地区！");
            return false;
        }

        return true;
    }

    /**
     * 发布采购上传视频及文件
     */
    private void uploadVideo() {
        // First link of the upload chain: with no video it goes straight on to the cover.
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "/supply/video", savePhotoBean -> {
                // The upload helpers report success as code 1, unlike the "000" the API calls use.
                // The first https URL is taken as the video's address.
                if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                    videoUrl = savePhotoBean.getUrl().getHttps().get(0);
                    uploadVideoImage();
                } else {
                    ToastUtil.showLong(mActivity, "视频上传失败");
                    // Stops the chain: no cover, pictures or post follow this failure.
                    radishDialog.dismiss();
                }
            });
        } else {
            uploadVideoImage();
        }
    }

    /**
     * 视频封面图片
     */
    private void uploadVideoImage() {
        // With no cover file the chain moves straight on to the pictures.
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "/supply/chart", savePhotoBean -> {
                if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                    // Like the video step, only the first returned https URL is kept.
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
     * 图片
     */
    private void uploadPictures() {
        // Paths containing "http" are already on the server and go straight into thumbImgUrlS,
        // each followed by a comma. Only local paths are collected for upload. Both start empty on
        // each release, so a release after a failed one sends only the pictures listed now.
        thumbImgUrlS.setLength(0);
        fileList = new ArrayList<File>();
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
            // All local files go in one request; the chain continues to mLoadData only on code 1.
            SavePhotoUtils.savePhotoMore(mActivity, "/supply/chart", fileList, savePhotoBean -> {
                if (1 == savePhotoBean.getCode()) {
                    SavePhotoBean.UrlBean url = savePhotoBean.getUrl();
                    // Uploaded URLs follow the remote ones, comma-separated with no comma after
                    // the last. One remote "r1" plus uploads "u1" and "u2" gives "r1,u1,u2"; with
                    // only remote pictures the string ends in a comma, as in "r1,".
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        if ((url.getHttps().size() - 1) != i) {
                            thumbImgUrlS.append(url.getHttps().get(i) + ",");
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
            mLoadData();
        }
    }

    /**
     * Final step of the chain: builds the form from the stored fields and the upload results and
     * posts it to /supply/add.
     */
    private void mLoadData() {
        HashMap<String, String> mParamsMap = new HashMap<>();
        mParamsMap.put("modelId", "1");
        mParamsMap.put("memberType", "616");
        //所在地区
        String district = StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName);
        mParamsMap.put("district", district);
        //详情
        mParamsMap.put("remark", mStrDetails);
        mParamsMap.put("supplyType", "4");
        mParamsMap.put("shareTitle", mStrTitle);
        mParamsMap.put("shareContent", mStrDetails);
        /*** 对绑定数据进行赋值 **/
        if (thumbImgUrlS.length() > 0)
            mParamsMap.put("pic", thumbImgUrlS.toString());
        mParamsMap.put("title", mStrTitle);
        mParamsMap.put("count", mStrNumber);

        mParamsMap.put("totalPrice", mStrPrice);

        mParamsMap.put("unit", mNumUnit);
        mParamsMap.put("model", model);
        mParamsMap.put("flow", flow);
        mParamsMap.put("lift", lift);
        mParamsMap.put("power", power);

        mParamsMap.put("videoUrl", videoUrl);
        mParamsMap.put("videoPic", videoPic);
        mParamsMap.put("categoryId", mClassifyId);
        //个人信息
        mParamsMap.put("userName", SPUtils.get(JGApplication.context, "name", ""));
        mParamsMap.put("userPhone", SPUtils.get(JGApplication.context, "phone", ""));
        LogUtils.i(mParamsMap.toString());
        // Network is checked only here, after the uploads. The wait dialog must be closed on this
        // path, since no callback will close it.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            radishDialog.dismiss();
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if(StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // Token header rules are the same as in getUnit.
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/add"))
                .params(mParamsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error the screen stays open with every input kept, so the user can
                        // tap release again.
                        ToastUtil.showLong(mActivity, "供应发布失败");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed before parsing, so the dialog closes whatever the response
                        // holds.
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            // For data "32" a dialog shows the success text and the screen closes
                            // only on its confirm button. Any other data closes the screen at once
                            // and posts DemandRefreshBus for EventBus subscribers.
                            if ("32".equals(baseBean.getData())){
                                GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                dialog.setTitleTxt("发布成功");
                                dialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                                dialog.setCure(View.GONE);
                                dialog.setYesTxt("确定");
                                dialog.setOnSureButtonClickListener(dialog1 -> {
                                    dialog1.dismiss();
                                    finish();
                                });
                                dialog.setOnCureButtonClickListener(dialog1 -> dialog1.dismiss());
                                dialog.show();
                            }else {
                                ToastUtil.showShort(mActivity, baseBean.getMessage());
                                finish();
                                EventBus.getDefault().post(new DemandRefreshBus());
                            }
                        } else {
                            // A non-"000" code shows the server message and keeps the screen open
                            // for another attempt.
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                        }
                    }
                });
    }

    /**
     * A new province makes the old city and district invalid, so both are cleared first. The name
     * is stored trimmed but shown as received.
     */
    @Override
    public void OnProvinceClickListener(String pName, String pCode) {

        mTvCity.setText(mCityName = "");
        mTvDistrict.setText(mCountyName = "");
        mTvProvince.setText(pName);
        mProviceName = pName.trim();
    }

    @Override
    public void OnCityClickListener(String cName, String cCode) {
        // A new city clears the district, which belonged to the old city.
        mTvDistrict.setText(mCountyName = "");
        mCityName = cName.trim();
        mTvCity.setText(cName);

    }

    @Override
    public void OnCountyClickListener(String dName, String dCode) {
        // The county is the last level, so nothing below it needs clearing.
        mCountyName = dName.trim();
        mTvDistrict.setText(dName);

    }
}
