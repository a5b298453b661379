package com.velvora.mobile.webservice.business;

/**
 * Adds nothing to JBOHandler, so subclasses inherit its behaviour unchanged.
 */
public abstract class JBOHandlerWithSession extends JBOHandler {

}
