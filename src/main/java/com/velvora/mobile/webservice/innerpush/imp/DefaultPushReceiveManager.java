/*
 * Stores, delivers, searches and expires push messages held in the PUSH_MESSAGE table, where
 * RECEIVESTATUS '0' means waiting, '1' received and '2' timed out. insertMessage adds a waiting
 * row stamped with the current push time. receiveAll reads a receiver's waiting rows and then
 * marks that receiver's rows received, inside one JDBC transaction. removeTimeout turns old
 * waiting rows into '2', and query returns filtered rows as JSON. The methods share no fields and
 * meet only through the table's status and time columns.
 */
package com.velvora.mobile.webservice.innerpush.imp;

import com.velvora.are.ARE;
import com.velvora.are.jbo.BizObject;
import com.velvora.are.jbo.BizObjectManager;
import com.velvora.are.jbo.BizObjectQuery;
import com.velvora.are.jbo.JBOFactory;
import com.velvora.are.sql.Connection;
import com.velvora.are.util.StringFunction;
import com.velvora.awe.util.json.JSONArray;
import com.velvora.awe.util.json.JSONObject;
import com.velvora.mobile.webservice.innerpush.PushMessage;
import com.velvora.mobile.webservice.innerpush.PushReceiveManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DefaultPushReceiveManager implements PushReceiveManager {
	@Override
	public List<PushMessage> receiveAll(String receiver)throws Exception {
		// Returned only after the commit, and empty when the receiver has nothing waiting.
		List<PushMessage> messageList=new ArrayList<PushMessage>();
		Connection sqlca=null;
		try{
			sqlca=ARE.getDBConnection("als");
			// Autocommit is off so the read and the status update commit together or not at all.
			sqlca.setAutoCommit(false);
			
			String querySql		=	"select PUSHCOUNT,PUSHCONTENT,PUSHTITLE from PUSH_MESSAGE where RECEIVER=? and RECEIVESTATUS='0'";//待接收
			// The receive time is fixed when this string is built, so every row updated by this
			// call gets the same timestamp.
			String receiveSql	=	"UPDATE PUSH_MESSAGE set RECEIVESTATUS='1',RECEIVETIME='"+StringFunction.getTodayNow()+"' where RECEIVER=?";//已接收
		
			ARE.getLog().info(querySql+","+receiver);
			PreparedStatement ps=sqlca.prepareStatement(querySql);
			ps.setString(1, receiver);
			ResultSet rs=ps.executeQuery();
			while(rs.next()){
				PushMessage message=new PushMessage();
				message.setCount(rs.getInt("pushcount"));
				message.setMessage(rs.getString("pushcontent"));
				message.setTitle(rs.getString("pushtitle"));
				messageList.add(message);
			}
			// Closing the statement also closes its result set, before the same connection runs
			// the update.
			rs.getStatement().close();
			
			ARE.getLog().info(receiveSql+","+receiver);
			PreparedStatement prep=sqlca.prepareStatement(receiveSql);
			prep.setString(1, receiver);
			prep.executeUpdate();
			prep.close();
			
			// Commits only after both the read and the update succeed.
			sqlca.commit();
		}catch(Exception ex){
			// A failure before the connection exists leaves sqlca null, so there is nothing to
			// roll back. The original exception is rethrown so the caller sees the failure, and
			// finally still closes the connection.
			if(sqlca!=null){
				sqlca.rollback();
			}
			ex.printStackTrace();
			ARE.getLog().error(receiver+"推送失败:"+ex.toString());
			throw ex;
		}finally{
			if(sqlca!=null){
				sqlca.close();
			}
		}
		return messageList;
	}

	@Override
	public void insertMessage(String title, String content, long count,String receiver) throws Exception {
		// Status 0 puts the row where receiveAll and removeTimeout look for it. Pushtime is the
		// value removeTimeout compares against its cutoff.
		BizObjectManager bom=JBOFactory.getBizObjectManager("jbo.trade.system.PUSH_MESSAGE");		
		BizObject o=bom.newObject();
		o.setAttributeValue("pushtitle", title);
		o.setAttributeValue("pushcontent", content);
		o.setAttributeValue("pushcount", count);
		o.setAttributeValue("receiveStatus", 0);
		o.setAttributeValue("pushtime", StringFunction.getTodayNow());
		o.setAttributeValue("receiver", receiver);
		bom.saveObject(o);
	}

	@Override
	public JSONArray query(JSONObject condition) throws Exception {
		// "o" is the query alias for the PUSH_MESSAGE object, and "1=1" lets every filter be
		// appended with " and". For example, a condition holding receiver and receiveStatus gives
		// "... where 1=1 and receiver = :receiver and receiveStatus = :receiveStatus".
		String sql	=	"select serialno,pushtitle,pushtime,receiver,receivestatus,receivetime from o where 1=1";
		if(condition.containsKey("title")){
			sql	+=	" and pushtitle = :title";
		}
		if(condition.containsKey("receiver")){
			sql	+=	" and receiver = :receiver";
		}
		if(condition.containsKey("receiveStatus")){
			sql	+=	" and receiveStatus = :receiveStatus";
		}
		if(condition.containsKey("pushStartTime")){
			sql	+=	" and pushtime >= :pushStartTime";
		}
		if(condition.containsKey("pushEndTime")){
			sql	+=	" and pushtime <= :pushEndTime";
		}
		if(condition.containsKey("receiveStartTime")){
			sql	+=	" and receivetime >= :receiveStartTime";
		}
		if(condition.containsKey("receiveEndTime")){
			sql	+=	" and receivetime <= :receiveEndTime";
		}
		BizObjectManager bom=JBOFactory.getBizObjectManager("jbo.trade.system.PUSH_MESSAGE");
		// Each key that adds a clause above must bind a parameter of the same name below, so the
		// two chains of checks have to stay in step.
		BizObjectQuery ql=bom.createQuery(sql);
		if(condition.containsKey("title")){
			ql.setParameter("title", condition.get("title").toString());
		}
		if(condition.containsKey("receiver")){
			ql.setParameter("receiver", condition.get("receiver").toString());
		}
		if(condition.containsKey("receiveStatus")){
			ql.setParameter("receiveStatus", condition.get("receiveStatus").toString());
		}
		if(condition.containsKey("pushStartTime")){
			ql.setParameter("pushStartTime", condition.get("pushStartTime").toString());
		}
		if(condition.containsKey("pushEndTime")){
			ql.setParameter("pushEndTime", condition.get("pushEndTime").toString());
		}
		if(condition.containsKey("receiveStartTime")){
			ql.setParameter("receiveStartTime", condition.get("receiveStartTime").toString());
		}
		if(condition.containsKey("receiveEndTime")){
			ql.setParameter("receiveEndTime", condition.get("receiveEndTime").toString());
		}
		List<BizObject> list	=	ql.getResultList(false);
		JSONArray array	=	new JSONArray();
		for(BizObject o:list){
			JSONObject json	=	new JSONObject();
			json.put("serialno", o.getAttribute("serialno").getString());
			json.put("pushtitle", o.getAttribute("pushtitle").getString());
			json.put("receiver", o.getAttribute("receiver").getString());
			json.put("pushtime", o.getAttribute("pushtime").getString());
			// Rows not yet received have no receive time, so they get an empty string instead.
			json.put("receivetime", o.getAttribute("receivetime").isNull()?"":o.getAttribute("receivetime").getString());
			array.add(json);
		}
		return array;
	}

	@Override
	public void removeTimeout(long minuteTimeout) throws Exception {
		Date today = new Date();
		// The cutoff is now minus the timeout in milliseconds. For example, 30 minutes moves it
		// back by 30*60*1000 = 1,800,000 ms.
		today.setTime(today.getTime() - minuteTimeout * 60 * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String timeout=sdf.format(today);
		// Pushtime is compared as text, so the cutoff only orders correctly when pushtime uses the
		// same fixed-width yyyy/MM/dd HH:mm:ss layout. Only rows still at '0' change, so received
		// rows keep status '1'.
		String sql= "update o set receivestatus = '2' where pushtime <='"+timeout+"' and receivestatus ='0'";
		
		BizObjectManager bom=JBOFactory.getBizObjectManager("jbo.trade.system.PUSH_MESSAGE");
		BizObjectQuery  ql=bom.createQuery(sql);
		ql.executeUpdate();
	}
	

}
