/*
 * Converts between JSON request parameters and business objects. A request names a business object
 * manager under manager; a new object is created from that manager, filled from the object entry,
 * and handed on with any extendValues. A response is a map holding a business object array and,
 * optionally, a UI catalog. Both are flattened into plain maps and lists, which JSONValue
 * serializes under ResponseParams beside returnCode.
 */
package com.velvora.mobile.webservice.imp;

import com.velvora.are.ARE;
import com.velvora.are.jbo.BizObject;
import com.velvora.are.jbo.JBOFactory;
import com.velvora.awe.util.json.JSONObject;
import com.velvora.awe.util.json.JSONValue;
import com.velvora.mobile.webservice.datawindow.DataObjectCatalog;
import com.velvora.mobile.webservice.datawindow.DataObjectLibrary;
import com.velvora.mobile.webservice.datawindow.EditSourceHelp;
import com.velvora.mobile.webservice.datawindow.imp.DefaultDataObjectLibrary;
import com.velvora.mobile.webservice.model.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * jbo对象和web service接口进行转换的实现类
 *
 */
public class DefaultJBODataConvertor extends DefaultJSONDataConvertor {
	
	public static final String MANAGER_KEY = "manager";
	public static final String OBJECT_KEY = "object";
	public static final String OBJECTS_KEY = "objects";
	public static final String UIMETAS_KEY = "uimetas";
	public static final String EXTENDVALUES_KEY = "extendValues";
	
	/**
	 * Expects a HashMap response. manager becomes the package and class name of the first object
	 * joined by a dot, or an empty string when there are no objects. objects is set only when at
	 * least one object exists, and each object becomes a map of attribute name to value.
	 */
	protected void initNodeFromResponseBusinessModel(Object responseObject,HashMap<Object,Object> params) throws Exception {
		// 取得上行数据
		HashMap hm = (HashMap)responseObject;
		BizObject[] jbos = (BizObject[])hm.get(OBJECTS_KEY);
		// 设置 manager属性
		if(jbos == null || jbos.length == 0){
			params.put(MANAGER_KEY, "");
		}else{
			// Only the first object's class is recorded, so every object in the array is reported
			// under that one manager name.
			params.put(MANAGER_KEY, jbos[0].getBizObjectClass().getPackageName()+"."+jbos[0].getBizObjectClass().getName());
		}
		// 设置结果的Objects
		List bos = new ArrayList();
		if(jbos != null && jbos.length > 0){
			// 设置objects属性
			params.put(OBJECTS_KEY, bos);
			// 依次将对象放入列表
			for(int i=0;i<jbos.length;i++){
				HashMap<Object,Object> v = new HashMap<Object,Object>();
				// 设置每一个属性
				for(int j=0;j<jbos[i].getAttributeNumber();j++){
					v.put(jbos[i].getAttribute(j).getName(), jbos[i].getAttribute(j).getValue()); 
				}
				// 放入数组
				bos.add(v);
			}
		}
		// 放入uimetas
		if(hm.get(UIMETAS_KEY) != null)
			putUIMetas(params,(DataObjectCatalog)hm.get(UIMETAS_KEY));
	}
	
	/**
	 * Describes the catalog header and adds one element for each library whose isInuse is exactly
	 * "1"; all other libraries are skipped.
	 */
	private void putUIMetas(HashMap<Object,Object> params,DataObjectCatalog catalog){
		HashMap<Object,Object> dc = new HashMap<Object,Object>();
		dc.put("dono", catalog.getDono());
		dc.put("doName", catalog.getDoName());
		dc.put("pageType", catalog.getPageType());
		dc.put("groupInfo", catalog.getGroupInfo());
		List elements = new ArrayList();
		dc.put("elements", elements);
		for(DataObjectLibrary dol : catalog.getLibrarys()){
			HashMap<Object,Object> em = new HashMap<Object,Object>();
			// TODO 考虑是否隐藏框
			if(!"1".equals(dol.getIsInuse())) continue;
			// 设置属性
			em.put("colAlign", dol.getColAlign());
			em.put("colAttribute", dol.getColAttribute());
			em.put("colCheckFormat", dol.getColCheckFormat());
			em.put("colColumnType", dol.getColColumnType());
			em.put("colDefaultValue", dol.getColDefaultValue());
			// 如果是代码翻译，则特殊处理
			StringBuffer code = new StringBuffer();
			// Edit source codes are joined with commas and no trailing separator, so
			// {"01","Yes","02","No"} becomes "01,Yes,02,No". A null result leaves colEditSource as
			// an empty string.
			String[] codes = EditSourceHelp.getCodes(dol.getColEditSourceType(), dol.getColEditSource());
			if(codes != null){
				for(int i=0;i<codes.length;i++){
					if(i==0){
						code.append(codes[i]);
					}else{
						code.append(","+codes[i]);
					}
				}
			}
			em.put("value", dol.getValue());
			em.put("colEditSource", code.toString());
			em.put("colEditStyle", dol.getColEditStyle());
			em.put("colHeader", dol.getColHeader());
			em.put("colIndex", dol.getColIndex());
			em.put("colLimit", dol.getColLimit());
			em.put("colName", dol.getColName());
			em.put("colReadOnly", dol.getColReadOnly());
			em.put("colRequired", dol.getColRequired());
			em.put("colSortable", dol.getColSortable());
			em.put("colSpan", dol.getColSpan());
			em.put("colType", dol.getColType());
			em.put("colUnit", dol.getColUnit());
			em.put("colVisable", dol.getColVisable());
			em.put("isFilter", dol.getIsFilter());
			// positionType is written only for DefaultDataObjectLibrary instances; elements from
			// other library types have no such key.
			if(dol instanceof DefaultDataObjectLibrary){
				em.put("positionType", ((DefaultDataObjectLibrary)dol).getPositionType());
			}
			em.put("sortNo", dol.getSortNo());
			elements.add(em);
		}
		params.put(UIMETAS_KEY, dc);
	}
	
	/**
	 * Unlike the parent, this does not copy the business object as it is; it flattens the object
	 * into a fresh node first. Any failure during flattening or serializing returns null.
	 */
	public String convertFromObject(BaseResponse responseModel){
		HashMap<Object,Object> params = new HashMap<Object,Object>();
		params.put("returnCode", responseModel.getReturnCode());
		// 设置业务模型
		try {
			if(responseModel.getBusinessResponseObject() != null){
				HashMap<Object,Object> node = new HashMap<Object,Object>();
				initNodeFromResponseBusinessModel(responseModel.getBusinessResponseObject(), node);
				params.put("ResponseParams", node);
			}
			// 设置字符数据
			return JSONValue.toJSONString(params);			
		} catch (Exception e) {
			e.printStackTrace();
			ARE.getLog().error(e.toString());
			return null;
		}
	}

	/**
	 * Returns null when the parameters are missing or the manager name is missing or empty, so no
	 * object is built.
	 */
	protected Object createRequestBusinessModel(JSONObject jsonObject) throws Exception {
		if(jsonObject == null) return null;
		String	manager = (String)jsonObject.get(MANAGER_KEY);
		if(manager == null || manager.length()==0) return null;
		// 生成JBO，并设置属性
		BizObject jbo = JBOFactory.getBizObjectManager(manager).newObject();
		jbo.setAttributesValue((JSONObject)jsonObject.get(OBJECT_KEY));
		// Hashtable refuses null values, so an extendValues key mapped to null throws here, and
		// convertToObject then returns null.
		Hashtable<String,Object> params = new Hashtable<String,Object>();
		params.put("object", jbo);
		// 设置额外参数
		if(jsonObject.containsKey(EXTENDVALUES_KEY))params.put(EXTENDVALUES_KEY, (JSONObject)jsonObject.get(EXTENDVALUES_KEY));
		// TODO 对于jbo的参数设置，比如jbo更新成功后，iskey的字段如果是字符串类型，则其值赋予jboStatus，且jboStatus为insert，那么需要将主键对象中的状态修改为insert
		return params;
	}

}
