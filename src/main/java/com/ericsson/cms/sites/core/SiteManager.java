package com.ericsson.cms.sites.core;

import com.ericsson.cms.sites.core.entities.Site;
import com.ericsson.service.GenericManager;

/**
 * The site manager; bound under the JNDI name cms/SiteManager/local.
 */
public class SiteManager extends GenericManager<Site> implements ISiteManager {

    public SiteManager() {
        super(Site.class);
    }

    public Site getSiteByName(String name) {
        return findFirst("name", name);
    }

}
