/*
 * Shows a QR code image and saves what is displayed to the device gallery. Glide loads the image
 * from the "qrcodeImg" intent URL at 475 dp square, center-cropped. The save button copies the
 * view's drawing cache into MediaStore, looks up the stored file path from the returned content
 * URI, and broadcasts a media scan for that file.
 */
package com.android.bengbeng.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.utils.UIUtils;
import com.bumptech.glide.Glide;

import java.io.File;

public class WeiXinSaveImgActivity extends BaseActivity {
	public Context context;
	private ImageView iv_qrcode;
	private LinearLayout weixin_back;
	private Button weixin_save;
	private String qrcodeImg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.weixinsaveimg);
		qrcodeImg = getIntent().getStringExtra("qrcodeImg");
		iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
		weixin_back = (LinearLayout) findViewById(R.id.weixin_back);
		weixin_save = (Button) findViewById(R.id.weixin_save);
		
		Glide.with(this)
	    .load(qrcodeImg)
	    .centerCrop()
	    .override(UIUtils.dip2Px(475), UIUtils.dip2Px(475))
	    .into(iv_qrcode);
		
		weixin_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		weixin_save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveImage(iv_qrcode);
			}
		});
	}
	

	// 保存图片到相册中
	@SuppressLint("SdCardPath")
	private void saveImage(ImageView imageView) {
		// The bitmap comes from the view's drawing cache, so the saved image is the cropped,
		// scaled picture on screen rather than the downloaded original.
		imageView.setDrawingCacheEnabled(true);// 启用View绘图缓存
		Bitmap bm = imageView.getDrawingCache();
		
		String url = MediaStore.Images.Media.insertImage(
				getContentResolver(),//系统的内容管理者
				bm,// 图片
				"bindweixin",// 图片的名称
				"qrcodeshare");// 图片的描述
		// 最后通知图库更新
		String savedPath = getImagePath(url);
		// The scan broadcast is sent only when the insert returned a URI and its file path could
		// be found.
		if (savedPath != null) {
			File appDir = new File(savedPath);
	        Uri uri=Uri.fromFile(appDir);
			context.sendBroadcast(new Intent(
					  Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
		}
		
		Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
		// Turning the cache off releases it, so the next save captures the view afresh.
		imageView.setDrawingCacheEnabled(false);// 清除画图缓存，节省内存
	}

	// 查询已保存图片的文件路径
	private String getImagePath(String url) {
		// Returns the DATA column of the first row for the content URI, or null for a null URI, a
		// null cursor or an empty result; the cursor is closed in every case.
		if (url == null) {
			return null;
		}
		Cursor cursor = getContentResolver().query(Uri.parse(url),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

}
