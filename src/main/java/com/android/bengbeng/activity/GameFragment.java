package com.android.bengbeng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.net.data.BengBengAppParam;
import com.android.bengbeng.net.data.GgkIndexResult;

import java.util.List;

/**
 * The old tab shell's "game" module: the scratch-card hall. It shows the user's doudou and the cards held in each
 * of the four houses (ggkapi.php?act=index: userG, cardNum in house order 1..4), and opens a house to scratch its
 * cards ("url" "0") or to buy some first ("url" "1"), with the balance as "user", as the houses expect.
 */
public class GameFragment extends BaseFragment {

	/** The houses by card type 1..4. */
	private static final Class<?>[] HOUSES = { GgkJbpHouseActivity.class, GgkTreeHouseActivity.class,
			GgkGoldHouseActivity.class, GgkNbaHouseActivity.class };
	private static final int[] NUM_IDS = { R.id.ggk_num_jbp, R.id.ggk_num_tree, R.id.ggk_num_gold, R.id.ggk_num_nba };
	private static final int[] ENTER_IDS = { R.id.ggk_enter_jbp, R.id.ggk_enter_tree, R.id.ggk_enter_gold,
			R.id.ggk_enter_nba };
	private static final int[] BUY_IDS = { R.id.ggk_buy_jbp, R.id.ggk_buy_tree, R.id.ggk_buy_gold, R.id.ggk_buy_nba };

	private MenuActivity mMainActivity;
	private View view;
	private String userG = "0";

	@Override
	public void onAttach(Activity activity) {
		mMainActivity = (MenuActivity) getActivity();
		super.onAttach(activity);
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.ggk_hall, container, false);
		for (int i = 0; i < HOUSES.length; i++) {
			final Class<?> house = HOUSES[i];
			view.findViewById(ENTER_IDS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openHouse(house, "0");
				}
			});
			view.findViewById(BUY_IDS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openHouse(house, "1");
				}
			});
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		mMainActivity.setTopTitle(getString(R.string.guaguaka));
		if (BengbengApplication.mUserId != -1) {
			new GgkIndexTask().execute();
		}
	}

	private void openHouse(Class<?> house, String buy) {
		Intent intent = new Intent(mMainActivity, house);
		intent.putExtra("url", buy);
		intent.putExtra("user", userG);
		startActivity(intent);
	}

	private class GgkIndexTask extends AsyncTask<Void, Void, GgkIndexResult> {

		@Override
		protected GgkIndexResult doInBackground(Void... params) {
			BengBengAppParam param = new BengBengAppParam();
			param.setSessionid(BengbengApplication.mSessionId);
			return new JSONAccessor(mMainActivity, JSONAccessor.METHOD_POST).execute("https://api.portal.example/ggkapi.php?act=index",
					param, GgkIndexResult.class);
		}

		@Override
		protected void onPostExecute(GgkIndexResult result) {
			if (result == null) {
				Toast.makeText(mMainActivity, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			} else if (result.getError() != 1) {
				Toast.makeText(mMainActivity, result.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				userG = result.getUserG();
				((TextView) view.findViewById(R.id.ggk_user_g)).setText("余额:" + userG + "豆豆");
				List<String> cardNum = result.getCardNum();
				for (int i = 0; i < NUM_IDS.length && cardNum != null && i < cardNum.size(); i++) {
					((TextView) view.findViewById(NUM_IDS[i])).setText("已有" + cardNum.get(i) + "张");
				}
			}
		}
	}
}
