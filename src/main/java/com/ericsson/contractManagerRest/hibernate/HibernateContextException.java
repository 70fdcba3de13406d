package com.ericsson.contractManagerRest.hibernate;

/**
 * An exception used for the HibernateContext class.  This class derives from the
 * <code>RuntimeException</code> class.
 */
public class HibernateContextException extends RuntimeException
{
	/**
	 * The serial version UID for this class.
	 */
	private static final long serialVersionUID = -545261242656496623L;
	
	/**
	 * Default constructor.
	 */
	public HibernateContextException()
	{
		
	}

	/**
	 * A constructor that sets the message for the exception to the given message.
	 * @param message The message to set for this exception.
	 */
	public HibernateContextException(String message)
	{
		super(message);
	}

	/**
	 * Constructor where the cause of this exception is set to the given cause and the 
	 * message is set to the given message.
	 * @param message The message to set for this exception.
	 * @param cause The cause of this exception.
	 */
	public HibernateContextException(String message, Throwable cause)
	{
		// HibernateContext uses this to wrap failures while loading or closing the session
		// factory, keeping the original exception as the cause. It is unchecked, so callers need
		// not declare it.
		super(message, cause);
	}

	/**
	 * Constructor where the cause of this exception is set to the given cause.
	 * @param cause The cause of this exception.
	 */
	public HibernateContextException(Throwable cause)
	{
		// The message becomes the cause's toString(), or null when the cause is null.
		super(cause);
	}

}
