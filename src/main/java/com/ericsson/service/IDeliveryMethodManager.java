package com.ericsson.service;

import com.ericsson.ejb.DeliveryMethod;

/**
 * Manages the stored DeliveryMethod entities; bound under the JNDI name cms/DeliveryMethodManager/local.
 */
public interface IDeliveryMethodManager {

    void persist(DeliveryMethod deliveryMethod) throws ContractManagerValidationException;

    DeliveryMethod findByName(String name);

}
