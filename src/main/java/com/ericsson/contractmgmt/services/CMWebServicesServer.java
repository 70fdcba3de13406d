/*
 * Sets the contract manager up in a fixed order, each step resting on the one before. First the
 * Spring context and Hibernate are made ready, and the reference data is loaded into the context's
 * dataSource. Next every manager is bound in JNDI. Last, the RESTEasy dispatcher is put behind
 * BASIC authentication and served by Jetty. Only start does this work; main just picks the port
 * and waits on the server.
 */
package com.ericsson.contractmgmt.services;

import com.ericsson.cms.sites.core.SiteManager;
import com.ericsson.contractManagerRest.hibernate.ApplicationContextHelper;
import com.ericsson.contractManagerRest.hibernate.HibernateContext;
import com.ericsson.service.CMLicenseManager;
import com.ericsson.service.ContractContactsManager;
import com.ericsson.service.ContractDocumentsManager;
import com.ericsson.service.ContractManager;
import com.ericsson.service.ContractTypeManager;
import com.ericsson.service.CopyHolderContactsManager;
import com.ericsson.service.CopyHolderDocumentsManager;
import com.ericsson.service.CopyrightHolderManager;
import com.ericsson.service.CurrencyManager;
import com.ericsson.service.CustomLicFieldValueManager;
import com.ericsson.service.DealContactsManager;
import com.ericsson.service.DealDocumentsManager;
import com.ericsson.service.DealManager;
import com.ericsson.service.DealTypeManager;
import com.ericsson.service.DeliveryMethodManager;
import com.ericsson.service.DeviceManager;
import com.ericsson.service.FieldDropdownManager;
import com.ericsson.service.FieldManager;
import com.ericsson.service.FrequencyManager;
import com.ericsson.service.LanguageManager;
import com.ericsson.service.LicenseDocumentsManager;
import com.ericsson.service.LicenseTypeManager;
import com.ericsson.service.MediaManager;
import com.ericsson.service.OwnershipManager;
import com.ericsson.service.PlatformManager;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.eclipse.jetty.security.ConstraintMapping;
import org.eclipse.jetty.security.ConstraintSecurityHandler;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.security.authentication.BasicAuthenticator;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.security.Constraint;
import org.jboss.resteasy.plugins.server.servlet.HttpServletDispatcher;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Starts the contract manager: the Hibernate context, the managers under their JNDI names, and
 * CMWebServicesApplication on Jetty with BASIC authentication and the roles of
 * ContractManagerResource enforced. The settings are the system properties
 * contractmanager.port (8080), contractmanager.realm (stubs/realm.properties),
 * contractmanager.db.url (see Context.xml) and contractmanager.schema (see validate).
 */
public class CMWebServicesServer {

	public static void main(String[] args) throws Exception {
		// Integer.getInteger falls back to 8080 when the property is absent or not a number. join
		// then blocks main until the server stops.
		start(Integer.getInteger("contractmanager.port", 8080)).join();
	}

	public static Server start(int port) throws Exception {
		// The new object is not kept; the context is reached below only through getInstance, so
		// this construction has to come first.
		new ApplicationContextHelper(new String[] { "com/ericsson/contractManagerRest/hibernate/Context.xml" });
		HibernateContext.getContext().initializeContext();
		DataSource dataSource = ApplicationContextHelper.getInstance().getContext().getBean("dataSource", DataSource.class);
		// The script runs against the database on every start, and a failing statement aborts
		// startup before anything is bound or served.
		new ResourceDatabasePopulator(new ClassPathResource("reference-data.sql")).execute(dataSource);

		// Each manager is named after its JNDI name, cms/<Name>/local.
		Object[] managers = { new CMLicenseManager(), new ContractContactsManager(), new ContractDocumentsManager(),
				new ContractManager(), new ContractTypeManager(), new CopyHolderContactsManager(),
				new CopyHolderDocumentsManager(), new CopyrightHolderManager(), new CurrencyManager(),
				new CustomLicFieldValueManager(), new DealContactsManager(), new DealDocumentsManager(), new DealManager(),
				new DealTypeManager(), new DeliveryMethodManager(), new DeviceManager(), new FieldDropdownManager(),
				new FieldManager(), new FrequencyManager(), new LanguageManager(), new LicenseDocumentsManager(),
				new LicenseTypeManager(), new MediaManager(), new OwnershipManager(), new PlatformManager(),
				new SiteManager() };
		InitialContext ctx = new InitialContext();
		ctx.createSubcontext("cms");
		for (Object manager : managers) {
			// For example, new DealManager() is bound at cms/DealManager/local. Two managers with
			// the same simple name would fail at the second createSubcontext.
			String name = "cms/" + manager.getClass().getSimpleName();
			ctx.createSubcontext(name);
			ctx.bind(name + "/local", manager);
		}

		// The SECURITY option gives the handler a ConstraintSecurityHandler, which is what makes
		// the cast further down valid.
		ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.SECURITY);
		ServletHolder dispatcher = handler.addServlet(HttpServletDispatcher.class, "/*");
		dispatcher.setInitParameter("javax.ws.rs.Application", CMWebServicesApplication.class.getName());
		// This makes RESTEasy enforce the roles declared on resource methods; Jetty itself only
		// checks that the caller logged in.
		dispatcher.setInitParameter("resteasy.role.based.security", "true");

		// Any authenticated user passes here; the methods' roles are checked by RESTEasy.
		Constraint constraint = new Constraint(Constraint.__BASIC_AUTH, Constraint.ANY_AUTH);
		// ANY_AUTH plus setAuthenticate(true) rejects anonymous requests but accepts any role.
		constraint.setAuthenticate(true);
		ConstraintMapping mapping = new ConstraintMapping();
		mapping.setPathSpec("/*");
		mapping.setConstraint(constraint);
		ConstraintSecurityHandler security = (ConstraintSecurityHandler) handler.getSecurityHandler();
		security.setAuthenticator(new BasicAuthenticator());
		// Users, passwords and roles are read from the properties file; "ContractManager" is the
		// realm named in the BASIC challenge.
		security.setLoginService(new HashLoginService("ContractManager", System.getProperty("contractmanager.realm", "stubs/realm.properties")));
		security.addConstraintMapping(mapping);

		Server server = new Server(port);
		server.setHandler(handler);
		server.start();
		// The server is returned already started, so callers other than main can stop it
		// themselves.
		return server;
	}

}
