/*
 * Organization record that adds alias, status and parent id to the party fields. toJsonString lets
 * json-lib serialize every bean property, the inherited id, name and path included, into one JSON
 * object.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.model.PartyEntity;

import net.sf.json.JSONObject;

/**
 * 组织
 */
public class PartyOrgPo extends PartyEntity {
	
	private String orgAlias;
	private String status;
	private String parentId;
	
	public String getOrgAlias() {
		return orgAlias;
	}
	public void setOrgAlias(String orgAlias) {
		this.orgAlias = orgAlias;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	
	public String toJsonString() {
		// Properties whose value is null are still written as JSON null keys by json-lib's default
		// bean conversion.
		return JSONObject.fromObject(this).toString();
	}
}
