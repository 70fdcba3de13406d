package com.ericsson.service;

import com.ericsson.ejb.DeliveryMethod;

/**
 * The DeliveryMethod manager; bound under the JNDI name cms/DeliveryMethodManager/local.
 */
public class DeliveryMethodManager extends GenericManager<DeliveryMethod> implements IDeliveryMethodManager {

    public DeliveryMethodManager() {
        super(DeliveryMethod.class);
    }

    public DeliveryMethod findByName(String name) {
        return findFirst("deliveryMethod", name);
    }

}
