/*
 * Appends LIMIT and OFFSET for 1-based rows: start 11, end 20 gives limit 10 offset 10.
 */
package com.velvora.mobile.webservice.sql;

/**
 * MySql分页处理
 *
 */
public class MySqlPageable extends Pageable
{

	@Override
	public String getPagedSql(String sql, int start, int end) 
	{		
		return sql + " limit " + (end - start + 1) + " offset " + (start - 1);
	}

}
