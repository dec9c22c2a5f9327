/*
 * Keeps two static string-keyed maps, one for ad info and one for event info, each created on its
 * first save. Saves return the live map, getters return null when the map or key is absent, and
 * remove drops a package name's entries from both.
 */
package com.lanvivia.wall.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SaveBeanMap {
	
	//基本广告信息
	public static HashMap<String, Object> adsBeanmap = null;
	//事件信息
	public static HashMap<String, Object> applyAdBeanmap = null;
	
	public static Map<String, Object> saveAdsBeanValue(String key, Object obj) {
		if (adsBeanmap == null) {
			adsBeanmap = new HashMap<String, Object>();
		}
		adsBeanmap.put(key, obj);
		return adsBeanmap;
	}
	
	public static Map<String, Object> saveApplyAdBeanValue(String key, Object obj) {
		if (applyAdBeanmap == null) {
			applyAdBeanmap = new HashMap<String, Object>();
		}
		applyAdBeanmap.put(key, obj);
		return applyAdBeanmap;
	}
	
	public static Object getApplyAdValue(String key) {
		Object obj = null;
		if (applyAdBeanmap != null) {
			obj = applyAdBeanmap.get(key);
		}
		return obj;
	}
	
	public static Object getAdsBeanValue(String key) {
		Object obj = null;
		if (adsBeanmap != null) {
			obj = adsBeanmap.get(key);
		}
		return obj;
	}
	
	public static void remove(String packageName) {
		// If adsBeanmap was never created, this returns without touching applyAdBeanmap either.
		if (adsBeanmap == null || packageName == null) {
			return;
		}
		Iterator<String> it = adsBeanmap.keySet().iterator();
		while (it.hasNext()) {
			String adsBeakey = it.next();
			if (packageName.equals(adsBeakey)) {
				it.remove();
				adsBeanmap.remove(packageName);
			}
		}
		if (applyAdBeanmap != null) {
			it = applyAdBeanmap.keySet().iterator();
			while (it.hasNext()) {
				String applyAdBeankey = it.next();
				if (packageName.equals(applyAdBeankey)) {
					it.remove();
					applyAdBeanmap.remove(packageName);
				}
			}
		}
	}
}
