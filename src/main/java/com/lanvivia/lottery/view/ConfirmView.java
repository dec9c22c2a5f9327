/*
 * Builds the lottery bet confirmation screen in code. It is a scrolling column with a top bar, the
 * ticket details taken from a LotteryBean, a phone-number and verification-code form, an agreement
 * checkbox line and OK/cancel buttons. Key widgets get the fixed ids declared below, so
 * changeCheckStatus, setBtnEnable and any outside handlers find them with findViewById after the
 * constructor has built the tree. Sizes are fractions of getScreenWidth or getScreenRealWidth, and
 * landscape orientation switches the button images, sizes and order. intentClick opens the
 * purchase agreement page.
 */
package com.lanvivia.lottery.view;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.lanvivia.lottery.bean.LotteryBean;
import com.lanvivia.lottery.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConfirmView extends SurfaceBaseView {
	/**
	 * Each id is set on one child view. findViewById returns the first match it finds, so these
	 * values must stay distinct from each other and from other ids in the same tree.
	 */
	public static final int GETIDENTIFYCODEID = 40001;
	public static final int OKID = 40002;
	public static final int CANCELID = 40003;
	public static final int PHONENUMID = 40004;
	public static final int IDENTIFYCODEID = 40005;
	public static final int CHECKBOXID = 40006;
	public static final int NOTICEINTENTID = 40007;
	public static final int DELICONID = 40008;
	public static final int CHECKBOXTEXTID = 40009;
	public static final int PARENT_LAYOUT_ID = 40010;
	/**
	 * Built in the constructor and swapped by changeCheckStatus. The unchecked icon is a plain
	 * white square, not an asset image.
	 */
	private Bitmap agreeIcon = null;
	private Bitmap disagreeIcon = null;
	/**
	 * Read by concfirmInfoView for the draw time, so it must be assigned before that method runs.
	 */
	private SharedPreferences sharedPreferences = null;

	public ConfirmView(Context context, LotteryBean recptBean) {
		super(context);
		// A null bean finishes the hosting Activity and adds no children. The cast requires the
		// context to be an Activity, and the icons and preferences stay null in that case.
		if (recptBean == null) {
			((Activity) context).finish();
		} else {
			ScrollView scrollView = new ScrollView(context);
			LinearLayout parent = new LinearLayout(context);
			// Side is width/14 in integer pixels; for example, 1080 / 14 = 77 px.
			disagreeIcon = createPureBitmap(getScreenWidth() / 14,
					getScreenWidth() / 14, 0xFFFFFFFF);
			agreeIcon = loadAssetDrawable(
					"/com/lanvivia/lottery/asset/agree_icon.png").getBitmap();
			// Assigned here, before concfirmInfoView is called below, because that method reads
			// "openTime" from it.
			sharedPreferences = context.getSharedPreferences("dev",
					Context.MODE_PRIVATE);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			parent.setOrientation(LinearLayout.VERTICAL);
			scrollView.setFillViewport(true);
			scrollView.setVerticalScrollBarEnabled(false);
			parent.setOrientation(LinearLayout.VERTICAL);
			parent.setGravity(Gravity.CENTER_HORIZONTAL);
			setBackgroundColor(BLACKTRAN);
			parent.addView(topBarAera(context, "双色球", true));
			LinearLayout layout = new LinearLayout(context);
			LayoutParams layoutParent = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutParent.gravity = Gravity.CENTER_HORIZONTAL;
			layout.setLayoutParams(layoutParent);
			parent.setGravity(Gravity.CENTER_HORIZONTAL);
			// Gives the content container a lookup id so it can be found from this view.
			layout.setId(PARENT_LAYOUT_ID);
			layout.addView(concfirmInfoView(context, recptBean), layoutParent);
			parent.addView(layout);
			scrollView.addView(parent);
			this.addView(scrollView);
			scrollView.setLayoutParams(layoutParams);
			setLayoutParams(layoutParams);
		}
	}

	/**
	 * True shows the agree icon and makes OK clickable with its normal image; false shows the
	 * white icon and makes OK unclickable with a greyed image. Landscape uses the short variants
	 * to match the narrower landscape buttons. It needs the tree built by the constructor,
	 * otherwise both lookups return null.
	 */
	public void changeCheckStatus(boolean status) {
		final ImageView checkBox = (ImageView) findViewById(CHECKBOXID);
		Button confirmBtn = (Button) findViewById(OKID);
		if (status) {
			checkBox.setImageBitmap(agreeIcon);
			confirmBtn.setClickable(true);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				confirmBtn.setBackgroundDrawable(setbg(getOkDrawablesShort().get()));
			} else {
				confirmBtn.setBackgroundDrawable(setbg(getOkDrawables().get()));
			}
		} else {
			checkBox.setImageBitmap(disagreeIcon);
			confirmBtn.setClickable(false);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				confirmBtn.setBackgroundDrawable((Drawable) getUnableDrawableShort().get());
			} else {
				confirmBtn.setBackgroundDrawable((Drawable) getUnableDrawable().get());
			}
		}
	}

	/**
	 * Returns a vertical column of four blocks in this order: the info block (title, white rule,
	 * details), the phone-verification card, the agreement line and the button row. The draw time
	 * comes from sharedPreferences, so the constructor sets that field first.
	 */
	public LinearLayout concfirmInfoView(Context context, LotteryBean recptBean) {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout infoLayout = new LinearLayout(context);
		LinearLayout confirmLayout = new LinearLayout(context);
		LinearLayout btnLayout = new LinearLayout(context);
		LinearLayout noticesLayout = new LinearLayout(context);
		LinearLayout infoDetialLayout = new LinearLayout(context);
		TextView title = new TextView(context);
		TextView lotteryType = new TextView(context);
		TextView dateNum = new TextView(context);
		TextView openDate = new TextView(context);
		TextView lotteryNum = new TextView(context);
		TextView num = new TextView(context);
		TextView blindPhone = new TextView(context); // 已绑定手机号
		ImageView splitLine = new ImageView(context);
		Button confirmBtn = new Button(context);
		Button cancelBtn = new Button(context);
		ImageView checkBox = new ImageView(context);
		TextView noticeStr = new TextView(context); // 我已阅读并且同意
		TextView noticeIntent = new TextView(context); // 《购彩协议》。
		noticesLayout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setOrientation(LinearLayout.VERTICAL);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		btnLayout.setOrientation(LinearLayout.VERTICAL);
		infoDetialLayout.setOrientation(LinearLayout.VERTICAL);
		noticeStr.setTextColor(0xFFffffff);
		noticeIntent.setTextColor(selectedColor);
		title.setTextColor(0xFFffffff);
		lotteryType.setTextColor(0xFFffffff);
		dateNum.setTextColor(0xFFffffff);
		openDate.setTextColor(0xFFffffff);
		lotteryNum.setTextColor(0xFFffffff);
		num.setTextColor(0xFFffffff);
		blindPhone.setTextColor(0xFFffffff);
		LayoutParams infoDetialParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Portrait buttons are 4/5 of the screen width wide and realWidth/8 tall. For example, at
		// 1080 px that gives 864 x 135 with a 45 px bottom margin.
		LayoutParams okBtnLayoutParams = new LayoutParams(
				getScreenWidth() / 5 * 4, getScreenRealWidth() / 8);
		okBtnLayoutParams.bottomMargin = getScreenRealWidth() / 24;
		LayoutParams cancelBtnLayoutParams = new LayoutParams(
				getScreenWidth() / 5 * 4, getScreenRealWidth() / 8);
		cancelBtnLayoutParams.bottomMargin = getScreenRealWidth() / 24;
		LayoutParams chkLayoutParams = new LayoutParams(getScreenWidth() / 14,
				getScreenRealWidth() / 14);
		LayoutParams layoutParams = new LayoutParams(getScreenWidth() / 5 * 4,
				LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		LayoutParams btnParams = new LayoutParams(getScreenWidth() / 5 * 4,
				LayoutParams.WRAP_CONTENT);
		btnParams.gravity = Gravity.CENTER;
		// A white bar one pixel tall, used as the rule under the title.
		BitmapDrawable lineDrawable = new BitmapDrawable(createPureBitmap(
				getScreenWidth() / 5 * 4, 1, 0xFFffffff));
		// Card background height divides before it multiplies: 1080 / 15 = 72, times 4 gives 288
		// px. The corner radius is 1080 / 60 = 18 px.
		BitmapDrawable bmDrawable = new BitmapDrawable(toRoundCorner(
				createPureBitmap(getScreenWidth() / 5 * 4,
						getScreenRealWidth() / 15 * 4, 0xFFffffff),
				getScreenRealWidth() / 60, true));
		splitLine.setBackgroundDrawable(lineDrawable);
		confirmLayout.setBackgroundDrawable(bmDrawable);
		// Landscape replaces the button params, which also drops the bottom margins. Each button
		// is 3/10 of the width, and cancel gets a 1/5 right gap, so 0.3 + 0.2 + 0.3 = 0.8 of the
		// width, matching the 4/5 column.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			confirmBtn.setBackgroundDrawable(setbg(getOkDrawablesShort().get()));
			cancelBtn.setBackgroundDrawable(setbg(getCancelDrawablesShort().get()));
			cancelBtnLayoutParams = new LayoutParams(
					getScreenWidth() / 10 * 3, getScreenRealWidth() / 8);
			okBtnLayoutParams = new LayoutParams(getScreenWidth() / 10 * 3,
					getScreenRealWidth() / 8);
			cancelBtnLayoutParams.rightMargin = getScreenWidth() / 5 * 1;
			btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		} else {
			confirmBtn.setBackgroundDrawable(setbg(getOkDrawables().get()));
			cancelBtn.setBackgroundDrawable(setbg(getCancelDrawables().get()));
			btnLayout.setOrientation(LinearLayout.VERTICAL);
		}
		// INVISIBLE keeps the line's space. It becomes visible only when a bound phone number
		// exists.
		blindPhone.setVisibility(TextView.INVISIBLE);
		checkBox.setId(CHECKBOXID);
		noticeIntent.setId(NOTICEINTENTID);
		confirmBtn.setId(OKID);
		cancelBtn.setId(CANCELID);
		cancelBtn.setLayoutParams(cancelBtnLayoutParams);
		confirmBtn.setLayoutParams(okBtnLayoutParams);
		cancelBtn.setTextColor(btnTextcolor);
		confirmBtn.setTextColor(btnTextcolor);
		confirmBtn.setText("确 定");
		cancelBtn.setText("取 消");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize() + 4);
		lotteryType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize() + 1);
		dateNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize() + 1);
		openDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize() + 1);
		lotteryNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize() + 1);
		num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize() + 1);
		blindPhone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize() + 1);
		noticeStr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize() - 1);
		noticeIntent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize() - 1);
		title.setPadding(0, getScreenRealWidth() / 10, 0, 0);
		lotteryType.setPadding(0, getScreenRealWidth() / 48, 0, 0);
		dateNum.setPadding(0, getScreenRealWidth() / 48, 0, 0);
		openDate.setPadding(0, getScreenRealWidth() / 48, 0, 0);
		num.setPadding(0, getScreenRealWidth() / 48, 0, 0);
		lotteryNum.setPadding(0, getScreenRealWidth() / 48, 0, 0);
		blindPhone.setPadding(0, getScreenRealWidth() / 48, 0, 0);
		checkBox.setPadding(0, getScreenRealWidth() / 48, 10, 0);
		// The checkbox starts in the agreed state, which matches the enabled OK image set above,
		// as changeCheckStatus(true) would set it.
		checkBox.setImageBitmap(agreeIcon);
		checkBox.setClickable(true);
		// Replaces the padding set earlier on this view, so realWidth/20 is the top padding that
		// applies.
		title.setPadding(0, getScreenRealWidth() / 20, 0, 0);
		checkBox.setLayoutParams(chkLayoutParams);
		noticeStr.setPadding(0, getScreenRealWidth() / 48, 0, 0);
		noticeIntent.setPadding(0, getScreenRealWidth() / 48, 0, 0);
		noticeStr.setText("我已阅读并且同意");
		noticeStr.setId(CHECKBOXTEXTID);
		noticeIntent.setText(Utils.changeTextColorByKey("《购彩协议》。",
				"。", 0xFFffffff));
		// openTime is stored as a string of epoch milliseconds, with Utils.openTime as the
		// default. A non-numeric value makes Long.valueOf throw NumberFormatException. The result
		// is formatted to the minute in the device's default time zone.
		Date nextDate = new Date(Long.valueOf(sharedPreferences.getString("openTime", Utils.openTime)));
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dateTime = dateFormat.format(nextDate);
		title.setText("投注确认");
		lotteryType.setText("彩种：" + recptBean.getLotteryType());
		dateNum.setText("期号：" + recptBean.getLotteryIssue());
		openDate.setText("开奖时间：" + dateTime);
		lotteryNum.setText("注码：" + recptBean.getLotteryNum());
		num.setText("注数：" + recptBean.getLotteryCount());
		// With a bound number, that number is listed, and the verification card is hidden with
		// GONE, so it takes no space. The buttons then get a realWidth/3 top margin; in landscape,
		// the margin set below overwrites it with realWidth/24.
		if (Utils.getPhoneNum(context) != null
				&& !Utils.getPhoneNum(context).equals("")) {
			blindPhone.setVisibility(TextView.VISIBLE);
			blindPhone.setText("已绑定手机号： " + Utils.getPhoneNum(context));
			confirmLayout.setVisibility(LinearLayout.GONE);
			btnParams.topMargin = getScreenRealWidth() / 3;
		}
		// The phone form is 3/4 of the real width; for example, 1080 gives 810 px.
		LayoutParams parentParams = new LayoutParams(
				getScreenRealWidth() / 4 * 3, LayoutParams.WRAP_CONTENT);
		confirmLayout.setGravity(Gravity.CENTER);
		confirmLayout.setPadding(5, getScreenRealWidth() / 36, 5,
				getScreenRealWidth() / 36);
		confirmLayout.addView(phoneConfirmView(context), parentParams);
		infoLayout.addView(title);
		infoLayout.addView(splitLine);
		infoLayout.addView(infoDetialLayout, infoDetialParams);
		infoDetialLayout.addView(lotteryType);
		infoDetialLayout.addView(dateNum);
		infoDetialLayout.addView(openDate);
		infoDetialLayout.addView(lotteryNum);
		infoDetialLayout.addView(num);
		infoDetialLayout.addView(blindPhone);
		btnLayout.setPadding(0, getScreenRealWidth() / 20, 0, 0);
		// Landscape places cancel to the left of OK in a row, while portrait stacks OK above
		// cancel.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			btnLayout.addView(cancelBtn);
			btnLayout.addView(confirmBtn);
		} else {
			btnLayout.addView(confirmBtn);
			btnLayout.addView(cancelBtn);
		}
		noticesLayout.addView(checkBox);
		noticesLayout.addView(noticeStr);
		noticesLayout.addView(noticeIntent);
		noticesLayout.setGravity(Gravity.CENTER_VERTICAL);
		// These gravities are partly overwritten by the orientation branch below.
		infoLayout.setGravity(Gravity.CENTER);
		btnLayout.setGravity(Gravity.CENTER);
		confirmLayout.setGravity(Gravity.CENTER);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			btnParams.topMargin = getScreenRealWidth() / 24;
			title.setGravity(Gravity.CENTER_HORIZONTAL);
			infoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			noticesLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		} else {
			infoLayout.setGravity(Gravity.LEFT);
		}
		layout.addView(infoLayout, layoutParams);
		layout.addView(confirmLayout, layoutParams);
		layout.addView(noticesLayout, layoutParams);
		layout.addView(btnLayout, btnParams);
		return layout;
	}

	/**
	 * Builds the card contents: a labelled phone box with a delete icon inside its frame, a
	 * labelled code box beside the get-code button, and a retry hint underneath. The inputs and
	 * the button carry ids so other code can read them and react to clicks.
	 */
	public LinearLayout phoneConfirmView(Context context) {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout phoneLayout = new LinearLayout(context);
		LinearLayout identificationLayout = new LinearLayout(context);
		RelativeLayout phoneEditLayout = new RelativeLayout(context);

		TextView retryNotice = new TextView(context);

		TextView phone = new TextView(context);
		TextView identification = new TextView(context);

		EditText phoneNum = new EditText(context);
		EditText identificationNum = new EditText(context);

		Button getBtn = new Button(context);
		ImageView delIcon = new ImageView(context);
		BitmapDrawable delIconBg = loadAssetDrawable(
				"/com/lanvivia/lottery/asset/del_btn.png");
		RelativeLayout.LayoutParams phoneEditLayoutParams = new RelativeLayout.LayoutParams(
				getScreenRealWidth() / 3, LayoutParams.WRAP_CONTENT);
		// The text field takes 1/3 of the real width, and the delete icon is pinned to the right
		// edge of the same frame, 5 px in.
		phoneEditLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams delIconLayoutParams = new RelativeLayout.LayoutParams(
				getScreenRealWidth() / 15, getScreenRealWidth() / 15);
		delIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		delIconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		delIconLayoutParams.rightMargin = 5;
		// Each row splits its space by weights: the phone label gets 2 and the others get 1.
		LayoutParams layout1Params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
		LayoutParams layout2Params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 2.0f);
		LayoutParams parentParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutParams parent2Params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		parent2Params.topMargin = 15;
		layout1Params.rightMargin = 10;
		layout2Params.rightMargin = 10;
		LayoutParams noticeParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		noticeParams.gravity = Gravity.CENTER_HORIZONTAL;

		BitmapDrawable numEditBg = new BitmapDrawable(drawRoundLine(
				createPureBitmap(getScreenRealWidth() / 2,
						getScreenRealWidth() / 10, 0xFFffffff), confirmColor));
		BitmapDrawable idEditBg = new BitmapDrawable(drawRoundLine(
				createPureBitmap(getScreenRealWidth() / 4,
						getScreenRealWidth() / 10, 0xFFffffff), confirmColor));
		BitmapDrawable idBtnBg = new BitmapDrawable(
				toRoundCorner(createPureBitmap(getScreenRealWidth() / 4,
						getScreenRealWidth() / 12, ORANGEBTNCOLOR),
						getScreenRealWidth() / 60, false));
		getBtn.setBackgroundDrawable(idBtnBg);
		phoneNum.setBackgroundDrawable(numEditBg);
		identificationNum.setBackgroundDrawable(idEditBg);
		phoneNum.setSingleLine(true);
		identificationNum.setSingleLine(true);
		delIcon.setClickable(true);
		// The delete icon starts hidden; its id lets other code show it.
		delIcon.setVisibility(ImageView.GONE);
		delIcon.setId(DELICONID);
		phoneNum.setId(PHONENUMID);
		identificationNum.setId(IDENTIFYCODEID);
		getBtn.setId(GETIDENTIFYCODEID);
		// The bordered frame is drawn on the container, and the EditText is made transparent
		// below, so one border surrounds both the text and the delete icon.
		phoneEditLayout.setBackgroundDrawable(numEditBg);
		delIcon.setBackgroundDrawable(delIconBg);
		phone.setTextColor(confirmColor);
		identification.setTextColor(confirmColor);
		retryNotice.setTextColor(0xff000000);
		getBtn.setTextColor(0Xffffffff);
		getBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize() - 4);
		getBtn.setText("获取验证码");
		phone.setGravity(Gravity.CENTER);
		identification.setGravity(Gravity.CENTER);
		phone.setText("手机号码");
		identification.setText("验证号码");
		retryNotice.setText("未收到短信？1分钟后可重新获取");
		phoneNum.setGravity(Gravity.CENTER_VERTICAL);
		phoneNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		identificationNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		phoneNum.setBackgroundColor(0x00000000);
		layout.setOrientation(LinearLayout.VERTICAL);
		identificationLayout.setGravity(Gravity.CENTER_VERTICAL);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		phoneLayout.addView(phone, layout2Params);
		phoneLayout.addView(phoneEditLayout, layout1Params);
		identificationLayout.addView(identification, layout1Params);
		identificationLayout.addView(identificationNum, layout1Params);
		identificationLayout.addView(getBtn, layout1Params);
		phoneEditLayout.addView(phoneNum, phoneEditLayoutParams);
		phoneEditLayout.addView(delIcon, delIconLayoutParams);
		layout.addView(phoneLayout, parentParams);
		layout.addView(identificationLayout, parent2Params);
		layout.addView(retryNotice, noticeParams);
		return layout;
	}

	/**
	 * Despite its name, this disables the get-code button and shows the greyed short image. The
	 * button is looked up in the tree passed in, not in this view.
	 */
	public void setBtnEnable(View views) {
		Button getIdBtn = (Button) views.findViewById(ConfirmView.GETIDENTIFYCODEID);
		getIdBtn.setEnabled(false);
		getIdBtn.setBackgroundDrawable((Drawable) getUnableDrawableShort().get());
	}

	/**
	 * Opens the purchase agreement by adding an IntroduceFragment whose "type" argument is
	 * BUYNOTICE, with the tag "Introduce" and the open transition.
	 */
	@Override
	public void intentClick(Context context) {
		super.intentClick(context);
		IntroduceFragment introduceFragment = new IntroduceFragment();
		Bundle introduceBundle = new Bundle();
		introduceBundle.putInt("type", IntroduceView.BUYNOTICE);
		introduceFragment.setArguments(introduceBundle);
		SuperFragment.addFragment(context, introduceFragment, "Introduce",
				FragmentTransaction.TRANSIT_FRAGMENT_OPEN, true);
	}
}
