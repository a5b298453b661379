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
		return null;
	}

}
