/*
 * Holds one process-wide code manager, which initCodeManager creates as a DBCodeManager with the
 * given pool size. getItemName resolves a code value to its display name by scanning the flat
 * value, name array that the subclass's getCodes returns.
 */
package com.velvora.mobile.webservice;

import com.velvora.mobile.webservice.imp.DBCodeManager;

import java.util.Hashtable;

/**
 * @Title:代码管理抽象基类
 */
public abstract class CodeManager {
	private static CodeManager codeManager;

	/**
	 * Static, so every subclass instance shares one cache.
	 */
	protected static Hashtable<String, String[]> codeCache = new Hashtable<String, String[]>();

	private int poolSize;

	public int getPoolSize() {
		return poolSize;
	}

	public void setPoolSize(int poolSize) {
		this.poolSize = poolSize;
	}

	/**
	 * @Description:初始化代码信息模型
	 * @param modelName
	 */
	public abstract void initModel(String modelName);

	/**
	 * @Description:获得一个代码集的所有条目
	 * @param codeName 代码集名称
	 */
	public abstract String[] getCodes(String codeName);

	/**
	 * @Description:获得代码条目的名称
	 * @param aCodeType
	 * @param aCodeValue
	 */
	public String getItemName(String aCodeType, String aCodeValue) {
		if (aCodeValue == null)
			return "";
		String sCodes[] = getCodes(aCodeType);
		if (sCodes == null)
			return "";
		// 条目按 值、名称 成对存放
		for (int nIndex = 0; nIndex < sCodes.length; nIndex = nIndex + 2) {
			// Only even indexes hold values. For example, with codes {"1","Male","2","Female"},
			// the value "2" matches at index 2 and index 3 "Female" is returned.
			if (sCodes[nIndex].equals(aCodeValue))
				return sCodes[nIndex + 1];
		}
		return "";
	}

	/**
	 * @Description:返回代码管理的实例
	 */
	public static CodeManager getCodeManager() {
		// Null until initCodeManager has run.
		return codeManager;
	}

	/**
	 * 
	 * @Description:初始化代码管理信息，产生CodeManager的实例
	 * @param GElementPoolSize
	 *            缓存池大小
	 */
	public static void initCodeManager(int GElementPoolSize) {
		codeManager = new DBCodeManager();
		codeManager.setPoolSize(GElementPoolSize);
	}

}
