/*
 * Wraps one shared Gson instance. fromJsonList builds the List-of-cls type at runtime with
 * TypeToken.getParameterized, because List<T>.class cannot carry the element type.
 */
package com.zalvitra.slowshop.framework.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON 解析工具类
 */
public class GsonUtils {

	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	public static <T> List<T> fromJsonList(String json, Class<T> cls) {
		return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
