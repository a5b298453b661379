/*
 * Builds a data-object model from configuration tables, then fills it with one record's values.
 * createDataObjectModel reads the in-use column rows of jbo.sys.AWE_DO_LIBRARY for a DONO in
 * sortno order, then the matching jbo.sys.AWE_DO_CATALOG row, into a DataObjectCatalogNew.
 * setValues must run afterwards on that same model. It queries the business object named by
 * jboFrom with jboWhere and the request parameters, copies the result's attributes onto the
 * columns by upper-cased name, and collects column names per group from jbo.sys.AWE_DO_GROUP.
 * Exceptions are printed rather than thrown.
 */
package com.velvora.mobile.webservice.ow.imp;

import com.velvora.are.jbo.BizObject;
import com.velvora.are.jbo.BizObjectManager;
import com.velvora.are.jbo.BizObjectQuery;
import com.velvora.are.jbo.JBOException;
import com.velvora.are.jbo.JBOFactory;
import com.velvora.mobile.webservice.datawindow.DataObjectCatalog;
import com.velvora.mobile.webservice.datawindow.DataObjectLibrary;
import com.velvora.mobile.webservice.datawindow.DataObjectModelBuilder;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

public class DataObjectModelBuilderNew implements DataObjectModelBuilder{
	
	
	/**
	 * Any exception from the queries or attribute reads is printed and swallowed, and the caller
	 * gets null instead of a model.
	 */
	public DataObjectCatalog createDataObjectModel(String dono) {
		try {
			return getModel(dono);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Columns are appended in place to the catalog's own library list in query order. The catalog
	 * row is read after them, so when no catalog row exists the columns are still returned and the
	 * new-type catalog fields stay null.
	 */
	private DataObjectCatalog getModel(String dono) throws SQLException, JBOException{
		DataObjectCatalogNew docn = new DataObjectCatalogNew();
		BizObjectManager bbm = JBOFactory.getBizObjectManager("jbo.sys.AWE_DO_LIBRARY");
		// Only rows with isinuse='1' are read, and the order by inside the condition string fixes
		// the column order that setCatalogValue later walks.
		BizObjectQuery bq = bbm.createQuery("DONO =:dono and isinuse='1' order by sortno");
		bq.setParameter("dono", dono);
		List<BizObject> lists = bq.getResultList(false);
		List<DataObjectLibrary> librarys = docn.getLibrarys();
		StringBuffer sqlbuff = new StringBuffer();
		sqlbuff.append("select ");
		if(null != lists){
			for (int i = 0;i<lists.size();i++) {
				// Each row gets its own library object, and every attribute passes through
				// getString, so none of its string fields is null.
				DataObjectLibraryNew doln = new DataObjectLibraryNew();
				BizObject ibo = lists.get(i);
				doln.setIsAutoComplete(getString(ibo.getAttribute("ISAUTOCOMPLETE").getString()));
				doln.setGroupId(getString(ibo.getAttribute("GROUPID").getString()));
				doln.setColFilterAttrs(getString(ibo.getAttribute("COLFILTERATTRS").getString()));
				doln.setColFilterRefId(getString(ibo.getAttribute("COLFILTERREFID").getString()));
				doln.setIsAudit(getString(ibo.getAttribute("ISAUDIT").getString()));
				doln.setIsUpdate(getString(ibo.getAttribute("ISUPDATE").getString()));
				doln.setParentColIndex(getString(ibo.getAttribute("PARENTCOLINDEX").getString()));
				doln.setTips(getString(ibo.getAttribute("TIPS").getString()));

				doln.setColAlign(getString(ibo.getAttribute("COLALIGN").getString()));
				doln.setColCheckFormat(getString(ibo.getAttribute("COLCHECKFORMAT").getString()));
				doln.setColColumnType(getString(ibo.getAttribute("COLCOLUMNTYPE").getString()));
				doln.setColDefaultValue(getString(ibo.getAttribute("COLDEFAULTVALUE").getString()));
				doln.setColEditSource(getString(ibo.getAttribute("COLEDITSOURCE").getString()));
				doln.setColEditSourceType(getString(ibo.getAttribute("COLEDITSOURCETYPE").getString()));
				doln.setColEditStyle(getString(ibo.getAttribute("COLEDITSTYLE").getString()));
				doln.setColHeader(getString(ibo.getAttribute("COLHEADER").getString()));
				doln.setColHtmlStyle(getString(ibo.getAttribute("COLHTMLSTYLE").getString()));
				doln.setColIndex(getString(ibo.getAttribute("COLINDEX").getString()));
				doln.setColLimit(getString(ibo.getAttribute("COLLIMIT").getString()));
				doln.setColName(getString(ibo.getAttribute("COLNAME").getString()));
				doln.setColReadOnly(getString(ibo.getAttribute("COLREADONLY").getString()));
				doln.setColRequired(getString(ibo.getAttribute("COLREQUIRED").getString()));
				doln.setColSortable(getString(ibo.getAttribute("COLSORTABLE").getString()));
				doln.setColSpan(getString(ibo.getAttribute("COLSPAN").getString()));
				doln.setColTableName(getString(ibo.getAttribute("COLTABLENAME").getString()));
				doln.setColType(getString(ibo.getAttribute("COLTYPE").getString()));
				doln.setColUnit(getString(ibo.getAttribute("COLUNIT").getString()));
				doln.setColVisable(getString(ibo.getAttribute("COLVISIBLE").getString()));
				doln.setDoNo(getString(ibo.getAttribute("DONO").getString()));
				doln.setInputTime(getString(ibo.getAttribute("INPUTTIME").getString()));
				doln.setInputUser(getString(ibo.getAttribute("INPUTUSER").getString()));
				doln.setIsFilter(getString(ibo.getAttribute("ISFILTER").getString()));
				doln.setIsInuse(getString(ibo.getAttribute("ISINUSE").getString()));
				doln.setSortNo(getString(ibo.getAttribute("SORTNO").getString()));
				doln.setUpdateTime(getString(ibo.getAttribute("UPDATETIME").getString()));
				doln.setUpdateUser(getString(ibo.getAttribute("UPDATEUSER").getString()));
				String tableName = "";
				if(!"".equals(doln.getColTableName()))
					tableName = doln.getColTableName()+".";
				sqlbuff.append(tableName+doln.getColActualName()+" as "+doln.getColName()+",");
				librarys.add(doln);
			}
		}
		BizObjectManager bbm2 = JBOFactory.getBizObjectManager("jbo.sys.AWE_DO_CATALOG");
		BizObjectQuery bq2 = bbm2.createQuery("DONO =:dono");
		bq2.setParameter("dono", dono);
		// When no catalog row matches, the block below is skipped and the model holds only its
		// columns.
		BizObject bo = bq2.getSingleResult(false);
		if(null != bo){
			docn.setDono(getString(bo.getAttribute("DONO").getString()));
			docn.setBusinessProcess(getString(bo.getAttribute("BUSINESSPROCESS").getString()));
			docn.setColCount(getString(bo.getAttribute("COLCOUNT").getString()));
			docn.setExportFlag(getString(bo.getAttribute("EXPORTFLAG").getString()));
			docn.setIsValidate(getString(bo.getAttribute("ISVALIDATE").getString()));
			docn.setJboClass(getString(bo.getAttribute("JBOCLASS").getString()));
			docn.setJboFrom(getString(bo.getAttribute("JBOFROM").getString()));
			docn.setJboGroup(getString(bo.getAttribute("JBOGROUP").getString()));
			docn.setJboOrder(getString(bo.getAttribute("JBOORDER").getString()));
			docn.setJboWhere(getString(bo.getAttribute("JBOWHERE").getString()));
			docn.setModeId(getString(bo.getAttribute("MODEID").getString()));
			docn.setParent(getString(bo.getAttribute("PARENT").getString()));
			docn.setDoClass(getString(bo.getAttribute("DOCLASS").getString()));
			docn.setDoDescribe(getString(bo.getAttribute("DODESCRIBE").getString()));
			docn.setDoName(getString(bo.getAttribute("DONAME").getString()));
			docn.setDoType(getString(bo.getAttribute("DOTYPE").getString()));
			docn.setInputTime(getString(bo.getAttribute("INPUTTIME").getString()));
			docn.setInputUser(getString(bo.getAttribute("INPUTUSER").getString()));
			docn.setIsInuse(getString(bo.getAttribute("ISINUSE").getString()));
			docn.setRemark(getString(bo.getAttribute("REMARK").getString()));
			docn.setUpdateTime(getString(bo.getAttribute("UPDATETIME").getString()));
			docn.setUpdateUser(getString(bo.getAttribute("UPDATEUSER").getString()));
		}
		return docn;
	}
	/**
	 * Maps null to "" so that later calls such as groupId.equals and colName.toUpperCase never
	 * meet null; a null COLNAME becomes "" and upper-cases to "".
	 */
	private String getString(String str){
		if(null == str){
			return "";
		}else{
			return str;
		}
	} 
	/**
	 * On a JBOException from getDatasource nothing is changed. One thrown inside setCatalogValue
	 * leaves the columns before it filled and groupInfo partly built. Either exception is printed
	 * and not passed on.
	 */
	public void setValues(DataObjectCatalog model, Hashtable<String, String> params) {
		Properties properties = null;
		try {
			properties = getDatasource(params,model);
					setCatalogValue(model, properties);
		} catch (JBOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Every entry of params is bound by its key. Attribute names are upper-cased so that
	 * setCatalogValue can look them up by upper-cased column name: an attribute custName with
	 * value null is stored as CUSTNAME mapped to "". When nothing matches, the Properties stays
	 * empty and each column's value later becomes null.
	 */
	private Properties getDatasource(Hashtable<String, String> params,DataObjectCatalog model) throws JBOException{
		Properties properties = new Properties();
		DataObjectCatalogNew docn = (DataObjectCatalogNew)model;
		BizObjectManager bm = JBOFactory.getBizObjectManager(docn.getJboFrom());
		BizObjectQuery bq = bm.createQuery(docn.getJboWhere());
		Iterator<String> iter = params.keySet().iterator();
		while(iter.hasNext()){
			String key = iter.next();
			String val = params.get(key);
			bq.setParameter(key, val);
		}
		BizObject bo = bq.getSingleResult(false);
		if(bo != null){
			for(int i=0;i<bo.getAttributes().length;i++){
				String name = bo.getAttributes()[i].getName();
				String value = bo.getAttributes()[i].getString();
				// Properties rejects null values with NullPointerException, so a null attribute is
				// stored as "".
				if(value == null) value = "";
				properties.setProperty(name.toUpperCase(), value);
			}
		}
		return properties;
	}
	private void setCatalogValue(DataObjectCatalog model,Properties properties) throws JBOException{
		// For each column in list order this sets the value and skips columns whose groupId is "".
		// When the DONO has at least one group row, it appends the upper-cased column name to the
		// comma list kept under its groupId. For example, columns a and b in group 10 give 10
		// mapped to A,B. A groupId with no matching DOCKID row keeps its id as the key.
		List<DataObjectLibrary> librarys = model.getLibrarys();
		BizObjectManager bm = JBOFactory.getBizObjectManager("jbo.sys.AWE_DO_GROUP");
		BizObjectQuery bq = bm.createQuery(" DONO=:DONO ");
		bq.setParameter("DONO", model.getDono());
		List<BizObject>   groups = bq.getResultList(false);
		LinkedHashMap<String, String> groupInfos = model.getGroupInfo();
		for (int i = 0; i < librarys.size(); i++) {
			DataObjectLibraryNew doln = (DataObjectLibraryNew)librarys.get(i);
			String colName = doln.getColName().toUpperCase();
			doln.setValue(properties.getProperty(colName));
			String groupId = doln.getGroupId();
			// Skipped columns still keep the value set just above.
			if(groupId.equals(""))
				continue;
			// With no group rows for this DONO, groupInfo is left untouched and the renaming step
			// below does nothing.
			if(null != groups && groups.size()!=0){
				String groupColumns  = groupInfos.get(groupId);
				if(groupColumns == null){
					groupInfos.put(groupId, colName);
				}else{
					groupInfos.put(groupId, groupColumns+","+colName);
				}
				
			}
			
		}
		// re-key the collected column lists from dock id to dock name
		if(null != groups && groups.size()!=0){
			for (int i = 0; i < groups.size(); i++) {
				String dockName  = groups.get(i).getAttribute("DOCKNAME").getString();
				String dockId  = groups.get(i).getAttribute("DOCKID").getString();
				// a group that no column belongs to gets no entry
				if(groupInfos.get(dockId) == null)
					continue;
				// Suppose DOCKID 10 has DOCKNAME base: then 10 mapped to A,B becomes base mapped
				// to A,B. A renamed entry is put afresh, so the LinkedHashMap moves it to the end,
				// in the order the group rows come back.
				groupInfos.put(dockName, groupInfos.get(dockId));
				// When DOCKNAME equals DOCKID the put has already replaced the entry in place, and
				// removing it would drop the list.
				if(!dockName.equals(dockId))
					groupInfos.remove(dockId);
			}
		}
	}
	
}
