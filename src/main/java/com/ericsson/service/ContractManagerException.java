package com.ericsson.service;

/**
 * The base of the checked exceptions the contract manager services raise.
 */
public class ContractManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public ContractManagerException(String message) {
        super(message);
    }

}
