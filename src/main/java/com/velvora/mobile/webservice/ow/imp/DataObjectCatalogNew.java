/*
 * Extends the catalog model with the extra catalog-row attributes that DataObjectModelBuilderNew
 * copies from jbo.sys.AWE_DO_CATALOG, all held as strings that the builder sets to "" instead of
 * null. Three of them are read back later: jboFrom and jboWhere choose the business object and
 * query that supply column values, and jboClass chooses the business object that JBOSaveAction
 * writes to.
 */
package com.velvora.mobile.webservice.ow.imp;

import com.velvora.mobile.webservice.datawindow.DataObjectCatalog;

/**
 * DataObjectModelBuilderNew.setValues and JBOSaveAction.doSave cast the catalog to this type, so
 * passing them a plain DataObjectCatalog fails with ClassCastException.
 */
public class DataObjectCatalogNew extends DataObjectCatalog{
	
	private static final long serialVersionUID = 1L;

	/**父类节点*/
	private String parent;
	/**所属业务功能*/
	private String businessProcess;
	/**列个数*/
	private String colCount;
	/**描述*/
	private String doDescribe;
	/**梳理文档标识*/
	private String exportFlag;
	/**是否检测数据正确性*/
	private String isValidate;
	/**业务类型*/
	private String jboClass;
	/**表名*/
	private String jboFrom;
	/**聚合条件*/
	private String jboGroup;
	/**排序显示*/
	private String jboOrder;
	/**查询条件*/
	private String jboWhere;
	/**关联modelid*/
	private String modeId;
	/**数据对象类别*/
	private String doClass;

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getDoClass() {
		return doClass;
	}

	public void setDoClass(String doClass) {
		this.doClass = doClass;
	}

	public String getBusinessProcess() {
		return businessProcess;
	}

	public void setBusinessProcess(String businessProcess) {
		this.businessProcess = businessProcess;
	}

	public String getColCount() {
		return colCount;
	}

	public void setColCount(String colCount) {
		this.colCount = colCount;
	}

	public String getDoDescribe() {
		return doDescribe;
	}

	public void setDoDescribe(String doDescribe) {
		this.doDescribe = doDescribe;
	}

	public String getExportFlag() {
		return exportFlag;
	}

	public void setExportFlag(String exportFlag) {
		this.exportFlag = exportFlag;
	}

	public String getIsValidate() {
		return isValidate;
	}

	public void setIsValidate(String isValidate) {
		this.isValidate = isValidate;
	}

	/**
	 * JBOSaveAction passes this to JBOFactory.getBizObjectManager, so it must be a manager name in
	 * the same form as jbo.sys.AWE_DO_CATALOG.
	 */
	public String getJboClass() {
		return jboClass;
	}

	public void setJboClass(String jboClass) {
		this.jboClass = jboClass;
	}

	/**
	 * getDatasource also passes this to JBOFactory.getBizObjectManager, so despite being a table
	 * in the field comment it must be a business object name.
	 */
	public String getJboFrom() {
		return jboFrom;
	}

	public void setJboFrom(String jboFrom) {
		this.jboFrom = jboFrom;
	}

	public String getJboGroup() {
		return jboGroup;
	}

	public void setJboGroup(String jboGroup) {
		this.jboGroup = jboGroup;
	}

	public String getJboOrder() {
		return jboOrder;
	}

	public void setJboOrder(String jboOrder) {
		this.jboOrder = jboOrder;
	}

	/**
	 * getDatasource uses this text as the query, and each key of the request parameters is bound
	 * to it by name.
	 */
	public String getJboWhere() {
		return jboWhere;
	}

	public void setJboWhere(String jboWhere) {
		this.jboWhere = jboWhere;
	}

	public String getModeId() {
		return modeId;
	}

	public void setModeId(String modeId) {
		this.modeId = modeId;
	}

}
