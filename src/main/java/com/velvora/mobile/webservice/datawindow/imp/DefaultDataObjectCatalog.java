/*
 * Extends the base catalog with the SQL clauses, update table, audit tables and mode criteria of
 * one data object, and turns the whole catalog into a HashMap for the web service.
 * DefaultDataObjectModelBuilder fills these fields from a DATAOBJECT_CATALOG row, so each one
 * holds the row's text or "" rather than null. toHashMap starts from the map the superclass
 * builds, then adds the description and one map per column.
 */
package com.velvora.mobile.webservice.datawindow.imp;

import com.velvora.mobile.webservice.datawindow.DataObjectCatalog;
import com.velvora.mobile.webservice.datawindow.DataObjectLibrary;
import com.velvora.mobile.webservice.datawindow.EditSourceHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DefaultDataObjectCatalog extends DataObjectCatalog {
	
	/**
	 * These fields stay null when no catalog row matches the requested number, because the builder
	 * only sets them when it finds a row.
	 */
	private String deleteAuditTable;
	private String deleteModeCriteria;
	private String doArguments;
	private String doAttribute;
	private String doClass;
	private String doDescribe;
	/**
	 * setValues appends the from clause, then three spaces, then the where clause to the generated
	 * select list, so these two together must complete valid SQL after the column list.
	 */
	private String doFromClause;
	private String doGroupClause;
	private String doOrderClause;
	private String doUpdateTable;
	private String doUpdateWhere;
	private String doWhereClause;
	private String modifyAuditTable;
	private String modifyModeCriteria;
	
	public String getDeleteAuditTable() {
		return deleteAuditTable;
	}
	public void setDeleteAuditTable(String deleteAuditTable) {
		this.deleteAuditTable = deleteAuditTable;
	}
	public String getDeleteModeCriteria() {
		return deleteModeCriteria;
	}
	public void setDeleteModeCriteria(String deleteModeCriteria) {
		this.deleteModeCriteria = deleteModeCriteria;
	}
	public String getDoArguments() {
		return doArguments;
	}
	public void setDoArguments(String doArguments) {
		this.doArguments = doArguments;
	}
	public String getDoClass() {
		return doClass;
	}
	public void setDoClass(String doClass) {
		this.doClass = doClass;
	}
	public String getDoDescribe() {
		return doDescribe;
	}
	public void setDoDescribe(String doDescribe) {
		this.doDescribe = doDescribe;
	}
	public String getDoFromClause() {
		return doFromClause;
	}
	public void setDoFromClause(String doFromClause) {
		this.doFromClause = doFromClause;
	}
	public String getDoGroupClause() {
		return doGroupClause;
	}
	public void setDoGroupClause(String doGroupClause) {
		this.doGroupClause = doGroupClause;
	}
	public String getDoOrderClause() {
		return doOrderClause;
	}
	public void setDoOrderClause(String doOrderClause) {
		this.doOrderClause = doOrderClause;
	}
	public String getDoUpdateTable() {
		return doUpdateTable;
	}
	public void setDoUpdateTable(String doUpdateTable) {
		this.doUpdateTable = doUpdateTable;
	}
	public String getDoUpdateWhere() {
		return doUpdateWhere;
	}
	public void setDoUpdateWhere(String doUpdateWhere) {
		this.doUpdateWhere = doUpdateWhere;
	}
	public String getDoWhereClause() {
		return doWhereClause;
	}
	public void setDoWhereClause(String doWhereClause) {
		this.doWhereClause = doWhereClause;
	}
	public String getModifyAuditTable() {
		return modifyAuditTable;
	}
	public void setModifyAuditTable(String modifyAuditTable) {
		this.modifyAuditTable = modifyAuditTable;
	}
	public String getModifyModeCriteria() {
		return modifyModeCriteria;
	}
	public void setModifyModeCriteria(String modifyModeCriteria) {
		this.modifyModeCriteria = modifyModeCriteria;
	}
	public String getDoAttribute() {
		return doAttribute;
	}
	public void setDoAttribute(String doAttribute) {
		this.doAttribute = doAttribute;
	}
	
	/**
	 * Of the fields declared in this class, only doDescribe is put into the map; the clauses,
	 * tables and criteria are not exported.
	 */
	@Override
	public HashMap toHashMap() {
		HashMap result = super.toHashMap();
		result.put("doDescribe", getDoDescribe());
		
		// A null library list still produces an empty "datalibrary" entry, because the key is put
		// after the loop either way.
		List<DataObjectLibrary> library = getLibrarys();
		List datalibrary = new  ArrayList();
		if(library!=null){
			for(DataObjectLibrary doLibrary : library){
				// Each column becomes its own map. Fields declared only in
				// DefaultDataObjectLibrary, such as colKey or dataPrecision, are not copied.
				HashMap map = new HashMap();
				map.put("value", doLibrary.getValue());
				map.put("colAlign", doLibrary.getColAlign());
				map.put("colCheckFormat", doLibrary.getColCheckFormat());
				map.put("colColumnType", doLibrary.getColColumnType());
				map.put("colDefaultValue", doLibrary.getColDefaultValue());
				// The edit source codes are joined with commas, so {"01","02"} gives "01,02". When
				// getCodes returns null, the colEditSource key is left out of the map rather than
				// set to null.
				String[] editSource = EditSourceHelp.getCodes(doLibrary.getColEditSourceType(), doLibrary.getColEditSource());
				if(editSource!=null){
					StringBuffer sb = new StringBuffer();
					for(int i=0;i<editSource.length;i++){
						// No comma goes before the first element, so the joined text has no
						// leading or trailing separator.
						if(i==0){
							sb.append(editSource[i]);
						}else{
							sb.append(","+editSource[i]);
						}
					}
					map.put("colEditSource",sb.toString());
				}
				map.put("colEditSourceType", doLibrary.getColEditSourceType());
				map.put("colEditStyle", doLibrary.getColEditStyle());
				map.put("colHeader", doLibrary.getColHeader());
				map.put("colHtmlStyle", doLibrary.getColHtmlStyle());
				map.put("colIndex", doLibrary.getColIndex());
				map.put("colLimit", doLibrary.getColLimit());
				map.put("colName", doLibrary.getColName());
				map.put("colReadOnly", doLibrary.getColReadOnly());
				map.put("colRequired", doLibrary.getColRequired());
				map.put("colSortable", doLibrary.getColSortable());
				map.put("colType", doLibrary.getColType());
				map.put("colUnit", doLibrary.getColUnit());
				map.put("doNo", doLibrary.getDoNo());
				map.put("colVisable", doLibrary.getColVisable());
				map.put("colAttribute", doLibrary.getColAttribute());
				map.put("colSpan", doLibrary.getColSpan());
				map.put("filterOptions", doLibrary.getFilterOptions());
				map.put("isFilter", doLibrary.getIsFilter());
				map.put("isInuse", doLibrary.getIsInuse());
				map.put("sortNo", doLibrary.getSortNo());
				// The datalibrary entries keep the order of the library list, which the builder
				// loads by sortno.
				datalibrary.add(map);
			}
		}
		
		result.put("datalibrary", datalibrary);
		
		return result;
	}
}
