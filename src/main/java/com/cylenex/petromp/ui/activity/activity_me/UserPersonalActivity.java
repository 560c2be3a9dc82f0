/*
 * Lets the user open the message and password screens and replace their head image. Tapping the
 * head row opens a bottom popup offering camera or album. Each choice goes through
 * PermissionUtils, whose callbacks (or onRequestPermissionsResult once a grant arrives) launch the
 * picker. Results return through onActivityResult in this order: capture or album pick, then crop,
 * then compressAndUploadHead, then uploadHeadPortrait. The compressed image is shown at once,
 * written to a file and sent as a multipart part. On success the returned URL goes into
 * AppPreferences.userAvatar, and onResume reloads that URL into headImage.
 */
package com.cylenex.petromp.ui.activity.activity_me;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.allevel.fyviewlibrary.view.CircleImageView;
import com.allevel.utils.ToastUtils;
import com.cylenex.petromp.R;
import com.cylenex.petromp.api.ApiRequests;
import com.cylenex.petromp.api.ApiSubscriber;
import com.cylenex.petromp.base.BaseActivity;
import com.cylenex.petromp.base.BaseEntity;
import com.cylenex.petromp.entity.entity_me.UserPhoneEntity;
import com.cylenex.petromp.utils.AppPreferences;
import com.cylenex.petromp.utils.PermissionUtils;
import com.cylenex.petromp.utils.RequestBodyUtils;
import com.cylenex.petromp.utils.dialog.LoadingDialog;
import com.quatevex.lib.network.Glide.GlideLoader;
import com.quatevex.lib.network.Glide.bitmap.BitmapUtil;
import com.quatevex.lib.network.Glide.bitmap.ImageCompressor;
import com.quatevex.lib.network.Glide.bitmap.PhotoUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UserPersonalActivity extends BaseActivity {

    private LinearLayout headLayout;
    private LinearLayout messageLayout;
    private LinearLayout passwordLayout;
    private CircleImageView headImage;

    /**
     * Written in compressAndUploadHead and read by uploadHeadPortrait, so it must be set before the
     * upload starts.
     */
    private File headFile;

    /****************
     * popupwindow
     */
    private PopupWindow popupWindow;
    /**
     * The camera path asks for all three permissions in one request, since it needs the camera and
     * also reads and writes the image file on storage.
     */
    private static final String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * One listener serves the three rows of the screen and the three items of the photo popup,
     * switching on the clicked view's id. The Intent is built on every click but used only by the
     * two navigation cases.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.line_userpersonl_head:
                    //头像
                    showPhotoPopup();
                    break;
                case R.id.line_userpersonl_message:
                    intent.setClass(mContext, UserMessageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.line_userpersonl_pswd:
                    intent.setClass(mContext, SetPasswordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_popup_photo_takephoto:
                    takePhoto();
                    break;
                case R.id.tv_popup_photoalbum:
                    openAlbum();
                    break;
                case R.id.tv_popup_photo_cancle:
                    dismissPhotoPopup();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_userpersonal;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        headLayout.setOnClickListener(itemClickListener);
        messageLayout.setOnClickListener(itemClickListener);
        passwordLayout.setOnClickListener(itemClickListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("个人中心");
        setBackOnclickListner(mContext);
        headLayout = $(R.id.line_userpersonl_head);
        messageLayout = $(R.id.line_userpersonl_message);
        passwordLayout = $(R.id.line_userpersonl_pswd);
        headImage = $(R.id.img_user_person_head);
        // httpModel is held by the base class; uploadHeadPortrait sends the avatar through it.
        httpModel = new ApiRequests();
    }

    /******************
     * 拍照
     *******************/
    private void takePhoto() {
        // Once permission is granted, the callback closes the popup and starts the camera with
        // request code 1024. That is the same value onActivityResult tests before it crops
        // PhotoUtils.imageUri.
        PermissionUtils.requestPermissions(UserPersonalActivity.this, permissions, new PermissionUtils.PermissionCallback() {
            @Override
            public void onResult(int requestCode) {
                dismissPhotoPopup();
                PhotoUtils.startCamera(mContext, 1024);
            }
        });
    }

    /*****
     * 压缩裁剪后的图片并上传
     *****/
    private void compressAndUploadHead(Uri uri) {
        // The loading dialog opened here is closed in onError, or in handleImageBytes as soon as
        // the compressed bytes arrive.
        LoadingDialog.showLoading(UserPersonalActivity.this);
        // Compression runs on the io scheduler and results come back on the main thread, so the
        // subscriber can touch headImage. The display width in pixels is passed as the size
        // argument.
        PhotoUtils.compressImage(this, PhotoUtils.getImagePath(mContext, uri),
                ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<byte[]>() {
                    // The bytes are decoded twice, once for the preview and once for the JPEG
                    // written to a fixed path in external storage. headFile is assigned before
                    // uploadHeadPortrait runs, which is the order that method needs.
                    public void handleImageBytes(byte[] bytes) {
                        LoadingDialog.dismiss();
                        headImage.setImageBitmap(BitmapUtil.bytesToBitmap(bytes));
                        headFile = ImageCompressor.compressToFile(BitmapUtil.bytesToBitmap(bytes),
                                Environment.getExternalStorageDirectory() + "/imageusericonhead.jpg");
                        uploadHeadPortrait();
                    }

                    // Every step happens in onNext, so nothing is left to do when the stream
                    // completes.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        Toast.makeText(mContext, "图片错误，请重拍！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(byte[] bytes) {
                        handleImageBytes(bytes);
                    }
                });
    }

    /************
     * 打开相册
     *****************/
    private void openAlbum() {
        // The album path asks for storage under CODE_STORAGE_ALBUM. onRequestPermissionsResult
        // also maps that code to opening the album when the grant arrives later.
        PermissionUtils.requestPermission(this, PermissionUtils.CODE_STORAGE_ALBUM, new PermissionUtils.PermissionCallback() {
            @Override
            public void onResult(int requestCode) {
                dismissPhotoPopup();
                PhotoUtils.startAlbum(mContext);
            }
        });
    }

    /**********
     * 上传头像
     ************/
    private void uploadHeadPortrait() {
        // The map holds a single entry. Its key is the part header built from the form field name
        // "file" and the file's name, and its value is the image body of headFile.
        Map<String, RequestBody> map = new HashMap<>();
        map.put(RequestBodyUtils.contentDisposition("file", headFile.getName()),
                RequestBodyUtils.imageRequestBody(headFile));
        httpModel.uploadAvatar(map, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // The server message is toasted for every successful response, whatever its code.
                // A response that is not a UserPhoneEntity leaves userPhoneEntity null, so the
                // stored avatar is not touched.
                UserPhoneEntity userPhoneEntity = baseEntity instanceof UserPhoneEntity ? (UserPhoneEntity) baseEntity : null;
                ToastUtils.showToast(baseEntity.getMessage());
                LoadingDialog.dismiss();
                // The URL is stored only when the code is 200 and data is present. onResume and
                // onFailure both load headImage from this stored value.
                if (userPhoneEntity != null && userPhoneEntity.getCode() == 200 &&
                        userPhoneEntity.getData() != null) {
                    AppPreferences.userAvatar.set(userPhoneEntity.getData().getUrl());
                }
            }

            @Override
            public void onFailure(String msg) {
                // Not saved: the stored avatar is shown again.
                ToastUtils.showToast(msg);
                GlideLoader.loadWithPlaceholder(mContext, AppPreferences.userAvatar.get(), headImage, R.mipmap.user_head_icon);
            }
        });
    }

    /**
     * Each call inflates a new popup view, so the three item listeners are attached again every
     * time. The popup fills the screen and takes focus, and a backdrop view stays visible until
     * the dismiss listener hides it.
     */
    private void showPhotoPopup() {
        final View background = $(R.id.view_background);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_photo_select, null);
        // The field is replaced on every call, so dismissPhotoPopup always acts on the most
        // recently shown popup.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.showAtLocation(headImage, Gravity.BOTTOM, 0, 0);
        background.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                background.setVisibility(View.GONE);
            }
        });
        TextView takePhotoTv = view.findViewById(R.id.tv_popup_photo_takephoto);
        TextView selectAlbumTv = view.findViewById(R.id.tv_popup_photoalbum);
        TextView cancelTv = view.findViewById(R.id.tv_popup_photo_cancle);
        takePhotoTv.setOnClickListener(itemClickListener);
        selectAlbumTv.setOnClickListener(itemClickListener);
        cancelTv.setOnClickListener(itemClickListener);
    }

    /**
     * Does nothing when no popup has been created yet or it is already closed. This lets the
     * permission callbacks call it unconditionally.
     */
    private void dismissPhotoPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, pick or crop ends the chain here and leaves the current head image
        // as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A capture crops the image at PhotoUtils.imageUri, an album pick crops the Uri it
        // returned, and a finished crop is compressed and uploaded from PhotoUtils.imageUri.
        if (requestCode == 1024) { //拍照
            PhotoUtils.startCrop(mContext, PhotoUtils.imageUri);
        } else if (requestCode == PhotoUtils.REQUEST_ALBUM) { //相册
            PhotoUtils.startCrop(mContext, data.getData());
        } else if (requestCode == PhotoUtils.REQUEST_CROP) { //裁剪
            compressAndUploadHead(PhotoUtils.imageUri);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils hands back the request code of the grant, and the switch below chooses
        // which picker to launch from it.
        PermissionUtils.onPermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void onResult(int requestCode) {
                // The storage codes open the album, and the multi-permission code opens the camera.
                switch (requestCode) {
                    case PermissionUtils.CODE_STORAGE:
                    case PermissionUtils.CODE_STORAGE_ALBUM:
                        dismissPhotoPopup();
                        PhotoUtils.startAlbum(mContext);
                        break;
                    case PermissionUtils.CODE_MULTI_PERMISSIONS:
                        dismissPhotoPopup();
                        PhotoUtils.startCamera(mContext, 1024);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored avatar URL is loaded each time the screen resumes, so a successful upload
        // here or a change made elsewhere shows up. The placeholder icon is used until the image
        // loads.
        GlideLoader.loadWithPlaceholder(mContext, AppPreferences.userAvatar.get(), headImage, R.mipmap.user_head_icon);
    }

}
