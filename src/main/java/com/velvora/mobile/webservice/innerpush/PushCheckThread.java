package com.velvora.mobile.webservice.innerpush;

import com.velvora.are.ARE;
import com.velvora.mobile.webservice.innerpush.imp.DefaultPushReceiveManager;

/**
 * 推送超时检查线程：每分钟把超过timeout分钟仍未接收的消息置为超时
 *
 */
public class PushCheckThread implements Runnable
{

	private long timeout;

	public PushCheckThread(long timeout)
	{
		super();
		this.timeout = timeout;
	}

	public void run() {
		PushReceiveManager manager = new DefaultPushReceiveManager();
		while(true)
		{
			try
			{
				manager.removeTimeout(this.timeout);
			}
			catch (Exception e)
			{
				ARE.getLog().error("推送超时检查失败:"+e.toString());
			}
			try
			{
				Thread.sleep(60*1000);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// 线程被中断时结束检查
				return;
			}
		}
	}

}
