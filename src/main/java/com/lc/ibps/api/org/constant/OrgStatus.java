/*
 * Organization status whose only constant, ACTIVED, carries the lowercase string getValue returns.
 */
package com.lc.ibps.api.org.constant;

/**
 * 组织状态
 */
public enum OrgStatus {
	ACTIVED("actived");
	
	private final String value;
	
	OrgStatus(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
}
