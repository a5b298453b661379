package com.velvora.mobile.webservice.sql;

public class SQLServerPageable extends Pageable {
    @Override
    public String getPagedSql(String sql, int start, int end) {
        // OFFSET ... FETCH needs an order by; without one the rows keep the order they come in
        String orderBy = sql.toLowerCase().lastIndexOf("order by") == -1 ? " ORDER BY (SELECT 0)" : "";
        return sql + orderBy + " OFFSET " + (start - 1) + " ROWS FETCH NEXT " + (end - start + 1) + " ROWS ONLY";
    }
}
