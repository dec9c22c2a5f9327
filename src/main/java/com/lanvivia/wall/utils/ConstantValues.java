package com.lanvivia.wall.utils;

import android.graphics.Color;

/**
 * ACT_ values are single bits and can be combined, e.g. ACT_DOWNLOAD | ACT_OPENMAP = 0x006.
 * QUERYTYPE_ values are plain codes, not flags: QUERY | ADD gives 0x003, which is CONSUME. Control
 * IDs run 10001 to 10046 and 20001 to 20002, so a new ID must not reuse one of these.
 * REGULAR_MATCHBIGBRACKETS captures text between braces that holds no closing brace, e.g. "{abc}"
 * gives "abc"; nested braces are not matched as a whole.
 */
public class ConstantValues {
	//RTB_KEY
	public static final String KEYS = "YOUR_APP_KEY";
    //推荐墙KEY
	public static final String SCOREKEYS = "YOUR_APP_KEY";
	//true为测试状态；false为发布状态.
	public static final boolean TESTMODE = false;
	/**
	 * 广告所点击之后的状态。
	 */
	//任务状态：下载中
    public static int DOWNLOADSTART=0;
    //任务状态：下载完毕
    public static int DOWNLOADDONE=1;
    //任务状态：安装完毕。
    public static int INSTALLDONE=2;
    
	/**
	 * 连接FAIL常量.
	 */
	//请求失败
	public static final int	CONNECT_FAIL = 5;
	//固定字段
	public final static String SCREENWIDTH = "screenWidth";
	/**
	 * These strings are key names, not sizes, so every reader and writer must use the same
	 * spelling.
	 */
	public final static String SCREENHEIGHT = "screenHeight";
	public final static String FRAMENHEIGHT = "frameHeight";
	public final static String FRAMEWIDTH = "frameWidth";
	public final static String INSTLNHEIGHT = "instlHeight";
	public final static String INSTLWIDTH = "instlWidth";
	//GET,POST
	public final static boolean GET = false;
	/**
	 * A request-method flag reads true as POST and false as GET.
	 */
	public final static boolean POST = true;
	//前端通知回调函数处理handler ID 常量
	//广告图片加载成功
	public final static int NOTIFYRECEIVEADOK = 0;
	//广告图片加载失败
	public final static int NOTIFYRECEIVEADERROR = 1;
	//资源图片路径
	public static final String WEBVIEW_IMAGE_BASE_PATH = "/com/lanvivia/wall/assets/";
	/**
	 * Both paths are rooted at the classpath and end in "/", so a file name is appended directly.
	 */
	public static final String LOTTERY_IMAGE_BASE_PATH = "/com/lanvivia/lottery/asset/";

	//内容墙常量字段 （内容墙分为5种）
	//1.公共墙（也叫下载墙）
	public final static int APP_WALLID = 1;
	//2.推荐墙
	public final static int GAME_WALLID = 2;  
	//3.积分墙
	public final static int POINT_WALL_POSID = 3; 
	//4.无积分墙
	public final static int NO_SCORE_WALLID = 3; 
	//5.无积分墙
	public final static int NO_POINT_WALL_POSID = 5; 
	/**
	 * WALL_LIST_POSID equals APP_WALLID (1) and SCORE_WALLID equals GAME_WALLID (2), so comparing
	 * values cannot tell them apart.
	 */
	public final static int WALL_LIST_POSID = 1;
	public final static int SCORE_WALLID = 2;
	
	//Banner 控件常量字段
	//前进滑动
	public final static int BTN_TO_NEXT= 2;
	//回退滑动
	public final static int BTN_TO_PREV = 1;
	//刷新
	public final static int BTN_DO_REFRESH = 3;
	//分享
	public final static int BTN_DO_SHARE = 4;
	//关闭
	public final static int BTN_DO_CLOSE = 5;
	//停止运动
	public final static int BTN_DO_STOP = 6;
	
	//广告类型，广告策略,AD_TYPE
	//原素混合
	public static final int MIXED = 2;
	//插屏
	public static final int INSTL = 3;
	//banner
	public final static int FULLIMAGE = 4;
	//全屏素材控件 TAG---插屏与banner，全屏素材ID存在重复的情况，其ID为coltypeID_ID
	public static final int FULL_PICTURE=0;
	//插屏ID
	public static final int INSTLID = 20001;
	//插屏关闭按钮
	public static final int CLOSEBTNID_INSTL = 20002;
	//广告类型 当中，素材内容平铺
	public static final int INTERLINK = 1;
	
	//广告点击行为
	//打开网址
	public static final int ACT_OPENWEB = 0x001;
	//下载
	public static final int ACT_DOWNLOAD = 0x002;
	//打开地图
	public static final int ACT_OPENMAP = 0x004;
    //发信息
	public static final int ACT_SENDMSG = 0x008;
    //发邮件
	public static final int ACT_SENDEMAIL = 0x010;
    //打电话
	public static final int ACT_CALL = 0x020;
	//播放视频
	public static final int ACT_PALYVIDEO = 0x040;
	//广告控件ID
	//广告图标
	public static final int ICONID = 10001;
	//主标题
	public static final int TITLEID = 10002;
	//副标题
	public static final int SUBTITLEID = 10003;
	//安装成功
	public static final int BEHAVICONID = 10004;
	//广告主根ID
	public static final int PARENTID = 10005;
	//banner广告关闭按钮
	public static final int CLOSEBENID_BANNER = 10006;
	//安装承载提示语容器LAYOUT ID
	public static final int LAYOUTID = 10007;
	//安装成功 副根容器LAYOUTID
	public static final int ICONLAYOUTID = 10008;
	//behav根INSTALLID
	public static final int BEHAVLAYOUTID = 10009;
	//积分墙-原素混合-MSG承载的tvID
	public static final int INTEGRATION_TVID = 10010;
	//原素混合-图片切换
	public static final int VIEWPAGEID = 10011;
	//原素混合-游戏类按钮组
	public static final int GAMEBUTTON = 10012;
	//原素混合-应用排行按钮组
	public static final int APPLYBUTTON = 10013;
	//推荐墙线添加
	public static final int LISTVIEWID = 10014;
	//推荐墙底部 载入更多容器
	public static final int FOOTER_CONTENTID = 10015;
	//底部载入更多 进度条
	public static final int FOOTER_LOADID = 10016;
	//底部载入更多 提示语
	public static final int FOOTER_HINT_TEXTVIEWID = 10017;
	//原素混合-进度条ID
	public static final int PROGRESS_BARID = 10018;
	//原素混合-详情显示图片
	public static final int DETIAL_ICONID = 10019;
	//原素混合-详情显示标题
	public static final int DETIAL_TITLEID = 10020;
	//原素混合-分势分类介绍内容
	public static final int APPLY_CONTENTID = 10021;
	//应用排行分势分类
	public static final int APPLY_DETAILTITLEID = 10022;
	//下载量TV
	public static final int APPLY_DETAILTVID = 10023;
	//好评率TV
	public static final int APPLY_DETAILTVID2 = 10024;
	//提示语容器layout
	public static final int TIP_LAYOUTID = 10025;
	//下载
	public static final int DOWNLOAD_ID = 10026;
	//分数根layout ID
	public static final int JIFENLAYOUT_ID = 10027;
	//第二行viewpage
	public static final int VIEWPAGEID2 = 10028;
	//第二行 承载 viewpageID的layout ID
	public static final int VIEWPAGR_LAYOUT_ID = 10029;
	//3行右边 icon
	public static final int RIGHT_ICON_ID = 10030;
	//3行左边 icon
	public static final int LEFT_ICON_ID = 10031;
	//back按钮
	public static final int BACKICON_ID = 10032;
	//金币文本
	public static final int COINTEXT_ID = 10033;
	//showTextView
	public static final int FOOTER_CONTENTID2 = 10034;
	//第3行 文本
	public static final int THIRD_TEXTVIEW_ID = 10035;
	//第2行 layout
	public static final int SECOND_LAYOUTID = 10036;
	//积分兑换按钮
	public static final int EXCHANGE_LOTTERYID = 10037;
	//推荐头部
	public static final int TITLESTRID = 10038;
	//推荐头部描述
	public static final int RECOMMENDSTRID = 10039;
	//推荐头底部广告条
	public static final int RECOMMENDVIEWPAGERID = 10040;
	//底部图片下方提醒小图标 （即小圆点）
	public static final int VIEWPAGE_TIPSID = 10041;
	//抽奖充值信息
	public static final int LOTTERY_MSG_TEXT1ID = 10042;
	//活动--已充值
	public static final int LOTTERY_MSG_TEXT2ID = 10043;
	//用户允许的抽奖次数
	public static final int LOTTERY_MSG_TEXT3ID = 10044;
	//横向滑动控件最外层 H LAYOUT
	public static final int HORIZONTAL_ID = 10045;
	//横向滑动索引小圆点
	public static final int HORIZONTAL_LINER_ID = 10046;
	
	/**
     * 判断应用所在包的常值.
     */
	//失败
	public static final int    QUERYTYPE_ERROR = 0x004;
	//查询
	public static final int    QUERYTYPE_QUERY = 0x001;
	//获得
	public static final int    QUERYTYPE_ADD = 0x002;
	//消耗
	public static final int    QUERYTYPE_CONSUME = 0x003;
	
	
	/**
	 * 判断应用
	 */
	public static final int STRICTAD = 1;
	public static final int UNSTRICTAD = 0;
	
	/*颜色*/
	public static final int BLUE = 0xff0ba4d0;
	/**
	 * Colors are ARGB ints with alpha 0xFF, so they are fully opaque; RED and ORANGE_RED hold the
	 * same value.
	 */
	public static final int RED = 0XFFFF4A00;
	public static final int  GRAY = 0xFF999999;
	/**
	 * LIGHT_GRAY is a string that must be parsed before use; its eight digits are read as
	 * AARRGGBB.
	 */
	public static final String  LIGHT_GRAY = "#ff363636";
	public static final int ORANGE_RED = 0xFFFF4A00;
	public static final int VIEWPAGER_GRAY= 0xffc5c5c7;
	public static final int VIEWPAGER_GRAY_WHITE = 0xfff0eff4;
	/**
	 * Parsed when the class loads; a six-digit string gets alpha FF, giving 0xFFCDCBCC.
	 */
	public static final int TEXT_GRAY = Color.parseColor("#cdcbcc");

    /*正则表达式...*/
	//大括号 简单匹配..(其中不包含任何的符号以及其他的括号)
	public static final String REGULAR_MATCHBIGBRACKETS = "\\{([^\\}]*)\\}";
	/**
	 * Matches one character only: a digit, "%" or ".", so "12.5%" yields five separate matches.
	 */
	public static final String REGULAR_MATCHNUM = "([0-9]|%|\\.){1}";
	
	//积分墙内控件ID
	//工具条ID
	public static final int TOOLBAR_ID = 0x58;
	
}
