package com.velvora.mobile.webservice.sql;

public class SQLServerPageable extends Pageable {
    @Override
    public String getPagedSql(String sql, int start, int end) {
        return null;
    }
}
