package com.tortevia.pingtai.interfaces;

/**
* @func   显示隐藏界面接口

**/
public interface ViewBaseAction {
	/**
	 * 显示
	 */
	public void show();
	/**
	 * 隐藏
	 */
	public void hide();
	
}
