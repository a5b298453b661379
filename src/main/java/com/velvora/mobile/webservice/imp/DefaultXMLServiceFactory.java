/*
 * Service factory configured through bean properties. On initServiceEnv it opens the XML service
 * configuration, sizes the code cache, starts optional background checker threads and sets up
 * compression.
 */
package com.velvora.mobile.webservice.imp;

import com.velvora.are.ARE;
import com.velvora.mobile.webservice.CodeManager;
import com.velvora.mobile.webservice.innerpush.PushCheckThread;
import com.velvora.mobile.webservice.model.ServiceConfigModel;
import com.velvora.mobile.webservice.security.CompressAction;
import com.velvora.mobile.webservice.security.CompressHelp;
import com.velvora.mobile.webservice.session.SessionCheckThread;

/**
 * 默认的Web Service 服务工厂的XML文件配置实现类
 *
 */
public class DefaultXMLServiceFactory extends DefaultServiceFactory {
	
	private String configFile = null; // 配置文件名称
	private String codePoolSize;
	
	/**
	 * 推送检查的超时时间，为0或负数时不启动推送检查线程
	 */
	private String pushTimeout = "0";
	
	/**
	 * 推送检查的超时时间
	 * @return 超时时间
	 */
	public String getPushTimeout() {
		return pushTimeout;
	}

	/**
	 * 设置推送检查的超时时间
	 * @param pushTimeout 超时时间
	 */
	public void setPushTimeout(String pushTimeout) {
		this.pushTimeout = pushTimeout;
	}

	public String getCodePoolSize() {
		return codePoolSize;
	}

	public void setCodePoolSize(String codePoolSize) {
		this.codePoolSize = codePoolSize;
	}

	public String getConfigFile() {
		return configFile;
	}

	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}

	public DefaultXMLServiceFactory(){}
	
	@Override
	public void initServiceEnv() {
		try {
			// All the steps share one try block. A failure such as a non-numeric pool size or
			// interval therefore stops every later step, including the thread starts, and the
			// failure is only logged.
			serviceConfig = new ServiceConfigModel(configFile);
			// 打开
			serviceConfig.open();
			
			// 载入代码相关信息
			CodeManager.initCodeManager(codePoolSize == null ? 100 : Integer.parseInt(codePoolSize));
			
			// 启动session检查线程
			long timeout = Long.parseLong(getSessionCheckInterval());
			// A checker thread starts only for a positive interval, and each call of this method
			// starts new threads.
			if(timeout > 0){
				new Thread(new SessionCheckThread(timeout)).start();
			}
			// 启动推送超时检查线程
			timeout = Long.parseLong(getPushTimeout());
			if(timeout > 0){
				new Thread(new PushCheckThread(timeout)).start();
			}			
			// 针对CompressAction进行初始化
			if(getCompressAlgorithrm() != null && getCompressAlgorithrm().trim().length() > 0){
				CompressHelp.setCompressAction((CompressAction)Class.forName(getCompressAlgorithrm()).newInstance());
			}
		} catch (Exception e) {
			e.printStackTrace();
			ARE.getLog().error(e.toString());
		}
	}

}
