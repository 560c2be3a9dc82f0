/*
 * Lets the user crop a signature image, given by URL in the "ecsignimage" extra, to a 5:2 frame,
 * then saves and uploads it. The image is downloaded on an IO thread and decoded on the main
 * thread into the ClipImageView. Confirm first requests storage permission. saveSignature then
 * runs either from the immediate callback or from onRequestPermissionsResult, clips the image,
 * stores a copy, compresses it to a JPEG in external storage and uploads it as multipart data. A
 * successful upload stores the returned URL in AppPreferences and finishes. Cancel, the title back
 * icon and the hardware back key all reopen SetSignatureActivity and finish this screen.
 */
package com.cylenex.petromp.ui.activity.activity_me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allevel.utils.HeaderUtils;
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
import com.cylenex.petromp.view.ClipImageView;
import com.quatevex.lib.network.Glide.bitmap.BitmapLoader;
import com.quatevex.lib.network.Glide.bitmap.BitmapUtil;
import com.quatevex.lib.network.Glide.bitmap.ImageCompressor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 保存设置签名
 */
public class SaveSignatureActivity extends BaseActivity {
  private ClipImageView clipImageView;
  private TextView promptText;
  private TextView cancelButton;
  private TextView confirmButton;

  private int outputWidth;

  private String signType = "";
  private String ecSignImageUrl;

  /**
   * The decoded download; it stays null if decoding fails, and the clip view then shows no image.
   */
  private Bitmap signatureBitmap;
  private View.OnClickListener buttonClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.tv_save_signature_cancle:
          returnToSetSignature();
          break;
        case R.id.tv_save_signature_confirm:
          // saveSignature runs from this callback or from onRequestPermissionsResult, depending on
          // how PermissionUtils reports the grant.
          PermissionUtils.requestPermission(mContext, PermissionUtils.CODE_STORAGE,
              new PermissionUtils.PermissionCallback() {
                @Override
                public void onResult(int requestCode) {
                  saveSignature();
                }
              });
          break;
      }
    }
  };

  @Override
  protected int getContentViewResId() {
    return R.layout.activity_save_signature;
  }
  @Override
  protected void initConfigs() {
    httpModel = new ApiRequests();

    // The empty default is replaced only when the extra is present.
    if (getIntent().hasExtra("sign_type")) {
      signType = getIntent().getStringExtra("sign_type");
    }
    // getStringExtra returns null when the extra is absent, and that null is then passed to
    // BitmapLoader.load.
    ecSignImageUrl = getIntent().getStringExtra("ecsignimage");
  }

  @Override
  protected void initEvents() {
    cancelButton.setOnClickListener(buttonClickListener);
    confirmButton.setOnClickListener(buttonClickListener);
    // The download starts only after the buttons are wired.
    loadSignatureImage();
  }

  @Override
  protected void initViews() {
    httpModel = new ApiRequests();

    clipImageView = $(R.id.clip_image_view);
    promptText = $(R.id.tv_prompt_text);
    cancelButton = $(R.id.tv_save_signature_cancle);
    confirmButton = $(R.id.tv_save_signature_confirm);

    setTextTitleName("裁切签名");
    setImgLiftResid(R.mipmap.title_back);
    setImgLiftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        returnToSetSignature();
      }
    });
    setupClipView();
  }

  private void setupClipView()
  {
    //裁切控件比例为5:2
    clipImageView.setClipRatio(5, 2);
    clipImageView.setMaxOutputWidth(outputWidth);
    clipImageView.setVisibility(View.VISIBLE);
  }

  private void uploadSignature(Bitmap signature)
  {
    LoadingDialog.showLoading(mContext);
    // The file path is fixed, so each upload overwrites the previous compressed file.
    File file = ImageCompressor.compressToFile(signature, Environment.getExternalStorageDirectory()+"/imageusericonsignature.jpg");
    Map<String, RequestBody> map = new HashMap<>();
    // Sends one multipart part named "file", carrying the compressed file's name.
    map.put(RequestBodyUtils.contentDisposition("file", file.getName()), RequestBodyUtils.imageRequestBody(file));
    httpModel.uploadSignature(map, new ApiSubscriber<BaseEntity>() {
      @Override
      public void onSuccess(BaseEntity response) {
        ToastUtils.showToast(response.getMessage());
        LoadingDialog.dismiss();

        UserPhoneEntity model = null;
        if (response instanceof UserPhoneEntity) {
          model = (UserPhoneEntity) response;
        }
        // Preferences are updated and the screen closed only for a UserPhoneEntity with code 200
        // and non-null data; otherwise the user sees only the toast.
        if (model != null && model.getCode() == 200) {
          if (model.getData() != null) {
            AppPreferences.userSignature.set(model.getData().getUrl());
            AppPreferences.signatureSet.set(true);
            backFinish();
          }
        }
      }

      @Override
      public void onFailure(String msg) {
        ToastUtils.showToast(msg);
      }
    });
  }

  private void loadSignatureImage()
  {
    LoadingDialog.showLoading(mContext);
    // The download request carries the headers from HeaderUtils.buildHeaders.
    BitmapLoader.load(this,
        ecSignImageUrl,
        HeaderUtils.buildHeaders(mContext))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<byte[]>() {
          // Called from onNext with each emitted byte array.
          public void onBytesLoaded(byte[] bytes) {
            signatureBitmap = BitmapUtil.bytesToBitmap(bytes);
            LoadingDialog.dismiss();
            if (signatureBitmap != null) {
              clipImageView.setImageBitmap(signatureBitmap);
            }
          }

          @Override
          public void onCompleted() {
            LoadingDialog.dismiss();
          }

          @Override
          public void onError(Throwable e) {
            LoadingDialog.dismiss();
            Toast.makeText(mContext, "签名图片错误，请重新签名！", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onNext(byte[] bytes) {
            onBytesLoaded(bytes);
          }
        });

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result;
    // The back key goes to the signature-drawing screen instead of plain closing.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      returnToSetSignature();
      result = false;
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }
  private void saveSignature() {
    // Clips the current frame, saves a copy through BitmapLoader, then uploads the same bitmap.
    Bitmap signature = clipImageView.clip();
    BitmapLoader.save(SaveSignatureActivity.this, signature, 100);
    uploadSignature(signature);
  }
  private void returnToSetSignature()
  {
    // Starts the drawing screen and finishes this one, so back from there does not return to the
    // cropper.
    startActivity(new Intent(mContext, SetSignatureActivity.class));
    finish();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Only a grant for CODE_STORAGE continues to saveSignature.
    PermissionUtils.onPermissionsResult(this, requestCode, permissions, grantResults,
        new PermissionUtils.PermissionCallback() {
          @Override
          public void onResult(int requestCode) {
            switch (requestCode) {
              case PermissionUtils.CODE_STORAGE:
                saveSignature();
                break;
            }
          }
        });
  }
}
