/*
 * Purges expired sessions from SessionManager in a loop, sleeping interval seconds between passes
 * until the sleep is interrupted.
 */
package com.velvora.mobile.webservice.session;

/**
 * 会话清理线程
 *
 */
public class SessionCheckThread implements Runnable
{

	private long interval = 10;

	public SessionCheckThread(long interval) 
	{
		super();
		this.interval = interval;
	}

	public void run() {
		
		// A zero or negative interval disables cleaning entirely.
		if(this.interval <=0)
		{
			return ;
		}
		while(true)
		{
			SessionManager.clearTimeoutSessions();
			
			try 
			{
				Thread.sleep(this.interval*1000);
			} 
			catch (Exception e) 
			{			
				e.printStackTrace();
				// 线程被中断时结束清理
				return;
			}
			
		}	
	}
	
	

}
