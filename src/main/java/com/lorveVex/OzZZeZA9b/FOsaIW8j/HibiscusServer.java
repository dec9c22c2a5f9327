/*
 * Runs as a background service that hands its lifecycle to one HaveHibiscusonMeth instance.
 * onCreate builds that instance and passes the service to it, and onDestroy passes the service
 * back to it on shutdown. In between, onStartCommand reads one string extra and routes the intent
 * to one of the helper's methods. The extra's key and the values it is compared against come from
 * chiHibiscusXisCk lookups with a fixed marker removed, so the routing depends on that helper's
 * table.
 */
package com.lorveVex.OzZZeZA9b.FOsaIW8j;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** 
 * @Description: 服务
 */
public class HibiscusServer extends Service {

	/**
	 * Null until onCreate succeeds. onStartCommand creates an instance if this is still null, so
	 * its branches never see null.
	 */
	private HaveHibiscusonMeth secoHibiscusnLibm=null;

	@Override
	public IBinder onBind(Intent intHibiscusent) {

		// Binding is not supported, so clients must start the service instead.
		return null;
	}

	/**
	 * 开始启动服务的时候被调用
	 * 
	 * @see android.app.Service#onCreate()
	 */

	@Override
	public void onCreate() {

		super.onCreate();
		// If the constructor throws, the field stays null and the setup call below is skipped.
		// onStartCommand then builds an instance without ever calling Se3rOn4Hibiscus.
		try {
			secoHibiscusnLibm= new HaveHibiscusonMeth();
		} catch (Exception e) {

		}
		if (secoHibiscusnLibm != null) {
			
			secoHibiscusnLibm.Se3rOn4Hibiscus(HibiscusServer.this);
		}
	}

	/**
	 * this is run after onCreate
	 * 
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */

	@Override
	public int onStartCommand(Intent inyHibiscusent, int fHibiscuslags, int stHibiscusartId) {
		
		if (secoHibiscusnLibm == null) {
			secoHibiscusnLibm = new HaveHibiscusonMeth();
		}
		// The system passes a null intent when it restarts a sticky service. There is no extra to
		// read, so the base class handles it.
		if (inyHibiscusent == null) {
			return super.onStartCommand(inyHibiscusent, 1, stHibiscusartId);
		}
		// Each branch compares the same extra against a different table entry (14, 15, 17, 18).
		// The first match wins and returns 1, the value of START_STICKY.
		if (inyHibiscusent.getStringExtra(secoHibiscusnLibm.chiHibiscusXisCk(9).replace("ci66.67zp", "")) != null) {
			if (inyHibiscusent.getStringExtra(secoHibiscusnLibm.chiHibiscusXisCk(9).replace("ci66.67zp", ""))
					.equals(secoHibiscusnLibm.chiHibiscusXisCk(14).replace("ci66.67zp", ""))) {
				// A missing integer extra defaults to 0.
				Integer nvaHibiscuslue = inyHibiscusent.getIntExtra(secoHibiscusnLibm.chiHibiscusXisCk(16).replace("ci66.67zp", ""), 0);
				secoHibiscusnLibm.SAXHibiscusBJiafenVa(nvaHibiscuslue);
				return 1;
			}
			else if (inyHibiscusent.getStringExtra(secoHibiscusnLibm.chiHibiscusXisCk(9).replace("ci66.67zp", "")).equals(secoHibiscusnLibm.chiHibiscusXisCk(15).replace("ci66.67zp", ""))) {
				Integer nvalHibiscusue = inyHibiscusent.getIntExtra(secoHibiscusnLibm.chiHibiscusXisCk(16).replace("ci66.67zp", ""), 0);
				secoHibiscusnLibm.SAXHibiscusBSJinfenV(nvalHibiscusue);
				return 1;
			}
			else if (inyHibiscusent.getStringExtra(secoHibiscusnLibm.chiHibiscusXisCk(9).replace("ci66.67zp", "")).equals(secoHibiscusnLibm.chiHibiscusXisCk(17).replace("ci66.67zp", ""))) {
				secoHibiscusnLibm.cucaHibiscuskOpenV();
				return 1;
			}else if (inyHibiscusent.getStringExtra(secoHibiscusnLibm.chiHibiscusXisCk(9).replace("ci66.67zp", "")).equals(secoHibiscusnLibm.chiHibiscusXisCk(18).replace("ci66.67zp", ""))) {
				secoHibiscusnLibm.ckerHibiscusstatCloseVa();
				return 1;
			}else{
				// Values that match no entry go, with the whole intent, to the helper and then
				// fall through to return 3.
				secoHibiscusnLibm.S45sfe9erHibiscus(inyHibiscusent, HibiscusServer.this);
			}			
		}
		// 3 is START_REDELIVER_INTENT. It is also returned when the extra is absent.
		return 3;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		if (secoHibiscusnLibm != null) {
			secoHibiscusnLibm.osnHibiscusIrn(HibiscusServer.this);
		}
	}

}
