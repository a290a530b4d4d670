/*
 * Parses JSON text into a given class with one shared ObjectMapper that skips unknown properties;
 * blank input gives null instead of an error.
 */
package com.lc.ibps.base.core.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.string.StringUtil;

public class JacksonUtil {
	
	private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	
	/**
	 * json 转为对象，空串为 null
	 */
	public static <T> T getDTO(String json, Class<T> clazz) {
		if (StringUtil.isBlank(json)) {
			return null;
		}
		try {
			return MAPPER.readValue(json, clazz);
		} catch (Exception e) {
			// Any parse or mapping failure becomes an unchecked BaseException carrying only the
			// message, so the cause and stack are dropped.
			throw new BaseException(e.getMessage());
		}
	}
}
