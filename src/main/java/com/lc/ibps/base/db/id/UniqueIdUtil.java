/*
 * Issues strictly increasing numeric string ids from one process-wide atomic counter seeded from
 * the clock.
 */
package com.lc.ibps.base.db.id;

import java.util.concurrent.atomic.AtomicLong;

public class UniqueIdUtil {
	
	// 18 位：毫秒时间 * 100000 起，逐个递增
	private static final AtomicLong ID = new AtomicLong(System.currentTimeMillis() * 100000);
	
	public static String getId() {
		return String.valueOf(ID.incrementAndGet());
	}
}
