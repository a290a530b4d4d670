/*
 * Process instance seen only through its id; with one method, a lambda can implement it.
 */
package com.lc.ibps.bpmn.api.model.inst;

public interface IBpmProcInst {
	
	String getId();
}
