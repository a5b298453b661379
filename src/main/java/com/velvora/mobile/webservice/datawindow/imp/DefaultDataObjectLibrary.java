/*
 * Adds to the base column definition the per-column settings carried by a DATAOBJECT_LIBRARY row:
 * audit target, key and foreign-key flags, updatability, precision and scale, padding counts and
 * three spare attributes. DefaultDataObjectModelBuilder sets every field declared here from the
 * matching row column and turns null into "", so a loaded column holds no nulls in these fields.
 * All values, counts and precision included, are kept as strings, and any code that needs numbers
 * must parse them.
 */
package com.velvora.mobile.webservice.datawindow.imp;

import com.velvora.mobile.webservice.datawindow.DataObjectLibrary;

public class DefaultDataObjectLibrary extends DataObjectLibrary {
	
	/**
	 * Copied verbatim from ATTRIBUTE1 to ATTRIBUTE3; nothing in this class interprets them.
	 */
	private String attribute1;
	private String attribute2;
	private String attribute3;
	/**
	 * Filled from the row's AUDITCOLUMN column, while the field and its accessors keep the name
	 * auditColum.
	 */
	private String auditColum;// 记录变更的列名
	private String auditTable;// 记录变更的表
	/**
	 * The counts are held as text, so a consumer must parse them; "" means the row had no value.
	 */
	private String blankColSafter;// 列尾空列数
	private String blankColSahead;// 列首空列数
	private String colCheckItem;
	/**
	 * None of the fields declared in this class, colKey included, are copied into the map that
	 * DefaultDataObjectCatalog.toHashMap builds.
	 */
	private String colKey;
	private String colTransferback;
	private String colUpdateable;
	private String dataItemId;
	/**
	 * Precision and scale come from DATAPRECISION and DATASCALE as strings, and are "" when the
	 * row leaves them empty.
	 */
	private String dataPrecision;
	private String dataScale;
	private String dockId;
	/**
	 * Stored as whatever flag text the row holds, with no conversion to a boolean.
	 */
	private String isForeignKey;
	private String positionType;

	public String getAttribute1() {
		return attribute1;
	}
	public void setAttribute1(String attribute1) {
		this.attribute1 = attribute1;
	}
	public String getAttribute2() {
		return attribute2;
	}
	public void setAttribute2(String attribute2) {
		this.attribute2 = attribute2;
	}
	public String getAttribute3() {
		return attribute3;
	}
	public void setAttribute3(String attribute3) {
		this.attribute3 = attribute3;
	}
	public String getAuditColum() {
		return auditColum;
	}
	public void setAuditColum(String auditColum) {
		this.auditColum = auditColum;
	}
	public String getAuditTable() {
		return auditTable;
	}
	public void setAuditTable(String auditTable) {
		this.auditTable = auditTable;
	}
	public String getBlankColSafter() {
		return blankColSafter;
	}
	public void setBlankColSafter(String blankColSafter) {
		this.blankColSafter = blankColSafter;
	}
	public String getBlankColSahead() {
		return blankColSahead;
	}
	public void setBlankColSahead(String blankColSahead) {
		this.blankColSahead = blankColSahead;
	}
	public String getColCheckItem() {
		return colCheckItem;
	}
	public void setColCheckItem(String colCheckItem) {
		this.colCheckItem = colCheckItem;
	}
	public String getColKey() {
		return colKey;
	}
	public void setColKey(String colKey) {
		this.colKey = colKey;
	}
	public String getColTransferback() {
		return colTransferback;
	}
	public void setColTransferback(String colTransferback) {
		this.colTransferback = colTransferback;
	}
	public String getColUpdateable() {
		return colUpdateable;
	}
	public void setColUpdateable(String colUpdateable) {
		this.colUpdateable = colUpdateable;
	}
	public String getDataItemId() {
		return dataItemId;
	}
	public void setDataItemId(String dataItemId) {
		this.dataItemId = dataItemId;
	}
	public String getDataPrecision() {
		return dataPrecision;
	}
	public void setDataPrecision(String dataPrecision) {
		this.dataPrecision = dataPrecision;
	}
	public String getDataScale() {
		return dataScale;
	}
	public void setDataScale(String dataScale) {
		this.dataScale = dataScale;
	}
	public String getDockId() {
		return dockId;
	}
	public void setDockId(String dockId) {
		this.dockId = dockId;
	}
	public String getIsForeignKey() {
		return isForeignKey;
	}
	public void setIsForeignKey(String isForeignKey) {
		this.isForeignKey = isForeignKey;
	}
	public String getPositionType() {
		return positionType;
	}
	public void setPositionType(String positionType) {
		this.positionType = positionType;
	}
	
}
