/*
 * Code manager that fills the shared codeCache from the CODE_LIBRARY business object the first
 * time a code number is requested, and answers later requests for that number from the cache.
 */
package com.velvora.mobile.webservice.imp;

import com.velvora.are.ARE;
import com.velvora.are.jbo.BizObject;
import com.velvora.are.jbo.BizObjectManager;
import com.velvora.are.jbo.JBOFactory;
import com.velvora.mobile.webservice.CodeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的代码管理器，使用JBO和CODE_LIBRARY表进行实现
 * 
 */
public class DBCodeManager extends CodeManager{

	public DBCodeManager(){}

	/**
	 * Loads the code number only when the cache is empty or lacks that number, so repeated calls
	 * for the same number run the query once.
	 */
	public String[] getCodes(String codeNo) {
		if(codeCache == null || codeCache.size() == 0 || !codeCache.containsKey(codeNo)){	
			initModel(codeNo);
		}
		// 取代码
		String[] codes = codeCache.get(codeNo);
		// 防止代码缓存无限扩大
		if(codeCache.size() > getPoolSize()){
			codeCache.remove(0);
			initModel(codeNo);
		}
		return codes;
	}

	/*
	 * 初始化单个区分
	 */
	private synchronized static void initCodeModel(String classfiedCode){
		List list = null;
		try{
			BizObjectManager bom = JBOFactory.getBizObjectManager("jbo.sys.CODE_LIBRARY");
			List blist = bom.createQuery("codeno=:codeno").setParameter("codeno", classfiedCode).getResultList(false);
			if(blist != null){
				list = new ArrayList();
				for(BizObject bo : (List<BizObject>)blist){
					list.add(bo.getAttribute("itemno").getString());
					list.add(bo.getAttribute("itemname").getString());
				}
				codeCache.put(classfiedCode, (String[])list.toArray(new String[0]));
			}
		}catch(Exception e){
			e.printStackTrace();
			ARE.getLog().error(classfiedCode+"缓存载入失败:"+e.toString());
		}
	}

	@Override
	public void initModel(String classfiedCode) {
		initCodeModel(classfiedCode);
	}

}
