/*
 * Action command that records only the name of the action taken, which is read back through
 * getActionName.
 */
package com.lc.ibps.bpmn.cmd;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;

/**
 * 完成任务的命令
 */
public class IbpsTaskFinishCmd implements ActionCmd {
	
	private String actionName;
	
	public String getActionName() {
		return actionName;
	}
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
}
