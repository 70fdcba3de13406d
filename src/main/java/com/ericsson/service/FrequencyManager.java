package com.ericsson.service;

import com.ericsson.ejb.Frequency;

/**
 * The Frequency manager; bound under the JNDI name cms/FrequencyManager/local.
 */
public class FrequencyManager extends GenericManager<Frequency> implements IFrequencyManager {

    public FrequencyManager() {
        super(Frequency.class);
    }

}
