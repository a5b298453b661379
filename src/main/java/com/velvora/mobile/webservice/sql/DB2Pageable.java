/*
 * Rewrites a query for DB2 paging by adding a rownumber() column computed over the query's ORDER
 * BY, then wrapping it and keeping rows whose number lies between start and end.
 */
package com.velvora.mobile.webservice.sql;

/**
 * DB2数据库分页
 *
 */
public class DB2Pageable extends Pageable {
    @Override
    public String getPagedSql(String sql, int start, int end) {
		String pagedSql = "";
		String content = "";
		String orderBy = "";
		String sqlLowerCase = sql.toLowerCase();
		int orderIndex = sqlLowerCase.lastIndexOf("order by");
		// the from of the outer statement: the first one outside parentheses
		int fromIndex = -1;
		// Scans for " from" at parenthesis depth zero so a FROM inside a subquery is skipped; with
		// no match fromIndex stays -1 and the substring below throws.
		for(int i=0,depth=0;i<sqlLowerCase.length() && fromIndex==-1;i++){
			char c = sqlLowerCase.charAt(i);
			if(c=='(') depth++;
			else if(c==')') depth--;
			else if(depth==0 && sqlLowerCase.startsWith(" from",i)) fromIndex = i;
		}
		content = sql.substring(0, fromIndex);	
		if(orderIndex == -1){
			pagedSql += content+",rownumber() over(ORDER BY 1 ASC) AS rn"+sql.substring(fromIndex);
		}else{
			// For the sample query this gives ",rownumber() over(order by SerialNo desc) AS rn",
			// and the ORDER BY tail is cut from the inner query.
			orderBy = ",rownumber() over("+sql.substring(orderIndex)+") AS rn";
			pagedSql +=content+orderBy+sql.substring(fromIndex, orderIndex);
		} 
		
		pagedSql = "SELECT * FROM (" + pagedSql + ") as PAGETABLE where PAGETABLE.rn BETWEEN "+start+" AND "+end;
		
		return pagedSql;
	}
	
	public static void main(String[] args) throws Exception{
		
		String sql = " select SerialNo as CustomerNo,CustomerName,  TelPhone as CustomerPhone,Company  from STRANGE_CUSTOMER_INFO where InputUserId=? and TempFlag='0' order by SerialNo desc";
		DB2Pageable db2 = new DB2Pageable();
		
		System.out.println(db2.getPagedSql(sql, 0, 10));
		
	}

}
