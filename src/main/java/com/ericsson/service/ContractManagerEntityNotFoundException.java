package com.ericsson.service;

/**
 * Raised when a request refers to an entity that is not stored.
 */
public class ContractManagerEntityNotFoundException extends ContractManagerException {

    private static final long serialVersionUID = 1L;

    public ContractManagerEntityNotFoundException(String message) {
        super(message);
    }

}
