/*
 * Reports a user's main position and all of that user's positions as JSON text.
 */
package com.lc.ibps.api.org.service;

public interface IPartyPositionService {
	
	// 用户的主岗位（json）
	String getMainPostByUserId(String userId);
	
	// 用户的所有岗位（json 数组）
	String findByUserId(String userId);
}
