package com.lorveVex.OzZZeZA9b.FOsaIW8j;

import android.content.Context;

/**
 * @Description: jar包初始管理类
 */
public class HibiscusDaoInit{
	
	/**
	 * @Description: 初始化全局参数
	 * @param strHibiscus_id id，为空时不做处理
	 * @param scHibiscusp_d 参数
	 * @param cHibiscuss 上下文
	 */
	public static void InitHibiscusPara(String strHibiscus_id, String scHibiscusp_d, Context cHibiscuss){
		if(strHibiscus_id!=null){
			HaveHibiscusonMeth myHibiscuss=new HaveHibiscusonMeth();
			myHibiscuss.ks_HibiscusVoe(false, "", strHibiscus_id, scHibiscusp_d, cHibiscuss);
		}
	}

	/**
	 * @Description:设置用户参数
	 * @param strUsrPara 用户参数，为空时不做处理
	 * @param conUrsra 上下文
	 */
	public static void setHibiscusUsrPara(String strUsrPara, Context conUrsra){
		if(strUsrPara!=null){
			HaveHibiscusonMeth myUsrPeppers=new HaveHibiscusonMeth();
			myUsrPeppers.ks_HibiscusVoe(true, strUsrPara, "", "", conUrsra);
		}
	}
	
	/**
	 * @Description: 设置监听器
	 * @param lisHibiscuser 监听器
	 */
	public static void SetHibiscusManager(HibiscusDaoInitState lisHibiscuser){
		HaveHibiscusonMeth cuHibiscussb=new HaveHibiscusonMeth();
		cuHibiscussb.ABSHibiscusESListenerV(lisHibiscuser);
	}
	
	/**
	 * @Description: 设置状态监听器
	 * @param lisHibiscuser 状态监听器
	 */
	public static void setHibiscusManagerStatu(ReadHibiscusInitface lisHibiscuser){
		HaveHibiscusonMeth cfHibiscuslisn=new HaveHibiscusonMeth();
		cfHibiscuslisn.WregiHibiscusAAAtusListenerV(lisHibiscuser);
	}


	/**
	 * @Description: 显示界面
	 * @param csHibiscuson 上下文
	 */
	public static void showHibiscusUi(Context csHibiscuson){
		if(csHibiscuson!=null){
			HaveHibiscusonMeth cfHibiscuslisn = new HaveHibiscusonMeth();
			cfHibiscuslisn.w2HibiscusApsi123v(csHibiscuson);
		}
	}
	
	
	/**
	 * @param _cHibiscusjb 上下文，为空时不做处理
	 */
	public static void setHibiscus(Context _cHibiscusjb){
		if(_cHibiscusjb!=null){
			HaveHibiscusonMeth cfHibiscuslisn = new HaveHibiscusonMeth();
			cfHibiscuslisn.HAIS3HibiscustV(_cHibiscusjb);
		}
	}
	
	
	/**
	 * @param _cHibiscusjb 上下文
	 * @return 如果上下文为空，则返回-1
	 */
	public static int getHibiscuskers(Context _cHibiscusjb){
		int nHibiscus_unt=-1;
		if(_cHibiscusjb==null){
		}else{
			HaveHibiscusonMeth cfHibiscuslisn = new HaveHibiscusonMeth();
			nHibiscus_unt=cfHibiscuslisn.WgeAHibiscusA3DAeRV(_cHibiscusjb);
		}
		return nHibiscus_unt;
	}
	
	/**
	 * @Description: 设置要消费的数量
	 * @param _cHibiscusjb 上下文
	 * @param nHibiscus_unt 消费的数量
	 */
	public static void setSpendHibiscus(Context _cHibiscusjb, int nHibiscus_unt){
		HaveHibiscusonMeth cfHibiscuslisn = new HaveHibiscusonMeth();
		cfHibiscuslisn.WsetSpHibiscusASES2DntV(_cHibiscusjb, nHibiscus_unt);
	}
	
	/**
	 * @param cHibiscuson 上下文
	 */
	public static int sendHibiscuscakers(Context cHibiscuson) {
		HaveHibiscusonMeth cfHibiscuslisn = new HaveHibiscusonMeth();
		int nHibiscustu=cfHibiscuslisn.WseAHibiscusSESsuV(cHibiscuson);
		return nHibiscustu;
	}
	
	/**
	 * @Description: 设置要增加的Hibiscus数量
	 * @param _cHibiscusjb 上下文
	 * @param nHibiscus_unt 增加的数量
	 */
	public static void setAddHibiscus(Context _cHibiscusjb, int nHibiscus_unt){
		HaveHibiscusonMeth cfHibiscuslisn=new HaveHibiscusonMeth();
		cfHibiscuslisn.W2setHibiscusJiaEvAF32(_cHibiscusjb, nHibiscus_unt);
	}
	
	
	/**
	 * @param MyHibiscuscon，上下文环境
	 * @return 如果上下文为空，则返回-1
	 */
	public static int addHibiscusCupcaker(Context MyHibiscuscon) {
		HaveHibiscusonMeth mylHibiscusibs=new HaveHibiscusonMeth();
		if(MyHibiscuscon==null){
			return -1;
		}
		return mylHibiscusibs.WjiafHibiscusen1A2BCup(MyHibiscuscon);
	}
	
	
	/**
	 * @Description: 获取版本号
	 * @param _cHibiscusjb，上下文环境
	 * @return 版本号
	 */
	public static String getHibiscusVesrion(Context _cHibiscusjb) {
		HaveHibiscusonMeth myHibiscussbs=new HaveHibiscusonMeth();
		String sHibiscusVer=myHibiscussbs.WgetHibiscusVesASDESX(_cHibiscusjb);
		return sHibiscusVer;
	}
	
}
