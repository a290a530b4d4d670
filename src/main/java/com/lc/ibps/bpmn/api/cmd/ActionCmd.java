/*
 * Marker type for engine commands, with no methods of its own.
 */
package com.lc.ibps.bpmn.api.cmd;

public interface ActionCmd {
}
