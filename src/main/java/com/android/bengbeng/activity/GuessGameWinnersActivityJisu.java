package com.android.bengbeng.activity;

import com.android.bengbeng.R;

/**
 * Winners of a closed round of the Jisu game, with that game's menu and screens.
 */
public class GuessGameWinnersActivityJisu extends GuessGameWinnersActivity {

	public GuessGameWinnersActivityJisu() {
		popupLayout = R.layout.popupwindow06_layout;
		recomdScreen = GuessGameRecomdActivityJisu.class;
		compileScreen = GuessGameCompileActivityJisu.class;
		autoScreen = GuessGameTouZhuAutoActivityJisu.class;
		helpScreen = GuessGameHelpActivityJisu.class;
	}
}
