package com.android.bengbeng.activity;

/**
 * The old screens' "兑换豆豆" (the old GuessFragment's btn_dh_doudou_*, CashFragment's duihuan_doudou): exchanging
 * coins for doudou, as the current {@link CashDouDouActivity} does.
 */
public class DuiHuanDoudouActivity extends CashDouDouActivity {
}
