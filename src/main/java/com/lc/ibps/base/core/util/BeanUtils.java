/*
 * Emptiness checks that delegate to commons-lang3 ObjectUtils.isEmpty, so zero-length arrays count
 * as empty too, plus the negation.
 */
package com.lc.ibps.base.core.util;

import org.apache.commons.lang3.ObjectUtils;

public class BeanUtils {
	
	/**
	 * null、空串、空集合、空 Map 为空
	 */
	public static boolean isEmpty(Object o) {
		return ObjectUtils.isEmpty(o);
	}
	
	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}
}
