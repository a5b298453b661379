/*
 * Holds the mobile web service's settings as strings and keeps one process-wide instance of
 * itself. The platform calls init, which stores this object as the static instance before running
 * the subclass's initServiceEnv. getFactory returns that instance, and on first use asks the
 * platform's service stub to load and initialise the service so that init runs. Subclasses supply
 * createTradeManager, which MobileService uses to map each method name to its trade.
 */
package com.velvora.mobile.webservice;

import com.velvora.are.ARE;
import com.velvora.are.AREException;
import com.velvora.are.AREService;
import com.velvora.are.AREServiceStub;
import com.velvora.mobile.webservice.model.ServiceConfigModel;

public abstract class ServiceFactory implements AREService {
	
	/**
	 * Set only in init; stays null until a service instance has been initialised.
	 */
	private static ServiceFactory factory;
	/**
	 * Service id used when getFactory is given null.
	 */
	public final static String serviceId = "MOBILE_WEBSERVICE";
	
	protected ServiceConfigModel serviceConfig;
	
	/**
	 * Charset used to turn text into bytes and back for the encrypted transport.
	 */
	private String dataChangeEncode = "UTF-8";
	private String sessionCheckInterval = "0";
	/**
	 * Encryption is on only when this is exactly "true".
	 */
	private String transportEncryption = "false";
	/**
	 * Read as a key and an IV joined by a comma, split at the last comma.
	 */
	private String transportEncryptKey = "";
	/**
	 * Class name of the encryption action; blank selects the default Des3Encryption in
	 * MobileService.
	 */
	private String transportEncryptAlgorithrm = "";
	private String compressAlgorithrm = "";
	/**
	 * Class name loaded by reflection; the class needs a public constructor that takes the system
	 * key as a String.
	 */
	private String afterLogonAuthor = "" ; 
	private String logTradeTime = "0";//单位:微秒：当交易时间 >= logTradeTime 时，才记录交易日志，为0时，交易都记录日志
	private String uploadRootPath;
	private String sessionTimeoutSeconds = "3600";
	private String systemKey = "";
	
	public String getAfterLogonAuthor() {
		return afterLogonAuthor;
	}

	public void setAfterLogonAuthor(String afterLogonAuthor) {
		this.afterLogonAuthor = afterLogonAuthor;
	}

	public String getCompressAlgorithrm() {
		return compressAlgorithrm;
	}

	public void setCompressAlgorithrm(String compressAlgorithrm) {
		this.compressAlgorithrm = compressAlgorithrm;
	}

	public String getLogTradeTime() {
		return logTradeTime;
	}

	public void setLogTradeTime(String logTradeTime) {
		this.logTradeTime = logTradeTime;
	}

	public String getTransportEncryptAlgorithrm() {
		return transportEncryptAlgorithrm;
	}

	public void setTransportEncryptAlgorithrm(String transportEncryptAlgorithrm) {
		this.transportEncryptAlgorithrm = transportEncryptAlgorithrm;
	}

	public String getUploadRootPath() {
		return uploadRootPath;
	}

	public void setUploadRootPath(String uploadRootPath) {
		this.uploadRootPath = uploadRootPath;
	}

	public String getTransportEncryptKey() {
		return transportEncryptKey;
	}

	public void setTransportEncryptKey(String transportEncryptKey) {
		this.transportEncryptKey = transportEncryptKey;
	}

	public String getTransportEncryption() {
		return transportEncryption;
	}

	public void setTransportEncryption(String transportEncryption) {
		this.transportEncryption = transportEncryption;
	}

	public String getSessionCheckInterval() {
		return sessionCheckInterval;
	}

	public void setSessionCheckInterval(String sessionCheckInterval) {
		this.sessionCheckInterval = sessionCheckInterval;
	}

	public String getSessionTimeoutSeconds() {
		return sessionTimeoutSeconds;
	}
	
	public void setSessionTimeoutSeconds(String sessionTimeoutSeconds) {
		this.sessionTimeoutSeconds = sessionTimeoutSeconds;
	}
	

	public String getDataChangeEncode() {
		return dataChangeEncode;
	}

	public void setDataChangeEncode(String dataChangeEncode) {
		this.dataChangeEncode = dataChangeEncode;
	}

	public String getSystemKey() {
		return systemKey;
	}

	public void setSystemKey(String systemKey) {
		this.systemKey = systemKey;
	}

	public ServiceConfigModel getServiceConfig(){
		return serviceConfig;
	}
	
	public abstract TradeManager createTradeManager (String method) throws Exception ;

	public abstract void initServiceEnv () ;
	
	@Override
	public void init() throws AREException {
		// Set before initServiceEnv so that code run during setup can already reach this instance
		// through getFactory.
		factory = this;
		initServiceEnv();
	}
	
	public static ServiceFactory getFactory(){
		return getFactory(null);
	}
	
	/**
	 * The id is used only while no instance exists; once one is set, every id returns that same
	 * instance.
	 */
	public static ServiceFactory getFactory(String serviceId){
		if(serviceId == null) serviceId = ServiceFactory.serviceId;
		if (factory == null)
		{
			AREServiceStub stub = ARE.getServiceStub(serviceId);
			if(stub != null)
				try {
					// Loading and initialising the stub is expected to call init, which sets
					// factory. Failures are logged as errors.
					stub.loadService();
					stub.initService();
				} catch (AREException e) {
					ARE.getLog().error(e);
				}
		}
		// Still null if no stub is registered under the id or if loading failed.
		return ServiceFactory.factory;
	}

}
