package com.velvora.mobile.webservice.sql;

import static com.velvora.mobile.webservice.MobileTestSupport.*;
import static org.junit.Assert.*;

import com.velvora.are.ARE;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class PageableTest {
	private static final String SQL = "select ITEMNO from CODE_LIBRARY where CODENO='TestPage' order by ITEMNO";

	@After
	public void resetDBType() {
		Pageable.setDBType("");
	}

	private static List<String> rows(String sql) throws Exception {
		List<String> rows = new ArrayList<String>();
		try (Connection conn = ARE.getDBConnection("als"); ResultSet rs = conn.createStatement().executeQuery(sql)) {
			while (rs.next()) rows.add(rs.getString(1));
		}
		return rows;
	}

	@Test
	public void pagedStatementsGiveRowsStartToEnd() throws Exception {
		update("delete from CODE_LIBRARY where CODENO='TestPage'");
		update("insert into CODE_LIBRARY values('TestPage',?,'x')", new Object[] { "01" }, new Object[] { "02" }, new Object[] { "03" }, new Object[] { "04" }, new Object[] { "05" });
		for (String dbType : new String[] { "MySql", "oracle", "sqlserver" }) {
			Pageable.setDBType(dbType);
			assertEquals(dbType, "[02, 03, 04]", rows(Pageable.getPageable().getPagedSql(SQL, 2, 4)).toString());
			assertEquals(dbType, "[03, 04]", rows(Pageable.getPageable().getPagedSqlByPageNum(SQL, 1, 2)).toString());
		}
		Pageable.setDBType("sqlserver");
		assertEquals("[01, 02]", rows(Pageable.getPageable().getPagedSql("select ITEMNO from CODE_LIBRARY where CODENO='TestPage'", 1, 2)).toString());
	}

	@Test
	public void db2NumbersTheRowsInTheStatementsOrder() {
		Pageable.setDBType("db2");
		assertEquals("SELECT * FROM (select ITEMNO,rownumber() over(order by ITEMNO) AS rn from CODE_LIBRARY where CODENO='TestPage' ) as PAGETABLE where PAGETABLE.rn BETWEEN 2 AND 4",
				Pageable.getPageable().getPagedSql(SQL, 2, 4));
		assertEquals("SELECT * FROM (select ITEMNO,rownumber() over(ORDER BY 1 ASC) AS rn from CODE_LIBRARY where CODENO in (select CODENO from CODE_CATALOG)) as PAGETABLE where PAGETABLE.rn BETWEEN 1 AND 2",
				Pageable.getPageable().getPagedSql("select ITEMNO from CODE_LIBRARY where CODENO in (select CODENO from CODE_CATALOG)", 1, 2));
		Pageable.setDBType("other");
		assertEquals(SQL, Pageable.getPageable().getPagedSql(SQL, 2, 4));
	}
}
