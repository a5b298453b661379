/*
 * Answers an app's version check from handler properties keyed by the lowercased device type, such
 * as "<type>_version", "<type>_url" and the optional "<type>_needupdate". VersionName and URL are
 * always put in the response. NeedUpdate is added only when the request carries Version, by
 * comparing it with the needupdate threshold through compareVertion.
 */
package com.velvora.mobile.webservice.app;

import com.velvora.awe.util.json.JSONObject;
import com.velvora.mobile.webservice.business.HandlerException;
import com.velvora.mobile.webservice.business.JSONHandler;

import java.util.Properties;

/**
 * 用来处理下载应用走json格式的Handler
 * 返回数据题VersionName，URL以及NeedUpdate是否要更新
 * */
public class JsonVersionHandler extends JSONHandler {

	@Override
	public Object createResponse(JSONObject jsonRequesst, Properties properties) throws HandlerException {
			String versionName=properties.getProperty(getDeviceType().toLowerCase()+"_version");
			String url=properties.getProperty(getDeviceType().toLowerCase()+"_url");
			/*供比较版本号用，App端传递过来的版本号不大于此版本号时需要更新*/
			String needUpdateVersion="";
			// Without a configured threshold the empty string is passed on, and compareVertion
			// treats it as "0".
			if(properties.containsKey(getDeviceType().toLowerCase()+"_needupdate")){
					needUpdateVersion=properties.getProperty(getDeviceType().toLowerCase()+"_needupdate");
			}
			JSONObject jsonResponse = new JSONObject();
			jsonResponse.put("VersionName", versionName);
			jsonResponse.put("URL", url);
			if(jsonRequesst.containsKey("Version")){
				//进入此处说明客户端传递过来的有版本号，需要进行此处版本号比较
				int compareResult=compareVertion(jsonRequesst.get("Version").toString(),needUpdateVersion);
				// An update is needed when the client is at or below the threshold. Client 1.2
				// against threshold 1.2 gives 0, so NeedUpdate is true; 1.3 against 1.2.90 gives
				// 1, so it is false.
				if(compareResult<=0){
					jsonResponse.put("NeedUpdate", true);
				}else{
					jsonResponse.put("NeedUpdate", false);
				}
			}
					
			
		return jsonResponse;
	}
	
	
	/**
	 * 进行版本号比较的方法（如果传递参数没有版本号，会统一当做0处理）
	 * @param v1 代表APP应用传递过来的当前版本号
	 * @param v2 代表服务器配置的需要更新的版本号
	 * @return 0：v1 等与v2 
	 * 			1：v1 大于v2
	 * 		   -1：v1 小于v2
	 */
	private static int compareVertion(String v1, String v2) {
	    // 版本号只比较开头的数字和点，其后的后缀（如1.0-beta的-beta）不参与比较
	    if(v1!=null){v1=v1.replaceAll("[^0-9.].*$","");}
	    if(v1==null||"".equals(v1)){v1="0";}
	    if(v2==null||"".equals(v2)){v2="0";}
	    String[] v1Array = v1.split("\\.");
	    String[] v2Array = v2.split("\\.");
	    int v1Len = v1Array.length;
	    int v2Len = v2Array.length;
	 
	    int diff = 0;
	    // The shorter version is padded with zeros, so "1.2" and "1.2.0" compare equal. Segments
	    // compare as integers, so "1.10" is greater than "1.9".
	    int maxLen = Math.max(v1Len, v2Len);
	    for (int i = 0; i<maxLen;i++) {
	        // Only v1 has its suffix stripped. A non-numeric segment in v2, or an empty segment as
	        // in "1..2", makes parseInt throw NumberFormatException.
	        int v1VInt = (i>=v1Len)?0:Integer.parseInt(v1Array[i]);
	        int v2VInt = (i>=v2Len)?0:Integer.parseInt(v2Array[i]);
	        if (v1VInt > v2VInt) {
	            return 1;
	        } else if (v1VInt < v2VInt) {
	            return -1;
	        }
	    }
	    return 0; //equal
	}
	
	/**
	 * Prints 1: the first segments tie at 1, and 3 > 2 decides before the third segment is
	 * reached.
	 */
	public static void main(String[] args) throws Exception {
		System.out.println(compareVertion("1.3","1.2.90"));
	}
}
