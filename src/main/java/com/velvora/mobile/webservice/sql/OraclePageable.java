/*
 * Filters ROWNUM in two layers: the inner keeps rows up to end, the outer drops those below start.
 */
package com.velvora.mobile.webservice.sql;

/**
 * Oracle分页
 *
 */
public class OraclePageable extends Pageable
{

	@Override
	public String getPagedSql(String sql, int start, int end) 
	{		
		return "SELECT * FROM (SELECT PAGETABLE.*, ROWNUM rn FROM (" + sql + ") PAGETABLE WHERE ROWNUM <= " + end + ") WHERE rn >= " + start;
	}

}
