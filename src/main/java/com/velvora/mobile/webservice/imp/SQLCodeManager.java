/*
 * Runs the given SQL and returns a flat array of alternating column-one and column-two values, so
 * two rows give four items.
 */
package com.velvora.mobile.webservice.imp;

import com.velvora.are.ARE;
import com.velvora.are.sql.Connection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SQLCodeManager{

	
	public SQLCodeManager() {
	}

	public String[] getCodes(String classifiedCode, String sql){
		List list = new ArrayList();
		Connection connection = null;
		ResultSet rs = null;
		try{
			// 建立连接
			connection = ARE.getDBConnection("als");
			// 执行查询，依次取出代码和名称
			rs = connection.createStatement().executeQuery(sql);
			if(rs  == null) return null;
			while(rs.next()){
				list.add(rs.getString(1));
				list.add(rs.getString(2));
			}
			if(rs.getStatement() != null) rs.getStatement().close();
		}catch(Exception e){
			e.printStackTrace();
			ARE.getLog().error(sql+"缓存载入失败:"+e.toString());
			return new String[0];
		}finally{
			if(connection != null){
				try{
					connection.close();
				}catch(SQLException e){
					e.printStackTrace();
				}
			}			
		}
		return (String[])list.toArray(new String[0]);
	}


}
