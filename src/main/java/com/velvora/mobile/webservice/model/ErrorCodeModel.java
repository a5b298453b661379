package com.velvora.mobile.webservice.model;

/**
 * <p>Title: ErrorCodeModel.java</p>
 * <p>Description: 错误代码</p>
 */
public class ErrorCodeModel {
}
