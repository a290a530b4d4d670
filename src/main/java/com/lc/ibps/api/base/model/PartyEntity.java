/*
 * Mutable bean with id, name and path properties, filled or read through its getters and setters
 * by BeanPropertyRowMapper, Jackson and json-lib alike; the organization and position records
 * extend it.
 */
package com.lc.ibps.api.base.model;

/**
 * 参与者实体（组织、岗位等）
 */
public class PartyEntity {
	
	private String id;
	private String name;
	// 路径，如 "顶级ID.子级ID."
	private String path;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
}
