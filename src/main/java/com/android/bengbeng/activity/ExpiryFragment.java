/*
 * Shows the top gifts from the server as a swipeable pager of up to three pages, each holding up
 * to three gifts, with three dots marking the current page. onAttach keeps the host menu activity
 * and creates an image loader. onInitView finds the views and starts GetTopPrizeTask. The task's
 * result feeds initTopPrize, which builds each page and hands the finished list to
 * MyViewPagerAdapter. Tapping a gift opens PrizeDetailActivity with that gift's URL.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.bengbeng.R;
import com.android.bengbeng.common.Settings;
import com.android.bengbeng.net.data.GetPrizeListResult;
import com.android.bengbeng.utils.CacheImageLoader;
import com.android.bengbeng.utils.ImageLoader;
import com.android.bengbeng.http.JSONAccessor;
import com.daoshun.lib.util.DensityUtils;
import com.android.bengbeng.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ExpiryFragment extends BaseFragment {

	private MenuActivity mMenuActivity;

	private ViewPager mTopPrize;

	private ImageView mPoint1;
	private ImageView mPoint2;
	private ImageView mPoint3;

	private List<View> mPrizeViews = new ArrayList<View>();

	private CacheImageLoader mImageLoader;

	@Override
	public void onAttach(Activity activity) {
		// The host must be a MenuActivity; the image loader, the inflaters and the click intents
		// all use it.
		mMenuActivity = (MenuActivity) getActivity();
		mImageLoader = new CacheImageLoader(mMenuActivity);
		super.onAttach(activity);
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.expiry_layout, container, false);
		findViews(view);
		initViews();

		new GetTopPrizeTask().execute();

		return view;
	}

	private void initViews() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set on every resume, so it comes back when the user returns to this
		// fragment.
		mMenuActivity.setTopTitle(getString(R.string.expiry));
	}

	private void findViews(View view) {
		mTopPrize = (ViewPager) view.findViewById(R.id.top_prize_viewpager);
		mPoint1 = (ImageView) view.findViewById(R.id.prize_point_1);
		mPoint2 = (ImageView) view.findViewById(R.id.prize_point_2);
		mPoint3 = (ImageView) view.findViewById(R.id.prize_point_3);

		mTopPrize.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Only positions 0 to 2 change the dots, matching the three or fewer pages built
				// in initTopPrize.
				if (position == 0) {
					mPoint1.setBackgroundResource(R.drawable.dot_h);
					mPoint2.setBackgroundResource(R.drawable.dot);
					mPoint3.setBackgroundResource(R.drawable.dot);
				} else if (position == 1) {
					mPoint1.setBackgroundResource(R.drawable.dot);
					mPoint2.setBackgroundResource(R.drawable.dot_h);
					mPoint3.setBackgroundResource(R.drawable.dot);
				} else if (position == 2) {
					mPoint1.setBackgroundResource(R.drawable.dot);
					mPoint2.setBackgroundResource(R.drawable.dot);
					mPoint3.setBackgroundResource(R.drawable.dot_h);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	private class GetTopPrizeTask extends
			AsyncTask<Void, Void, GetPrizeListResult> {

		@Override
		protected GetPrizeListResult doInBackground(Void... params) {

			JSONAccessor accessor = new JSONAccessor(mMenuActivity, JSONAccessor.METHOD_POST);

			GetPrizeListResult result = accessor.execute(
					"https://cellapi.service.example/gift.php?act=index", null, GetPrizeListResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(GetPrizeListResult result) {
			super.onPostExecute(result);
			// On a null result, or any error code other than 1, the pager is left without an
			// adapter.
			if (result != null && result.getError() == 1) {
				initTopPrize(result.getList());
			}
		}
	}

	private void initTopPrize(List<GetPrizeListResult.Gift> giftList) {
		// An empty list leaves the pager empty.
		if (giftList.size() > 0) {
			// Each image is a square one third of the screen width minus 50 dp. On a 1080-pixel
			// screen where 50 dp is 150 pixels, each side is (1080 - 150) / 3 = 310.
			int width = (Settings.DISPLAY_WIDTH - DensityUtils.dp2px(
					mMenuActivity, 50)) / 3;

			// Page i holds gifts i*3 to i*3+2. With 7 gifts, page 0 gets 0-2, page 1 gets 3-5 and
			// page 2 gets only gift 6. Any gift past the ninth is not shown.
			for (int i = 0; i < 3 && i * 3 < giftList.size(); i++) {
				LinearLayout view = (LinearLayout) LayoutInflater.from(mMenuActivity)
						.inflate(R.layout.top_prize_item, null, false);
				for (int j = 0; j < 3 && i * 3 + j < giftList.size(); j++) {
					View prizelayout = LayoutInflater.from(mMenuActivity).inflate(
							R.layout.prize_item, null, false);

					ImageView image = (ImageView) prizelayout
							.findViewById(R.id.prize_image);
					TextView name = (TextView) prizelayout
							.findViewById(R.id.prize_name);
					TextView gain = (TextView) prizelayout
							.findViewById(R.id.prize_gain);

					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							width, width);
					image.setLayoutParams(params);

					// Final so that the click listener below can read this gift's URL.
					final GetPrizeListResult.Gift data = giftList.get(i * 3 + j);
					mImageLoader.loadImage(data.getPic_url(), image, width,
							width, new ImageLoader.OnLoadListener() {

								@Override
								public void onLoad(Bitmap bitmap,
										View targetView) {
									// A failed load leaves the image view as inflated.
									if (bitmap != null) {
										((ImageView) targetView)
												.setImageBitmap(bitmap);
									}
								}
							});

					name.setText(data.getTitle());
					gain.setText(data.getGiftChgG() + "豆豆");

					prizelayout.setOnClickListener(new OnSingleClickListener() {

						@Override
						public void doOnClick(View v) {
							Intent intent = new Intent(mMenuActivity,
									PrizeDetailActivity.class);
							intent.putExtra(
									"INTENT_GIFT_URL",
									data.getUrl());
							startActivity(intent);
						}
					});

					// Only the middle item of a page gets 10 dp margins on both sides, which
					// spaces it from its neighbours.
					if (j == 1) {
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.setMargins(
								DensityUtils.dp2px(mMenuActivity, 10),
								0,
								DensityUtils.dp2px(mMenuActivity, 10), 0);
						prizelayout.setLayoutParams(lp);
					}

					view.addView(prizelayout);
				}

				// Pages are added to mPrizeViews, which the adapter then uses directly as its page
				// list.
				mPrizeViews.add(view);
			}
			mTopPrize.setAdapter(new MyViewPagerAdapter(mPrizeViews));
		}
	}

	private class MyViewPagerAdapter extends PagerAdapter {

		List<View> view;

		public MyViewPagerAdapter(List<View> view) {
			this.view = view;
		}

		/**
		 * Adds the prebuilt page for this position and returns that view as the key, which
		 * isViewFromObject compares by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(view.get(position));
			return view.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(view.get(position));
		}

		@Override
		public int getCount() {
			return view.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			super.setPrimaryItem(container, position, object);
		}

	}
}
