package com.ericsson.service;

import com.ericsson.ejb.Deal;

/**
 * Manages the stored Deal entities; bound under the JNDI name cms/DealManager/local.
 */
public interface IDealManager {

    Deal findById(long id);

    void persist(Deal deal) throws ContractManagerValidationException;

    Deal merge(Deal deal) throws ContractManagerValidationException;

    void remove(Deal deal) throws ContractManagerValidationException;

    Deal getFullDealById(long id);

    Deal getFullDealByExternalId(String externalId);

}
