package com.ericsson.service;

import com.ericsson.ejb.CopyrightHolder;

/**
 * Manages the stored CopyrightHolder entities; bound under the JNDI name cms/CopyrightHolderManager/local.
 */
public interface ICopyrightHolderManager {

    CopyrightHolder findById(long id);

    void persist(CopyrightHolder copyrightHolder) throws ContractManagerValidationException;

    CopyrightHolder merge(CopyrightHolder copyrightHolder) throws ContractManagerValidationException;

    void remove(CopyrightHolder copyrightHolder) throws ContractManagerValidationException;

    CopyrightHolder getFullCopyritghHolderForXml(long id);

    CopyrightHolder getFullCopyritghHolderForXmlByExternalId(String externalId);

}
