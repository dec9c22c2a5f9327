/*
 * Holds process-wide static settings: a few mutable fields for storage paths, screen metrics and a
 * picture flag, plus constant endpoint addresses on one HTTPS host that other code reads directly.
 * Nothing here computes or checks values. The mutable fields are plain public statics shared by
 * every reader. The URL constants are fixed strings grouped by server script, such as user.php,
 * regcell.php, exchg.php, gain.php, game_api.php, luck_api.php, ggkapi.php and bank.php.
 */
package com.android.bengbeng.common;

public class Settings {

	// sdcard缓存图片地址
	public static String TEMP_PATH ="";
	/**
	 * These path fields, like TEMP_PATH above, start as the empty string and are public and
	 * non-final, so any class may reassign them and every reader sees the latest value; no
	 * synchronization guards them.
	 */
	public static String PIC_PATH = "";
	public static String APK_SAVE = "";
	public static String DOWNLOAD_PATH = "";//下载文件存放位置

	/**
	 * Screen metrics start at 0 until assigned, so any scaling or division based on them before
	 * assignment works with zero.
	 */
	public static int DISPLAY_WIDTH = 0;
	public static int DISPLAY_HEIGHT = 0;
	public static int STATUS_BAR_HEIGHT =0;
	
	// 支付宝兑换接口
		public static final String ZFB_DUIHUAN_URL = null;
		// 图片字节数
		public static final int SAVE_SIZE_MIN = 100;
		/**
		 * SAVE_SIZE_MIN and SAVE_SIZE_MAX form a pair with 100 below 200; keep that order if
		 * either value is changed.
		 */
		public static final int SAVE_SIZE_MAX = 200;
		
	/**
	 * NO_PIC is a Boolean object rather than a primitive, so it can be assigned null, and unboxing
	 * a null in a condition throws NullPointerException; it starts as true.
	 */
	public static Boolean NO_PIC=true;
	// 接口地址
	public static final String REGISTER_URL = "https://api.portal.example/reg.php?act=onekey";
	/**
	 * LOGIN_URL has no query string, unlike most addresses here, so parameters added to it must
	 * start with ?, while parameters added to URLs that already carry act= need &.
	 */
	public static final String LOGIN_URL = "https://api.portal.example/login.php";
	/**
	 * These string constants are compile-time constants, so their values are copied into each
	 * class that reads them, and a change takes effect only after those classes are rebuilt.
	 */
	public static final String QQ_LOGIN_URL = "https://api.portal.example/slogin.php?t=qq";
	public static final String QQ_REGIST_URL = "https://api.portal.example/slogin.php?d=reg&t=qq";
	public static final String QQ_BIND_URL = "https://api.portal.example/slogin.php?d=bang&t=qq";
	public static final String SINA_LOGIN_URL = "https://api.portal.example/slogin.php?t=sina";
	public static final String SINA_REGIST_URL = "https://api.portal.example/slogin.php?d=reg&t=sina";
	public static final String SINA_BIND_URL = "https://api.portal.example/slogin.php?d=bang&t=sina";
	/**
	 * ONEKEY_REGIST_URL holds the same string as REGISTER_URL; they are separate constants, so
	 * editing one leaves the other unchanged.
	 */
	public static final String ONEKEY_REGIST_URL = "https://api.portal.example/reg.php?act=onekey";
	public static final String SIGNIN_URL = "https://api.portal.example/user.php?act=checkin";
	public static final String REGCELL_URL = "https://api.portal.example/regcell.php";
	public static final String PHONETEST_URL = "https://api.portal.example/regcell.php?act=bandcell";
	public static final String OLD_GETCODE_URL = "https://api.portal.example/regcell.php?act=getcellcode&type=2";//新手机，旧号码验证码接口  1:新手机接口 2:旧手机接口
	public static final String NEW_GETCODE_URL ="https://api.portal.example/regcell.php?act=getcellcode&type=1";//新手机，新号码验证码接口
	public static final String IS_VIP_URL ="https://api.portal.example/user.php?act=vip";
	public static final String EXPIRY_URL ="https://api.portal.example/gift.php";//兑换奖品，我的奖品和兑换列表的接口
	public static final String CPA_URL ="https://api.portal.example/gain.php?act=sendgain";
	public static final String SHAREGAME_URL ="https://api.portal.example/gain.php?act=sharelist";////列表接口   act带做任务
	public static final String SHAREDETAIL_URL ="https://api.portal.example/gain.php?act=shareinfo";
	public static final String INPUT_OUTPUT_URL ="https://api.portal.example/user.php?act=access";
	public static final String MY_PRIZES_URL ="https://api.portal.example/user.php?act=gift";//奖品列表接口   act带*号做任务
	public static final String MY_MESSAGES_URL ="https://api.portal.example/user.php?act=sms";
	public static final String DELETE_MESSAGE_URL ="https://api.portal.example/user.php?act=smsdel";
	public static final String REPLY_MESSAGE_URL ="https://api.portal.example/user.php?act=resms";
	public static final String MYMESSAGE_URL ="https://api.portal.example/ajax.php?act=showred";
	public static final String SMS_INFO_URL ="https://api.portal.example/user.php?act=smsinfo";
	public static final String MYYAOQING_INDEX_URL ="https://api.portal.example/recom.php?act=index";
	public static final String INVITATION_PRIZE_URL ="https://api.portal.example/user.php?act=recom";
	public static final String MYNETINFO_URL ="https://api.portal.example/exchg.php?act=netinfo";
	public static final String MYZFBINFO_URL ="https://api.portal.example/user.php?act=alipay";
	public static final String MYZFBUPDATE_URL ="https://api.portal.example/user.php?act=alipayset";
	public static final String MYPWD_UPDATE_URL ="https://api.portal.example/user.php?act=pwdset";
	public static final String SUBMIT_UPPHONE_URL ="https://api.portal.example/regcell.php?act=chgcell";
	/**
	 * GETCODE_URL is the getcellcode action with no type or t parameter, while OLD_GETCODE_URL,
	 * NEW_GETCODE_URL, GETCELLCODE_URL and the exchange variants below each add one; a caller
	 * picks the variant by choosing the constant.
	 */
	public static final String GETCODE_URL ="https://api.portal.example/regcell.php?act=getcellcode";
	public static final String MYINFOSAVE_URL ="https://api.portal.example/user.php?act=setinfo";
	
	public static final String USERCELL_URL ="https://api.portal.example/user.php?act=cellstate";
	
	public static final String GETGAIN_URL ="https://api.portal.example/user.php?act=getgain";
	
	/**
	 * GETCELLCODE_URL is identical to DUIHUAN_WEIXIN_GET_CODE further down, so both must be kept
	 * in step by hand.
	 */
	public static final String GETCELLCODE_URL ="https://api.portal.example/ajax.php?act=getcellcode&t=11";
	public static final String BENG_LIST_URL ="https://api.portal.example/gain.php?act=celllist";
	public static final String FIND_PWD_PHONE_URL = "https://api.portal.example/regcell.php?act=sendpwd";
	public static final String FIND_PWD_EMAIL_URL = "https://api.portal.example/index.php?act=forgetpwd";
	
	public static final String MIME_HOME_URL = "https://api.portal.example/user.php?act=index";//个人中心主界面，暂时已完成的任务，和奖品兑换等
	public static final String BANK_INDEX_URL = "https://api.portal.example/bank.php?act=index";//理财页面
	
	public static final String MYCASH_TRIED_URL = "https://api.portal.example/user.php?act=chg";
	public static final String MYGAME_TRIED_URL = "https://api.portal.example/user.php?act=gain";
	public static final String SHOP_RETURN_URL = "https://api.portal.example/user.php?act=fanli";
	
	public static final String PRIZE_TOP_URL = "https://api.portal.example/gift.php?act=index";
	public static final String PRIZE_LIST_URL = "https://api.portal.example/gift.php?act=list";
	
	//提示下载地址，更新到最新版
	public static final String UPDATE_APK_URL ="https://api.portal.example/index.php?act=version";
	public static final String APP_PRIZE_URL ="https://api.portal.example/index.php?act=recom";
	public static final String APP_LIST_URL ="https://api.portal.example/index.php?act=jifen";//任务列表
	
	/**
	 * INCOME_EXPENSES_URL and DUIHUAN_LL_RECOMD_URL both point at user.php with act=log.
	 */
	public static final String INCOME_EXPENSES_URL ="https://api.portal.example/user.php?act=log";
	//上网兑换详情接口
	public static final String DUIHUAN_LL_RECOMD_URL ="https://api.portal.example/user.php?act=log";
	//支付宝兑换接口访问地址
	public static final String DUIHUAN_ZFB_URL ="https://api.portal.example/user.php?act=docash_new";
	//支付宝兑换时获取用户信息接口访问地址
	public static final String DUIHUAN_ZFB_USERINFO_URL ="https://api.portal.example/exchg.php?act=alipayinfo";
	//上网兑换接口访问地址
	public static final String DUIHUAN_LL_URL ="https://api.portal.example/user.php?act=net";
	//微信兑换接口访问地址
	public static final String DUIHUAN_WEIXIN_URL ="https://api.portal.example/user.php?act=docash_new&cashType=3";
	//微信兑换时获取用户信息接口访问地址,返回2维码的URL
	public static final String DUIHUAN_WEIXIN_USERINFO_URL ="https://api.portal.example/exchg.php?act=wxinfo";
	//获取完2维码访问的接口，判断是否绑定成功
	public static final String DUIHUAN_WEIXIN_QRCODE_URL ="https://api.portal.example/exchg.php?act=wxqrcode";
	//微信兑换绑定之获取验证码
	public static final String DUIHUAN_WEIXIN_GET_CODE ="https://api.portal.example/ajax.php?act=getcellcode&t=11";
	//兑换绑定之获取验证码接口地址
	public static final String GET_CODE_URL ="https://api.portal.example/regcell.php?act=getcellcode&t=5";
	//斗斗砖兑换方式获取验证码接口
	public static final String GET_CODE_DOUDOU_URL ="https://api.portal.example/ajax.php?act=getcellcode&t=7";
	/**
	 * The DUIHUAN_ constants are split across exchg.php, user.php and ajax.php, so the name prefix
	 * alone does not tell which script a request reaches.
	 */
	public static final String DUIHUAN_QB_URL ="https://api.portal.example/exchg.php?act=qb";
	//兑换钞票之绑定验证接口
	public static final String DUIHUAN_MIND_BINDINFO_URL ="https://api.portal.example/user.php?act=bandinfo";
	//兑换钞票之兑换按钮实施点击接口
	public static final String DUIHUAN_DOU_URL ="https://api.portal.example/exchg.php?act=chgjindou";
	//金朵钟提现时查询金钻时访问的接口
	public static final String DUIHUAN_CELLZ_URL ="https://api.portal.example/user.php?act=cellzone";
	public static final String DUIHUAN_INDEX_URL ="https://api.portal.example/exchg.php?act=index";
	/**
	 * SW_DETIAL_URL and LIST_URL_SW both target qpList.php, differing only in the act value,
	 * listinfo versus list.
	 */
	public static final String SW_DETIAL_URL ="https://api.portal.example/qpList.php?act=listinfo";
	public static final String LIST_URL_SW ="https://api.portal.example/qpList.php?act=list";
	public static final String SUPERVIP_SUPPLY_URL ="https://api.portal.example/user.php?act=getsvip";

	/**** 游戏接口 ****/
	public static final String GAME_URL = "https://api.portal.example/gain.php";
	/**
	 * GAME_URL, declared above, names gain.php with no act parameter, so callers must supply the
	 * action themselves; the ggkapi.php constants here each fix their own act value.
	 */
	public static final String GGK_INDEX_URL ="https://api.portal.example/ggkapi.php?act=index";
	public static final String GGK_WIN_AWRAD_URL = "https://api.portal.example/ggkapi.php?act=myggk";
	public static final String GGK_GOLD_URL = "https://api.portal.example/ggkapi.php?act=info";
	public static final String GGK_BUY_URL = "https://api.portal.example/ggkapi.php?act=bugggk";
	public static final String GGK_WARAD_UTL = "https://api.portal.example/ggkapi.php?act=getgain";
	public static final String GGK_OVER_URl = "https://api.portal.example/ggkapi.php?act=setopen";

	public static final String GET_GUESS_URL = "https://api.portal.example/game_api.php?act=index";

	/**
	 * Each _328 constant equals its base constant with &game=328 appended. For example,
	 * GET_GUESS_URL plus that suffix gives GET_GUESS_URL_328, so a change to one of a pair must be
	 * copied to the other by hand.
	 */
	public static final String GET_GUESS_URL_328 = "https://api.portal.example/game_api.php?act=index&game=328";

	// 获得操作类型
	public static final String PUT_GUESS_URL = "https://api.portal.example/game_api.php?act=auto";

	public static final String PUT_GUESS_URL_328 = "https://api.portal.example/game_api.php?act=auto&game=328";

	// 获取操作日志
	public static final String GUESS_LOG_URL = "https://api.portal.example/game_api.php?act=mylist";
	// 保存投注
	public static final String TOU_ZHU_URL = "https://api.portal.example/game_api.php?act=insert";



	public static final String TOU_ZHU_URL_328 = "https://api.portal.example/game_api.php?act=insert&game=328";
	// 自动投注
	public static final String TOUZHU_AUTO_URL = "https://api.portal.example/game_api.php?act=autoset";

	public static final String TOUZHU_AUTO_URL_328 = "https://api.portal.example/game_api.php?act=autoset&game=328";
   
	// 模式 删除


	public static final String TOUZHU_DELET_URL = "https://api.portal.example/game_api.php?act=model_del";



	public static final String TOUZHU_DELET_URL_328 = "https://api.portal.example/game_api.php?act=model_del&game=328";
	/**
	 * TOUZHU_LW_URL and GUESS_SAVEAUTO_URL hold the same game_api.php autoset_model address.
	 */
	public static final String TOUZHU_LW_URL = "https://api.portal.example/game_api.php?act=autoset_model";
	/** 投注接口 **/
	// 押注界面的接口
	public static final String GUESS_INDEX_URL = "https://api.portal.example/game_api.php?act=index";
	/**
	 * GUESS_INDEX_URL above and GUESS_MOSHI_URL repeat GET_GUESS_URL and PUT_GUESS_URL exactly.
	 * GUESS_MYMOSHI_URL points at luck_api.php instead, so similarly named constants may reach
	 * different scripts.
	 */
	public static final String GUESS_MOSHI_URL = "https://api.portal.example/game_api.php?act=auto";//获取预存模式
	public static final String GUESS_MYMOSHI_URL = "https://api.portal.example/luck_api.php?act=auto";
	// 投注接口
	public static final String GUESS_TOU_URL = "https://api.portal.example/game_api.php?act=insert";//用于保存各亿币的投注
	/**
	 * GUESS_LUCK_URL, GUESS_LUCKTOU_URL, GUESS_AUTOSET_URL, GUESS_MYLOG_URL, GUESS_SAVEGUI_URL and
	 * GUESS_MODEREQ_URL use the same actions as game_api.php (index, insert, autoset, mylist,
	 * autoset_model and model_add_update) but on luck_api.php.
	 */
	public static final String GUESS_LUCK_URL = "https://api.portal.example/luck_api.php?act=index";
		// 保存投注
	public static final String GUESS_LUCKTOU_URL = "https://api.portal.example/luck_api.php?act=insert";
	/**
	 * ADD_UPDATE_URL matches GUESS_MODEL_URL below, just as TOU_ZHU_URL matches GUESS_TOU_URL and
	 * TOUZHU_AUTO_URL matches GUESS_AUTOSE_URL.
	 */
	public static final String ADD_UPDATE_URL = "https://api.portal.example/game_api.php?act=model_add_update";

	public static final String ADD_UPDATE_URL_328 = "https://api.portal.example/game_api.php?act=model_add_update&game=328";
		// 自动投注
	public static final String GUESS_AUTOSET_URL = "https://api.portal.example/luck_api.php?act=autoset";

	//自动投注33
	public static final String GUESS_AUTOSE_URL = "https://api.portal.example/game_api.php?act=autoset";

	//保存模式
	public static final String GUESS_MODEL_URL = "https://api.portal.example/game_api.php?act=model_add_update";

	
	// 获取日志接口
	public static final String GUESS_MYLOG_URL = "https://api.portal.example/luck_api.php?act=mylist";

	// 保存机选模式
	public static final String GUESS_SAVEGUI_URL = "https://api.portal.example/luck_api.php?act=autoset_model";
	// 保存模式




	public static final String GUESS_SAVEAUTO_URL = "https://api.portal.example/game_api.php?act=autoset_model";
	/**
	 * GUESS_ALGIVING_URL sits on ajax.php, not on either game script, despite its GUESS_ prefix.
	 */
	public static final String GUESS_ALGIVING_URL = "https://api.portal.example/ajax.php?act=almsgiving";

	// 保存机选模式
	public static final String GUESS_MODEREQ_URL = "https://api.portal.example/luck_api.php?act=model_add_update";
	public static final String HOME_AD_URL = "https://api.portal.example/index.php";
    /**
     * GAME_RECOMD_URL carries the same address as GUESS_LOG_URL, and its _328 form matches the
     * mylist action with the game suffix.
     */
    public static final String GAME_RECOMD_URL = "https://api.portal.example/game_api.php?act=mylist";
    
    public static final String GAME_RECOMD_URL_328 = "https://api.portal.example/game_api.php?act=mylist&game=328";
	// 使用VIP
	public static final String OPEN_VIP_URL = "https://api.portal.example/user.php?act=usevip";
	/**
	 * VIP_YEEPAY_URL, like HOME_AD_URL above, has no query string, so any parameters appended to
	 * it must start with ?.
	 */
	public static final String VIP_YEEPAY_URL = "https://api.portal.example/yeepay.php";
	/**
	 * Each bank.php constant fixes a different act value (shouyi, out, outdo, outinfo, log and
	 * doin here, index in BANK_INDEX_URL), so choosing a constant chooses the server action.
	 */
	public static final String BANK_GET_URL = "https://api.portal.example/bank.php?act=shouyi";

	public static final String BANK_OUT_URL = "https://api.portal.example/bank.php?act=out";
	public static final String BANK_OUTOK_URL = "https://api.portal.example/bank.php?act=outdo";

	public static final String BANK_OUTOK_INFOURL = "https://api.portal.example/bank.php?act=outinfo";

	public static final String BANK_DETAIL_URL = "https://api.portal.example/bank.php?act=log";

	// 投资界面的接口
	public static final String BANK_DOIN_URL = "https://api.portal.example/bank.php?act=doin";

}
