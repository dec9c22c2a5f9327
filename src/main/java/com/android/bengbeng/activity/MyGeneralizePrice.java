/*
 * Shows the referral reward tiers and lets the user share an invitation that carries their user
 * id. On create, the views are bound, the share service is configured with sign-on handlers and a
 * platform list, clicks are wired, and GetGeneralizePriceListTask fetches the reward data. The
 * task splits the first returned item's content on commas and fills up to five text and container
 * pairs. Tapping the recommend area registers the WeChat platforms and then opens the share board
 * with the prepared text and image.
 */
package com.android.bengbeng.activity;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.GeneralizePrice;
import com.android.bengbeng.net.data.MyGeneralizePriceResult;
import com.android.bengbeng.http.JSONAccessor;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.RenrenShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class MyGeneralizePrice extends BaseActivity {
	
	private LinearLayout back_g, tuijian_image; // 主界面所需要的
	private TextView txt1, txt2, txt3, txt4, txt5, idyao, vb;
	private LinearLayout img1, img2, img3, img4, img5;
	private List<GeneralizePrice> list = new ArrayList<GeneralizePrice>();
	private String mShareContent, mShareUrl;

	/**
	 * A single share controller is used by initConfig, addWXPlatform and openShareBoard, so the
	 * settings made in each call build on the earlier ones.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL); // umeng分享

	/**
	 * On the first tap, addWXPlatform passes this while it is still null, and openShareBoard
	 * assigns an image right after.
	 */
	private UMImage mUMImgBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generalize_price);
		findView();
		initConfig();
		clickListener();
		initView();
	}

	public void findView() {

		back_g = (LinearLayout) findViewById(R.id.back_generalize);
		tuijian_image = (LinearLayout) findViewById(R.id.tuijian_generalize);

		txt1 = (TextView) findViewById(R.id.txta_1);
		txt2 = (TextView) findViewById(R.id.txta_2);
		txt3 = (TextView) findViewById(R.id.txta_3);
		txt4 = (TextView) findViewById(R.id.txta_4);
		txt5 = (TextView) findViewById(R.id.txta_5);
		idyao = (TextView) findViewById(R.id.yaoqingma);
		img1 = (LinearLayout) findViewById(R.id.aimg_1);
		img2 = (LinearLayout) findViewById(R.id.aimg_2);
		img3 = (LinearLayout) findViewById(R.id.aimg_3);
		img4 = (LinearLayout) findViewById(R.id.aimg_4);
		img5 = (LinearLayout) findViewById(R.id.aimg_5);
		vb = (TextView) findViewById(R.id.vib_pri);

		// The invitation code shown here comes from the caller's "id" extra, while the share text
		// uses mUserId.
		idyao.setText(getIntent().getStringExtra("id"));// 邀请码的文字传递进去

	}

	private void initView() {
		new GetGeneralizePriceListTask().execute();
		// The task runs asynchronously, but this assignment happens on the UI thread during
		// onCreate, so the text is set before any click can use it.
		mShareContent = "我刚玩了有赚app，几分钟赚了1元，你也来试试！注册app时，输入我的邀请码"+BengbengApplication.mUserId+"，赚钱更快哦~";
		mShareUrl = "www.service.example";
	}

	public void clickListener() {
		back_g.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		tuijian_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap registers the WeChat platforms again and then rebuilds the share
				// content and image before the board opens.
				addWXPlatform();
				openShareBoard();
			}
		});
	}

	public void addWXPlatform() {
		// 微信平台
		String appId = "YOUR_WECHAT_APP_ID";
		String contentUrl = "http://www.share.example";
		// 添加微信平台
		mController.getConfig().supportWXPlatform(this, appId, contentUrl)
				.setWXTitle("快来一起赚金币");
		// 设置微信朋友圈分享内容
		mController.setShareMedia(mUMImgBitmap);
		// 添加微信朋友圈
		mController.getConfig()
				.supportWXCirclePlatform(this, appId, contentUrl)
				.setCircleTitle("快来一起赚金币");

	}

	private void openShareBoard() { // 开始分享
		// A new bitmap is decoded on every tap and replaces the media set during configuration.
		mUMImgBitmap = new UMImage(this, BitmapFactory.decodeResource(
				getResources(), R.drawable.base_bg));
		// 设置分享内容
		mController.setShareContent(mShareContent);
		// 设置分享图片
		mController.setShareMedia(mUMImgBitmap);

		// 打开分享选择面板
		mController.openShare(this, false);

	}

	private void initConfig() {

		// 设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 设置QQ空间SSO handler
		mController.getConfig().setSsoHandler(new QZoneSsoHandler(this));
		// 设置腾讯微博SSO handler
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());

		// The sign-on flags are turned on after the handlers for those platforms are registered.
		mController.getConfig().openQQZoneSso();
		mController.getConfig().openSinaSso();
		mController.getConfig().openTencentWBSso();

		RenrenShareContent renrenShareContent = new RenrenShareContent(
				new UMImage(MyGeneralizePrice.this, BitmapFactory
						.decodeResource(getResources(), R.drawable.base_bg)));

		mController.setShareMedia(renrenShareContent);

		// 可以配置需要显示的平台，
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA);
		// The share board lists the three ordered platforms and hides these seven.
		mController.getConfig().removePlatform(SHARE_MEDIA.QZONE,
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL,
				SHARE_MEDIA.QQ, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.RENREN);// 需要移除的平台
	}

	public class GetGeneralizePriceListTask extends // 创建异步加载
			AsyncTask<Void, Void, MyGeneralizePriceResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected MyGeneralizePriceResult doInBackground(Void... params) {
			// Background线程
			JSONAccessor accessor = new JSONAccessor(
					MyGeneralizePrice.this, JSONAccessor.METHOD_POST);
			accessor.enableJsonLog(true);
			// No parameters are sent, so the result does not depend on the user.
			MyGeneralizePriceResult result = accessor.execute(
					"https://api.service.example/index.php?act=recom", null, // 接口上传参数，可为null
					MyGeneralizePriceResult.class);
			return result; // 返回的类
		}

		@Override
		protected void onPostExecute(MyGeneralizePriceResult result) {

			if (result != null) {

				if (result.getError() == 1) { // 请求成功
					if (result.getList() != null && result.getList().size() > 0) {
						// 将返回的LIST当中的数据添加上去
						list.addAll(result.getList());
						vb.setVisibility(View.VISIBLE);
						String txtStr = list.get(0).getContent();
						// For content "A,B,C" the loop fills rows 1 to 3 only. Parts beyond the
						// fifth match no case and are ignored. trim applies only to the whole
						// string, so spaces around commas stay in each part.
						String[] arr = txtStr.trim().split(",");// 将数据按逗号分割开
						for (int i = 0; i < arr.length; i++) {// 将分割出的前五项分别显示
							switch (i) {
							case 0:
								img1.setVisibility(View.VISIBLE);
								txt1.setText(arr[0].toString());
								break;
							case 1:
								img2.setVisibility(View.VISIBLE);
								txt2.setText(arr[1].toString());
								break;
							case 2:
								img3.setVisibility(View.VISIBLE);
								txt3.setText(arr[2].toString());
								break;
							case 3:
								img4.setVisibility(View.VISIBLE);
								txt4.setText(arr[3].toString());
								break;
							case 4:
								img5.setVisibility(View.VISIBLE);
								txt5.setText(arr[4].toString());
								break;
							}

						}
					}
				}
				// A null result or an error other than 1 leaves the screen as laid out and shows
				// no message.
				super.onPostExecute(result);
			}

		}
	}
}
