/*
 * Builds the lottery mall home screen entirely in code. It stacks a top bar, a scrolling marquee
 * notice, a banner image sized to the screen, a coin panel with three action rows and a notice
 * block in a vertical layout inside a ScrollView. Views get the integer ids declared below so that
 * blindPhoneConfig, unableGetIdBtn and any code holding the returned views can find them again
 * with findViewById. blindPhoneConfig reads the shared static coin values and the stored phone
 * number through Utils and switches each action row between its enabled and disabled look.
 * blindPhoneMain builds a separate phone-binding form, and intentClick opens the guide page as a
 * fragment.
 */
package com.lanvivia.lottery.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvivia.lottery.IntroduceFragment;
import com.lanvivia.lottery.SuperFragment;
import com.lanvivia.lottery.encode.OptXorMapCrypt;
import com.lanvivia.lottery.util.Utils;

public class MainView extends SurfaceBaseView {
	/**
	 * Fixed view ids shared between the builders and the lookups. Each must stay unique within one
	 * tree, because findViewById returns the first match and blindPhoneConfig casts what it finds
	 * to a specific view type.
	 */
	public static final int PAYLOTTERYID = 10001;
	public static final int RECORDLOTTERYID = 10002;
	public static final int BLINDINGPHONEID = 10003;
	public static final int BLINDINGBTNID = 10004;
	public static final int CANCELBTNID = 10005;
	public static final int PHONEID = 10006;
	public static final int IDID = 10007;
	public static final int GETIDBTNID = 10008;
	public static final int BLINDPHONENOID = 10009;
	public static final int TOTALNUMID = 10010;
	public static final int SPENDID = 10011;
	public static final int TIPSID = 10012;
	public static final int IMAGEVIEWID = 10013;
	public static final int RECORDLOTTERYTEXTID = 10014;
	public static final int PAYLOTTERYTEXTID = 10015;
	public static final int DELETEPHONEID = 10016;

	/**
	 * Builds the whole screen once. The order of the addView calls below is the top-to-bottom
	 * order on screen.
	 */
	public MainView(Context context) {
		super(context);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		ScrollView sView = new ScrollView(context);
		LinearLayout contentLayout = new LinearLayout(context);
		// fillViewport stretches the content to at least the scroll view's height when the content
		// is shorter than the screen.
		sView.setFillViewport(true);
		sView.addView(contentLayout);
		sView.setVerticalScrollBarEnabled(false);
		this.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(topBarAera(context, "彩票商城", true));
		contentLayout.addView(broadcastView(context));
		contentLayout.addView(switchView(context));
		contentLayout.addView(contentView(context));
		sView.setLayoutParams(lp);
		contentLayout.addView(bottomNotice(context));
		this.setBackgroundColor(backgroundColor);
		this.addView(sView);
	}

	/**
	 * Rebuilds the same screen on this instance and returns it. Unlike the constructor, it first
	 * removes the old children and calls initSize, so the screen sizes used by every builder below
	 * are recomputed before the tree is built again.
	 */
	public MainView getInstance(Context context) {
		this.removeAllViews();
		super.initSize(context);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		ScrollView sView = new ScrollView(context);
		LinearLayout contentLayout = new LinearLayout(context);
		sView.setFillViewport(true);
		sView.addView(contentLayout);
		sView.setVerticalScrollBarEnabled(false);
		this.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(topBarAera(context, "彩票商城", true));
		contentLayout.addView(broadcastView(context));
		contentLayout.addView(switchView(context));
		contentLayout.addView(contentView(context));
		sView.setLayoutParams(lp);
		contentLayout.addView(bottomNotice(context));
		this.setBackgroundColor(backgroundColor);
		this.addView(sView);
		return this;
	}

	/**
	 * Builds a row holding a small notice icon and a single-line marquee text. The icon box is
	 * about one thirty-third of the screen width, so a 720 px width gives 720 / 33 = 21 px.
	 */
	public LinearLayout broadcastView(Context context) {
		LinearLayout broadcastLayout = new LinearLayout(context);
		ImageView iv_newsIcon = new ImageView(context);
		MarqueeTextView tv_notitles = new MarqueeTextView(context);
		broadcastLayout.setBackgroundColor(selectionColor);
		broadcastLayout.setBackgroundColor(backgroundColor);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				getScreenWidth() / 33, getScreenRealWidth() / 33);
		broadcastLayout.setPadding(0, 5, 0, 5);
		lp.setMargins(10, 0, 10, 0);
		BitmapDrawable sIconbmpDraw = loadAssetDrawable("/com/lanvivia/lottery/asset/buy_notice_icon.png");
		// A limit of -1 makes the marquee repeat without end. Marquee scrolling also depends on
		// the single-line and MARQUEE ellipsize settings that follow.
		tv_notitles.setMarqueeRepeatLimit(-1);
		tv_notitles.setSingleLine(true);
		tv_notitles.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize() - 1);
		tv_notitles.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// TIPSID lets other code find this view and replace the notice text.
		tv_notitles.setId(TIPSID);
		tv_notitles.setText("现在，通过免费下载应用获得彩币，可以兑换彩票啦！");
		iv_newsIcon.setBackgroundDrawable(sIconbmpDraw);
		tv_notitles.setTextColor(keyWordColor);
		broadcastLayout.setGravity(Gravity.CENTER_VERTICAL);
		broadcastLayout.addView(iv_newsIcon, lp);
		broadcastLayout.addView(tv_notitles);
		return broadcastLayout;
	}

	/**
	 * Disables any view and gives it the shared unable background, the same look that
	 * blindPhoneConfig applies to the rows it turns off.
	 */
	public void setViewUnable(View v) {
		v.setEnabled(false);
		v.setBackgroundDrawable((Drawable) getUnableDrawable().get());
	}

	/**
	 * Builds the banner. Its height is derived from the width so that the source image keeps its
	 * aspect ratio, and the orientation picks both the image and the width source.
	 */
	public View switchView(Context context) {
		LinearLayout switchLayout = new LinearLayout(context);
		ImageView iv_switchImg = new ImageView(context);
		LinearLayout.LayoutParams ll3, ll4;
		ll4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		BitmapDrawable switchBmpDraw;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
			// Scales the 1280x310 image to the screen width: at 1280 px the height is 310, and at
			// 1920 px it is 1920 / 1280 * 310 = 465. The width goes through a Double so that the
			// division is not integer division, which would give 0 for widths under 1280.
			ll3 = new LinearLayout.LayoutParams(getScreenWidth(), (int)(Double.valueOf(getScreenWidth()+"")/1280*310));
			switchBmpDraw = loadAssetDrawable("/com/lanvivia/lottery/asset/default_logo1280x310.jpg");
		}else{ // 竖屏
			// Portrait uses the 1280x619 image. A real width of 720 gives 720 / 1280 * 619 =
			// 348.19, which is truncated to 348.
			ll3 = new LinearLayout.LayoutParams(getScreenRealWidth(), (int)(Double.valueOf(getScreenRealWidth()+"")/1280*619));
			switchBmpDraw = loadAssetDrawable("/com/lanvivia/lottery/asset/default_logo.jpg");
		}
		switchLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		iv_switchImg.setId(IMAGEVIEWID);
		iv_switchImg.setBackgroundDrawable(switchBmpDraw);
		switchLayout.addView(iv_switchImg, ll3);
		switchLayout.setLayoutParams(ll4);
		return switchLayout;
	}

	/**
	 * Sets the enabled state, background and label of the exchange, record and bind rows from
	 * Utils.total, Utils.spend and the stored phone number. The view passed in must contain the
	 * ids assigned in contentView; otherwise a lookup returns null and the calls below throw.
	 * contentView runs this at its end, and it can be run again on the same tree to refresh it.
	 */
	public void blindPhoneConfig(Context context, View view) {
		LinearLayout reblindLayout = (LinearLayout) view
				.findViewById(BLINDINGPHONEID);
		RelativeLayout payLotteryLayout = (RelativeLayout) view
				.findViewById(PAYLOTTERYID);
		LinearLayout swimRecordLayout = (LinearLayout) view
				.findViewById(RECORDLOTTERYID);
		TextView reblindTextView = (TextView) view
				.findViewById(BLINDPHONENOID);
		TextView swimRecordTextView = (TextView) view
				.findViewById(RECORDLOTTERYTEXTID);
		TextView payLotteryTagView = (TextView) view
				.findViewById(PAYLOTTERYTEXTID);
		// With no total, no price, or a price of "0", all three rows are disabled and the method
		// returns before the phone and coin checks.
		if (Utils.total == null || Utils.spend == null
				|| Utils.spend.equals("0")) {
			payLotteryLayout.setClickable(false);
			payLotteryLayout.setEnabled(false);
			reblindLayout.setClickable(false);
			reblindLayout.setEnabled(false);
			swimRecordLayout.setClickable(false);
			swimRecordLayout.setEnabled(false);
			payLotteryLayout.setBackgroundDrawable((Drawable) getUnableDrawable().get());
			reblindLayout.setBackgroundDrawable((Drawable) getUnableDrawable().get());
			swimRecordLayout.setBackgroundDrawable((Drawable) getUnableDrawable().get());
			reblindTextView.setText("绑定手机号");
			swimRecordTextView.setText("暂无兑换记录");
			swimRecordLayout.setEnabled(false);
			swimRecordLayout.setClickable(false);
			return;
		}
		// Not bound: the bind row gets the normal background while the record row is turned off.
		// The bind row's clickable and enabled state is left as it was.
		if (Utils.getPhoneNum(context) == null
				|| Utils.getPhoneNum(context).equals("")) { // 未绑定
			reblindLayout.setBackgroundDrawable(setbg(getOkDrawables().get()));
			swimRecordLayout.setBackgroundDrawable((Drawable) getUnableDrawable().get());
			reblindTextView.setText("绑定手机号");
			swimRecordTextView.setText("暂无兑换记录");
			swimRecordLayout.setEnabled(false);
			swimRecordLayout.setClickable(false);
		} else { // 已绑定
			// Bound: both rows are turned on, the bind row switches to its rebind look and colour,
			// and it shows the stored number.
			reblindLayout.setClickable(true);
			reblindLayout.setEnabled(true);
			swimRecordLayout.setClickable(true);
			swimRecordLayout.setEnabled(true);
			swimRecordLayout.setBackgroundDrawable(setbg(getOkDrawables().get()));
			reblindLayout.setClickable(true);
			reblindLayout.setEnabled(true);
			swimRecordLayout.setClickable(true);
			swimRecordLayout.setEnabled(true);
			reblindLayout.setBackgroundDrawable((Drawable) getReblindDrawable().get());
			reblindTextView.setTextColor(reblindTextColor);
			reblindTextView.setText("已绑定手机 " + Utils.getPhoneNum(context));
			swimRecordTextView.setText("我的兑换记录");
			swimRecordLayout.setEnabled(true);
			swimRecordLayout.setClickable(true);
		}
		// This first pass only chooses the exchange row's background. The total is stored
		// encrypted and is decrypted in POINTS_DEC_2WAY mode before the price is subtracted. A
		// non-numeric value makes Integer.valueOf throw, and the catch falls back to the unable
		// background.
		try {
			if (Utils.total == null
					|| Integer
							.valueOf(
									OptXorMapCrypt.xorMapDecrypt(Utils.total,
											OptXorMapCrypt.POINTS_DEC_2WAY))
							.intValue()
							- Integer.valueOf(Utils.spend).intValue() < 0) {
				payLotteryLayout.setBackgroundDrawable((Drawable) getUnableDrawable()
						.get());
			} else {
				payLotteryLayout.setBackgroundDrawable(setbg(getOkDrawables().get()));
			}

		} catch (Exception e1) {
			e1.printStackTrace();
			payLotteryLayout.setBackgroundDrawable((Drawable) getUnableDrawable()
					.get());
		}
		// This second pass sets the label and clickability and overrides the background chosen
		// above. For example, a decrypted total of 10 with a spend of 20 gives 10 - 20 = -10 < 0,
		// so the label reads 还差10彩币 and the row is disabled. A total of 50 with a spend of 20
		// gives 30, so the row is enabled and reads 领取一注彩票.
		try {
			if ((Utils.total != null && Integer
					.valueOf(
							OptXorMapCrypt.xorMapDecrypt(Utils.total,
									OptXorMapCrypt.POINTS_DEC_2WAY)).intValue()
					- Integer.valueOf(Utils.spend).intValue() < 0)
					|| Utils.spend.equals("0")) {
				payLotteryTagView.setText("还差"
						+ Math.abs(Integer
								.valueOf(
										OptXorMapCrypt.xorMapDecrypt(
												Utils.total,
												OptXorMapCrypt.POINTS_DEC_2WAY))
								.intValue()
								- Integer.valueOf(Utils.spend).intValue())
						+ "彩币");
				payLotteryLayout.setBackgroundDrawable((Drawable) getUnableDrawable()
						.get());
				payLotteryLayout.setClickable(false);
				payLotteryLayout.setEnabled(false);
			} else {
				payLotteryTagView.setText("领取一注彩票");
				payLotteryLayout.setBackgroundDrawable(setbg(getOkDrawables().get()));
				payLotteryLayout.setClickable(true);
				payLotteryLayout.setEnabled(true);
			}
		} catch (Exception e) {
			// On a parse failure here only the trace is printed, so the label and clickability
			// keep whatever they had before this block.
			e.printStackTrace();
		}
	}

	/**
	 * Builds the coin panel from the coin count title, a divider, the exchange, record and bind
	 * rows, and a second divider. It then calls blindPhoneConfig on the finished tree so that the
	 * rows start in the state the current Utils values call for.
	 */
	public LinearLayout contentView(Context context) {
		LinearLayout contentLayout = new LinearLayout(context);
		RelativeLayout payLotteryLayout = new RelativeLayout(context);
		LinearLayout swimRecordLayout = new LinearLayout(context);
		LinearLayout reblindLayout = new LinearLayout(context);
		TextView totalNumView = new TextView(context);
		TextView payLotteryTextView = new TextView(context);
		TextView payLotteryTagView = new TextView(context);
		TextView swimRecordTextView = new TextView(context);
		TextView reblindTextView = new TextView(context);
		ImageView aboveLine = new ImageView(context);
		ImageView belowLine = new ImageView(context);
		// A 1x1 bitmap of lineColor, stretched by lineLP into a 1 px high divider. Both dividers
		// share this one drawable.
		BitmapDrawable lineDrawable = new BitmapDrawable(createPureBitmap(1, 1,
				lineColor));
		totalNumView.setTextColor(getThemeColor());
		totalNumView.setText("彩币：0");
		totalNumView.setTextColor(coinColor);
		swimRecordTextView.setTextColor(defaultTextcolor);
		reblindTextView.setTextColor(defaultTextcolor);
		payLotteryTextView.setTextColor(defaultTextcolor);
		payLotteryTagView.setTextColor(defaultTextcolor);
		totalNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize());
		payLotteryTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				getTextSize() - 4);
		payLotteryTagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize());
		swimRecordTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize());
		reblindTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize());
		// blindPhoneConfig looks up these ids. The text ids are on TextViews and the row ids are
		// on the layouts, which matches the casts there; the exchange row is a RelativeLayout and
		// the other two rows are LinearLayouts.
		totalNumView.setId(TOTALNUMID);
		payLotteryTextView.setId(SPENDID);
		payLotteryTagView.setId(PAYLOTTERYTEXTID);
		swimRecordTextView.setId(RECORDLOTTERYTEXTID);
		reblindTextView.setId(BLINDPHONENOID);
		payLotteryLayout.setId(PAYLOTTERYID);
		swimRecordLayout.setId(RECORDLOTTERYID);
		reblindLayout.setId(BLINDINGPHONEID);
		payLotteryTagView.setText("领取一注彩票");
		payLotteryTextView.setText("0彩币/注");
		swimRecordLayout.setGravity(Gravity.CENTER);
		reblindLayout.setGravity(Gravity.CENTER);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Rows and dividers take four fifths of the screen width, with the integer division done
		// first: 720 / 5 * 4 = 576.
		LinearLayout.LayoutParams lineLP = new LinearLayout.LayoutParams(
				getScreenWidth() / 5 * 4, 1);
		lineLP.gravity = Gravity.CENTER;
		lineLP.bottomMargin = getScreenRealWidth() / 20;
		// Each row is an eighth of the real width tall (720 / 8 = 90) with a twentieth below it
		// (36). btnLP is one object shared by all three rows, so changing it changes every row.
		LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(
				getScreenWidth() / 5 * 4, getScreenRealWidth() / 8);
		btnLP.gravity = Gravity.CENTER;
		btnLP.bottomMargin = getScreenRealWidth() / 20;
		LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLP.leftMargin = getScreenRealWidth() / 10;
		titleLP.topMargin = getScreenRealWidth() / 22;
		// Inside the exchange row, the label sits in the centre and the price text is pinned to
		// the bottom-right corner with a small right margin.
		RelativeLayout.LayoutParams payLotteryTextLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		payLotteryTextLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout.LayoutParams payLotterPriceLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		payLotterPriceLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		payLotterPriceLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		payLotterPriceLP.rightMargin = getScreenRealWidth() / 36;
		LinearLayout.LayoutParams centerLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerLP.gravity = Gravity.CENTER;
		centerLP.bottomMargin = getScreenRealWidth() / 20;
		aboveLine.setBackgroundDrawable(lineDrawable);
		belowLine.setBackgroundDrawable(lineDrawable);
		payLotteryLayout.addView(payLotteryTagView, payLotteryTextLP);
		payLotteryLayout.addView(payLotteryTextView, payLotterPriceLP);
		swimRecordLayout.addView(swimRecordTextView);
		reblindLayout.addView(reblindTextView);
		contentLayout.addView(totalNumView, titleLP);
		contentLayout.addView(aboveLine, lineLP);
		contentLayout.addView(payLotteryLayout, btnLP);
		contentLayout.addView(swimRecordLayout, btnLP);
		contentLayout.addView(reblindLayout, btnLP);
		contentLayout.addView(belowLine, lineLP);
		blindPhoneConfig(context, contentLayout);
		return contentLayout;
	}

	/**
	 * Builds the phone-binding form: a phone row with a clear icon, a code row with a get-code
	 * button, a resend hint, cancel and bind buttons, and an explanation. No listeners are
	 * attached here. The ids set below let the caller find the edits and buttons on the returned
	 * view.
	 */
	@SuppressWarnings("deprecation")
	public LinearLayout blindPhoneMain(final Context context) {
		LinearLayout main = new LinearLayout(context);
		LinearLayout editViewLayout = new LinearLayout(context);
		LinearLayout btnViewLayout = new LinearLayout(context);
		LinearLayout tipsViewLayout = new LinearLayout(context);
		LinearLayout layout_cancle = new LinearLayout(context);
		LinearLayout layout_blind = new LinearLayout(context);
		LinearLayout layout_phoneEdit = new LinearLayout(context);
		LinearLayout layout_idEdit = new LinearLayout(context);
		RelativeLayout layout_editPhoneZoon = new RelativeLayout(context);
		LinearLayout layout_tips001 = new LinearLayout(context);
		TextView tips001 = new TextView(context);
		TextView tips002 = new TextView(context);
		TextView tv_phone = new TextView(context);
		TextView tv_Id = new TextView(context);
		Button btn_blindOk = new Button(context);
		Button btn_blindCancel = new Button(context);
		Button btn_getId = new Button(context);
		EditText et_phone = new EditText(context);
		EditText et_Id = new EditText(context);
		TextView tips002text = new TextView(context);
		ImageView iv_clearPhoneNum = new ImageView(context);
		// The clear icon starts hidden, and nothing in this method shows it.
		iv_clearPhoneNum.setVisibility(ImageView.GONE);
		iv_clearPhoneNum.setClickable(true);
		iv_clearPhoneNum.setId(DELETEPHONEID);
		btn_blindOk.setId(BLINDINGBTNID);
		btn_blindCancel.setId(CANCELBTNID);
		et_phone.setId(PHONEID);
		et_Id.setId(IDID);
		btn_getId.setId(GETIDBTNID);
		BitmapDrawable clearIconBD = loadAssetDrawable(
								"/com/lanvivia/lottery/asset/del_btn.png");
		// White rounded box for the phone field: two fifths of the real width by one fifteenth,
		// with a corner radius of one forty-eighth. On 720 px that is 288 x 48 with radius 15.
		BitmapDrawable phoneInputBD = new BitmapDrawable(toRoundCorner(
				createPureBitmap(getScreenRealWidth() / 5 * 2,
						getScreenRealWidth() / 15, Color.WHITE),
				getScreenRealWidth() / 48, true));
		// The code field's box is half as wide, 144 x 48 on 720 px.
		BitmapDrawable IdInputBD = new BitmapDrawable(toRoundCorner(
				createPureBitmap(getScreenRealWidth() / 5 * 1,
						getScreenRealWidth() / 15, Color.WHITE),
				getScreenRealWidth() / 48, true));
		// The clear icon is a square of one fifteenth of the width, right-aligned and vertically
		// centred in the phone zone, 5 px from the edge.
		RelativeLayout.LayoutParams iv_clearPhoneNum_lp = new RelativeLayout.LayoutParams(
				getScreenRealWidth() / 15, getScreenRealWidth() / 15);
		iv_clearPhoneNum_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iv_clearPhoneNum_lp.addRule(RelativeLayout.CENTER_VERTICAL);
		iv_clearPhoneNum_lp.rightMargin = 5;
		RelativeLayout.LayoutParams et_phone_lp = new RelativeLayout.LayoutParams(
				getScreenRealWidth() / 3, getScreenRealWidth() / 9);
		et_phone_lp.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout.LayoutParams txtLL = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				getScreenRealWidth() / 9, 2);
		txtLL.rightMargin = getScreenRealWidth() / 24;
		// etLL is shared by the phone zone and by all three children of the code row. With equal
		// weights and widths, those three children split the code row evenly.
		LinearLayout.LayoutParams etLL = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				getScreenRealWidth() / 9, 1);
		etLL.rightMargin = getScreenRealWidth() / 24;
		LinearLayout.LayoutParams btn_cancel_lp = new LinearLayout.LayoutParams(
				getScreenWidth() / 4, getScreenRealWidth() / 9);
		LinearLayout.LayoutParams btn_save_lp = new LinearLayout.LayoutParams(
				getScreenWidth() / 4, getScreenRealWidth() / 9);
		LinearLayout.LayoutParams tips001_lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams tips002_lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tips002_lp.gravity = Gravity.CENTER_HORIZONTAL;
		tv_phone.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tv_Id.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		editViewLayout.setOrientation(LinearLayout.VERTICAL);
		main.setOrientation(LinearLayout.VERTICAL);
		tv_phone.setText("手机号");
		tv_Id.setText("验证码");
		btn_blindCancel.setText("取 消");
		btn_blindOk.setText("绑 定");
		btn_getId.setText("获取验证码");
		tips002text.setText("通过绑定手机号,可更加方便的管理您的彩币，您也可以重新绑定其他号码，原号码中的彩币仍会保留。");
		tips002.setText("未收到短信？1分钟后可重新获取");
		tips002text.setTextColor(keyWordColor);
		et_phone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		et_Id.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		btn_blindOk.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize() - 1);
		btn_blindCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize() - 1);
		tips002.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSmallTextSize() + 1);
		btn_getId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSmallTextSize());
		btn_getId.setTextColor(btnTextcolor);
		btn_blindOk.setTextColor(btnTextcolor);
		btn_blindCancel.setTextColor(btnTextcolor);
		tips002.setTextColor(btnTextcolor);
		btn_getId.setGravity(Gravity.CENTER);
		tips002text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSmallTextSize() + 1);
		et_phone.setBackgroundDrawable(phoneInputBD);
		et_Id.setBackgroundDrawable(IdInputBD);
		btn_getId.setBackgroundDrawable(setbg(getIdNumDrawablesShort().get()));
		// Form background: 720 / 12 * 20 = 1200 by 360 px in GRAYLINECOLOR, with the same corner
		// radius as the fields.
		BitmapDrawable bglBD = new BitmapDrawable(toRoundCorner(
				createPureBitmap(getScreenRealWidth() / 12 * 20,
						getScreenRealWidth() / 2, GRAYLINECOLOR),
				getScreenRealWidth() / 48, true));
		tv_phone.setTextColor(blindPhoneColor);
		tv_Id.setTextColor(blindPhoneColor);
		// The phone box background is drawn on the zone that holds both the edit and the clear
		// icon. The edit itself is made transparent, so the icon appears inside the box.
		layout_editPhoneZoon.setBackgroundDrawable(phoneInputBD);
		et_phone.setBackgroundColor(Color.TRANSPARENT);
		iv_clearPhoneNum.setBackgroundDrawable(clearIconBD);
		main.setBackgroundDrawable(bglBD);
		btn_blindOk.setBackgroundDrawable(setbg(getOkDrawablesShort().get()));
		btn_blindCancel.setBackgroundDrawable(setbg(getCancelDrawablesShort().get()));
		main.setPadding(30, 30, 30, 30);
		btnViewLayout.setPadding(0, 10, 0, 10);
		layout_phoneEdit.setPadding(0, 10, 0, 10);
		layout_idEdit.setGravity(Gravity.CENTER_VERTICAL);
		btnViewLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		tips002.setGravity(Gravity.CENTER_VERTICAL);
		layout_cancle.setGravity(Gravity.CENTER);
		layout_blind.setGravity(Gravity.CENTER);
		layout_editPhoneZoon.addView(et_phone, et_phone_lp);
		layout_editPhoneZoon.addView(iv_clearPhoneNum, iv_clearPhoneNum_lp);
		// tips001 is given no text, so this row shows only the resend hint from tips002.
		layout_tips001.addView(tips001, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, 2));
		layout_tips001.addView(tips002, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, 1));
		layout_phoneEdit.addView(tv_phone, txtLL);
		layout_phoneEdit.addView(layout_editPhoneZoon, etLL);
		layout_idEdit.addView(tv_Id, etLL);
		layout_idEdit.addView(et_Id, etLL);
		layout_idEdit.addView(btn_getId, etLL);
		tipsViewLayout.addView(tips002text);
		editViewLayout.addView(layout_phoneEdit);
		editViewLayout.addView(layout_idEdit);
		layout_cancle.addView(btn_blindCancel, btn_cancel_lp);
		layout_blind.addView(btn_blindOk, btn_save_lp);
		btnViewLayout.addView(layout_cancle, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
		btnViewLayout.addView(layout_blind, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
		// Top-to-bottom order: the edit rows, the hint row, the buttons, then the explanation
		// text.
		main.addView(editViewLayout);
		main.addView(layout_tips001);
		main.addView(btnViewLayout, tips001_lp);
		main.addView(tipsViewLayout);
		return main;
	}

	/**
	 * Builds the notice block: the draw-schedule line, a dotted separator and the issuer line, on
	 * the main notice background, wrapped in a parent that fills its space.
	 */
	private LinearLayout bottomNotice(Context context) {
		LinearLayout parentLayout = new LinearLayout(context);
		LinearLayout bottomLayout = new LinearLayout(context);
		LinearLayout lineLayout = new LinearLayout(context);
		TextView bottomTextView = new TextView(context);
		TextView bottomSubTextView = new TextView(context);
		LinearLayout.LayoutParams parentLP = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The block height is the real width divided by 6.15, kept as a double. For 720 px that is
		// 117.07, used as 117 px, and the title's top margin is a fifth of it, 23 px.
		double noticeHeight = getScreenRealWidth() / 6.15;
		LinearLayout.LayoutParams bottomLP = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (int) noticeHeight);
		// Gravity BOTTOM places the block at the bottom edge inside its full-size parent.
		bottomLP.gravity = Gravity.BOTTOM;
		LinearLayout.LayoutParams rowLineLP = new LinearLayout.LayoutParams(
				getScreenWidth() / 5 * 4, LayoutParams.WRAP_CONTENT);
		rowLineLP.gravity = Gravity.CENTER_HORIZONTAL;
		LinearLayout.LayoutParams bottomTVLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomTVLP.gravity = Gravity.CENTER;
		bottomTVLP.topMargin = (int) ((noticeHeight) / 5);
		LinearLayout.LayoutParams bottomSubTVLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomSubTVLP.gravity = Gravity.CENTER;
		BitmapDrawable line = loadAssetDrawable(
				"/com/lanvivia/lottery/asset/dotted line.png");
		lineLayout.setBackgroundDrawable(line);
		bottomTextView.setTextColor(Color.BLACK);
		bottomSubTextView.setTextColor(Color.BLACK);
		bottomLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setLayoutParams(parentLP);
		bottomLayout.setLayoutParams(bottomLP);
		bottomLayout.addView(bottomTextView, bottomTVLP);
		bottomLayout.addView(lineLayout, rowLineLP);
		bottomLayout.addView(bottomSubTextView, bottomSubTVLP);
		bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize());
		bottomSubTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				getSmallTextSize());
		bottomTextView.setText("每周二、周四、周日 21:30为开奖时间");
		bottomSubTextView.setText("本彩票由中国福利彩票发行，由博雅彩提供支持与奖金发放");
		bottomLayout.setBackgroundDrawable((Drawable) getMainNoticeDrawable().get());
		parentLayout.addView(bottomLayout);
		return parentLayout;
	}

	/**
	 * Disables the get-code button found in views and shows the short unable background, which
	 * matches the short button shape. views must be the tree from blindPhoneMain; otherwise the
	 * lookup returns null and the call throws. Nothing in this class enables the button again.
	 */
	public void unableGetIdBtn(View views) {
		Button btn_getId = (Button) views.findViewById(GETIDBTNID);
		btn_getId.setEnabled(false);
		btn_getId.setBackgroundDrawable((Drawable) getUnableDrawableShort().get());
	}

	/**
	 * Delegates unchanged to the base class.
	 */
	@Override
	public void freshConfigData(Context context, String jsonStr) {
		super.freshConfigData(context, jsonStr);
	}

	/**
	 * Runs the base click handling first, then opens IntroduceFragment with type
	 * IntroduceView.GUIDE under the tag Introduce, using the open transition.
	 */
	@Override
	public void intentClick(Context context) {
		super.intentClick(context);
		IntroduceFragment introduceFragment = new IntroduceFragment();
		Bundle args = new Bundle();
		args.putInt("type", IntroduceView.GUIDE);
		introduceFragment.setArguments(args);
		SuperFragment.addFragment(context, introduceFragment, "Introduce", FragmentTransaction.TRANSIT_FRAGMENT_OPEN, true);
	}

}
