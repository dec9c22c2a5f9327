/*
 * Wraps Gson for turning objects into JSON text and back. Each static method builds a fresh Gson
 * per call, so no configuration or state is shared between calls. Two methods register the
 * UtilDate serializer or deserializer for Date values, two disable HTML escaping, and one writes
 * only @Expose fields. main runs round trips with a list, a map and User beans.
 */
package com.android.bengbeng.okhttp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Json序列化与反序列化的简单封装
 * 
 */
public class JsonParser {

	/**
	 * 序列化
	 * 
	 * @param src
	 * @return
	 */
	public static String object2json(Object src) {
		// The registered UtilDateSerializer handles Date values ahead of the DateFormat.LONG style
		// set after it.
		Gson gson = new GsonBuilder().registerTypeAdapter(Date.class,
				new UtilDateSerializer()).setDateFormat(DateFormat.LONG)
				.create();
		return gson.toJson(src);
	}

	/**
	 * 序列化 不包括Unicode
	 * 
	 * @param src
	 * @return
	 */
	public static String object2jsonNoUnicode(Object src) {
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		return gson.toJson(src);
	}
	

	public static String object2jsonInExpose(Object src) {
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Fields without @Expose are skipped entirely, so User.birthday never appears in this
		// output.
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		return gsonBuilder.create().toJson(src);
	}

	/**
	 * 反序列化
	 * 
	 * @param json
	 * @param classz
	 * @return
	 */
	public static <C> C json2object(String json, Class<C> classz) {
		// A Class token cannot carry generic parameters; List or Map targets need the Type
		// overloads with a TypeToken.
		Gson gson = new Gson();
		return gson.fromJson(json, classz);
	}

	/**
	 * 反序列化
	 * 
	 * @param json
	 * @param type
	 * @return
	 */
	public static <T> T json2Object(String json, Type type) {
		Gson gson = new Gson();
		return gson.fromJson(json, type);
	}

	/**
	 * 反序列化
	 * 
	 * @param json
	 * @param type
	 * @return
	 */
	public static <T> T json2ObjectNoUnicode(String json, Type type) {
		// HTML escaping only affects writing, so on this read path the result matches a default
		// Gson.
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		return gson.fromJson(json, type);
	}

	/**
	 * 反序列化
	 * 
	 * @param json
	 * @param type
	 * @return
	 */
	public static <T> T json2object(String json, Type type) {
		// Calls passing a TypeToken Type resolve here, not to the Class overload, and get
		// UtilDateDeserializer for Date fields.
		Gson gson = new GsonBuilder().registerTypeAdapter(Date.class,
				new UtilDateDeserializer()).setDateFormat(DateFormat.LONG)
				.create();
		return gson.fromJson(json, type);
	}

	public static void main(String[] args) {
		List<String> test = new ArrayList<String>();
		test.add("first");
		test.add("second");
		String json = object2json(test);
		System.out.println(json);

		// The anonymous TypeToken subclass keeps List<String> so Gson builds a list of strings.
		List<String> o = json2object(json,
				new TypeToken<List<String>>() {
				}.getType());
		System.out.println(o);

		Map<String, String> mapTest = new HashMap<String, String>();
		mapTest.put("id", "id.first");
		mapTest.put("name", "name.second");
		String mapJson = object2json(mapTest);
		System.out.println(mapJson);

		Map<String, String> mapO = json2object(mapJson,
				new TypeToken<Map<String, String>>() {
				}.getType());
		System.out.println(mapO);

		// bean(list) 2 json
		List<User> beanList = new ArrayList<User>();
		User user = new User();
		user.id = "id";
		user.name = "name";
		user.birthday = new Date();
		beanList.add(user);
		Type type = new TypeToken<List<User>>() {
		}.getType();
		String beanListToJson = object2json(beanList);
		System.out.println("beanListToJson:" + beanListToJson);

		String beanListToJsonExpose = object2jsonInExpose(beanList);
		System.out.println("beanListToJson:" + beanListToJsonExpose);

		// Parses the @Expose-only JSON, so each restored User has a null birthday.
		List<User> beanListBack = json2object(beanListToJsonExpose, type);
		System.out.println(">>>>" + beanListBack);
		for (int i = 0; i < beanListBack.size(); i++) {
			User user_i = beanListBack.get(i);
			System.out.println(">>>>" + user_i.name);
		}
	}

}
