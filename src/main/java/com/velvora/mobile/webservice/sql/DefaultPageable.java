/*
 * Returns the query unchanged; Pageable uses it for unrecognised database types.
 */
package com.velvora.mobile.webservice.sql;

/**
 * 默认不做分页处理
 *
 */
public class DefaultPageable extends Pageable
{

	@Override
	public String getPagedSql(String sql, int start, int end) {
		
		return sql;
	}

}
