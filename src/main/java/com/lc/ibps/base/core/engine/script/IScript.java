package com.lc.ibps.base.core.engine.script;

/**
 * 脚本引擎可调用的 bean 的标记接口
 */
public interface IScript {
}
