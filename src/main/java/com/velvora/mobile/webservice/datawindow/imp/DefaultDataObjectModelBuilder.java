/*
 * Loads a data object's definition and fills its columns with current values.
 * createDataObjectModel reads the column rows for a number in sort order, builds a "select
 * table.column as name," list from them and keeps it in querySql, then reads the catalog row.
 * setValues later completes that list with the catalog's from and where clauses, binds the
 * caller's #name arguments, runs the query and copies the first row into each column's value.
 * Because querySql lives on the instance, setValues must run on the same builder after
 * createDataObjectModel for that object, and a second createDataObjectModel call replaces the
 * stored list.
 */
package com.velvora.mobile.webservice.datawindow.imp;

import com.velvora.are.ARE;
import com.velvora.are.jbo.BizObject;
import com.velvora.are.jbo.BizObjectManager;
import com.velvora.are.jbo.BizObjectQuery;
import com.velvora.are.jbo.JBOException;
import com.velvora.are.jbo.JBOFactory;
import com.velvora.are.sql.Connection;
import com.velvora.mobile.webservice.datawindow.DataObjectCatalog;
import com.velvora.mobile.webservice.datawindow.DataObjectLibrary;
import com.velvora.mobile.webservice.datawindow.DataObjectModelBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultDataObjectModelBuilder implements DataObjectModelBuilder {
	/**
	 * Holds the select list from the last successful load, ending in a comma, for example "select
	 * C.CUSTNAME as NAME,". It is null before any load.
	 */
	private String querySql;

	@Override
	public DataObjectCatalog createDataObjectModel(String dono) {
		// Any failure, whether from the database or JBO, is printed and turned into a null result,
		// so callers must check for null before rendering or calling setValues.
		try {
			return getModel(dono);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private DataObjectCatalog getModel(String dono) throws SQLException, JBOException{
		DefaultDataObjectCatalog catalog = new DefaultDataObjectCatalog();
		
		//加载DataObjectLibrary
		BizObjectManager oml = JBOFactory.getBizObjectManager("jbo.sys.DATAOBJECT_LIBRARY");
		// Rows come back in sortno order, which fixes both the order of the select list and the
		// order of the catalog's library.
		BizObjectQuery oq = oml.createQuery("DONO =:dono order by sortno");
		oq.setParameter("dono",dono);
		List<BizObject> bos = oq.getResultList(false);
		DefaultDataObjectLibrary column;
		BizObject bo;
		// Columns are appended to the list the new catalog already owns, so the catalog and
		// setCatalogValue later see the same entries.
		List<DataObjectLibrary> library = catalog.getLibrarys();
		StringBuffer sb = new StringBuffer();//查询列信息。为sql
		sb.append("select ");
		if(null!=bos){
			for(int i=0;i<bos.size();i++){
				column = new DefaultDataObjectLibrary();
				bo = bos.get(i);
				// Every attribute passes through getString, so the column holds no null and the
				// emptiness checks below can compare with "".
				column.setAttribute1(getString(bo.getAttribute("ATTRIBUTE1").getString()));
				column.setAttribute2(getString(bo.getAttribute("ATTRIBUTE2").getString()));
				column.setAttribute3(getString(bo.getAttribute("ATTRIBUTE3").getString()));
				column.setAuditColum(getString(bo.getAttribute("AUDITCOLUMN").getString()));
				column.setAuditTable(getString(bo.getAttribute("AUDITTABLE").getString()));
				column.setBlankColSafter(getString(bo.getAttribute("BLANKCOLSAFTER").getString()));
				column.setBlankColSahead(getString(bo.getAttribute("BLANKCOLSAHEAD").getString()));
				column.setColActualName(getString(bo.getAttribute("COLACTUALNAME").getString()));
				column.setColAlign(getString(bo.getAttribute("COLALIGN").getString()));
				column.setColAttribute(getString(bo.getAttribute("COLATTRIBUTE").getString()));
				column.setColCheckFormat(getString(bo.getAttribute("COLCHECKFORMAT").getString()));
				column.setColCheckItem(getString(bo.getAttribute("COLCHECKITEM").getString()));
				column.setColColumnType(getString(bo.getAttribute("COLCOLUMNTYPE").getString()));
				column.setColDefaultValue(getString(bo.getAttribute("COLDEFAULTVALUE").getString()));
				column.setColEditSource(getString(bo.getAttribute("COLEDITSOURCE").getString()));
				column.setColEditSourceType(getString(bo.getAttribute("COLEDITSOURCETYPE").getString()));
				column.setColEditStyle(getString(bo.getAttribute("COLEDITSTYLE").getString()));
				column.setColHeader(getString(bo.getAttribute("COLHEADER").getString()));
				column.setColHtmlStyle(getString(bo.getAttribute("COLHTMLSTYLE").getString()));
				column.setColIndex(getString(bo.getAttribute("COLINDEX").getString()));
				column.setColKey(getString(bo.getAttribute("COLKEY").getString()));
				column.setColLimit(getString(bo.getAttribute("COLLIMIT").getString()));
				column.setColName(getString(bo.getAttribute("COLNAME").getString()));
				column.setColReadOnly(getString(bo.getAttribute("COLREADONLY").getString()));
				column.setColRequired(getString(bo.getAttribute("COLREQUIRED").getString()));
				column.setColSortable(getString(bo.getAttribute("COLSORTABLE").getString()));
				column.setColSpan(getString(bo.getAttribute("COLSPAN").getString()));
				column.setColTableName(getString(bo.getAttribute("COLTABLENAME").getString()));
				column.setColTransferback(getString(bo.getAttribute("COLTRANSFERBACK").getString()));
				column.setColType(getString(bo.getAttribute("COLTYPE").getString()));
				column.setColUnit(getString(bo.getAttribute("COLUNIT").getString()));
				column.setColUpdateable(getString(bo.getAttribute("COLUPDATEABLE").getString()));
				column.setColVisable(getString(bo.getAttribute("COLVISIBLE").getString()));
				column.setDataItemId(getString(bo.getAttribute("DATAITEMID").getString()));
				column.setDataPrecision(getString(bo.getAttribute("DATAPRECISION").getString()));
				column.setDataScale(getString(bo.getAttribute("DATASCALE").getString()));
				column.setDockId(getString(bo.getAttribute("DOCKID").getString()));
				column.setDoNo(getString(bo.getAttribute("DONO").getString()));
				column.setFilterOptions(getString(bo.getAttribute("FILTEROPTIONS").getString()));
				column.setInputTime(getString(bo.getAttribute("INPUTTIME").getString()));
				column.setInputUser(getString(bo.getAttribute("INPUTUSER").getString()));
				column.setIsFilter(getString(bo.getAttribute("ISFILTER").getString()));
				column.setIsForeignKey(getString(bo.getAttribute("ISFOREIGNKEY").getString()));
				column.setIsInuse(getString(bo.getAttribute("ISINUSE").getString()));
				column.setPositionType(getString(bo.getAttribute("POSITIONTYPE").getString()));
				column.setSortNo(getString(bo.getAttribute("SORTNO").getString()));
				column.setUpdateTime(getString(bo.getAttribute("UPDATETIME").getString()));
				column.setUpdateUser(getString(bo.getAttribute("UPDATEUSER").getString()));
				
				// The table name is prefixed only when one is set. For example, colTableName "C",
				// colActualName "CUSTNAME" and colName "NAME" give "C.CUSTNAME as NAME,"; with no
				// actual name the result is "C.NAME as NAME,". The alias is always colName, which
				// setCatalogValue later uses as the lookup key.
				String colTableName = "";
				if(!"".equals(column.getColTableName())){
					colTableName = column.getColTableName()+".";
				}
				if(null!=column.getColActualName()&&column.getColActualName().length()!=0){
					sb.append(colTableName+column.getColActualName()+" as "+column.getColName()+",");
				}else{
					sb.append(colTableName+column.getColName()+" as "+column.getColName()+",");
				}
				
				library.add(column);
			}
		}
		
		//加载DataObjectCatalog
		oml = JBOFactory.getBizObjectManager("jbo.sys.DATAOBJECT_CATALOG");
		// If no catalog row is found, the catalog keeps only its columns and its own clause fields
		// stay null, while querySql is still replaced.
		oq = oml.createQuery("DONO =:dono");
		oq.setParameter("dono",dono);
		bo = oq.getSingleResult(false);
		if (null != bo) {
			catalog.setDono(getString(bo.getAttribute("DONO").getString()));
			catalog.setDeleteAuditTable(getString(bo.getAttribute("DELETEAUDITTABLE").getString()));
			catalog.setDeleteModeCriteria(getString(bo.getAttribute("DELETEMODECRITERIA").getString()));
			catalog.setDoArguments(getString(bo.getAttribute("DOARGUMENTS").getString()));
			catalog.setDoAttribute(getString(bo.getAttribute("DOATTRIBUTE").getString()));
			catalog.setDoClass(getString(bo.getAttribute("DOCLASS").getString()));
			catalog.setDoDescribe(getString(bo.getAttribute("DODESCRIBE").getString()));
			catalog.setDoFromClause(getString(bo.getAttribute("DOFROMCLAUSE").getString()));
			catalog.setDoGroupClause(getString(bo.getAttribute("DOGROUPCLAUSE").getString()));
			catalog.setDoName(getString(bo.getAttribute("DONAME").getString()));
			catalog.setDoOrderClause(getString(bo.getAttribute("DOORDERCLAUSE").getString()));
			catalog.setDoType(getString(bo.getAttribute("DOTYPE").getString()));
			catalog.setDoUpdateTable(getString(bo.getAttribute("DOUPDATETABLE").getString()));
			catalog.setDoUpdateWhere(getString(bo.getAttribute("DOUPDATEWHERE").getString()));
			catalog.setDoWhereClause(getString(bo.getAttribute("DOWHERECLAUSE").getString()));
			catalog.setInputTime(getString(bo.getAttribute("INPUTTIME").getString()));
			catalog.setInputUser(getString(bo.getAttribute("INPUTUSER").getString()));
			catalog.setIsInuse(getString(bo.getAttribute("ISINUSE").getString()));
			catalog.setModifyAuditTable(getString(bo.getAttribute("MODIFYAUDITTABLE").getString()));
			catalog.setModifyModeCriteria(getString(bo.getAttribute("MODIFYMODECRITERIA").getString()));
			catalog.setRemark(getString(bo.getAttribute("REMARK").getString()));
			catalog.setUpdateTime(getString(bo.getAttribute("UPDATETIME").getString()));
			catalog.setUpdateUser(getString(bo.getAttribute("UPDATEUSER").getString()));
		}
		// querySql is stored only after both loads succeed, so if either one throws, the previous
		// value remains.
		this.querySql = sb.toString();
		return catalog;
	}
	
	/**
	 * Maps null to "", so concatenation never produces the text "null".
	 */
	private String getString(String str){
		if(null==str){
			return "";
		}else{
			return str;
		}
	}

	/* 
	 * 处理语句：select xxx as xx from xxx where 
	 * 去掉列信息末尾的逗号，再拼上from和where子句
	 */
	@Override
	public void setValues(DataObjectCatalog model,
			Hashtable<String, String> argsTable) {
		// The cast requires a catalog built by this builder; any other catalog type throws
		// ClassCastException.
		DefaultDataObjectCatalog catalog = (DefaultDataObjectCatalog)model;
		String sql = this.querySql;
		// Drops the trailing comma and adds a space, so "select C.CUSTNAME as NAME," becomes
		// "select C.CUSTNAME as NAME " before the clauses are appended. A null querySql, meaning
		// no earlier load, fails here.
		sql = sql.substring(0, sql.length()-1)+" ";
		sql += catalog.getDoFromClause()+"   "+catalog.getDoWhereClause();
		this.setCatalogValue(model, this.getDatasource(argsTable, sql));
	}
	
	/**
	 * 用参数替换sql中的#参数名后执行查询，取第一行各列的值
	 * @param argsTable
	 * @param sql
	 */
	private Properties getDatasource(Hashtable<String, String> argsTable,
			String sql) {
		Properties result = new Properties();
	
		// Holds the values bound as JDBC parameters, in the order their ? placeholders appear in
		// the rewritten SQL.
		List<String> params = new ArrayList<String>();
		// With no arguments the SQL runs unchanged, so any #name left in it reaches the database
		// as written.
		if(!argsTable.isEmpty()){
			List<String> names = new ArrayList<String>(argsTable.keySet());
			// Sorts names longest first because regex alternation takes the first alternative that
			// matches. With keys "id" and "idx", "#idx" must match as idx, not as id followed by a
			// literal x.
			Collections.sort(names, new Comparator<String>(){
				public int compare(String a, String b){
					return b.length() - a.length();
				}
			});
			StringBuffer alt = new StringBuffer();
			for(String k : names){
				if(alt.length() > 0){
					alt.append('|');
				}
				// Each name is quoted so that characters such as '.' or '$' in a key match only
				// themselves.
				alt.append(Pattern.quote(k));
			}
			// Group 1 catches a placeholder already wrapped in single quotes ('#name') and group 2
			// a bare #name. The quoted form comes first so its quotes are consumed together with
			// the name.
			Matcher m = Pattern.compile("'#(" + alt + ")'|#(" + alt + ")").matcher(sql);
			StringBuffer out = new StringBuffer();
			while(m.find()){
				boolean quoted = m.group(1) != null;
				String v = argsTable.get(quoted ? m.group(1) : m.group(2));
				// Worked case: in "a = '#id' and b like '%#nm%'" with id=7 and nm=O'K, '#id' has
				// no quote before it, so it becomes ? and 7 is bound. #nm has three quotes before
				// it, so it is inlined as O''K, giving "a = ? and b like '%O''K%'".
				if(inLiteral(sql, m.start())){
					// 位于字符串常量内部的参数，转义单引号后直接替换
					String escaped = v.replace("'", "''");
					// quoteReplacement stops $ and \ in values from being read by
					// appendReplacement as group references.
					m.appendReplacement(out, Matcher.quoteReplacement(quoted ? "'" + escaped + "'" : escaped));
				}else{
					// Outside a literal, the whole placeholder, quotes included in the quoted
					// form, becomes one JDBC parameter.
					m.appendReplacement(out, "?");
					params.add(v);
				}
			}
			m.appendTail(out);
			sql = out.toString();
		}
	
		Connection conn = null;
		ResultSet rs = null;
		try{
			// The connection comes from the "als" data source and is closed in finally once it has
			// been obtained.
			conn = ARE.getDBConnection("als");
	        PreparedStatement statement = conn.prepareStatement(sql); 
	        // setString binds every value as text; parameter indexes start at 1.
	        for(int i=0;i<params.size();i++){
	        	statement.setString(i+1, params.get(i));
	        }
	        rs = statement.executeQuery();
			// Only the first row is read. With no rows, or after a SQLException, the result stays
			// empty and every column's value ends up null.
			if(rs.next()){
				for(int i=1;i<=rs.getMetaData().getColumnCount();i++){
					String value = rs.getString(i);
					if(value == null){
						value = "";
					}
					// Keys are the upper-cased column labels, which are the select-list aliases,
					// and null values become "", so setCatalogValue can find each one by its
					// upper-cased colName.
					result.setProperty(rs.getMetaData().getColumnLabel(i).toUpperCase(), value);
				}
			}
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			try {
				// The statement is closed through rs.getStatement() because the statement variable
				// is local to the try block.
				if(null!=rs && null!=rs.getStatement()){
					rs.getStatement().close();
				}
				if (conn != null){
					conn.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}

	/**
	 * Counts single quotes before the position, and an odd count means the position is inside a
	 * string literal. A doubled quote '' adds two, so it leaves the parity unchanged.
	 */
	private boolean inLiteral(String sql, int end){
		int quotes = 0;
		for(int i=0;i<end;i++){
			if(sql.charAt(i) == '\''){
				quotes++;
			}
		}
		return quotes % 2 == 1;
	}

	/*
	 * 按列名把查询结果写入各列的值
	 */
	private void setCatalogValue(DataObjectCatalog catalog,Properties p){
		// Each column is matched to a result key by its upper-cased colName, and a column missing
		// from the result gets null, not "".
		List<DataObjectLibrary> library = catalog.getLibrarys();
		DataObjectLibrary column;
		for(int i=0;i<library.size();i++){
			column = library.get(i);
			String key = column.getColName().toUpperCase();
			column.setValue(p.getProperty(key));
		}
	}
	
}
