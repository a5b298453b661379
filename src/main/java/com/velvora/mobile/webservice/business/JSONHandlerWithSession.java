package com.velvora.mobile.webservice.business;

/**
 * Adds nothing to JSONHandler, so subclasses inherit its behaviour unchanged.
 */
public abstract class JSONHandlerWithSession extends JSONHandler {

}
