/*
 * Contract pairing a task-running step with parsing its string result.
 */
package com.drareto.Iplus.Interface;

public interface AsyncTaskListeners {
	/**
	 * 这里定义的是一个标准,一个executetask执行的规范,具体执行的东西由实现的时候确定
	 */
	public void executeTask();
	public void parse(String result);

}
