/*
 * Adds per-column attributes from jbo.sys.AWE_DO_LIBRARY to the column model.
 * DataObjectModelBuilderNew fills one instance for each in-use column row, turning nulls into "",
 * and later sets its value and groups it by groupId.
 */
package com.velvora.mobile.webservice.ow.imp;

import com.velvora.mobile.webservice.datawindow.DataObjectLibrary;

/**
 * setCatalogValue casts every entry of the model's column list to this type, so that list must
 * hold only instances built by getModel.
 */
public class DataObjectLibraryNew extends DataObjectLibrary{
	
	private static final long serialVersionUID = 1L;
	/**字段显示缩进单位 */
	private String colColumnType;
	/**自动完成类型*/
	private String isAutoComplete;
	/**组件id */
	private String groupId;
	/**可选值data-filter-refid*/
	private String colFilterRefId;
	/**是否审核字段*/
	private String isAudit;
	/**可选值data-filter-attr */
	private String colFilterAttrs;
	/**是否可更新*/
	private String isUpdate;
	/**父级索引 */
	private String parentColIndex;
	/**选择项TIPS功能*/
	private String tips;
	
	/**
	 * Filled from the COLCOLUMNTYPE attribute of the column row.
	 */
	public String getColColumnType() {
		return colColumnType;
	}

	public void setColColumnType(String colColumnType) {
		this.colColumnType = colColumnType;
	}

	public String getIsAutoComplete() {
		return isAutoComplete;
	}

	public void setIsAutoComplete(String isAutoComplete) {
		this.isAutoComplete = isAutoComplete;
	}

	/**
	 * Must be non-null: setCatalogValue calls equals on it and skips the column when it is "".
	 * getModel sets it through getString, so a built column never holds null here.
	 */
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * Filled from COLFILTERREFID; nothing in the builder reads it back.
	 */
	public String getColFilterRefId() {
		return colFilterRefId;
	}

	public void setColFilterRefId(String colFilterRefId) {
		this.colFilterRefId = colFilterRefId;
	}

	public String getIsAudit() {
		return isAudit;
	}

	public void setIsAudit(String isAudit) {
		this.isAudit = isAudit;
	}

	public String getColFilterAttrs() {
		return colFilterAttrs;
	}

	public void setColFilterAttrs(String colFilterAttrs) {
		this.colFilterAttrs = colFilterAttrs;
	}

	public String getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}

	/**
	 * Filled from PARENTCOLINDEX as a string, so no numeric range is checked.
	 */
	public String getParentColIndex() {
		return parentColIndex;
	}

	public void setParentColIndex(String parentColIndex) {
		this.parentColIndex = parentColIndex;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

}
