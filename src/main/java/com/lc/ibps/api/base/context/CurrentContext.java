/*
 * Supplies the current user's id and that user's current organization as a party entity.
 */
package com.lc.ibps.api.base.context;

import com.lc.ibps.api.base.model.PartyEntity;

/**
 * 当前上下文：当前用户、当前组织
 */
public interface CurrentContext {
	
	String getCurrentUserId();
	
	PartyEntity getCurrentOrg();
}
