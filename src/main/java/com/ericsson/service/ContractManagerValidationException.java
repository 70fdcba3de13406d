package com.ericsson.service;

/**
 * Raised when a request or a stored change breaks a rule of the contract model.
 */
public class ContractManagerValidationException extends ContractManagerException {

    private static final long serialVersionUID = 1L;

    public ContractManagerValidationException(String message) {
        super(message);
    }

}
