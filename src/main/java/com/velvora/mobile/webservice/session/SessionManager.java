/*
 * Keeps client sessions in a static map keyed by random UUID strings: createSessionKey adds an
 * entry, isSessionExist validates and refreshes it, and clearTimeoutSessions, called periodically
 * by SessionCheckThread, drops entries idle longer than the configured timeout. The synchronized
 * methods share the class lock, so lookups, refreshes and cleanup do not interleave on the map.
 */
package com.velvora.mobile.webservice.session;

import com.velvora.are.ARE;
import com.velvora.mobile.webservice.ServiceFactory;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * 客户端会话管理
 */

public class SessionManager 
{
    private static Map<String, SessionInfo> sessionMap = new HashMap<String, SessionInfo>();

    public static synchronized void clearTimeoutSessions() {
        // The timeout is configured in seconds as a string; for example 1800 becomes 1,800,000 ms,
        // and a non-numeric value throws NumberFormatException out of this method.
        long timeoutMilSeconds = Long.parseLong(ServiceFactory.getFactory()
                .getSessionTimeoutSeconds()) * 1000l;
        long curTime = new Date().getTime();
        // Entries are removed through this iterator, which avoids ConcurrentModificationException
        // during the walk.
        Iterator<String> iter = sessionMap.keySet().iterator();
        while (iter.hasNext()) {
            String sessionKey = iter.next();
            long lastUpdateTime = sessionMap.get(sessionKey).updateTime
                    .getTime();
            if ((curTime - lastUpdateTime) > timeoutMilSeconds)
                iter.remove();
        }
    }

    public static synchronized String getUserId(String sessionKey) {
        if (sessionMap.containsKey(sessionKey)) {
            SessionInfo sessionInfo = sessionMap.get(sessionKey);
            return sessionInfo.userId;
        } else
            return null;
    }
    
    //通过会话获取会话内容
    public static synchronized SessionInfo getSessionInfo(String sessionKey) {
        return sessionMap.get(sessionKey);
    }
    //获取所有现有会话
    public static Map<String, SessionInfo> getAllSessionInfos() {
    	// Returns the live map itself, so callers see later additions and removals.
    	return sessionMap;
    }
   
    public static String createSessionKey(String userId) {
    	return createSessionKey(userId,null);
    }

    /**
     * 创建会话并返回sessionkey
     * @param userId 用户id
     * @param deviceToken 设备Id，用于Push
     * @return
     */
    public static synchronized String createSessionKey(String userId,String deviceToken) {

        try {
            UUID randomUUID = UUID.randomUUID();
            String sessionKey = randomUUID.toString();

            SessionInfo sessionInfo = new SessionInfo(userId, sessionKey,deviceToken,
                    new Date());
            sessionMap.put(sessionKey, sessionInfo);
            return sessionKey;
        } catch (Exception e) {
            ARE.getLog().error(e.toString());
            return null;
        }
    }

    public static synchronized boolean isSessionExist(String sessionKey) {
        if (sessionMap.containsKey(sessionKey)) {
            // A successful check also resets the idle timer, so a session expires only after a
            // full timeout without use.
            sessionMap.get(sessionKey).updateTime = new Date();
            return true;
        }

        return false;
    }

    public static synchronized void removeSession(String sessionKey) {
        if (sessionMap.containsKey(sessionKey)) {
            sessionMap.remove(sessionKey);
        }
    }

}
