package com.android.bengbeng.activity;

import com.android.bengbeng.R;

/**
 * Winners of a closed round of the KaiXin game, with that game's menu and screens.
 */
public class GuessGameWinnersActivityKaiXin extends GuessGameWinnersActivity {

	public GuessGameWinnersActivityKaiXin() {
		popupLayout = R.layout.popupwindow03_layout;
		recomdScreen = GuessGameRecomdActivityKaiXin.class;
		compileScreen = GuessGameCompileActivityKaiXin.class;
		autoScreen = GuessGameTouZhuAutoActivityKaiXin.class;
		helpScreen = GuessGameHelpActivityKaiXin.class;
	}
}
