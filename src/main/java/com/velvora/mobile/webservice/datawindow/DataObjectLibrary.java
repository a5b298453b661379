/*
 * Holds the definition of one column of a data object together with the field's current value, so
 * one instance describes how a field is labelled, laid out, edited, validated, filtered and
 * audited. Every attribute except value is a String, including counts, positions and yes-or-no
 * flags, so callers convert them as they need. Each field has a plain getter and setter that
 * stores or returns the reference unchanged, with no validation, defaults or derived values.
 * Because the class is Serializable, instances can be passed or stored whole.
 */
package com.velvora.mobile.webservice.datawindow;

import java.io.Serializable;

public class DataObjectLibrary implements Serializable {
	/**
	 * Kept fixed so that serialized copies stay readable after compatible changes; altering it
	 * makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -2790723141879792534L;
	/**
	 * Every attribute is null until a setter runs, since no constructor or initializer assigns any
	 * of them.
	 */
	private String doNo;
	private String colName;
	private String colActualName;
	private String colAlign;
	private String colHeader;
	private String colType;
	/**
	 * Position, length and span are text, so a value such as "3" must be parsed by the caller; a
	 * non-numeric string is accepted here as well.
	 */
	private String colIndex;// 所在列
	private String colLimit;// 列长度
	private String colSpan;// 跨列数
	/**
	 * Flags such as visibility, read-only and required are also text, and this class gives no
	 * meaning to any particular value.
	 */
	private String colVisable;// 是否可见
	private String colEditStyle;// 编辑样式
	private String colEditSource;// 数据来源
	private String colEditSourceType;// 数据来源类别
	/**
	 * The only untyped attribute, so it can hold any field value including null; because the class
	 * is serialized whole, a value that is not Serializable makes serialization of the holder
	 * throw.
	 */
	private Object value;// 字段值
	private String colReadOnly;// 是否只读
	private String colRequired;// 是否必输
	private String colCheckFormat;// 校验格式
	private String colHtmlStyle;// 字段类型为numer时，的数字格式
	private String colUnit;// 单位
	private String colTableName;// 所属表名
	private String colSortable;// 是否排序
	/**
	 * The audit fields for who created and changed the row and when are plain strings, with no
	 * date format enforced here.
	 */
	private String inputUser;// 录入人
	private String inputTime;// 录入时间
	private String updateUser;// 更新人
	private String updateTime;// 更新时间
	private String sortNo;// 序号
	private String isFilter;// 是否参与构造过滤条件
	private String filterOptions;
	private String isInuse;// 是否有效
	private String colColumnType;
	/**
	 * The default is kept apart from value; nothing here copies it into value when value is null.
	 */
	private String colDefaultValue;
    private String colAttribute;

	// getter setter
	public String getColActualName() {
		return colActualName;
	}

	public void setColActualName(String colActualName) {
		this.colActualName = colActualName;
	}

	public String getColAlign() {
		return colAlign;
	}

	public void setColAlign(String colAlign) {
		this.colAlign = colAlign;
	}

	public String getColCheckFormat() {
		return colCheckFormat;
	}

	public void setColCheckFormat(String colCheckFormat) {
		this.colCheckFormat = colCheckFormat;
	}

	public String getColColumnType() {
		return colColumnType;
	}

	public void setColColumnType(String colColumnType) {
		this.colColumnType = colColumnType;
	}

	public String getColDefaultValue() {
		return colDefaultValue;
	}

	public void setColDefaultValue(String colDefaultValue) {
		this.colDefaultValue = colDefaultValue;
	}

	public String getColEditSource() {
		return colEditSource;
	}

	public void setColEditSource(String colEditSource) {
		this.colEditSource = colEditSource;
	}

	public String getColEditSourceType() {
		return colEditSourceType;
	}

	public void setColEditSourceType(String colEditSourceType) {
		this.colEditSourceType = colEditSourceType;
	}

	public String getColEditStyle() {
		return colEditStyle;
	}

	public void setColEditStyle(String colEditStyle) {
		this.colEditStyle = colEditStyle;
	}

	public String getColHeader() {
		return colHeader;
	}

	public void setColHeader(String colHeader) {
		this.colHeader = colHeader;
	}

	public String getColHtmlStyle() {
		return colHtmlStyle;
	}

	public void setColHtmlStyle(String colHtmlStyle) {
		this.colHtmlStyle = colHtmlStyle;
	}

	public String getColIndex() {
		return colIndex;
	}

	public void setColIndex(String colIndex) {
		this.colIndex = colIndex;
	}

	public String getColLimit() {
		return colLimit;
	}

	public void setColLimit(String colLimit) {
		this.colLimit = colLimit;
	}

	public String getColName() {
		return colName;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	public String getColReadOnly() {
		return colReadOnly;
	}

	public void setColReadOnly(String colReadOnly) {
		this.colReadOnly = colReadOnly;
	}

	public String getColRequired() {
		return colRequired;
	}

	public void setColRequired(String colRequired) {
		this.colRequired = colRequired;
	}

	public String getColSortable() {
		return colSortable;
	}

	public void setColSortable(String colSortable) {
		this.colSortable = colSortable;
	}

	public String getColTableName() {
		return colTableName;
	}

	public void setColTableName(String colTableName) {
		this.colTableName = colTableName;
	}

	public String getColType() {
		return colType;
	}

	public void setColType(String colType) {
		this.colType = colType;
	}

	public String getColUnit() {
		return colUnit;
	}

	public void setColUnit(String colUnit) {
		this.colUnit = colUnit;
	}

	public String getColVisable() {
		return colVisable;
	}

	public void setColVisable(String colVisable) {
		this.colVisable = colVisable;
	}

	public String getDoNo() {
		return doNo;
	}

	public void setDoNo(String doNo) {
		this.doNo = doNo;
	}

	public String getFilterOptions() {
		return filterOptions;
	}

	public void setFilterOptions(String filterOptions) {
		this.filterOptions = filterOptions;
	}

	public String getInputTime() {
		return inputTime;
	}

	public void setInputTime(String inputTime) {
		this.inputTime = inputTime;
	}

	public String getInputUser() {
		return inputUser;
	}

	public void setInputUser(String inputUser) {
		this.inputUser = inputUser;
	}

	public String getIsFilter() {
		return isFilter;
	}

	public void setIsFilter(String isFilter) {
		this.isFilter = isFilter;
	}

	public String getIsInuse() {
		return isInuse;
	}

	public void setIsInuse(String isInuse) {
		this.isInuse = isInuse;
	}

	public String getSortNo() {
		return sortNo;
	}

	public void setSortNo(String sortNo) {
		this.sortNo = sortNo;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public String getColSpan() {
		return colSpan;
	}

	public void setColSpan(String colSpan) {
		this.colSpan = colSpan;
	}

	public String getColAttribute() {
		return colAttribute;
	}

	public void setColAttribute(String colAttribute) {
		this.colAttribute = colAttribute;
	}

	/**
	 * Returns the same object that was passed to setValue, so a change to a mutable value made
	 * through either reference shows in both.
	 */
	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}
