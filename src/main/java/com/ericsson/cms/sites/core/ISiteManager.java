package com.ericsson.cms.sites.core;

import com.ericsson.cms.sites.core.entities.Site;

/**
 * Finds the stored sites; bound under the JNDI name cms/SiteManager/local.
 */
public interface ISiteManager {

    Site getSiteByName(String name);

}
