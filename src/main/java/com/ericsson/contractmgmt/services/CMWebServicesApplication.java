/*
 * Registers the REST resource bean and the entity-not-found exception mapper with JAX-RS as
 * singleton instances built once in the constructor. The classes set stays empty, so the runtime
 * is given no classes to instantiate per request.
 */
package com.ericsson.contractmgmt.services;

import com.ericsson.contractManagerRest.ContractManagerResourceBean;
import com.ericsson.contractManagerRest.EntityNotFoundExceptionMapper;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.Application;

public class CMWebServicesApplication extends Application {

	public final static String uriPrefix = "";
	public static final String XML_MIMETYPE = "application/xml";
	public static final String JSON_MIMETYPE = "application/json";
	
	HashSet<Object> singletons = new HashSet<Object>();
	HashSet<Class<?>> classes = new HashSet<Class<?>>();
	
	public CMWebServicesApplication(){
		
		singletons.add(new ContractManagerResourceBean());
		singletons.add(new EntityNotFoundExceptionMapper());
		
	}
		
	@Override
	public Set<Class<?>> getClasses() {
		return classes;
	}
	 
	/**
	 * Overrides Application.getSingletons and returns the live set, not a copy.
	 */
	public Set<Object> getSingletons() {
		return singletons;
	}
	
	
}
