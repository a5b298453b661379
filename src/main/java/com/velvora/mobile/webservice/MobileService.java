/*
 * Serves one SOAP operation, runService, which runs a named trade on a mobile request. Each call
 * asks the ServiceFactory singleton for the method's TradeManager and picks a DataConvertor by
 * request format. It then decrypts and decompresses the body when transport encryption is on,
 * converts it to a BaseRequest, and checks its signature or session before setting up, validating
 * and executing the trade's BusinessHandler. The reply is the handler's response, converted back
 * by the same convertor and encrypted the same way; errors go back as return codes in that format
 * or, before a convertor exists, as bare message strings. The instance fields factory, sessionKey
 * and deviceType are rewritten on each call and read later by dbLog, which writes an optional
 * timing record.
 */
package com.velvora.mobile.webservice;

import com.velvora.are.ARE;
import com.velvora.are.jbo.BizObject;
import com.velvora.are.jbo.BizObjectManager;
import com.velvora.are.jbo.JBOFactory;
import com.velvora.are.security.DefaultAppContext;
import com.velvora.mobile.webservice.business.AppContextSetting;
import com.velvora.mobile.webservice.business.BusinessHandler;
import com.velvora.mobile.webservice.business.BusinessValidator;
import com.velvora.mobile.webservice.business.IDeviceType;
import com.velvora.mobile.webservice.imp.SessionBusinessHandler;
import com.velvora.mobile.webservice.model.BaseRequest;
import com.velvora.mobile.webservice.model.BaseResponse;
import com.velvora.mobile.webservice.security.Base64;
import com.velvora.mobile.webservice.security.CompressHelp;
import com.velvora.mobile.webservice.security.EncryptAction;
import com.velvora.mobile.webservice.security.imp.Des3Encryption;
import com.velvora.mobile.webservice.session.SessionManager;
import com.velvora.mobile.webservice.system.AfterLogonAuthor;
import com.velvora.mobile.webservice.system.SignAuthor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

@javax.jws.WebService(targetNamespace  ="http://ws.service.velvora.com/")
public class MobileService {
	/**
	 * Result that the auth, validation and execution steps must return exactly for the call to go
	 * on; any other string is treated as an error code.
	 */
	protected static final String SUCCESS = "SUCCESS";
	/**
	 * Kept on the instance, so properties added here stay in place for later calls on the same
	 * object. Each call runs with these plus its own trade's handler properties.
	 */
	private Properties handlerProperties = new Properties();
	private Object extendParams;
	public Object getExtendParams() {
		return extendParams;
	}
	public void setExtendParams(Object extendParams) {
		this.extendParams = extendParams;
	}
	public MobileService(){
		
	}
	
	/**
	 * Sets the address used for logging and the app context when no web service context has been
	 * injected, for example when the class is called directly.
	 */
	public MobileService(String clientIP){
		this.clientIP = clientIP;
	}
	
	/**
	 * A later call with the same key replaces the earlier value.
	 */
	public void appendHandlerProperties(String key,String value){
		handlerProperties.setProperty(key, value);
	}

	@javax.jws.WebMethod
	@javax.jws.WebResult(name = "runService")
	public java.lang.String runService( 
			@javax.jws.WebParam(name = "method")java.lang.String method,
			@javax.jws.WebParam(name = "requestFormat")java.lang.String requestFormat,
			@javax.jws.WebParam(name = "requestStr")java.lang.String requestStr,
			@javax.jws.WebParam(name = "signKey")java.lang.String signKey){
			
		TradeManager tradeManager = null ;
		Date beginTradeTime = new Date();
		// Falls back to the constructor's address; the servlet request's remote address replaces
		// it only when the container has injected wsContext.
		String clientIP = this.clientIP;
		try{
			if(this.wsContext!=null){
				MessageContext ctx = this.wsContext.getMessageContext();
				HttpServletRequest req = (HttpServletRequest)ctx.get(MessageContext.SERVLET_REQUEST);
				clientIP = req.getRemoteAddr();
			}
			
			ARE.getLog().info("来自"+clientIP+"的请求："+"method="+method+",requestFormat="+requestFormat+",requestStr="+requestStr+",signKey="+signKey);
			
			DefaultAppContext appContext = new DefaultAppContext();
			appContext.setClientAddress(clientIP);
			
			// Must run before any decode, encode or log step, since those read the factory field
			// for charset, encryption and logging settings.
			factory = getFactory();
			
			// Null here means either that no trade has this name or that the factory threw, since
			// getTradeManager swallows the exception.
			tradeManager = getTradeManager(method);
			
			if(null == tradeManager){
				ARE.getLog().error("不支持的方法："+method);
				// Early errors like this one return the plain message, encoded, rather than a
				// converted response, because no convertor has been chosen yet; with a null
				// tradeManager the encoding still applies whenever transport encryption is on.
				return encodeData("不支持的方法："+method,tradeManager);
			}
			
			DataConvertor dataConvertor = tradeManager.getConvertor(requestFormat);
			
			if(dataConvertor == null){
				ARE.getLog().error("方法"+method+":不支持数据格式" + requestFormat);
				return this.encodeData("方法"+method+"不支持的数据格式" + requestFormat,tradeManager);
			}
			try {
				// Decoding failures include a key setting without a comma, bad Base64, or a failed
				// decrypt or decompress; all of them end in the request.decode.error reply below.
				requestStr = this.decodeData(requestStr,tradeManager);
				if(tradeManager.getTradeConfigModel().isOutputRequestStr())
					ARE.getLog().debug("解码后的数据报文:" + requestStr);
			} catch (Exception e) {
				e.printStackTrace();
				ARE.getLog().error("方法"+method+":数据解码失败：" + requestStr);
				return this.encodeData("request.decode.error",tradeManager);
			}
			
			BaseRequest request = dataConvertor.convertToObject(requestStr);
			if(request == null){
				ARE.getLog().error("方法"+method+":"+"request.invalid");
				return this.encodeData("request.invalid",tradeManager);
			}
			
			// Stored before authentication so that every later dbLog call in this request can
			// record the device type.
			this.deviceType = request.getDeviceType();
			
			// Runs before the logon check below, so a logon-required trade sent without a session
			// key is first checked by signature alone and only then rejected as
			// account.session.invalid.
			String systemAuthResult = this.systemAuth(method, requestFormat, requestStr, signKey, request, tradeManager);
			
			if(!SUCCESS.equals(systemAuthResult)){
				String errorStr = this.returnError(dataConvertor, systemAuthResult);
				ARE.getLog().error("方法"+method+":"+"系统校验失败,requestStr="+requestStr);
				return this.encodeData(errorStr,tradeManager);
			}
			
			BusinessHandler businessHandler = tradeManager.getBusinessHandler();
			if(businessHandler == null){
				ARE.getLog().error("方法"+method+":"+"业务校验失败,requestStr="+requestStr);
				return this.encodeData(this.returnError(dataConvertor, "trade.method.handler.invalid"),tradeManager);
			}
			
			if(businessHandler instanceof AppContextSetting){
				((AppContextSetting)businessHandler).setAppContext(appContext);
			}
			// The request object must be in place before valid and execute run, since both work on
			// it.
			businessHandler.setRequestBusinessObject(request.getBusinessRequestObject());
			if(businessHandler instanceof IDeviceType){
				((IDeviceType)businessHandler).setDeviceType(request.getDeviceType());
			}
			// A logon-required trade needs a session key, whatever the handler type.
			if(tradeManager.getTradeConfigModel().isNeedLogon() ){
				if(request.getSessionKey() == null || request.getSessionKey().equals("")){
					return this.encodeData(this.returnError(dataConvertor,"account.session.invalid"),tradeManager);
				}
			}
			// dbLog records the session key of this call only.
			sessionKey = null;
			if(businessHandler instanceof SessionBusinessHandler){
				SessionBusinessHandler sessionBusinessHandler = (SessionBusinessHandler)businessHandler;
				sessionBusinessHandler.setSessionKey(request.getSessionKey());
				sessionKey = sessionBusinessHandler.getSessionKey();
			}
			
			// A validation failure is logged with the validator's code as the response text, then
			// sent back as that return code.
			if(businessHandler instanceof BusinessValidator){
				String handlerValidResult = ((BusinessValidator)businessHandler).valid();
				if(!SUCCESS.equals(handlerValidResult)){
					
					if(tradeManager.getTradeConfigModel().isNeedLog()){
						this.dbLog(method, requestFormat, requestStr, handlerValidResult, beginTradeTime,clientIP);
					}
					return this.encodeData(this.returnError(dataConvertor, handlerValidResult),tradeManager);
				}
			}
			// Trade properties override same-named entries appended earlier. They are merged into a
			// copy, so they do not reach later trades.
			Properties tradeProperties = new Properties();
			tradeProperties.putAll(handlerProperties);
			tradeProperties.putAll(tradeManager.getHandlerProperties());
			// Subclasses may wrap or replace the handler here; the default keeps it.
			businessHandler = beforeExecute(businessHandler);
			String handlerExecuteResult = businessHandler.execute(tradeProperties);
			//处理执行出错的情况
			if(!SUCCESS.equals(handlerExecuteResult)){
				String sReturn;
				// This exact code, spelled as it stands, makes the call return the bare string N
				// with no conversion or encoding; any other failing code is returned as an encoded
				// error response.
				if("response.unkown".equals(handlerExecuteResult)){
					sReturn = "N";
					ARE.getLog().debug("sReturn="+sReturn);
					if(tradeManager.getTradeConfigModel().isNeedLog()){
						this.dbLog(method, requestFormat, requestStr, sReturn, beginTradeTime,clientIP);
					}
					return sReturn;
				}
				
				sReturn = this.encodeData(this.returnError(dataConvertor, handlerExecuteResult),tradeManager);
				if(tradeManager.getTradeConfigModel().isNeedLog()){
					this.dbLog(method, requestFormat, requestStr, handlerExecuteResult, beginTradeTime,clientIP);
				}
				ARE.getLog().debug("sReturn="+sReturn);
				return sReturn;
			}
			
			// A successful reply carries SUCCESS as its return code and the handler's response
			// object as its body; a null conversion result becomes response.unknown.
			String returnStr = this.returnStringResult(dataConvertor, SUCCESS, businessHandler.getResponseBusinessObject());
			if(returnStr == null){
				returnStr = "response.unknown";
			}
			try{
				if(tradeManager.getTradeConfigModel().isOutputResponseStr())
					ARE.getLog().debug("待返回明文="+returnStr);
				
				// The log gets the plain response text, before encryption.
				if(tradeManager.getTradeConfigModel().isNeedLog()){
					this.dbLog(method, requestFormat, requestStr, returnStr, beginTradeTime,clientIP);
				}
				
				returnStr = encodeData(returnStr,tradeManager);
			}catch (Exception e) {
				ARE.getLog().info("数据编码失败："+returnStr);
				if(tradeManager.getTradeConfigModel().isNeedLog()){
					this.dbLog(method, requestFormat, requestStr, "response.encode.error", beginTradeTime,clientIP);
				}
				return this.encodeData("response.encode.error",tradeManager);
			}
			ARE.getLog().debug("sReturn="+returnStr);
			return returnStr;
		}catch(Exception e){
			e.printStackTrace();
			ARE.getLog().error("方法"+method+":"+"response.unknown");
			if(tradeManager!= null &&tradeManager.getTradeConfigModel().isNeedLog()){
				this.dbLog(method, requestFormat, requestStr, "response.unknown", beginTradeTime,clientIP);
			}
			return this.encodeData("response.unknown",tradeManager);
		}
		
	}
	
	/**
	 * Hook run just before execute; the handler it returns is the one executed and whose response
	 * is sent.
	 */
	protected BusinessHandler beforeExecute(BusinessHandler businessHandler) {
		return businessHandler;
	}
	
	/**
	 * Injected by the JAX-WS container when the class is deployed as a service; left null
	 * otherwise.
	 */
	@Resource
	private WebServiceContext wsContext;
    private String clientIP = "";
  
	/**
	 * Rewritten at the start of each runService call; dbLog and the encode and decode helpers read
	 * it.
	 */
	protected ServiceFactory factory;
	/**
	 * Set per call from a session handler, or left null, and written to the log together with the
	 * user id looked up from it.
	 */
	protected String sessionKey = null;
	protected String deviceType = null;
	
	protected ServiceFactory getFactory(){
		return ServiceFactory.getFactory();
	}
	
	/**
	 * Any exception from the factory, not only an unknown method, yields null.
	 */
	protected TradeManager getTradeManager(String method){
		TradeManager tradeManager = null;
		try{
			tradeManager = factory.createTradeManager(method);
		}catch (Exception e) {
			return null;
		}
		return tradeManager;
	}
	
	/**
	 * Decrypts only when transport encryption is exactly "true" and the trade is not marked
	 * unsafe; a null tradeManager counts as not unsafe. The steps are: Base64-decode the whole
	 * string, decrypt, decompress, then turn the bytes into text in the configured charset. The
	 * key setting is split at its last comma, so "a,b,c" gives key "a,b" and IV "c"; with no comma
	 * the substring call throws.
	 */
	protected String decodeData(String string,TradeManager tradeManager) throws Exception{
		boolean needEncode = true;
		if(tradeManager != null)
			needEncode = (!tradeManager.isUnsafe());
		
		if(needEncode && "true".equals(factory.getTransportEncryption())){
			String keySetting= factory.getTransportEncryptKey();
			int commaIndex = keySetting.lastIndexOf(",");
			String encodeKey = keySetting.substring(0, commaIndex);
			String iv = keySetting.substring(commaIndex+1,keySetting.length());
			byte[] bytes = encodeKey.getBytes(factory.getDataChangeEncode());
			
			EncryptAction encryption=this.createEncryptAction(factory.getTransportEncryptAlgorithrm());
			encryption.setDecryptKey(bytes);
			encryption.setIV(iv);
			byte[] ret = CompressHelp.uncompressData(encryption.decrypt(Base64.decode(string)));
			string = new String(ret,factory.getDataChangeEncode());
		}
		return string;
	}
	
	/**
	 * A null or blank class name gives the default Des3Encryption; otherwise the named class is
	 * loaded and built with its no-arg constructor, and any failure propagates to the caller.
	 */
	protected EncryptAction createEncryptAction(String className) throws Exception {
		if(className ==null||className.trim().length()==0){
			return new Des3Encryption();
		}else{
			return (EncryptAction)Class.forName(className).newInstance();
		}
	}
	
	/**
	 * When encryption applies, the result is the byte length of the uncompressed text, a comma,
	 * then the Base64 of the encrypted compressed bytes; for "OK" in UTF-8 that is "2," followed
	 * by the Base64 text. The key and IV come from the same last-comma split as in decodeData. Any
	 * failure returns the plain string response.unknown instead of throwing.
	 */
	protected String encodeData(String string,TradeManager tradeManager){
		boolean needEncode = true;
		if(tradeManager != null)
			needEncode = (!tradeManager.isUnsafe());
		if(needEncode && "true".equals(factory.getTransportEncryption())){
			int length ;
			try {
				byte[] data = string.getBytes(factory.getDataChangeEncode());
				length = data.length;
				data = CompressHelp.compressData(data);
				
				String keySetting= factory.getTransportEncryptKey();
				int commaIndex = keySetting.lastIndexOf(",");
				String encodeKey = keySetting.substring(0, commaIndex);
				byte[] bytes = encodeKey.getBytes(factory.getDataChangeEncode());
				String iv = keySetting.substring(commaIndex+1,keySetting.length());
				
				EncryptAction encryption=this.createEncryptAction(factory.getTransportEncryptAlgorithrm());
				encryption.setDecryptKey(bytes);
				encryption.setIV(iv);
				string = length +","+Base64.encode(encryption.encrypt(data));
			} catch (Exception e) {
				return "response.unknown";
			}
		}
		return string;
	}
	
	protected BaseResponse createResponse(String returnCode,Object bizObject){
		
		BaseResponse response = new BaseResponse();
		response.setReturnCode(returnCode);
		response.setBusinessResponseObject(bizObject);
		
		return response;
	}
	
	/**
	 * The error string becomes the response's return code, with no business object.
	 */
	protected String returnError(DataConvertor convertor,String error){
		return returnStringResult(convertor,error,null);
	}
	
	protected String returnStringResult(DataConvertor convertor,String returnCode,Object bizObject){
		return convertor.convertFromObject(this.createResponse(returnCode, bizObject));
	}
	
	/**
	 * Whether a record is written depends on logTradeTime, read as microseconds. A value of 0 logs
	 * every call, while 500000 logs calls whose elapsed milliseconds times 1000 reach it, that is
	 * 500 ms or more. A null or empty setting, or one that fails to parse, writes nothing.
	 */
	protected void dbLog(String method,String requestFormat,String requestStr,String responseStr,Date beginTradeTime,String clientIP){
		boolean needLog = false;
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date endTradeTime=new Date();
		try{
			if(factory.getLogTradeTime() !=null && factory.getLogTradeTime().length()>0){
				int limitMicroseconds = Integer.parseInt(factory.getLogTradeTime());
				if(limitMicroseconds == 0){
					needLog = true;
				}else{
					needLog = (endTradeTime.getTime()-beginTradeTime.getTime())*1000>=limitMicroseconds;
				}
			}
		}catch (Exception e) {
			ARE.getLog().error("logTradeTime参数出现问题，交易记录出错了");
			e.printStackTrace();
		}
		if(!needLog){
			return ;
		}
		try{
			BizObjectManager bom= JBOFactory.getBizObjectManager("jbo.trade.system.AME_RUNTIME");

			BizObject bo = bom.newObject();
			bo.setAttributeValue("METHOD", method);
			bo.setAttributeValue("REQUESTFORMAT", requestFormat);
			// Request and response text are cut to their first 500 characters before saving.
			if(requestStr != null && requestStr.length()> 500)
				bo.setAttributeValue("REQUESTSTR", requestStr.substring(0,500));
			else
				bo.setAttributeValue("REQUESTSTR", requestStr);
			if(responseStr != null && responseStr.length()> 500)
				bo.setAttributeValue("RESPONSESTR", responseStr.substring(0,500));
			else
				bo.setAttributeValue("RESPONSESTR", responseStr);
			bo.setAttributeValue("DEVICETYPE", deviceType);
			bo.setAttributeValue("STARTTIME", timeFormat.format(beginTradeTime));
			bo.setAttributeValue("FINISHTIME", timeFormat.format(endTradeTime));
			bo.setAttributeValue("SESSIONKEY", sessionKey);
			bo.setAttributeValue("USERID", SessionManager.getUserId(sessionKey));
			bo.setAttributeValue("IP", clientIP);
			bom.saveObject(bo);
		}catch(Exception e){
			ARE.getLog().error("交易记录出错了");
			e.printStackTrace();
		}
		
	}
	
	/**
	 * With a session key, a logon-required trade is checked only by the after-logon author; for
	 * any other trade the signature check runs first, and its failure is overridden when the
	 * after-logon check succeeds. Without a session key only the signature is checked, whatever
	 * the trade's logon setting.
	 */
	protected String systemAuth(String method,String requestFormat,String requestData,String signKey,BaseRequest request,TradeManager tradeManager){
		if(request.getSessionKey() != null && request.getSessionKey().length()!=0){
			AfterLogonAuthor afterLogonAuthor = this.getAfterLogonAuthor();
			afterLogonAuthor.setSessionKey(request.getSessionKey());
			
			if(tradeManager.getTradeConfigModel().isNeedLogon()){
				return afterLogonAuthor.auth(method, requestFormat, requestData, signKey);
			}else{
				String signResult = this.signAuth(method, requestFormat, requestData, signKey, tradeManager);
				if(!SUCCESS.equals(signResult) && SUCCESS.equals(afterLogonAuthor.auth(method, requestFormat, requestData, signKey))){
					return SUCCESS;
				}
				return signResult;
			}
		}else{
			return this.signAuth(method, requestFormat, requestData, signKey, tradeManager);
		}
	}
	
	/**
	 * Unsafe trades skip the signature check; a null tradeManager is treated as needing it. The
	 * check uses the factory's system key.
	 */
	private String signAuth(String method,String requestFormat,String requestData,String signKey,TradeManager tradeManager){
		boolean needSign = true;
		if(tradeManager != null)
			needSign = (!tradeManager.isUnsafe());
		
		if(needSign){
			SignAuthor signAuthor = new SignAuthor(factory.getSystemKey());
			return signAuthor.auth(method, requestFormat, requestData, signKey);
		}else{
			return SUCCESS;
		}
	}
	
	/**
	 * Builds the configured class through its public String constructor, passing the system key;
	 * when the class can't be loaded or built, the error is logged and the base AfterLogonAuthor
	 * is used.
	 */
	private AfterLogonAuthor getAfterLogonAuthor(){
		try{
			return (AfterLogonAuthor) Class.forName(factory.getAfterLogonAuthor()).getConstructor(String.class).newInstance(factory.getSystemKey());
		}catch(Exception e){
			e.printStackTrace();
			ARE.getLog().error("登录后账号检查类设置错误");
			return new AfterLogonAuthor(factory.getSystemKey());
		}
	}
}
