package com.velvora.mobile.webservice.util;

import static com.velvora.mobile.webservice.MobileTestSupport.*;
import static org.junit.Assert.*;

import com.velvora.are.ARE;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

public class DBHelpTest {

	@Test
	public void executesStatementsWithParameters() throws Exception {
		update("delete from CODE_LIBRARY where CODENO='TestDBHelp'");
		try (Connection conn = ARE.getDBConnection("als")) {
			DBHelp help = new DBHelp();
			help.executeUpdate("insert into CODE_LIBRARY values(?,?,?)", new Object[] { "TestDBHelp", "01", "一" }, conn);
			ResultSet rs = help.executeQuery("select ITEMNAME from CODE_LIBRARY where CODENO=? and ITEMNO=?", new Object[] { "TestDBHelp", "01" }, conn);
			assertTrue(rs.next());
			assertEquals("一", rs.getString(1));
		}
	}
}
