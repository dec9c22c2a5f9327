/*
 * Runs the basketball-themed scratch-card screen for card type "4". GbkNbaTask fetches the current
 * card from the server and fills the row labels, then init() hands each scratch view its text,
 * award and image. Card taps, the buy dialog (byGgk → GetBuyGgkTask) and the claim button
 * (GetGoldAwardTask) all read and write the static fields cardId, sumAward, luckg and luckNum.
 * Those fields link the tasks, the listeners and MyTextNbaView. onResume clears MyTextNbaView's
 * static scratch progress, and init() must run only after a successful info response, because it
 * reads list2.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.GbkGoldParam;
import com.android.bengbeng.net.data.GetGoldAwardParam;
import com.android.bengbeng.net.data.GetGoldAwardResult;
import com.android.bengbeng.net.data.GgkGoldBuyParam;
import com.android.bengbeng.net.data.GgkGoldBuyResult;
import com.android.bengbeng.net.data.GgkGoldResult;
import com.android.bengbeng.net.data.Ggkpoint;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.view.MyTextNbaView;
import com.android.bengbeng.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球主视图
 */
public class GgkNbaHouseActivity extends Activity {
	/**
	 * Static handle to the live screen, used as the Context for the buy dialog and for the
	 * intents. It is cleared in onDestroy only while it still points at this instance.
	 */
	public static Context mContext;
	/**
	 * Thirty-one scratch layers. myView covers the lucky number; myView1..myView30 cover a grid of
	 * ten rows with three cells each (my, other, award), in the order init() arms them.
	 */
	private MyTextNbaView myView, myView1, myView2, myView3, myView4, myView5,
			myView6, myView7, myView8, myView9, myView10, myView11, myView12,
			myView13, myView14, myView15, myView16, myView17, myView18,
			myView19, myView20, myView21, myView22, myView23, myView24,
			myView25, myView26, myView27, myView28, myView29, myView30;
	/**
	 * open_img_one and my_img_1..my_img_30 are tap targets over the cells and are hidden when
	 * tapped. open_img_two shows the lucky-number picture. img_0..img_10 are passed to init():
	 * img_0 for the lucky cell and img_1..img_10 for each row's award cell.
	 */
	private ImageView open_img_one, open_img_two, my_img_1, my_img_2, my_img_3,
			my_img_4, my_img_5, my_img_6, my_img_7, my_img_8, my_img_9,
			my_img_10, my_img_11, my_img_12, my_img_13, my_img_14, my_img_15,
			my_img_16, my_img_17, my_img_18, my_img_19, my_img_20, my_img_21,
			my_img_22, my_img_23, my_img_24, my_img_25, my_img_26, my_img_27,
			my_img_28, my_img_29, my_img_30, img_0, img_1, img_2, img_3, img_4,
			img_5, img_6, img_7, img_8, img_9, img_10, back_image;
	/**
	 * Per-row labels filled from the server lists. ggk_num holds the owned card count as text, and
	 * other code parses it with Integer.parseInt. sum_num shows the total award with comma
	 * grouping.
	 */
	private TextView my1, numInfo1, other1, my2, numInfo2, other2, my3,
			numInfo3, other3, my4, numInfo4, other4, my5, numInfo5, other5,
			my6, numInfo6, other6, my7, numInfo7, other7, my8, numInfo8, other8,
			my9, numInfo9, other9, my10, numInfo10, other10, ggk_num, sum_num;
	private Button btn_next, btn_buy, btn_record;
	/**
	 * Static so that MyTextNbaView and the tasks can reach the claim button. It is set to null in
	 * onDestroy, so every use first checks it for null.
	 */
	public static Button get_award_img;
	/**
	 * Award amount for each of the ten rows, from the server. init() reads indexes 0..9, so it
	 * needs at least ten entries.
	 */
	List<String> list2 = new ArrayList<String>();
	/**
	 * Values for the my1..my10 labels, from the server; indexes 0..9 are read.
	 */
	List<String> list1 = new ArrayList<String>();
	/**
	 * Values for the other1..other10 labels, from the server; indexes 0..9 are read.
	 */
	List<String> list3 = new ArrayList<String>();
	/**
	 * userNum starts as the "user" extra and is replaced by the server balance. It is shown in the
	 * buy dialog and passed on to the next screen. url is the "url" extra; "1" opens the buy
	 * dialog as soon as the screen is created.
	 */
	private String userNum, url;
	/**
	 * cardId starts as "" and is set from each server response. The value "0" means no card is
	 * loaded: a tap on a cell then opens the buy dialog, and a successful purchase triggers a
	 * reload. luckg and luckNum feed the lucky cell in init().
	 */
	public static String cardId = "", sumAward, luckg, luckNum;
	/**
	 * Holds the reload task started after the first purchase when no card was loaded.
	 */
	private GgkNbaHouseActivity.GbkNbaTask gbkGoldTask;
	/**
	 * ifWifi drops to 0 when the info request returns null, and from then on taps no longer hide
	 * the covers. byNum is the quantity confirmed in the buy dialog, which GetBuyGgkTask reads.
	 */
	private int ifWifi = 1, byNum;
	private AlertDialog dialog;
	/**
	 * Used in onResume only for the length of its nums4 array. The arrays being reset belong to
	 * MyTextNbaView's static instance.
	 */
	private Ggkpoint ggkpoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ggk_nba_game);
		mContext = this;
		findView();
		new GbkNbaTask().execute();
		setListener();
		ggkpoint = new Ggkpoint();
		url = getIntent().getStringExtra("url");
		userNum = getIntent().getStringExtra("user");
		// url is "1" when the caller wants the buy dialog shown right away. With "0", as sent by
		// the next-card button, only the card loads.
		if (url.equals("1")) {
			byGgk();
		}
	}

	/**
	 * Arms every scratch view with the same fixed colour and two sizing numbers, a view index from
	 * 0 to 30, the text underneath, an optional image and an award value. Row n (1..10) uses views
	 * 3n-2, 3n-1 and 3n for its my, other and award cells. All three cells get list2.get(n-1), and
	 * only the award cell gets img_n. For example, row 4 arms myView10..myView12 with
	 * list2.get(3), and img_4 goes to myView12. It is called only from GbkNbaTask's success path.
	 */
	private void init() {
		// The lucky cell shows luckNum, reveals img_0 and carries luckg as its award. All views
		// share sum_num so that scratching can update the shown total.
		myView.beginRubbler(myView, 0xFFCECECE, 80, 10, 0, luckNum, img_0,
				luckg, sum_num);
		myView1.beginRubbler(myView1, 0xFFCECECE, 80, 10, 1, my1.getText()
				.toString(), null, list2.get(0), sum_num);
		myView2.beginRubbler(myView2, 0xFFCECECE, 80, 10, 2, other1.getText()
				.toString(), null, list2.get(0), sum_num);
		myView3.beginRubbler(myView3, 0xFFCECECE, 80, 10, 3, numInfo1.getText()
				.toString(), img_1, list2.get(0), sum_num);
		myView4.beginRubbler(myView4, 0xFFCECECE, 80, 10, 4, my2.getText()
				.toString(), null, list2.get(1), sum_num);
		myView5.beginRubbler(myView5, 0xFFCECECE, 80, 10, 5, other2.getText()
				.toString(), null, list2.get(1), sum_num);
		myView6.beginRubbler(myView6, 0xFFCECECE, 80, 10, 6, numInfo2.getText()
				.toString(), img_2, list2.get(1), sum_num);
		myView7.beginRubbler(myView7, 0xFFCECECE, 80, 10, 7, my3.getText()
				.toString(), null, list2.get(2), sum_num);
		myView8.beginRubbler(myView8, 0xFFCECECE, 80, 10, 8, other3.getText()
				.toString(), null, list2.get(2), sum_num);
		myView9.beginRubbler(myView9, 0xFFCECECE, 80, 10, 9, numInfo3.getText()
				.toString(), img_3, list2.get(2), sum_num);
		myView10.beginRubbler(myView10, 0xFFCECECE, 80, 10, 10, my4.getText()
				.toString(), null, list2.get(3), sum_num);
		myView11.beginRubbler(myView11, 0xFFCECECE, 80, 10, 11, other4
				.getText().toString(), null, list2.get(3), sum_num);
		myView12.beginRubbler(myView12, 0xFFCECECE, 80, 10, 12, numInfo4
				.getText().toString(), img_4, list2.get(3), sum_num);
		myView13.beginRubbler(myView13, 0xFFCECECE, 80, 10, 13, my5.getText()
				.toString(), null, list2.get(4), sum_num);
		myView14.beginRubbler(myView14, 0xFFCECECE, 80, 10, 14, other5
				.getText().toString(), null, list2.get(4), sum_num);
		myView15.beginRubbler(myView15, 0xFFCECECE, 80, 10, 15, numInfo5
				.getText().toString(), img_5, list2.get(4), sum_num);
		myView16.beginRubbler(myView16, 0xFFCECECE, 80, 10, 16, my6.getText()
				.toString(), null, list2.get(5), sum_num);
		myView17.beginRubbler(myView17, 0xFFCECECE, 80, 10, 17, other6
				.getText().toString(), null, list2.get(5), sum_num);
		myView18.beginRubbler(myView18, 0xFFCECECE, 80, 10, 18, numInfo6
				.getText().toString(), img_6, list2.get(5), sum_num);
		myView19.beginRubbler(myView19, 0xFFCECECE, 80, 10, 19, my7.getText()
				.toString(), null, list2.get(6), sum_num);
		myView20.beginRubbler(myView20, 0xFFCECECE, 80, 10, 20, other7
				.getText().toString(), null, list2.get(6).toString(), sum_num);
		myView21.beginRubbler(myView21, 0xFFCECECE, 80, 10, 21, numInfo7
				.getText().toString(), img_7, list2.get(6), sum_num);
		myView22.beginRubbler(myView22, 0xFFCECECE, 80, 10, 22, my8.getText()
				.toString(), null, list2.get(7), sum_num);
		myView23.beginRubbler(myView23, 0xFFCECECE, 80, 10, 23, other8
				.getText().toString(), null, list2.get(7), sum_num);
		myView24.beginRubbler(myView24, 0xFFCECECE, 80, 10, 24, numInfo8
				.getText().toString(), img_8, list2.get(7), sum_num);
		myView25.beginRubbler(myView25, 0xFFCECECE, 80, 10, 25, my9.getText()
				.toString(), null, list2.get(8), sum_num);
		myView26.beginRubbler(myView26, 0xFFCECECE, 80, 10, 26, other9
				.getText().toString(), null, list2.get(8), sum_num);
		myView27.beginRubbler(myView27, 0xFFCECECE, 80, 10, 27, numInfo9
				.getText().toString(), img_9, list2.get(8), sum_num);
		myView28.beginRubbler(myView28, 0xFFCECECE, 80, 10, 28, my10.getText()
				.toString(), null, list2.get(9), sum_num);
		myView29.beginRubbler(myView29, 0xFFCECECE, 80, 10, 29, other10
				.getText().toString(), null, list2.get(9), sum_num);
		myView30.beginRubbler(myView30, 0xFFCECECE, 80, 10, 30, numInfo10
				.getText().toString(), img_10, list2.get(9), sum_num);

	}

	/**
	 * Looks up every widget from the ggk_nba_game layout. It must run after setContentView and
	 * before setListener, which dereferences these fields.
	 */
	private void findView() {
		open_img_one = (ImageView) findViewById(R.id.my_nba_img);
		open_img_two = (ImageView) findViewById(R.id.luck_img);
		my_img_1 = (ImageView) findViewById(R.id.my_nba_img1);
		my_img_2 = (ImageView) findViewById(R.id.my_nba_img2);
		my_img_3 = (ImageView) findViewById(R.id.my_nba_img3);
		my_img_4 = (ImageView) findViewById(R.id.my_nba_img4);
		my_img_5 = (ImageView) findViewById(R.id.my_nba_img5);
		my_img_6 = (ImageView) findViewById(R.id.my_nba_img6);
		my_img_7 = (ImageView) findViewById(R.id.my_nba_img7);
		my_img_8 = (ImageView) findViewById(R.id.my_nba_img8);
		my_img_9 = (ImageView) findViewById(R.id.my_nba_img9);
		my_img_10 = (ImageView) findViewById(R.id.my_nba_img10);
		my_img_11 = (ImageView) findViewById(R.id.my_nba_img11);
		my_img_12 = (ImageView) findViewById(R.id.my_nba_img12);
		my_img_13 = (ImageView) findViewById(R.id.my_nba_img13);
		my_img_14 = (ImageView) findViewById(R.id.my_nba_img14);
		my_img_15 = (ImageView) findViewById(R.id.my_nba_img15);
		my_img_16 = (ImageView) findViewById(R.id.my_nba_img16);
		my_img_17 = (ImageView) findViewById(R.id.my_nba_img17);
		my_img_18 = (ImageView) findViewById(R.id.my_nba_img18);
		my_img_19 = (ImageView) findViewById(R.id.my_nba_img19);
		my_img_20 = (ImageView) findViewById(R.id.my_nba_img20);
		my_img_21 = (ImageView) findViewById(R.id.my_nba_img21);
		my_img_22 = (ImageView) findViewById(R.id.my_nba_img22);
		my_img_23 = (ImageView) findViewById(R.id.my_nba_img23);
		my_img_24 = (ImageView) findViewById(R.id.my_nba_img24);
		my_img_25 = (ImageView) findViewById(R.id.my_nba_img25);
		my_img_26 = (ImageView) findViewById(R.id.my_nba_img26);
		my_img_27 = (ImageView) findViewById(R.id.my_nba_img27);
		my_img_28 = (ImageView) findViewById(R.id.my_nba_img28);
		my_img_29 = (ImageView) findViewById(R.id.my_nba_img29);
		my_img_30 = (ImageView) findViewById(R.id.my_nba_img30);
		img_0 = (ImageView) findViewById(R.id.zj_nba);
		img_1 = (ImageView) findViewById(R.id.zj_nba1);
		img_2 = (ImageView) findViewById(R.id.zj_nba2);
		img_3 = (ImageView) findViewById(R.id.zj_nba3);
		img_4 = (ImageView) findViewById(R.id.zj_nba4);
		img_5 = (ImageView) findViewById(R.id.zj_nba5);
		img_6 = (ImageView) findViewById(R.id.zj_nba6);
		img_7 = (ImageView) findViewById(R.id.zj_nba7);
		img_8 = (ImageView) findViewById(R.id.zj_nba8);
		img_9 = (ImageView) findViewById(R.id.zj_nba9);
		img_10 = (ImageView) findViewById(R.id.zj_nba10);
		myView = (MyTextNbaView) findViewById(R.id.myTextNbaView);
		myView1 = (MyTextNbaView) findViewById(R.id.myTextNbaView1);
		myView2 = (MyTextNbaView) findViewById(R.id.myTextNbaView2);
		myView3 = (MyTextNbaView) findViewById(R.id.myTextNbaView3);
		myView4 = (MyTextNbaView) findViewById(R.id.myTextNbaView4);
		myView5 = (MyTextNbaView) findViewById(R.id.myTextNbaView5);
		myView6 = (MyTextNbaView) findViewById(R.id.myTextNbaView6);
		myView7 = (MyTextNbaView) findViewById(R.id.myTextNbaView7);
		myView8 = (MyTextNbaView) findViewById(R.id.myTextNbaView8);
		myView9 = (MyTextNbaView) findViewById(R.id.myTextNbaView9);
		myView10 = (MyTextNbaView) findViewById(R.id.myTextNbaView10);
		myView11 = (MyTextNbaView) findViewById(R.id.myTextNbaView11);
		myView12 = (MyTextNbaView) findViewById(R.id.myTextNbaView12);
		myView13 = (MyTextNbaView) findViewById(R.id.myTextNbaView13);
		myView14 = (MyTextNbaView) findViewById(R.id.myTextNbaView14);
		myView15 = (MyTextNbaView) findViewById(R.id.myTextNbaView15);
		myView16 = (MyTextNbaView) findViewById(R.id.myTextNbaView16);
		myView17 = (MyTextNbaView) findViewById(R.id.myTextNbaView17);
		myView18 = (MyTextNbaView) findViewById(R.id.myTextNbaView18);
		myView19 = (MyTextNbaView) findViewById(R.id.myTextNbaView19);
		myView20 = (MyTextNbaView) findViewById(R.id.myTextNbaView20);
		myView21 = (MyTextNbaView) findViewById(R.id.myTextNbaView21);
		myView22 = (MyTextNbaView) findViewById(R.id.myTextNbaView22);
		myView23 = (MyTextNbaView) findViewById(R.id.myTextNbaView23);
		myView24 = (MyTextNbaView) findViewById(R.id.myTextNbaView24);
		myView25 = (MyTextNbaView) findViewById(R.id.myTextNbaView25);
		myView26 = (MyTextNbaView) findViewById(R.id.myTextNbaView26);
		myView27 = (MyTextNbaView) findViewById(R.id.myTextNbaView27);
		myView28 = (MyTextNbaView) findViewById(R.id.myTextNbaView28);
		myView29 = (MyTextNbaView) findViewById(R.id.myTextNbaView29);
		myView30 = (MyTextNbaView) findViewById(R.id.myTextNbaView30);
		my1 = (TextView) findViewById(R.id.my_num_nba1);
		my2 = (TextView) findViewById(R.id.my_num_nba2);
		my3 = (TextView) findViewById(R.id.my_num_nba3);
		my4 = (TextView) findViewById(R.id.my_num_nba4);
		my5 = (TextView) findViewById(R.id.my_num_nba5);
		my6 = (TextView) findViewById(R.id.my_num_nba6);
		my7 = (TextView) findViewById(R.id.my_num_nba7);
		my8 = (TextView) findViewById(R.id.my_num_nba8);
		my9 = (TextView) findViewById(R.id.my_num_nba9);
		my10 = (TextView) findViewById(R.id.my_num_nba10);
		numInfo1 = (TextView) findViewById(R.id.my_num1_award_nba);
		numInfo2 = (TextView) findViewById(R.id.my_num2_award_nba);
		numInfo3 = (TextView) findViewById(R.id.my_num3_award_nba);
		numInfo4 = (TextView) findViewById(R.id.my_num4_award_nba);
		numInfo5 = (TextView) findViewById(R.id.my_num5_award_nba);
		numInfo6 = (TextView) findViewById(R.id.my_num6_award_nba);
		numInfo7 = (TextView) findViewById(R.id.my_num7_award_nba);
		numInfo8 = (TextView) findViewById(R.id.my_num8_award_nba);
		numInfo9 = (TextView) findViewById(R.id.my_num9_award_nba);
		numInfo10 = (TextView) findViewById(R.id.my_num10_award_nba);
		other1 = (TextView) findViewById(R.id.other_num_nba1);
		other2 = (TextView) findViewById(R.id.other_num_nba2);
		other3 = (TextView) findViewById(R.id.other_num_nba3);
		other4 = (TextView) findViewById(R.id.other_num_nba4);
		other5 = (TextView) findViewById(R.id.other_num_nba5);
		other6 = (TextView) findViewById(R.id.other_num_nba6);
		other7 = (TextView) findViewById(R.id.other_num_nba7);
		other8 = (TextView) findViewById(R.id.other_num_nba8);
		other9 = (TextView) findViewById(R.id.other_num_nba9);
		other10 = (TextView) findViewById(R.id.other_num_nba10);
		back_image = (ImageView) findViewById(R.id.back);
		ggk_num = (TextView) findViewById(R.id.num_have_nba);
		sum_num = (TextView) findViewById(R.id.get_win_sum_num_nba);
		btn_next = (Button) findViewById(R.id.gua_nextnba_ka);
		btn_buy = (Button) findViewById(R.id.btn_by_nba);
		btn_record = (Button) findViewById(R.id.btn_win_nba);
		get_award_img = (Button) findViewById(R.id.get_award_nba);

	}

	@Override
	protected void onResume() {
		super.onResume();
		for (int i = 0; i < ggkpoint.nums4.length; i++) {
			MyTextNbaView.ggkpoint.flags4[i] = false;
			MyTextNbaView.ggkpoint.nums4[i] = 0;
			MyTextNbaView.isAw = false;
			MyTextNbaView.isAw1 = true;
			if (i < 10) {
				MyTextNbaView.ist[i] = 0;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When the next-card button starts a new instance, that instance's onCreate has already
		// replaced mContext. The check keeps the old instance's onDestroy from clearing the new
		// instance's statics.
		if (mContext == this) {
			mContext = null;
			get_award_img = null;
		}
	}

	/**
	 * Opens the purchase dialog. Its minus, plus and text listeners keep the quantity between 1
	 * and 99 and show the price at 10000 per card. Confirming stores the quantity in byNum and
	 * starts GetBuyGgkTask, unless the owned plus requested cards would exceed 99.
	 */
	private void byGgk() {
		dialog = new AlertDialog.Builder(mContext).create();
		// The custom layout is installed after show(), because AlertDialog sets up its own content
		// when first shown and would overwrite an earlier setContentView.
		dialog.show();
		dialog.getWindow().setContentView(R.layout.ggk_dialog);
		final EditText text = (EditText) dialog.getWindow().findViewById(
				R.id.ggk_buy_num);
		// 用户拥有G
		final TextView usergold = (TextView) dialog.getWindow().findViewById(
				R.id.user_gold_g);
		final TextView money = (TextView) dialog.getWindow().findViewById(
				R.id.txt_ggk_money);
		// 设置显示用户余额
		usergold.setText("余额:" + userNum);
		// 购买递减
		dialog.getWindow().findViewById(R.id.btn_minus)
				.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// Decrementing 1 gives "0", which afterTextChanged immediately turns back
						// into "1".
						text.setText((Integer.parseInt(text.getText()
								.toString()) - 1)
								+ "");
					}
				});
		// 购买增加
		dialog.getWindow().findViewById(R.id.btn_add)
				.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						text.setText((Integer.parseInt(text.getText()
								.toString()) + 1)
								+ "");
					}
				});

		// Each setText inside this watcher fires the watcher again. The rewrites stop because "99"
		// and "1" already satisfy the length and value checks.
		text.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The length caps entries at two digits: typing a third digit replaces the whole
				// value with 99. Clearing the field restores 1.
				if (text.getText().length() > 2)
					text.setText("99");
				else if (text.getText().length() == 0)
					text.setText("1");
				text.setSelection(text.getText().length());
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				// Clamps zero or negative values to 1, then shows the price. For example, a
				// quantity of 3 gives 3 * 10000 = 30000.
				if (Integer.parseInt(text.getText().toString()) <= 0)
					text.setText("1");
				money.setText("共需:"
						+ (Integer.parseInt(text.getText().toString())) * 10000
						+ "豆豆");
			}
		});

		dialog.getWindow().findViewById(R.id.btn_log_buy)
				.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						// The 99-card ceiling covers the total owned. With 95 cards in ggk_num,
						// requesting 5 gives 100 and is refused with a toast, while 4 is accepted.
						if ((Integer.parseInt(ggk_num.getText().toString()) + Integer
								.parseInt(text.getText().toString())) > 99) {
							Toast.makeText(GgkNbaHouseActivity.this,
									"您拥有的卡总数不能超过99张！", Toast.LENGTH_SHORT).show();
						} else {
							// byNum must be set before the task starts, because doInBackground
							// reads it when building the request.
							byNum = Integer.parseInt(text.getText().toString());
							new GetBuyGgkTask().execute();
							dialog.cancel();
						}

					}
				});
		dialog.getWindow().findViewById(R.id.btn_log_cancel)
				.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						dialog.dismiss();

					}
				});
	}

	/**
	 * Attaches the handlers. All 31 cover taps share one rule: with no card loaded (cardId "0")
	 * they open the buy dialog; otherwise they hide the tapped cover, unless the last info request
	 * returned null.
	 */
	private void setListener() {
		// The cover hides only when ifWifi is non-zero, so after a failed load a tap does nothing.
		open_img_one.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						open_img_one.setVisibility(View.GONE);
				}

			}
		});
		my_img_1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_1.setVisibility(View.GONE);
				}

			}
		});
		my_img_2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_2.setVisibility(View.GONE);
				}

			}
		});
		my_img_3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_3.setVisibility(View.GONE);
				}

			}
		});
		my_img_4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_4.setVisibility(View.GONE);
				}

			}
		});
		my_img_5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_5.setVisibility(View.GONE);
				}

			}
		});
		my_img_6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_6.setVisibility(View.GONE);
				}

			}
		});
		my_img_7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_7.setVisibility(View.GONE);
				}

			}
		});
		my_img_8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_8.setVisibility(View.GONE);
				}

			}
		});
		my_img_9.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_9.setVisibility(View.GONE);
				}

			}
		});
		my_img_10.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_10.setVisibility(View.GONE);
				}

			}
		});
		my_img_11.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_11.setVisibility(View.GONE);
				}

			}
		});
		my_img_12.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_12.setVisibility(View.GONE);
				}

			}
		});
		my_img_13.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_13.setVisibility(View.GONE);
				}

			}
		});
		my_img_14.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_14.setVisibility(View.GONE);
				}

			}
		});
		my_img_15.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_15.setVisibility(View.GONE);
				}

			}
		});
		my_img_16.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_16.setVisibility(View.GONE);
				}

			}
		});
		my_img_17.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_17.setVisibility(View.GONE);
				}

			}
		});
		my_img_18.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_18.setVisibility(View.GONE);
				}

			}
		});
		my_img_19.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_19.setVisibility(View.GONE);
				}

			}
		});
		my_img_20.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_20.setVisibility(View.GONE);
				}

			}
		});
		my_img_21.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_21.setVisibility(View.GONE);
				}

			}
		});
		my_img_22.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_22.setVisibility(View.GONE);
				}

			}
		});
		my_img_23.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_23.setVisibility(View.GONE);
				}

			}
		});
		my_img_24.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_24.setVisibility(View.GONE);
				}

			}
		});
		my_img_25.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_25.setVisibility(View.GONE);
				}

			}
		});
		my_img_26.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_26.setVisibility(View.GONE);
				}

			}
		});
		my_img_27.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_27.setVisibility(View.GONE);
				}

			}
		});
		my_img_28.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_28.setVisibility(View.GONE);
				}

			}
		});
		my_img_29.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_29.setVisibility(View.GONE);
				}

			}
		});
		my_img_30.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (cardId.equals("0")) {
					byGgk();
				} else {
					if (ifWifi != 0)
						my_img_30.setVisibility(View.GONE);
				}

			}
		});
		back_image.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();

			}
		});
		// Claims the accumulated award for the current cardId. The button is enabled by the info
		// task when no cards remain and the total award is not "0".
		get_award_img.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				new GetGoldAwardTask().execute();

			}
		});

		// Opens the win-record screen with type "4" and the current balance, then closes this
		// screen.
		btn_record.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("type", "4");
				intent.putExtra("userg", userNum);
				intent.setClass(mContext, GgkWinRecordActivity.class);
				startActivity(intent);
				finish();
			}

		});
		btn_buy.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				byGgk();

			}
		});

		// Moves to the next card only when every counter in MyTextNbaView's nums4 has reached at
		// least 50. y starts at 1 and grows once for each counter below 50, so y == 1 means none
		// is below 50. For example, counters {60, 50, 49} leave y at 2, and a toast asks the user
		// to finish scratching.
		btn_next.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				int y = 1;
				// An owned count of "0" skips the check and goes straight to the buy dialog.
				if (!ggk_num.getText().toString().equals("0")) {
					for (int i = 0; i < MyTextNbaView.ggkpoint.nums4.length; i++) {

						if (MyTextNbaView.ggkpoint.nums4[i] < 50) {
							y++;

						}
					}
					if (y == 1) {
						// With exactly one card left, meaning the one on screen, the buy dialog
						// opens instead of loading another. Otherwise a fresh instance is started
						// with url "0" and the current balance, and this one finishes.
						if (ggk_num.getText().toString().equals("1")) {
							byGgk();
						} else {
							Intent intent = new Intent();
							intent.setClass(mContext, GgkNbaHouseActivity.class);
							intent.putExtra("url", "0");
							intent.putExtra("user", userNum);
							startActivity(intent);
							finish();
						}
					} else {
						Toast.makeText(GgkNbaHouseActivity.this,
								"请先刮完这张刮刮卡！！！", Toast.LENGTH_SHORT).show();
					}
				} else {
					byGgk();
				}

			}
		});

	}

	// 异步获取刮刮卡信息
	public class GbkNbaTask extends AsyncTask<Void, Void, GgkGoldResult> {

		/**
		 * A cancelable progress dialog shown while the card info loads. It is dismissed first
		 * thing in onPostExecute.
		 */
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(GgkNbaHouseActivity.this);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setMessage("请稍等。。。");
			mProgressDialog.show();
		}

		@Override
		protected GgkGoldResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(GgkNbaHouseActivity.this,
					JSONAccessor.METHOD_POST);
			GbkGoldParam param = new GbkGoldParam();
			param.setCardType("4");
			param.setSessionid(BengbengApplication.mSessionId);
			GgkGoldResult result = accessor.execute(
					"https://api.cardgame.example/ggkapi.php?act=info", param,
					GgkGoldResult.class);

			return result;
		}

		@Override
		protected void onPostExecute(GgkGoldResult result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			if (result != null) {
				if (result.getError() == 1) {
					ggk_num.setText(result.getCardNum().toString());
					sumAward = result.getAllAwardG().toString();
					cardId = result.getGgkID();
					userNum = result.getUserG();
					luckg = result.getLuckG();
					luckNum = result.getLuckNum();
					// Only luckNum values 1 to 10 pick a picture, and the mapping to drawables is
					// not in numeric order. Any other number leaves open_img_two unchanged.
					switch (Integer.parseInt(luckNum)) {
					case 1:
						open_img_two.setImageResource(R.drawable.luck_1);
						break;
					case 2:
						open_img_two.setImageResource(R.drawable.luck_3);
						break;
					case 3:
						open_img_two.setImageResource(R.drawable.luck_7);
						break;
					case 4:
						open_img_two.setImageResource(R.drawable.luck_4);
						break;
					case 5:
						open_img_two.setImageResource(R.drawable.luck_5);
						break;
					case 6:
						open_img_two.setImageResource(R.drawable.luck_6);
						break;
					case 7:
						open_img_two.setImageResource(R.drawable.luck_2);
						break;
					case 8:
						open_img_two.setImageResource(R.drawable.luck_8);
						break;
					case 9:
						open_img_two.setImageResource(R.drawable.luck_9);
						break;
					case 10:
						open_img_two.setImageResource(R.drawable.luck_10);
						break;
					}
					sum_num.setText(CommonUtils.displayWithComma(sumAward)
							+ "豆豆");
					// The next-card label shows the cards remaining after the current one. With 5
					// owned it reads 4, and with 0 it stays 0 rather than -1.
					if (Integer.parseInt(result.getCardNum()) == 0) {
						btn_next.setText("刮下一张("
								+ Integer.parseInt(result.getCardNum()) + ")");
					} else {
						btn_next.setText("刮下一张("
								+ (Integer.parseInt(result.getCardNum()) - 1)
								+ ")");
					}
					// The server lists replace the field lists here. The later list2.get(0..9)
					// calls in init() read these new lists.
					list1 = result.getMyNum();
					list2 = result.getNumInfo();
					list3 = result.getOtherInfo();
					my1.setText(list1.get(0).toString());
					my2.setText(list1.get(1).toString());
					my3.setText(list1.get(2).toString());
					my4.setText(list1.get(3).toString());
					my5.setText(list1.get(4).toString());
					my6.setText(list1.get(5).toString());
					my7.setText(list1.get(6).toString());
					my8.setText(list1.get(7).toString());
					my9.setText(list1.get(8).toString());
					my10.setText(list1.get(9).toString());

					numInfo1.setText(CommonUtils.displayWithComma(list2.get(0)
							.toString()));
					numInfo2.setText(CommonUtils.displayWithComma(list2.get(1)
							.toString()));
					numInfo3.setText(CommonUtils.displayWithComma(list2.get(2)
							.toString()));
					numInfo4.setText(CommonUtils.displayWithComma(list2.get(3)
							.toString()));
					numInfo5.setText(CommonUtils.displayWithComma(list2.get(4)
							.toString()));
					numInfo6.setText(CommonUtils.displayWithComma(list2.get(5)
							.toString()));
					numInfo7.setText(CommonUtils.displayWithComma(list2.get(6)
							.toString()));
					numInfo8.setText(CommonUtils.displayWithComma(list2.get(7)
							.toString()));
					numInfo9.setText(CommonUtils.displayWithComma(list2.get(8)
							.toString()));
					numInfo10.setText(CommonUtils.displayWithComma(list2.get(9)
							.toString()));

					other1.setText(list3.get(0).toString());
					other2.setText(list3.get(1).toString());
					other3.setText(list3.get(2).toString());
					other4.setText(list3.get(3).toString());
					other5.setText(list3.get(4).toString());
					other6.setText(list3.get(5).toString());
					other7.setText(list3.get(6).toString());
					other8.setText(list3.get(7).toString());
					other9.setText(list3.get(8).toString());
					other10.setText(list3.get(9).toString());

					// The claim button is enabled only when no cards remain and the total award is
					// not "0". The null check guards against the button having been cleared by
					// onDestroy.
					if (get_award_img != null && Integer.parseInt(ggk_num.getText().toString()) == 0
							&& !result.getAllAwardG().equals("0")) {

						get_award_img.setEnabled(true);
						get_award_img
								.setBackgroundResource(R.drawable.btn_getnba_awards);
					}
					// Must come after list2, luckNum, luckg and the row labels are set, because
					// init() reads them all.
					init();
				} else {

					Toast.makeText(GgkNbaHouseActivity.this, result.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				// Disables the tap-to-hide behaviour of every cover for the rest of this screen's
				// life.
				ifWifi = 0;
				Toast.makeText(GgkNbaHouseActivity.this,
						R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
		}

	}

	// 刮刮卡购买
	public class GetBuyGgkTask extends
			AsyncTask<Void, Void, GgkGoldBuyResult> {

		@Override
		protected GgkGoldBuyResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(GgkNbaHouseActivity.this, JSONAccessor.METHOD_POST);
			GgkGoldBuyParam param = new GgkGoldBuyParam();
			param.setCardType("4");
			param.setNum(byNum + "");
			param.setSessionid(BengbengApplication.mSessionId);
			GgkGoldBuyResult result = accessor.execute(
					"https://api.cardgame.example/ggkapi.php?act=bugggk", param,
					GgkGoldBuyResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(GgkGoldBuyResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getError() == 1) {
					// The previous id is kept so that the reload decision below can see whether a
					// card was loaded before this purchase.
					String oldCardId = cardId;
					// The new count is the purchased quantity plus the parsed current count. For
					// example, 3 bought with 2 owned gives 5, and the next-card label then reads
					// 4.
					ggk_num.setText(byNum
							+ Integer.parseInt(ggk_num.getText().toString())
							+ "");
					btn_next.setText("刮下一张("
							+ (Integer.parseInt(ggk_num.getText().toString()) - 1)
							+ ")");
					userNum = result.getUserG();
					cardId = result.getGgkID();
					Toast.makeText(GgkNbaHouseActivity.this, result.getMsg(), Toast.LENGTH_SHORT)
							.show();
					// If no card was loaded before ("0"), the info task runs again so that the
					// newly bought card fills the grid.
					if (oldCardId.equals("0")) {
						gbkGoldTask = new GbkNbaTask();
						gbkGoldTask.execute();
					}

				} else {

					Toast.makeText(GgkNbaHouseActivity.this, result.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				Toast.makeText(GgkNbaHouseActivity.this,
						R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}

		}

	}

	// 刮刮卡全部领取
	public class GetGoldAwardTask extends
			AsyncTask<Void, Void, GetGoldAwardResult> {

		@Override
		protected GetGoldAwardResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(GgkNbaHouseActivity.this,
					JSONAccessor.METHOD_POST);
			GetGoldAwardParam param = new GetGoldAwardParam();
			param.setCardType("4");
			param.setSessionid(BengbengApplication.mSessionId);
			param.setGgkId(cardId);
			GetGoldAwardResult result = accessor.execute(
					"https://api.cardgame.example/ggkapi.php?act=getgain", param,
					GetGoldAwardResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(GetGoldAwardResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getError() == 1) {
					// sumAward is set by the info task before this can run. A total of "0" skips
					// the button change and the toast.
					if (!sumAward.equals("0") && get_award_img != null) {
						get_award_img.setEnabled(false);
						get_award_img
								.setBackgroundResource(R.drawable.btn_get_awards1);
						Toast.makeText(GgkNbaHouseActivity.this,
								result.getMsg() + "", Toast.LENGTH_SHORT).show();
					}
					// The shown total drops to 0 after any successful claim, so the display
					// matches the cleared server balance.
					sumAward = "0";
					sum_num.setText(CommonUtils.displayWithComma(sumAward)
							+ "豆豆");
				}

			} else {
				Toast.makeText(GgkNbaHouseActivity.this,
						R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}

		}
	}

}
