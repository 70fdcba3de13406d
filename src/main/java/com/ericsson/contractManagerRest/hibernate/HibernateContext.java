package com.ericsson.contractManagerRest.hibernate;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * <p>
 * This class provides the context for all the Hibernate objects to run.
 * </p>
 * <p>
 * This class is a singleton so access to the instance is through the
 * {@link #getContext()} method.
 * </p>
 */
public final class HibernateContext
{
    /** Used for logging. */
    private static Logger log = Logger.getLogger(HibernateContext.class);
    /**
     * We have a single instance of the <code>HibernateContext</code> class.
     * From the Hibernate java docs: "The application obtains Session
     * instances from a SessionFactory. There is conceptually a single instance
     * of SessionFactory for each database, so use the same SessionFactory over
     * multiple Sessions as well as in different threads."
     */
    private static HibernateContext context = new HibernateContext();
    /** The single (only one ever in this application) SessionFactory. */
    private SessionFactory sessionFactory;

    /**
     * True if the context has been correctly initialized and false otherwise.
     */
    private boolean active = false;

    /**
     * private constructor for singleton.
     */
    private HibernateContext()
    {
    }

    /**
     * The initialization method. This method works with the
     * {@link #initializeContext()} method to initialize the context.
     */
    private void initialize()
    {
        // Repeat calls do nothing once active, so initializeContext can be called more than once.
        if (this.active)
        {
            log.info("The Hibernate Context is already initialized, "
                    + "skipping initialization.");
            return;
        }

        log.debug("Initializing the Hibernate Context...");
        try
        {
            // An ApplicationContextHelper must already be constructed. Any failure, including a
            // missing helper, is wrapped in HibernateContextException.
            this.initializeSessionFactory();
        } 

        catch (Exception ex)
        {
            String msg = "Failed to load the Hibernate Context";
            throw new HibernateContextException(msg, ex);
        }
        
        // active is set only after the factory loads. After a failure it stays false, so
        // getSessionFactory keeps throwing and initialization can be tried again.
        this.active = true;

        log.info("Successfully initialized the Hibernate Context.");
    }

    /**
     * Loads the {@link SessionFactory} from the {@link ApplicationContextHelper}.
     */
    private void initializeSessionFactory()
    {
        log.debug("Creating the Session Factory to use...");

        sessionFactory = ApplicationContextHelper.getInstance().getSessionFactory();
        log.debug("Successfully created the Session Factory.");
    }

    /**
     * Gets the singleton instance of the Context object.
     * 
     * @return the singleton instance of the Hibernate Context.
     */
    public static synchronized HibernateContext getContext()
    {
        if (context == null)
        {
            context = new HibernateContext();
        }
        return context;
    }

    /**
     * Gets the {@link SessionFactory} for this application.
     * 
     * @return the {@link SessionFactory} for this application.
     */
    public synchronized SessionFactory getSessionFactory()
    {
        // Every convenience method below passes through here, so each throws IllegalStateException
        // before initializeContext or after closeContext.
        if (!this.active)
        {
            String msg = "The Hibernate Context is not initialized, cannot get "
                    + "the SessionFactory.";
            throw new IllegalStateException(msg);
        }

        return sessionFactory;
    }
    
    /**
     * Convenience method to get the current session for the current thread.
     * 
     * @return the current session for the current thread.
     */
    public Session getCurrentSession()
    {
    	// Which session this returns depends on the current-session context configured on the
    	// factory.
    	return this.getSessionFactory().getCurrentSession();
    }

    /**
     * Convenience method for starting a transaction for the current thread.
     */
    public void beginTransaction()
    {
        this.getCurrentSession().beginTransaction();
    }

    /**
     * Convenience method for committing a transaction for the current thread.
     */
    public void commitTransaction()
    {
        // Acts on the transaction of whatever getCurrentSession returns, so it must match a
        // beginTransaction made through the same current session.
        this.getCurrentSession().getTransaction().commit();
    }

    /**
     * Convenience method for rollback a transaction for the current thread.
     */
    public void rollbackTransaction()
    {
        this.getCurrentSession().getTransaction().rollback();
    }

    /**
     * Opens a new session from the {@link SessionFactory}.
     * 
     * @return the newly opened session.
     */
    public Session openSession()
    {
        // Unlike getCurrentSession, this always opens a fresh session, and the caller must close
        // it.
        return this.getSessionFactory().openSession();
    }

    /**
     * Must be called before the context can be used.
     */
    public synchronized void initializeContext()
    {
        this.initialize();
    }

    /**
     * Clears up the context.
     */
    public synchronized void closeContext()
    {
        // Closing twice, or before initializing, only logs.
        if (!this.active)
        {
            log.info("The Hibernate Context is already closed.");
            return;
        }

        log.debug("Closing the Hibernate Context...");

        try
        {
            if (sessionFactory != null)
            {
                sessionFactory.close();
            }
        }
        catch (Exception ex)
        {
            String msg = "Failed to close the Hibernate Context.";
            throw new HibernateContextException(msg, ex);
        }
        finally
        {
            // Resets the state even when close throws, so the context counts as closed and can be
            // initialized again.
            sessionFactory = null;
            this.active = false;
        }

        log.info("Successfully closed the Hibernate Context.");
    }

    /**
     * Returns true if this context is active and false otherwise.
     * 
     * @return true if this context is active and false otherwise.
     */
    public boolean isActive()
    {
        return active;
    }

}
