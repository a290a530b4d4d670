/*
 * Helpers over json-lib that test whether text is a JSON object or array, read one field as text,
 * and turn a JSON array into typed objects by reprinting each element and parsing it with
 * JacksonUtil.
 */
package com.lc.ibps.base.core.util.json;

import com.lc.ibps.base.core.util.JacksonUtil;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

public class JsonUtil {
	
	public static boolean isJsonObject(String json) {
		try {
			// Text that is not a JSON object makes json-lib throw JSONException, answered with
			// false; a null-object result also gives false.
			return !JSONObject.fromObject(json).isNullObject();
		} catch (JSONException e) {
			return false;
		}
	}
	
	public static boolean isJsonArray(String json) {
		try {
			// The null and leading '[' checks run first, so only text that starts as an array
			// reaches the parser; malformed array text throws and gives false.
			return json != null && json.trim().startsWith("[") && JSONArray.fromObject(json) != null;
		} catch (JSONException e) {
			return false;
		}
	}
	
	/**
	 * 取字段值，没有或为 null 时返回 null
	 */
	public static String getString(JSONObject obj, String key) {
		Object value = obj.opt(key);
		// JSONUtils.isNull treats a missing key and JSON null alike, so both give Java null;
		// numbers and booleans come back through toString.
		return JSONUtils.isNull(value) ? null : value.toString();
	}
	
	public static <T> List<T> getDTOList(String json, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		// Example: [{"k":"a"}] yields one element that prints as {"k":"a"} and maps to one object;
		// a blank element would add null to the list.
		for (Object o : JSONArray.fromObject(json)) {
			list.add(JacksonUtil.getDTO(o.toString(), clazz));
		}
		return list;
	}
}
