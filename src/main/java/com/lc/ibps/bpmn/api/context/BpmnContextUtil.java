/*
 * Keeps one map per thread from process instance id to action command, so a command set on one
 * thread is seen only by getActionCmd on that same thread; entries stay until overwritten.
 */
package com.lc.ibps.bpmn.api.context;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前线程中，流程引擎按流程实例设的动作命令
 */
public class BpmnContextUtil {
	
	private static final ThreadLocal<Map<String, ActionCmd>> ACTION_CMDS = ThreadLocal.withInitial(HashMap::new);
	
	public static void setActionCmd(String instId, ActionCmd cmd) {
		ACTION_CMDS.get().put(instId, cmd);
	}
	
	public static ActionCmd getActionCmd(String instId) {
		return ACTION_CMDS.get().get(instId);
	}
}
