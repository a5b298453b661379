package com.velvora.mobile.webservice.datawindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 数据对象目录：一个数据对象的基本信息、各列(librarys)以及分组信息(分组标题 -> 逗号分隔的列名)
 */
public abstract class DataObjectCatalog implements Serializable {

	private static final long serialVersionUID = 1L;
	private String dono;
	private String doName;
	private String doType;
	private String pageType;// 页面类型，info为表单，其他为列表
	private String forceSingleLine = "";// 为YES时强制单行展示
	private String remark;
	private String isInuse;
	private String inputUser;
	private String inputTime;
	private String updateUser;
	private String updateTime;
	private List<DataObjectLibrary> librarys = new ArrayList<DataObjectLibrary>();
	private LinkedHashMap<String, String> groupInfo = new LinkedHashMap<String, String>();

	public String getDono() {
		return dono;
	}

	public void setDono(String dono) {
		this.dono = dono;
	}

	public String getDoName() {
		return doName;
	}

	public void setDoName(String doName) {
		this.doName = doName;
	}

	public String getDoType() {
		return doType;
	}

	public void setDoType(String doType) {
		this.doType = doType;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public String getForceSingleLine() {
		return forceSingleLine == null ? "" : forceSingleLine;
	}

	public void setForceSingleLine(String forceSingleLine) {
		this.forceSingleLine = forceSingleLine;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIsInuse() {
		return isInuse;
	}

	public void setIsInuse(String isInuse) {
		this.isInuse = isInuse;
	}

	public String getInputUser() {
		return inputUser;
	}

	public void setInputUser(String inputUser) {
		this.inputUser = inputUser;
	}

	public String getInputTime() {
		return inputTime;
	}

	public void setInputTime(String inputTime) {
		this.inputTime = inputTime;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public List<DataObjectLibrary> getLibrarys() {
		return librarys;
	}

	public LinkedHashMap<String, String> getGroupInfo() {
		return groupInfo;
	}

	/**
	 * 目录信息转为HashMap
	 */
	public HashMap toHashMap() {
		HashMap result = new HashMap();
		result.put("pageType", getPageType());
		result.put("dono", getDono());
		result.put("doName", getDoName());
		result.put("doType", getDoType());
		result.put("groupInfo", getGroupInfo());
		return result;
	}
}
