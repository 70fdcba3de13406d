/*
 * Builds a Spring context from classpath XML files and publishes the helper through a static
 * instance. Other code reads the sessionFactory bean from that context through getSessionFactory.
 */
package com.ericsson.contractManagerRest.hibernate;

import org.hibernate.SessionFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ApplicationContextHelper
{

    private ApplicationContext context;
    
    public ApplicationContextHelper(String[] contextConfigFiles) 
    {
    	// The instance is set before the context loads, and getInstance returns null until some
    	// helper has been constructed.
    	instance = this;
    	context = new ClassPathXmlApplicationContext(contextConfigFiles);
    }
    
    private static ApplicationContextHelper instance;
    public static synchronized ApplicationContextHelper getInstance()
    {
        return instance;
    }
    
    public ApplicationContext getContext()
    {
    	return this.context;
    } 
    
    public SessionFactory getSessionFactory() 
	{
    	return (SessionFactory) this.context.getBean("sessionFactory");		
	}
    

}
