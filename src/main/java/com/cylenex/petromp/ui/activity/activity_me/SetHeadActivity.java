/*
 * Lets the user replace their avatar. Tapping the round head image opens a bottom popup with
 * camera, album and cancel options, and each source first passes a runtime permission check before
 * entering the shared PhotoUtils capture, album and crop flow. onActivityResult chains those steps
 * together. processPhoto then shows the compressed result, writes it to a file held in headFile
 * and calls uploadHead, which posts that file as a multipart part. The avatar URL stored in
 * AppPreferences is loaded at start, replaced after a successful upload and loaded again when the
 * upload fails.
 */
package com.cylenex.petromp.ui.activity.activity_me;

import android.Manifest;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.allevel.utils.ToastUtils;
import com.allevel.fyviewlibrary.view.CircleImageView;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetHeadActivity extends BaseActivity {

    private CircleImageView headImage;
    /**
     * Compressed avatar file written by processPhoto and read by uploadHead, so it must be
     * assigned before any upload starts.
     */
    private File headFile;
    private ImageView backButton;
    /**
     * Popup from the latest showPhotoPopup call; it stays null until the head image is first
     * tapped, which is why dismissPhotoPopup checks it.
     */
    private PopupWindow photoPopup;

    /**
     * Camera capture asks for the camera and both storage permissions together, while the album
     * path asks only for the storage group through CODE_STORAGE.
     */
    private static final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_set_head;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        backButton.setOnClickListener(clickListener);
        headImage.setOnClickListener(clickListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        httpModel=new ApiRequests();
        backButton = $(R.id.img_title_back);
        headImage = $(R.id.img_set_head);
        // Shows the saved avatar URL, with the bundled head icon as the placeholder.
        GlideLoader.loadWithPlaceholder(
                mContext,
                AppPreferences.userAvatar.get(),
                headImage,
                R.mipmap.user_head_icon);
    }

    private void takePhoto() {
        PermissionUtils.requestPermissions(
                this,
                permissions,
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onResult(int requestCode) {
                        dismissPhotoPopup();
                        // 1024 is the request code that onActivityResult matches for a camera
                        // result, so the two places must use the same value.
                        PhotoUtils.startCamera(mContext, 1024);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results fall through silently. Each successful step starts the next one: a
        // capture or an album pick leads to a crop, and the crop result leads to processPhoto.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1024) {
                // The camera branch crops from PhotoUtils.imageUri, not from the result intent.
                PhotoUtils.startCrop(mContext, PhotoUtils.imageUri);
            } else if (requestCode == PhotoUtils.REQUEST_ALBUM) {
                // The album branch takes the image URI from the result intent, not PhotoUtils.imageUri.
                PhotoUtils.startCrop(mContext, data.getData());
            } else if (requestCode == PhotoUtils.REQUEST_CROP) {
                // The crop branch passes PhotoUtils.imageUri, not the intent, to processPhoto.
                processPhoto(PhotoUtils.imageUri);
            }
        }
    }

    /**
     * Shows the loading dialog, compresses on an IO thread and handles the bytes on the main
     * thread; the dialog is closed in onNext or in onError.
     */
    private void processPhoto(Uri uri) {
        LoadingDialog.showLoading(this);
        PhotoUtils.compressImage(this, PhotoUtils.getImagePath(mContext, uri),
                ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<byte[]>() {
                    @Override
                    public void onNext(byte[] bytes) {
                        LoadingDialog.dismiss();
                        headImage.setImageBitmap(BitmapUtil.bytesToBitmap(bytes));
                        // The same bytes are decoded a second time to write a JPEG at one fixed
                        // path on external storage, so each new avatar overwrites the file from
                        // the previous one.
                        headFile = ImageCompressor.compressToFile(BitmapUtil.bytesToBitmap(bytes), Environment.getExternalStorageDirectory() + "/imageusericonhead.jpg");
                        // The upload starts only after headFile has been assigned on the line
                        // above.
                        uploadHead();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        Toast.makeText(mContext, "图片错误，请重拍！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void pickFromAlbum() {
        PermissionUtils.requestPermission(
                this,
                PermissionUtils.CODE_STORAGE,
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onResult(int requestCode) {
                        dismissPhotoPopup();
                        PhotoUtils.startAlbum(mContext);
                    }
                });
    }

    /**
     * Sends headFile as a single multipart part under the form field name file. RequestBodyUtils
     * builds the content-disposition style key, so the file name travels in the map key while the
     * image bytes travel in the value.
     */
    private void uploadHead() {
        Map<String, RequestBody> parts = new HashMap<>();
        String headKey = RequestBodyUtils.contentDisposition(
                "file",
                headFile.getName());
        RequestBody headValue = RequestBodyUtils.imageRequestBody(headFile);
        parts.put(headKey, headValue);
        httpModel.uploadAvatar(parts, new ApiSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                ToastUtils.showToast(baseEntity.getMessage());
                LoadingDialog.dismiss();
                UserPhoneEntity imageEntity = null;
                // The reply is typed as BaseEntity. Only a UserPhoneEntity with code 200 and
                // non-null data updates the stored URL; any other reply only shows its message.
                if (baseEntity instanceof UserPhoneEntity)
                    imageEntity = (UserPhoneEntity) baseEntity;
                if (imageEntity != null
                        && imageEntity.getCode() == 200
                        && imageEntity.getData() != null) {
                    // Storing the returned URL makes it the avatar that initViews and the failure
                    // path load from then on.
                    AppPreferences.userAvatar.set(imageEntity.getData().getUrl());
                }
            }

            @Override
            public void onFailure(String e) {
                // Not saved: the stored avatar is shown again.
                ToastUtils.showToast(e);
                GlideLoader.loadWithPlaceholder(mContext, AppPreferences.userAvatar.get(), headImage, R.mipmap.user_head_icon);
            }
        });
    }

    /**
     * Builds a new popup on every call and replaces photoPopup. Its three options share
     * clickListener with the title-bar back button and the head image.
     */
    private void showPhotoPopup() {
        final View backgroundView
                = super.$(R.id.view_background);
        View rootView = LayoutInflater.from(this).inflate(R.layout.popup_photo_select, null);
        photoPopup = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // An empty ColorDrawable background together with outside-touchable lets a tap outside the
        // content dismiss the popup.
        photoPopup.setBackgroundDrawable(new ColorDrawable());
        photoPopup.setTouchable(true);
        photoPopup.setOutsideTouchable(true);
        photoPopup.setAnimationStyle(R.style.popwin_anim_style);
        photoPopup.showAtLocation(headImage, Gravity.BOTTOM, 0, 0);
        // The dim background view appears with the popup and is hidden again by the dismiss
        // listener, whatever closed the popup.
        backgroundView.setVisibility(View.VISIBLE);
        photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundView.setVisibility(View.GONE);
            }
        });
        TextView takePhotoTextView = rootView.findViewById(R.id.tv_popup_photo_takephoto);
        TextView pickAlbumTextView = rootView.findViewById(R.id.tv_popup_photoalbum);
        TextView cancelTextView = rootView.findViewById(R.id.tv_popup_photo_cancle);
        takePhotoTextView.setOnClickListener(clickListener);
        pickAlbumTextView.setOnClickListener(clickListener);
        cancelTextView.setOnClickListener(clickListener);
    }

    private void dismissPhotoPopup() {
        if (photoPopup != null && photoPopup.isShowing())
            photoPopup.dismiss();

    }

    /**
     * One listener dispatches on view id for the back button, the head image and the three popup
     * options; each popup option closes the popup before starting its action.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.img_title_back:
                    backFinish();
                    break;
                case R.id.img_set_head:
                    showPhotoPopup();
                    break;
                case R.id.tv_popup_photo_takephoto:
                    dismissPhotoPopup();
                    takePhoto();
                    break;
                case R.id.tv_popup_photoalbum:
                    dismissPhotoPopup();
                    pickFromAlbum();
                    break;
                case R.id.tv_popup_photo_cancle:
                    dismissPhotoPopup();
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.onPermissionsResult(
                this,
                requestCode,
                permissions,
                grantResults,
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onResult(int requestCode) {
                        switch (requestCode) {
                            case PermissionUtils.CODE_STORAGE:
                                dismissPhotoPopup();
                                PhotoUtils.startAlbum(mContext);
                                break;
                            case PermissionUtils.CODE_MULTI_PERMISSIONS:
                                dismissPhotoPopup();
                                PhotoUtils.startCamera(mContext, 1024);
                                break;
                        }
                    }
                });
    }
}
