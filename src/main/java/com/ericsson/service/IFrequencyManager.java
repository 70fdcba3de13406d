package com.ericsson.service;

import com.ericsson.ejb.Frequency;

/**
 * Manages the stored Frequency entities; bound under the JNDI name cms/FrequencyManager/local.
 */
public interface IFrequencyManager {

    Frequency findById(long id);

}
