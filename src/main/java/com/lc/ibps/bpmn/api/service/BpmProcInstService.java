/*
 * Finds the process instance tied to a business key.
 */
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

public interface BpmProcInstService {
	
	IBpmProcInst getInfoByBizKey(String bizKey);
}
