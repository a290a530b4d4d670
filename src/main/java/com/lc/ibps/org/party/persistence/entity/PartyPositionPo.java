/*
 * Position record with no fields beyond the party ones; its static factories parse one JSON
 * object, where blank text gives null, or a JSON array into a list, both ignoring extra fields
 * through the shared mapper.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.json.JsonUtil;

import java.util.List;

/**
 * 岗位
 */
public class PartyPositionPo extends PartyEntity {
	
	public static PartyPositionPo fromJsonString(String json) {
		return JacksonUtil.getDTO(json, PartyPositionPo.class);
	}
	
	public static List<PartyPositionPo> fromJsonArrayString(String json) {
		return JsonUtil.getDTOList(json, PartyPositionPo.class);
	}
}
