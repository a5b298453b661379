/*
 * Turns a comma-separated code list into an array, so "01,A,02,B" gives four items.
 */
package com.velvora.mobile.webservice.imp;

public class CodeTableCodeManager {

	public CodeTableCodeManager() {
	}

    /**
	 * 取得代码项目，将以逗号分隔的字符串拆分为数组
     */
    public String[] getCodes(String classfiedCode,String codeList){
		return codeList.split(",");
    }
}
