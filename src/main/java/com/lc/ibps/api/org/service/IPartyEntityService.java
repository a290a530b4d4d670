/*
 * Looks up one party entity by its id together with its party type.
 */
package com.lc.ibps.api.org.service;

import com.lc.ibps.api.base.model.PartyEntity;

public interface IPartyEntityService {
	
	PartyEntity getByIdPartyType(String id, String partyType);
}
