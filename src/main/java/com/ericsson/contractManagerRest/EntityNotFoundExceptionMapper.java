/*
 * Turns an EntityNotFoundException thrown during a JAX-RS request into an empty 404 Not Found
 * response, logging an error first; @Provider marks it for discovery by the runtime.
 */
package com.ericsson.contractManagerRest;

import javax.persistence.EntityNotFoundException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.log4j.Logger;

@Provider
public class EntityNotFoundExceptionMapper implements ExceptionMapper<EntityNotFoundException> {
	private static final Logger log = Logger.getLogger(EntityNotFoundExceptionMapper.class
			.getName());

	@Override
	public Response toResponse(EntityNotFoundException exception) {
		log.error("*** EntityNotFoundExceptionMapper!!!!");
		// No entity is attached, so the exception's message never reaches the client.
		return Response.status(Response.Status.NOT_FOUND).build();
	}

}
