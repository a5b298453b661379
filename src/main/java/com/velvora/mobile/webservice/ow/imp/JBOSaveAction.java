/*
 * Saves one record's string values into the business object named by the catalog's jboClass.
 * saveObject runs beforeSave, doSave and afterSave in that order, and the first and last are empty
 * hooks for subclasses. doSave relies on isInsert, which fills the manager's key attributes from
 * the map. If any key value is missing or "", isInsert returns null and doSave creates a new
 * object; otherwise isInsert returns the stored object, or a new one, with the map's values
 * applied.
 */
package com.velvora.mobile.webservice.ow.imp;

import com.velvora.are.jbo.BizObject;
import com.velvora.are.jbo.BizObjectKey;
import com.velvora.are.jbo.BizObjectManager;
import com.velvora.are.jbo.JBOFactory;
import com.velvora.are.lang.DataElement;
import com.velvora.mobile.webservice.datawindow.DataObjectCatalog;
import com.velvora.mobile.webservice.datawindow.SaveAction;

import java.util.HashMap;

public class JBOSaveAction implements SaveAction {
	
	protected void beforeSave(DataObjectCatalog docg, HashMap<String, String> ht) throws Exception {
	}

	protected void doSave(DataObjectCatalog docg, HashMap<String, String> ht) throws Exception {
		String jboClass= ((DataObjectCatalogNew)docg).getJboClass();
		BizObjectManager bbm = JBOFactory.getBizObjectManager(jboClass);
		// With a complete key, isInsert runs a second time on the next branch, and the object
		// saved is the one from that second lookup.
		if(null == isInsert(jboClass, ht)){
			BizObject bo = bbm.newObject();
			bo.setAttributesValue(ht);
			bbm.saveObject(bo);
		}else{
			bbm.saveObject(isInsert(jboClass, ht));
		}
	}
	protected BizObject isInsert(String jboClass,HashMap<String, String> ht) throws Exception{
		BizObjectManager bbm = JBOFactory.getBizObjectManager(jboClass);
		BizObjectKey bbk = bbm.getBizObjectKey();
		DataElement[] key = bbk.getAttributes();
		BizObject bo = null;
		for(int i=0;i<key.length;i++){
		   String dname = key[i].getName();
		   if(null == ht.get(dname) || "".equals(ht.get(dname)))
			   return null;
		   String keyValue = ht.get(dname);
		   // The map's value is written into the key's own elements, so the getBizObject call
		   // below looks up exactly these values.
		   key[i].setValue(keyValue);
		}
		bo = bbm.getBizObject(bbk);
		if(bo != null){
			bo.setAttributesValue(ht);
		}else{
			bo = bbm.newObject();
			bo.setAttributesValue(ht);
		}
		return bo;
	}

	protected void afterSave(DataObjectCatalog docg, HashMap<String, String> ht) throws Exception {
	}

	/**
	 * Any exception from a step reaches the caller unchanged, and afterSave runs only when doSave
	 * returns normally.
	 */
	public void saveObject(DataObjectCatalog docg, HashMap<String, String> ht) throws Exception {
		try {
			beforeSave(docg, ht);
			doSave(docg, ht);
			afterSave(docg, ht);
		} catch (Exception e) {
			throw e;
		}
	}
	
}
