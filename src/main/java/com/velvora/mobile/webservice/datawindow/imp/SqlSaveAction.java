/*
 * Writes one record from a column-name-to-value map into the catalog's update table inside a
 * single transaction. saveObject opens a connection named "als", turns off auto-commit and calls
 * beforeSave, doSave and afterSave in that order on the same connection, committing only after all
 * three return; any exception rolls back and is rethrown, and the connection is closed in every
 * case. doSave chooses insert or update by counting rows that match the key columns, and takes its
 * column list from columns marked updatable that name a table. beforeSave and afterSave do nothing
 * here and are where a subclass can add work inside the same transaction.
 */
package com.velvora.mobile.webservice.datawindow.imp;

import com.velvora.are.ARE;
import com.velvora.mobile.webservice.datawindow.DataObjectCatalog;
import com.velvora.mobile.webservice.datawindow.DataObjectLibrary;
import com.velvora.mobile.webservice.datawindow.SaveAction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SqlSaveAction implements SaveAction {
	@Override
	public void saveObject(DataObjectCatalog catalog,
			HashMap<String, String> mobileObject) throws Exception {
		Connection conn = null;
		try{
			conn = ARE.getDBConnection("als");
			conn.setAutoCommit(false);
			beforeSave(catalog, mobileObject,conn);
			doSave(catalog, mobileObject,conn);
			afterSave(catalog, mobileObject,conn);
			conn.commit();
		}catch(Exception ex){
			// conn stays null if getting the connection failed, so there is then nothing to roll
			// back or close.
			if(conn!=null){conn.rollback();}
			throw ex;
		}finally{
			if(conn!=null){conn.close();}
		}
	}

	protected void beforeSave(DataObjectCatalog catalog,
			HashMap<String, String> mobileObject,Connection conn) throws Exception{
		
	}
	protected void doSave(DataObjectCatalog catalog,
			HashMap<String, String> mobileObject,Connection conn) throws Exception{
		// The catalog and each of its libraries must be the Default implementations, because the
		// casts here and in the helpers fail otherwise.
		DefaultDataObjectCatalog defCatalog = (DefaultDataObjectCatalog)catalog;
		List<String> attributes = getUpdateAttributes(defCatalog);
		String tableName = defCatalog.getDoUpdateTable();
		PreparedStatement stmt =null;
				
		StringBuffer sb = new StringBuffer();
		
		// Key columns are those with colKey "1". With none, no row can be told apart, so the
		// record is always inserted.
		DataObjectLibrary[] keyColumns = getKeyColumns(catalog);
		//判断是new insert 还是 update
		boolean insert = keyColumns.length == 0 || isInsert(tableName, keyColumns, mobileObject,conn);

		if(insert){//插入语句
			sb.append("insert into " + tableName + "(");
			int j = 0;
			List<String> paramValues = new ArrayList<String>();
			// Column names and values both come from colName, and a name absent from the map binds
			// null; attributes A and B give insert into T(A,B)values(?,?).
			for(String colName: attributes){
				if(j>0){sb.append(",");}
				sb.append(colName);
				paramValues.add(mobileObject.get(colName));
				j++;
			}
			sb.append(")values(");
			j =0;
			// One placeholder for each collected value, so the parameter count always equals the
			// column count.
			for(int i=0;i<paramValues.size();i++){
				if(j>0){
					sb.append(",");
				}
				sb.append("?");
				j++;
			}
			sb.append(")");
			stmt = conn.prepareStatement(sb.toString());

			int k = 0;
			for(String value:paramValues){
				stmt.setString(k+1, value);
				k++;
			}
		}else{//更新语句
			sb.append("update " + tableName + " set ");
			int j = 0;
			List<String> paramValues = new ArrayList<String>();
			for(String colName: attributes){
				if(j>0){sb.append(",");}
				sb.append(colName+"=?");
				paramValues.add(mobileObject.get(colName));
				j++;
			}
			// The where clause names each key by its colActualName while its bound value is looked
			// up by colName; "1=1" lets every key condition start with "and".
			sb.append(" where 1=1");
			for(int i=0;i<keyColumns.length;i++){
				sb.append(" and " + keyColumns[i].getColActualName() + "=?");
			}
			stmt = conn.prepareStatement(sb.toString());
			int k = 0;
			for(String value:paramValues){
				stmt.setString(k+1, value);
				k++;
			}
			
			// Key parameters continue after the set parameters: with two attributes and one key,
			// the key binds at index 3.
			for(int i=0;i<keyColumns.length;i++){
				stmt.setString(k+1, mobileObject.get(keyColumns[i].getColName()));
				k++;
			}
		}
		if(stmt!=null){
			try{
				stmt.executeUpdate();
			}finally{
				stmt.close();
			}
		}
	}
	
	/**
	 * Collects columns with colKey "1" in catalog order; the count query and the update's where
	 * clause both build and bind their conditions in this same order.
	 */
	protected DataObjectLibrary[] getKeyColumns(DataObjectCatalog catalog){
		List<DataObjectLibrary> keyColumns = new ArrayList<DataObjectLibrary>();
		for(DataObjectLibrary library: catalog.getLibrarys()){
			DefaultDataObjectLibrary defLibrary = (DefaultDataObjectLibrary)library;
			if("1".equals(defLibrary.getColKey())){
				keyColumns.add(defLibrary);
			}
		}
		return keyColumns.toArray(new DataObjectLibrary[keyColumns.size()]);
	}

	/**
	 * Returns true when no row matches all key values: a count of 0 means insert, any count above
	 * 0 means update, and a query returning no row is also taken as insert.
	 */
	protected boolean isInsert(String tableName,DataObjectLibrary[] keyColumns,HashMap<String, String> mobileObject,Connection conn) throws Exception {
		
		//判断insert或者update
		StringBuffer sb = new StringBuffer();
		sb.append("select count(*) from " + tableName + " where 1=1");
		for(int i=0;i<keyColumns.length;i++){
			sb.append(" and " + keyColumns[i].getColActualName() + "=?");
		}
		
		PreparedStatement stmt = conn.prepareStatement(sb.toString());
		for(int i=0;i<keyColumns.length;i++){
			stmt.setString(i+1,mobileObject.get(keyColumns[i].getColName()));
		}
		
		try{
			ResultSet rs = stmt.executeQuery();		
			if(rs.next()){
				return rs.getInt(1) == 0 ;
			}else{
				return true;
			}
		}finally{
			// closing the statement also closes its result set
			stmt.close();
		}
		
		
	}
	protected void afterSave(DataObjectCatalog catalog,
			HashMap<String, String> mobileObject,Connection conn) throws Exception{
		
	}
	
	/**
	 * Keeps the colName of every column whose updatable flag is "1" and whose table name is
	 * non-empty, in catalog order; key columns qualify by the same test and so can also appear in
	 * the set list.
	 */
	private List<String> getUpdateAttributes(DefaultDataObjectCatalog defCatalog){
		List<DataObjectLibrary> librarys = defCatalog.getLibrarys();
		String doUpdateTable = defCatalog.getDoUpdateTable();
		List<String> attributes = new ArrayList<String>();
		for(DataObjectLibrary column:librarys){
			DefaultDataObjectLibrary library = (DefaultDataObjectLibrary) column;
			String colUpdateable = library.getColUpdateable();
			String colTableName = library.getColTableName();
			if(colUpdateable.equals("1") && !colTableName.equals("")){
				attributes.add(library.getColName());
			}
		}
		return attributes;
	}


	

}
