package com.ericsson.service;

import com.ericsson.ejb.License;
import com.ericsson.ejb.SmAssets;
import com.ericsson.ejb.SmAssetsId;

/**
 * The License manager; bound under the JNDI name cms/CMLicenseManager/local.
 */
public class CMLicenseManager extends GenericManager<License> implements ICMLicenseManager {

    public CMLicenseManager() {
        super(License.class);
    }

    /**
     * The entity with all the REST conversions walk, which its mappings load with it.
     */
    public License getFullLicenseForIngest(long id) {
        return findById(id);
    }

    public License getFullLicenseForIngestByExternalId(String externalId) {
        return findFirst("externalId", externalId);
    }

    /**
     * Stores the association of an asset (title) with the license, which the license then
     * lists among its assets.
     */
    public void associateTitle(Long licenseId, Long titleId) throws ContractManagerValidationException {
        SmAssets asset = new SmAssets();
        asset.setId(new SmAssetsId(titleId, licenseId));
        change(session -> session.save(asset));
    }

}
