package com.velvora.mobile.webservice.sql;

/**
 * 获取对应的数据库的分页实现包装。该抽象类对外导出构造工厂方法。
 * @see getPageable()
 * @see setDBType(String dbType)
 * 
 */
public abstract class Pageable 
{

	private static String DBTYPE = "";
	
	private static final int defaultPageSize = 10;
	
	/**
	 * 设置数据库类型
	 * 可选字段： db2 oracle sqlserver mysql
	 * @param dbType
	 */
	public static void setDBType(String dbType)
	{
		DBTYPE = dbType;
	}
	/**
	 * 根据输入的数据库类型创建对应的分页实例
	 * @param dbType
	 * @return
	 */
	private static Pageable getPageable(String dbType)
	{
		if(dbType.equalsIgnoreCase("db2"))
		{
			return new DB2Pageable();
		}
		else if(dbType.equalsIgnoreCase("oracle"))
		{
			return new OraclePageable();
		}
		else if(dbType.equalsIgnoreCase("sqlserver"))
		{
			return new SQLServerPageable();
		}
		else if(dbType.equalsIgnoreCase("MySql"))
		{
			return new MySqlPageable();
		}
		else
		{
			return new DefaultPageable();
		}	
	}
	
	/**
	 * 按照配置的数据库类型创建分页实体
	 * @return
	 */
	public static Pageable getPageable()
	{
		return getPageable(DBTYPE);
	}
	
	/**
	 * 取第start条到第end条记录构建成分页的sql。从1 开始计数
	 * @param sql 需要进行分页的源sql
	 * @param start 起始记录
	 * @param end 结束记录
	 * @return 返回分页后的sql
	 */
	public abstract String getPagedSql(String sql,int start,int end);
	
	public String getPagedSqlByPageNum(String sql,int pageNum)
	{
		return getPagedSqlByPageNum(sql,pageNum,defaultPageSize);
	}
	
	
	public String getPagedSqlByPageNum(String sql,int pageNum,int pageSize)
	{
		int start = pageNum * pageSize + 1;
		return getPagedSql(sql, start, start + pageSize - 1);
	}
}
