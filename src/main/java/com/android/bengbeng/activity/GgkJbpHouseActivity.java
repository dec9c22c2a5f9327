/*
 * Shows a scratch-card screen for card type "1". On start it fetches the user's current card from
 * a server and fills in one opening number and five own numbers with their amounts. It then hands
 * each number to a MyTextView scratch layer through init(). Buying goes through byGgk()'s quantity
 * dialog and GetBuyJbpGgkTask, which fetches the card again when none was held before; claiming
 * goes through GetGoldAwardTask. State is shared through static fields (mContext, cardId,
 * sumAward, get_award_img) and through MyTextView's static ggkpoint, whose scratch progress
 * onResume resets and the next-card button checks.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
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
import com.android.bengbeng.view.MyTextView;
import com.android.bengbeng.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

public class GgkJbpHouseActivity extends Activity {
	/**
	 * Static so the tasks and dialogs can reach the live screen; onDestroy clears it only while it
	 * still points at the instance being destroyed.
	 */
	public static Context mContext;
	private GbkJbpGoldTask gbkGoldTask;
	private AlertDialog dialog;
	/**
	 * Holds the server's current card id. Every cover click handler treats "0" as no card owned
	 * and opens the purchase dialog instead of revealing a slot; the value stays "" until the info
	 * request succeeds.
	 */
	public static String cardId = "";// 金币盘的ID
	/**
	 * 返回键
	 */
	private ImageView back_image;
	/**
	 * 刮下一张
	 */
	private Button btn_next;

	/**
	 * 我已购的刮金卡
	 */
	private MyTextView myView_01;
	private MyTextView myView_02;
	private MyTextView myView_03;
	private MyTextView myView_04;
	private MyTextView myView_05;
	/**
	 * 第二张金币盘
	 */
	private MyTextView myView2;

	/**
	 * 购买按钮
	 */
	private Button btn_buy;

	/**
	 * 领取奖励
	 */
	public static Button get_award_img;
	/**
	 * 中奖记录
	 */
	private Button btn_record;
	/**
	 * 我的金币盘
	 */
	private ImageView my_img_1;
	private ImageView my_img_2;
	private ImageView my_img_3;
	private ImageView my_img_4;
	private ImageView my_img_5;

	/**
	 * 第二张金币盘
	 */
	private ImageView open_img_two;

	/**
	 * 开奖号码的生成
	 */
	private ImageView img_1;
	private ImageView img_2;
	private ImageView img_3;
	private ImageView img_4;
	private ImageView img_5;

	/**
	 * 滚动屏幕
	 */
	private ScrollView scll;
	/**
	 * 可刮的卡的张数
	 */
	private TextView ggk_num;
	/**
	 * 可领取的钱
	 */
	private TextView sum_num;
	/**
	 * 我的号码
	 */
	private TextView my1;
	private TextView my2;
	private TextView my3;
	private TextView my4;
	private TextView my5;
	/**
	 * 我的刮到的钱数
	 */
	private TextView numInfo1;
	private TextView numInfo2;
	private TextView numInfo3;
	private TextView numInfo4;
	private TextView numInfo5;

	/**
	 * 开奖号码
	 */
	private TextView open2;

	private int byNum;// 购买份数
	private String url;
	private String userNum;// 金币账户信息
	private TextView txtS;
	/**
	 * Set to 0 when the info request returns null; after that, tapping the five own-number covers
	 * no longer hides them.
	 */
	private int ifWifi = 1;// 检查网络
	/**
	 * 存放可以领取的钱
	 */
	public static String sumAward;
	/**
	 * Read only in onResume, as the loop bound.
	 */
	private Ggkpoint ggkpoint;

	/**
	 * Both lists are replaced by the server lists in GbkJbpGoldTask. The display code and init()
	 * read indexes 0 to 4 of each, so both must hold at least five entries.
	 */
	List<String> list2 = new ArrayList<String>();// 获取中间显示的数字
	List<String> list1 = new ArrayList<String>();// 我的号码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ggk_cornucopia);
		// Set before byGgk() may run below, because the dialog builder uses mContext.
		mContext = this;
		findView();
		gbkGoldTask = new GbkJbpGoldTask();
		// The request runs asynchronously, so the number fields stay unfilled and init() is not
		// called until onPostExecute.
		gbkGoldTask.execute();
		setListener();
		ggkpoint = new Ggkpoint();
		url = getIntent().getStringExtra("url");
		userNum = getIntent().getStringExtra("user");
		// "1" opens the purchase dialog at once; the next-card restart passes "0" so that the
		// dialog is skipped.
		if (url.equals("1")) {
			byGgk();
		}
	}

	private void init() {
		// Runs only after the info request has filled the text fields and list2, since both are
		// read here. Slot 0 is the opening number with no image or amount, slots 1 to 5 pair each
		// own number with its image and list2 amount, and every slot shares sum_num.
		myView2.beginRubbler(myView2, 0xFFCECECE, 40, 10, 0, open2.getText()
				.toString(), null, null, sum_num, 1);
		myView_01.beginRubbler(myView_01, 0xFFCECECE, 40, 10, 1, my1.getText()
				.toString(), img_1, list2.get(0), sum_num, 1);
		myView_02.beginRubbler(myView_02, 0xFFCECECE, 40, 10, 2, my2.getText()
				.toString(), img_2, list2.get(1), sum_num, 1);
		myView_03.beginRubbler(myView_03, 0xFFCECECE, 40, 10, 3, my3.getText()
				.toString(), img_3, list2.get(2), sum_num, 1);
		myView_04.beginRubbler(myView_04, 0xFFCECECE, 40, 10, 4, my4.getText()
				.toString(), img_4, list2.get(3), sum_num, 1);
		myView_05.beginRubbler(myView_05, 0xFFCECECE, 40, 10, 5, my5.getText()
				.toString(), img_5, list2.get(4), sum_num, 1);
	}

	/**
	 * 初始化空间
	 */
	private void findView() {
		open_img_two = (ImageView) findViewById(R.id.open_img_jbp2);
		my_img_1 = (ImageView) findViewById(R.id.my_img_jbp1);
		my_img_2 = (ImageView) findViewById(R.id.my_img_jbp2);
		my_img_3 = (ImageView) findViewById(R.id.my_img_jbp3);
		my_img_4 = (ImageView) findViewById(R.id.my_img_jbp4);
		my_img_5 = (ImageView) findViewById(R.id.my_img_jbp5);
		img_1 = (ImageView) findViewById(R.id.image_jbp_1);
		img_2 = (ImageView) findViewById(R.id.image_jbp_2);
		img_3 = (ImageView) findViewById(R.id.image_jbp_3);
		img_4 = (ImageView) findViewById(R.id.image_jbp_4);
		img_5 = (ImageView) findViewById(R.id.image_jbp_5);
		back_image = (ImageView) findViewById(R.id.back);
		scll = (ScrollView) findViewById(R.id.scoll_view_move);
		myView2 = (MyTextView) findViewById(R.id.ggk_bg_jbp2);
		myView_01 = (MyTextView) findViewById(R.id.ggk_bg_myjbp1);
		myView_02 = (MyTextView) findViewById(R.id.ggk_bg_myjbp2);
		myView_03 = (MyTextView) findViewById(R.id.ggk_bg_myjbp3);
		myView_04 = (MyTextView) findViewById(R.id.ggk_bg_myjbp4);
		myView_05 = (MyTextView) findViewById(R.id.ggk_bg_myjbp5);
		ggk_num = (TextView) findViewById(R.id.num_have_jbp);
		sum_num = (TextView) findViewById(R.id.get_win_sum_num_jbp);
		open2 = (TextView) findViewById(R.id.open_jbp_num2);
		my1 = (TextView) findViewById(R.id.my_num_jbp1);
		my2 = (TextView) findViewById(R.id.my_num_jbp2);
		my3 = (TextView) findViewById(R.id.my_num_jbp3);
		my4 = (TextView) findViewById(R.id.my_num_jbp4);
		my5 = (TextView) findViewById(R.id.my_num_jbp5);
		numInfo1 = (TextView) findViewById(R.id.my_num1_award_jbp);
		numInfo2 = (TextView) findViewById(R.id.my_num2_award_jbp);
		numInfo3 = (TextView) findViewById(R.id.my_num3_award_jbp);
		numInfo4 = (TextView) findViewById(R.id.my_num4_award_jbp);
		numInfo5 = (TextView) findViewById(R.id.my_num5_award_jbp);
		btn_next = (Button) findViewById(R.id.gua_nextjbp_ka);
		btn_buy = (Button) findViewById(R.id.btn_by_jbp);
		btn_record = (Button) findViewById(R.id.btn_win_jbp);
		get_award_img = (Button) findViewById(R.id.get_award_jbp);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The bound comes from this activity's Ggkpoint, while the writes go to MyTextView's
		// static one. Clearing it on every resume keeps scratch progress from an earlier card out
		// of the next-card check.
		for (int i = 0; i < ggkpoint.nums1.length; i++) {
			MyTextView.ggkpoint.flags1[i] = false;
			MyTextView.ggkpoint.nums1[i] = 0;
			MyTextView.isAw = false;
			MyTextView.isAw1 = true;
		}

	}

	@Override
	protected void onDestroy() {
		// Moving to the next card starts a new instance before this one is destroyed; comparing
		// first keeps the new instance's static references in place.
		if (mContext == this) {
			mContext = null;
			get_award_img = null;
		}
		super.onDestroy();
	}

	/**
	 * 购买金币盘
	 */

	private void byGgk() {

		dialog = new AlertDialog.Builder(mContext).create();
		dialog.show();
		// The custom layout is set after show(), because AlertDialog installs its default layout
		// when first shown and that would replace a content view set earlier.
		dialog.getWindow().setContentView(R.layout.ggk_dialog);
		final EditText text = (EditText) dialog.getWindow().findViewById(
				R.id.ggk_buy_num);
		txtS = (TextView) dialog.getWindow().findViewById(R.id.user_gold_g);
		txtS.setText("余额:" + userNum);// 购买时账号余额
		final TextView txtV = (TextView) dialog.getWindow().findViewById(
				R.id.txt_ggk_money);
		// Matches the starting quantity of one at 1000 per card; afterTextChanged recomputes it on
		// every edit.
		txtV.setText("共需:1000豆豆");
		// 购买数量减少
		dialog.getWindow().findViewById(R.id.btn_minus)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Going below 1 is caught by afterTextChanged: 1 minus 1 gives "0", which
						// is reset to "1".
						text.setText("" + (Integer.parseInt(text.getText().toString()) - 1));
					}
				});
		// 购买数量增加
		dialog.getWindow().findViewById(R.id.btn_add)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Going past 99 gives three digits, which onTextChanged clamps back to
						// "99".
						text.setText("" + (Integer.parseInt(text.getText().toString()) + 1));

					}
				});
		text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Calling setText here fires this watcher again, and the second pass sees one or
				// two digits and stops. For example, typing "100" gives "99", and clearing the
				// field gives "1".
				if (text.getText().length() > 2) {
					text.setText("99");
				} else if (text.getText().length() == 0) {
					text.setText("1");
				}
				// 将光标移到最后，解决删除编辑文本数字中间一个数字后，光标跑后后面的问题
				text.setSelection(text.getText().length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A zero is reset to "1". The total is then the quantity times 1000, so 3 shows
				// "共需:3000豆豆".
				if (Integer.parseInt(text.getText().toString()) <= 0) {
					text.setText("1");
				}
				txtV.setText("共需:" + Integer.parseInt(text.getText().toString()) * 1000 + "豆豆");

			}
		});
		// 购买操作
		dialog.getWindow().findViewById(R.id.btn_log_buy)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Owned plus requested cards are capped at 99: with 95 owned, a request
						// for 5 is refused and a request for 4 goes through.
						if ((Integer.parseInt(ggk_num.getText().toString()) + Integer
								.parseInt(text.getText().toString())) > 99) {
							Toast.makeText(mContext, "您拥有的卡总数不能超过99张！", Toast.LENGTH_SHORT)
									.show();
						} else {
							// Kept in a field because GetBuyJbpGgkTask sends byNum in the
							// background and its result handler adds it to the shown count.
							byNum = Integer.parseInt(text.getText().toString());
							// 请求访问
							GetBuyJbpGgkTask getBuy = new GetBuyJbpGgkTask();
							getBuy.execute();
							dialog.dismiss();
						}

					}
				});
		// 取消操作
		dialog.getWindow().findViewById(R.id.btn_log_cancel).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
	}

	/**
	 * 设置事件监听
	 */
	private void setListener() {

		open_img_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a card there is nothing to reveal, so a tap opens the purchase dialog;
				// otherwise the cover is hidden to show the opening number.
				if (cardId.equals("0")) {
					byGgk();
				} else {

					open_img_two.setVisibility(View.GONE);

				}

			}
		});

		my_img_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The cover is hidden only if the last info request did not fail; unlike the
				// opening-number cover, these five check ifWifi.
				if (cardId.equals("0")) {
					byGgk();
				} else if (ifWifi != 0) {
					my_img_1.setVisibility(View.GONE);
				}

			}
		});
		my_img_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (cardId.equals("0")) {
					byGgk();
				} else if (ifWifi != 0) {
					my_img_2.setVisibility(View.GONE);

				}

			}
		});
		my_img_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (cardId.equals("0")) {
					byGgk();
				} else if (ifWifi != 0) {
					my_img_3.setVisibility(View.GONE);

				}

			}
		});
		my_img_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (cardId.equals("0")) {
					byGgk();
				} else if (ifWifi != 0) {
					my_img_4.setVisibility(View.GONE);

				}

			}
		});
		my_img_5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (cardId.equals("0")) {
					byGgk();
				} else if (ifWifi != 0) {
					my_img_5.setVisibility(View.GONE);
				}

			}
		});
		back_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		get_award_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The server decides whether there is anything to claim; the result handler
				// updates the button and the total.
				GetGoldAwardTask getGoldAwardTask = new GetGoldAwardTask();
				getGoldAwardTask.execute();

			}
		});
		btn_buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/**
				 * 购买一张刮金卡
				 */
				byGgk();
			}
		});
		btn_record.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.putExtra("type", "1");
				intent.putExtra("userg", userNum);
				intent.setClass(mContext, GgkWinRecordActivity.class);
				startActivity(intent);
				// This screen closes when the record screen opens.
				finish();

			}
		});
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// a starts at 1 and gains one for each ggkpoint entry at 50 or below, so a stays 1
				// only when every entry is above 50, which counts as this card being fully
				// scratched. For example, two entries at 30 give a = 3 and the toast.
				if (!(ggk_num.getText().toString().equals("0"))) {
					int a = 1;
					for (int i = 0; i < MyTextView.ggkpoint.nums1.length; i++) {

						if (MyTextView.ggkpoint.nums1[i] <= 50) {
							a = a + 1;
						}

					}
					if (a == 1) {

						// With one card left, it is the one on screen, so the only next step is
						// buying. Otherwise the activity restarts with "url" "0" to load the next
						// card without the dialog, passing the balance along.
						if (ggk_num.getText().toString().equals("1")) {
							byGgk();

						} else {

							Intent intent = new Intent();
							intent.setClass(mContext,
									GgkJbpHouseActivity.class);
							intent.putExtra("url", "0");
							intent.putExtra("user", userNum);
							startActivity(intent);
							finish();
						}

					} else {
						Toast.makeText(GgkJbpHouseActivity.this, "请先刮完这张刮刮卡！！！",
								Toast.LENGTH_SHORT).show();
					}

				} else {

					// No cards are owned, so buying is the only action.
					byGgk();
				}

			}
		});

		scll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				event.getAction();
				// Returning false leaves the touch unconsumed, so the ScrollView still scrolls.
				return false;
			}
		});

	}

	/**
	 * 获得中奖信息
	 */
	public class GbkJbpGoldTask extends AsyncTask<Void, Void, GgkGoldResult> {
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(GgkJbpHouseActivity.this);
			// The user can dismiss the wait dialog, but the request still completes and
			// onPostExecute still runs.
			mProgressDialog.setCancelable(true);
			mProgressDialog.setMessage("请稍等。。。");
			mProgressDialog.show();
		}

		@Override
		protected GgkGoldResult doInBackground(Void... arg0) {

			JSONAccessor accessor = new JSONAccessor(GgkJbpHouseActivity.this,
					JSONAccessor.METHOD_POST);
			GbkGoldParam param = new GbkGoldParam();
			// Card type "1" is sent in all three requests, together with the session id.
			param.setCardType("1");
			param.setSessionid(BengbengApplication.mSessionId);
			GgkGoldResult result = accessor.execute(
					"https://api.service.example/ggkapi.php?act=info",
					param, GgkGoldResult.class);
			return result;

		}

		@Override
		protected void onPostExecute(final GgkGoldResult result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();

			if (result != null) {

				// An error value of 1 is the success case for every request here; any other value
				// shows the server's message.
				if (result.getError() == 1) {

					ggk_num.setText(result.getCardNum().toString());// 赋值给张数
					sumAward = result.getAllAwardG().toString();// 得奖
					cardId = result.getGgkID();// 刮金盘的ID
					userNum = result.getUserG();// 余额
					sum_num.setText(CommonUtils.displayWithComma(sumAward)
							+ "豆豆");

					/**
					 * 判断按钮的底部显示张数
					 */
					if (Integer.parseInt(result.getCardNum()) == 0) {
						btn_next.setText("刮下一张("
								+ Integer.parseInt(result.getCardNum()) + ")");
					} else {
						btn_next.setText("刮下一张("
								+ (Integer.parseInt(result.getCardNum()) - 1)
								+ ")");
					}
					/**
					 * 得到标志，显示标志
					 */
					list1 = result.getMyNum();
					list2 = result.getNumInfo();// 获取中间的id 最终显示的钱数
					// 开奖号码
					open2.setText(result.getOpenNum1().toString());
					my1.setText(list1.get(0).toString());
					my2.setText(list1.get(1).toString());
					my3.setText(list1.get(2).toString());
					my4.setText(list1.get(3).toString());
					my5.setText(list1.get(4).toString());
					// 我的没点开时，数字显示 金币
					numInfo1.setText(CommonUtils.displayWithComma(list2.get(0)
							.toString()) + "豆豆");
					numInfo2.setText(CommonUtils.displayWithComma(list2.get(1)
							.toString()) + "豆豆");
					numInfo3.setText(CommonUtils.displayWithComma(list2.get(2)
							.toString()) + "豆豆");
					numInfo4.setText(CommonUtils.displayWithComma(list2.get(3)
							.toString()) + "豆豆");
					numInfo5.setText(CommonUtils.displayWithComma(list2.get(4)
							.toString()) + "豆豆");
					// 奖金是否为0
					if (get_award_img != null && Integer.parseInt(ggk_num.getText().toString()) == 0
							&& !result.getAllAwardG().equals("0")) {
						get_award_img.setEnabled(true);
						get_award_img
								.setBackgroundResource(R.drawable.btn_get_jbp_award);
					}
					// 初始化
					init();
				} else {

					Toast.makeText(GgkJbpHouseActivity.this, result.getMsg(), Toast.LENGTH_SHORT)
							.show();

				}
			} else {
				// A null result counts as a network failure.
				ifWifi = 0;
				Toast.makeText(GgkJbpHouseActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * 是否成功购买
	 */
	public class GetBuyJbpGgkTask extends AsyncTask<Void, Void, GgkGoldBuyResult> {

		@Override
		protected GgkGoldBuyResult doInBackground(Void... arg0) {

			JSONAccessor accessor = new JSONAccessor(mContext,
					JSONAccessor.METHOD_POST);
			GgkGoldBuyParam param = new GgkGoldBuyParam();
			param.setCardType("1");
			// The quantity stored by the dialog's buy click.
			param.setNum(byNum + "");
			param.setSessionid(BengbengApplication.mSessionId);
			GgkGoldBuyResult result = accessor.execute(
					"https://api.service.example/ggkapi.php?act=bugggk", param,
					GgkGoldBuyResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(final GgkGoldBuyResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getError() == 1) {

					// Saved before cardId is overwritten, so the check below knows whether a card
					// was held before this purchase.
					String oldCardId = cardId;
					// Adds the purchase to the shown count instead of fetching it again; 2 owned
					// plus 3 bought gives 5 and "刮下一张(4)".
					ggk_num.setText((byNum + Integer.parseInt(ggk_num.getText()
							.toString())) + "");

					btn_next.setText("刮下一张("
							+ (Integer.parseInt(ggk_num.getText().toString()) - 1)
							+ ")");// 现在刮金币的个数
					userNum = result.getUserG();// 加币后显示余额
					cardId = result.getGgkID();
					Toast.makeText(GgkJbpHouseActivity.this, result.getMsg(), Toast.LENGTH_SHORT)
							.show();

					// If no card was held, the screen has no numbers yet, so the info request runs
					// again to load the new card and call init().
					if (oldCardId.equals("0")) {

						gbkGoldTask = new GbkJbpGoldTask();
						gbkGoldTask.execute();
					}

				} else {

					Toast.makeText(GgkJbpHouseActivity.this, result.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			} else {

				Toast.makeText(GgkJbpHouseActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 领取奖金时，检测是否是有中奖
	 * 
	 */
	public class GetGoldAwardTask extends
			AsyncTask<Void, Void, GetGoldAwardResult> {

		@Override
		protected GetGoldAwardResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(GgkJbpHouseActivity.this,
					JSONAccessor.METHOD_POST);
			GetGoldAwardParam param = new GetGoldAwardParam();
			param.setCardType("1");
			param.setSessionid(BengbengApplication.mSessionId);
			// Claims against the card id from the latest info or buy response.
			param.setGgkId(cardId);
			GetGoldAwardResult result = accessor.execute(
					"https://api.service.example/ggkapi.php?act=getgain", param,
					GetGoldAwardResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(GetGoldAwardResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getError() == 1) {
				
					// The null check covers a request that finishes after onDestroy has cleared
					// the static button. The button is disabled only when an unclaimed total
					// existed.
					if(!sumAward.equals("0") && get_award_img != null){
						get_award_img.setEnabled(false);
						get_award_img
								.setBackgroundResource(R.drawable.btn_get_awards1);
						Toast.makeText(GgkJbpHouseActivity.this,
								"" + result.getMsg(), Toast.LENGTH_SHORT)
								.show();
					
					}
					
					// Any success resets the shown total to 0, even when nothing was pending.
					sumAward = "0";
					sum_num.setText(CommonUtils.displayWithComma(sumAward)
							+ "豆豆");

				} else {
					Toast.makeText(GgkJbpHouseActivity.this,
							"" + result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(GgkJbpHouseActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}
