/*
 * Shows one of three bundled UTF-8 text resources (the purchase agreement, play rules or help) as
 * a scrolling page of black text with links turned on, under a top bar titled to match. Only the
 * three type constants map to a text path.
 */
package com.lanvivia.lottery.view;

import android.content.Context;
import android.text.util.Linkify;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class IntroduceView extends SurfaceBaseView{
	/**
	 * Filled on the first read and then returned on every later call on this instance, whatever
	 * type is passed.
	 */
	private StringBuilder sb = null;
	public static final int BUYNOTICE = 0;
	public static final int HOWTOPLAY = 1;
	public static final int GUIDE = 2;
	public IntroduceView(Context context, int type) {
		super(context);
		String title = "玩法说明";
		// Any other type keeps the default title.
		switch(type){
		case BUYNOTICE:
			title = "购彩协议";
			break;
		case HOWTOPLAY:
			title = "玩法说明";
			break;
		case GUIDE:
			title = "帮助中心";
			break;
		}
		setOrientation(LinearLayout.VERTICAL);
		addView(topBarAera(context, title,false));
		ScrollView scrollView = new ScrollView(context);
		LinearLayout parent = new LinearLayout(context); 
		parent.setOrientation(LinearLayout.VERTICAL);
		scrollView.setFillViewport(true);
		scrollView.addView(introduceView(context, getIntroduceContent(type)));
		addView(scrollView);
	}

	private String getIntroduceContent(int type) {
		String path = null;
		if(type == BUYNOTICE){
			path = "/com/lanvivia/lottery/asset/notice.txt";
		}else if(type == HOWTOPLAY){
			path = "/com/lanvivia/lottery/asset/howtoplay.txt";
		}else if(type == GUIDE){
			path = "/com/lanvivia/lottery/asset/guide.txt";
		}
		// Appends a newline after every line read, so the text always ends with one. An
		// IOException prints its stack trace, and the text read so far is still returned.
		if (sb == null) {
			sb = new StringBuilder("");
			BufferedReader in = null;
			try {
				in = new BufferedReader(new InputStreamReader(getClass()
						.getResourceAsStream(path), "utf-8"));
				String temp = "";
				while ((temp = in.readLine()) != null) {
					sb.append(temp + "\n");
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return sb.toString();
		}
		return sb.toString();
	}
	public LinearLayout introduceView(Context context,String content) {
		LinearLayout layout = new LinearLayout(context);
		TextView introduce = new TextView(context);
		// Web addresses, email addresses, phone numbers and map addresses in the text become
		// clickable.
		introduce.setAutoLinkMask(Linkify.ALL);
		introduce.setText(content);
		layout.addView(introduce);
		introduce.setTextColor(0xff000000);
		// Equal padding on all sides; for example, 1080 / 30 = 36 px.
		layout.setPadding(getScreenRealWidth() / 30, getScreenRealWidth() / 30,
				getScreenRealWidth() / 30, getScreenRealWidth() / 30);
		return layout;
	}
}
