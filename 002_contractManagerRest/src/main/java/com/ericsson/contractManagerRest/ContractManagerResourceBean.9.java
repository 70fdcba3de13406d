package com.ericsson.contractManagerRest;

import com.ericsson.cms.sites.core.ISiteManager;
import com.ericsson.cms.sites.core.entities.Site;
import com.ericsson.ejb.Currency;
import com.ericsson.ejb.DeliveryMethod;
import com.ericsson.ejb.Device;
import com.ericsson.ejb.Language;
import com.ericsson.ejb.LicenseDetails;
import com.ericsson.ejb.Media;
import com.ericsson.ejb.Ownership;
import com.ericsson.ejb.Platform;
import com.ericsson.ejb.RevenuePricing;
import com.ericsson.enumeration.RevenuePricingType;
import com.ericsson.service.ContractManagerValidationException;
import com.ericsson.service.ICurrencyManager;
import com.ericsson.service.IDeliveryMethodManager;
import com.ericsson.service.IDeviceManager;
import com.ericsson.service.ILanguageManager;
import com.ericsson.service.IMediaManager;
import com.ericsson.service.IOwnershipManager;
import com.ericsson.service.IPlatformManager;
import java.math.BigDecimal;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * REST resource that maps contract manager request objects onto the persisted entities in
 * com.ericsson.ejb.
 */
public class ContractManagerResourceBean implements ContractManagerResource {

    /**
     * Selects which section of a license a set of custom field values belongs to when calling
     * saveCustomField.
     */
    private enum Type {

        COPYRIGHT_HOLDER,
        CONTRACT,
        DEAL,
        LICENSE,
        ASSET_ENHANCEMENT,
        DISTRIBUTION,
        PRICING,
        STORAGE_METADATA,
        CUSTOM_FIELD
    };

    /**
     * Builds one LicenseDetails entity from the REST LicenseDetail and adds it to fullLicense.
     * Lookup values that are not found are created or rejected as described below. def marks the
     * license-wide default detail.
     */
    private void saveSingleLicenseDetail(LicenseDetail licenseDetail, com.ericsson.ejb.License fullLicense, List<CustomField> customFieldList, boolean def) throws ContractManagerValidationException, NamingException {

        // The managers are looked up through JNDI on every call. A failed lookup surfaces as
        // NamingException before anything is built.
        InitialContext ctx = new InitialContext();
        ICurrencyManager cmCurrencyManager = (ICurrencyManager) ctx.lookup("cms/CurrencyManager/local");
        IDeviceManager cmDeviceManager = (IDeviceManager) ctx.lookup("cms/DeviceManager/local");
        IPlatformManager cmPlatformManager = (IPlatformManager) ctx.lookup("cms/PlatformManager/local");
        IDeliveryMethodManager cmDeliveryMethodManager = (IDeliveryMethodManager) ctx.lookup("cms/DeliveryMethodManager/local");
        IMediaManager cmMediaManager = (IMediaManager) ctx.lookup("cms/MediaManager/local");
        IOwnershipManager cmOwnershipManager = (IOwnershipManager) ctx.lookup("cms/OwnershipManager/local");
        ISiteManager siteManager = (ISiteManager) ctx.lookup("cms/SiteManager/local");
        ILanguageManager cmLanguageManager = (ILanguageManager) ctx.lookup("cms/LanguageManager/local");

        LicenseDetails entityLicenseDetail = null;
        entityLicenseDetail = new LicenseDetails();

        // Asset enhancement flags are copied only when the section is present. Otherwise they keep
        // the entity's defaults.
        if (licenseDetail.getAssetEnhancement() != null) {
            entityLicenseDetail.setAeAdRemoval(licenseDetail.getAssetEnhancement().isAdRemovalAllowed());
            entityLicenseDetail.setAeContentEdit(licenseDetail.getAssetEnhancement().isContentEditAllowed());
            entityLicenseDetail.setAeContentSecurity(licenseDetail.getAssetEnhancement().isContentSecurityRequired());
            entityLicenseDetail.setAeFingerprinting(licenseDetail.getAssetEnhancement().isFingerprintingRequired());
            entityLicenseDetail.setAeQualityCheck(licenseDetail.getAssetEnhancement().isQualityCheckRequired());
            entityLicenseDetail.setAeTranscoding(licenseDetail.getAssetEnhancement().isTranscodingRequired());
            entityLicenseDetail.setAeWatermarking(licenseDetail.getAssetEnhancement().isWatermarkingRequired());
        }

        if (licenseDetail.getPricingManagement() != null) {

            // A payment currency is created only when a name is given. When created, the name is
            // also used as the symbol, so "EUR" gets the symbol "EUR".
            Currency currency = cmCurrencyManager.findByName(licenseDetail.getPricingManagement().getPaymentCurrency());
            if (currency != null) {
                entityLicenseDetail.setCurrency(currency);
            } else if (licenseDetail.getPricingManagement().getPaymentCurrency() != null) {
                currency = new Currency();
                currency.setName(licenseDetail.getPricingManagement().getPaymentCurrency());
                currency.setSymbol(licenseDetail.getPricingManagement().getPaymentCurrency());
                cmCurrencyManager.persist(currency);
                entityLicenseDetail.setCurrency(currency);
            }

            if (licenseDetail.getPricingManagement().getActualLicenseFee() != null) {
                // The BigDecimal is built from the string form, so the stored value matches the
                // printed one. For example, "12.50" becomes 12.50 with scale 2.
                entityLicenseDetail.setPrActualLicenseFee(new BigDecimal(licenseDetail.getPricingManagement().getActualLicenseFee().toString()));
            } else {
                entityLicenseDetail.setPrActualLicenseFee(null);
            }

            if (licenseDetail.getPricingManagement().getActualRetailPrice() != null) {
                entityLicenseDetail.setPrActualRetailPrice(new BigDecimal(licenseDetail.getPricingManagement().getActualRetailPrice().toString()));
            } else {
                entityLicenseDetail.setPrActualRetailPrice(null);
            }

            if (licenseDetail.getPricingManagement().getDeemedRetailPrice() != null) {
                entityLicenseDetail.setPrDeemedRetailPrice(new BigDecimal(licenseDetail.getPricingManagement().getDeemedRetailPrice().toString()));
            } else {
                entityLicenseDetail.setPrDeemedRetailPrice(null);
            }

            if (licenseDetail.getPricingManagement().getBuyRate() != null) {
                entityLicenseDetail.setPrGuaranteedBuyRate(new BigDecimal(licenseDetail.getPricingManagement().getBuyRate().toString()));
            } else {
                entityLicenseDetail.setPrGuaranteedBuyRate(null);
            }

            if (licenseDetail.getPricingManagement().getGuaranteedSubscribers() != null) {
                // new Long parses the string form, so a value that prints with a decimal point,
                // such as "10.0", throws NumberFormatException.
                entityLicenseDetail.setPrGuaranteedSubscribers(new Long(licenseDetail.getPricingManagement().getGuaranteedSubscribers().toString()));
            } else {
                entityLicenseDetail.setPrGuaranteedSubscribers(null);
            }

            // The amount sets its matching Required flag. When the amount is absent, only the flag
            // is set to false and the amount field keeps its new-entity value, unlike the fields
            // that are set to null explicitly.
            if (licenseDetail.getPricingManagement().getUpfrontPayment() != null) {
                entityLicenseDetail.setPrUpfrontPaymentRequired(true);
                entityLicenseDetail.setPrUpfrontPayment(new BigDecimal(licenseDetail.getPricingManagement().getUpfrontPayment().toString()));
            } else {
                entityLicenseDetail.setPrUpfrontPaymentRequired(false);
            }

            // Same rule as the upfront payment: the presence of the plan decides the Required
            // flag.
            if (licenseDetail.getPricingManagement().getInstallmentPlan() != null) {
                entityLicenseDetail.setPrInstallmentPlan(new BigDecimal(licenseDetail.getPricingManagement().getInstallmentPlan().toString()));
                entityLicenseDetail.setPrInstallmentPlanRequired(true);
            } else {
                entityLicenseDetail.setPrInstallmentPlanRequired(false);
            }

            if (licenseDetail.getPricingManagement().getLostBuys() != null) {
                entityLicenseDetail.setPrLostBuys(new BigDecimal(licenseDetail.getPricingManagement().getLostBuys().toString()));
            } else {
                entityLicenseDetail.setPrLostBuys(null);
            }

            if (licenseDetail.getPricingManagement().getMinimumLicenseFee() != null) {
                entityLicenseDetail.setPrMinimumLicenseFee(new BigDecimal(licenseDetail.getPricingManagement().getMinimumLicenseFee().toString()));
            } else {
                entityLicenseDetail.setPrMinimumLicenseFee(null);
            }

            // Same rule again: the presence of the overage amount decides the Required flag.
            if (licenseDetail.getPricingManagement().getOverageAmounts() != null) {
                entityLicenseDetail.setPrOverage(new BigDecimal(licenseDetail.getPricingManagement().getOverageAmounts().toString()));
                entityLicenseDetail.setPrOverageRequired(true);
            } else {
                entityLicenseDetail.setPrOverageRequired(false);
            }

            if (licenseDetail.getPricingManagement().getBaseRevenueShare() != null) {
                entityLicenseDetail.setPrRevenueShare(new BigDecimal(licenseDetail.getPricingManagement().getBaseRevenueShare().toString()));
            } else {
                entityLicenseDetail.setPrRevenueShare(null);
            }

            // The Required flag is true only for a non-empty list. Each entry becomes a
            // RevenuePricing of type RS that is linked back to this detail.
            if (licenseDetail.getPricingManagement().getRevenueShare() != null && licenseDetail.getPricingManagement().getRevenueShare().size() > 0) {
                entityLicenseDetail.setPrRevenueShareRequired(true);
                for (RevenueShare revenue : licenseDetail.getPricingManagement().getRevenueShare()) {

                    RevenuePricing revenuePricing = new RevenuePricing();

                    // currency still holds the payment currency from above, so it is cleared and
                    // looked up again for every entry.
                    currency = null;
                    currency = cmCurrencyManager.findByName(revenue.getCurrency());
                    if (currency == null) {
                        currency = new Currency();
                        currency.setName(revenue.getCurrency());
                        currency.setSymbol(revenue.getCurrency());
                        cmCurrencyManager.persist(currency);
                        revenuePricing.setCurrency(currency);
                    } else {
                        revenuePricing.setCurrency(currency);
                    }
                    revenuePricing.setFromDt(getDateTime(revenue.getFrom()));
                    revenuePricing.setLicenseDetails(entityLicenseDetail);

                    if (revenue.getPenalty() != null) {
                        revenuePricing.setPenalty(new BigDecimal(revenue.getPenalty().toString()));
                    } else {
                        revenuePricing.setPenalty(null);
                    }

                    if (revenue.getThreshold() != null) {
                        revenuePricing.setThreshold(new BigDecimal(revenue.getThreshold().toString()));
                    } else {
                        revenuePricing.setThreshold(null);
                    }

                    if (revenue.getPercentage() != null) {
                        // The revenue share percentage is stored in the price field, which tiered
                        // entries use for their price.
                        revenuePricing.setPrice(new BigDecimal(revenue.getPercentage().toString()));
                    } else {
                        revenuePricing.setPrice(null);
                    }

                    revenuePricing.setToDt(getDateTime(revenue.getTo()));

                    revenuePricing.setType(RevenuePricingType.RS);

                    entityLicenseDetail.getRevenuePricings().add(revenuePricing);
                }
            } else {
                entityLicenseDetail.setPrRevenueShareRequired(false);
            }
            // Tiered entries share the revenuePricings collection with revenue shares and are told
            // apart only by type TP.
            if (licenseDetail.getPricingManagement().getTieredPricing() != null && licenseDetail.getPricingManagement().getTieredPricing().size() > 0) {

                entityLicenseDetail.setPrTieredPricingRequired(true);
                for (TieredPricing tieredPricing : licenseDetail.getPricingManagement().getTieredPricing()) {

                    RevenuePricing pricing = new RevenuePricing();

                    currency = null;
                    currency = cmCurrencyManager.findByName(tieredPricing.getCurrency());
                    if (currency == null) {
                        currency = new Currency();
                        currency.setName(tieredPricing.getCurrency());
                        currency.setSymbol(tieredPricing.getCurrency());
                        cmCurrencyManager.persist(currency);
                        pricing.setCurrency(currency);
                    } else {
                        pricing.setCurrency(currency);
                    }

                    // A "Threshold" tier stores only a threshold and leaves the dates unset. Any
                    // other type, including a null type, stores the from and to dates and leaves
                    // the threshold unset.
                    if ("Threshold".equals(tieredPricing.getType())) {
                        pricing.setThreshold(new BigDecimal(tieredPricing.getThreshold().toString()));
                    } else {
                        pricing.setFromDt(getDateTime(tieredPricing.getFrom()));
                        pricing.setToDt(getDateTime(tieredPricing.getTo()));
                    }

                    if (tieredPricing.getPenalty() != null) {
                        pricing.setPenalty(new BigDecimal(tieredPricing.getPenalty().toString()));
                    } else {
                        pricing.setPenalty(null);
                    }

                    if (tieredPricing.getPrice() != null) {
                        pricing.setPrice(new BigDecimal(tieredPricing.getPrice().toString()));
                    } else {
                        pricing.setPrice(null);
                    }

                    pricing.setLicenseDetails(entityLicenseDetail);

                    pricing.setType(RevenuePricingType.TP);

                    entityLicenseDetail.getRevenuePricings().add(pricing);
                }

            } else {
                entityLicenseDetail.setPrTieredPricingRequired(false);
            }
        }

        // Platform is looked up only when the site is found, and device only when the platform is
        // found. A missing site therefore also leaves platform and device null.
        Site site = siteManager.getSiteByName(licenseDetail.getSite());
        if (site != null) {
            entityLicenseDetail.setDeliveryLocation(site.getName());
            entityLicenseDetail.setDeliveryLocationId(site.getId().longValue());
        }

        Platform platform = null;
        if (site != null) {
            platform = cmPlatformManager.findByName(licenseDetail.getPlatform());
        }
        Device device = null;
        if (platform != null) {
            device = cmDeviceManager.findByNameAndPlatform(licenseDetail.getDevice(), platform.getIdPlatform());
        }
        entityLicenseDetail.setDevice(device);
        entityLicenseDetail.setPlatform(platform);

        entityLicenseDetail.setLicense(fullLicense);

        if (licenseDetail.getStorageMetadata() != null) {

            // Inherited dates are copied from fullLicense, so its effective and expiry dates must
            // already be set before this call.
            if (licenseDetail.getStorageMetadata().isStartDateInheritedFromLicense()) {
                entityLicenseDetail.setSmEffectiveDate(fullLicense.getEffectiveDate());
            } else {
                entityLicenseDetail.setSmEffectiveDate(getDateTime(licenseDetail.getStorageMetadata().getStartDate()));
            }

            if (licenseDetail.getStorageMetadata().isEndDateInheritedFromLicense()) {
                entityLicenseDetail.setSmExpiryDate(fullLicense.getExpiryDate());
            } else {
                entityLicenseDetail.setSmExpiryDate(getDateTime(licenseDetail.getStorageMetadata().getEndDate()));
            }

            // The language list is iterated without a null check, so it must be non-null whenever
            // storage metadata is present. Unknown language names are persisted as new Language
            // rows.
            for (String lang : licenseDetail.getStorageMetadata().getLanguage()) {
                Language language = cmLanguageManager.findByName(lang);
                if (language != null) {
                    entityLicenseDetail.getLanguages().add(language);
                } else {
                    language = new Language();
                    language.setLanguage(lang);
                    cmLanguageManager.persist(language);
                    entityLicenseDetail.getLanguages().add(language);
                }
            }
            entityLicenseDetail.setSmPosterArtRequired(licenseDetail.getStorageMetadata().isPostArtRequired());
            entityLicenseDetail.setSmPreviewRequired(licenseDetail.getStorageMetadata().isPreviewRequired());
        }
        // Each distribution entry becomes its own DistributionManagement row under this detail.
        if (licenseDetail.getDistributionManagement() != null && licenseDetail.getDistributionManagement().size() > 0) {

            for (DistributionManagement distribution : licenseDetail.getDistributionManagement()) {

                com.ericsson.ejb.DistributionManagement ejbDistribution = new com.ericsson.ejb.DistributionManagement();

                if (distribution.getCost() != null) {
                    ejbDistribution.setDeliveryCost(new BigDecimal(distribution.getCost().toString()));
                } else {
                    ejbDistribution.setDeliveryCost(null);
                }
                ejbDistribution.setDeliveryDate(getDateTime(distribution.getDeliveryDate()));

                DeliveryMethod deliveryMethod = null;
                if (distribution.getDeliveryMethod() != null) {
                    deliveryMethod = cmDeliveryMethodManager.findByName(distribution.getDeliveryMethod());
                    if (deliveryMethod == null && !distribution.isDeliveryMethodCreate()) {
                        // Each lookup below either finds the named value, creates it when the
                        // matching create flag is set, or throws. A throw here comes after
                        // currencies, languages and earlier lookup values in this call may already
                        // have been persisted, and this method does not undo them.
                        throw new ContractManagerValidationException("Delivery Method not found.");
                    } else if (deliveryMethod == null && distribution.isDeliveryMethodCreate()) {
                        deliveryMethod = new DeliveryMethod();
                        deliveryMethod.setDeliveryMethod(distribution.getDeliveryMethod());
                        cmDeliveryMethodManager.persist(deliveryMethod);
                    }
                }
                ejbDistribution.setDeliveryMethod(deliveryMethod);
                ejbDistribution.setDueDate(getDateTime(distribution.getDueDate()));
                ejbDistribution.setLicenseDetails(entityLicenseDetail);
                Media media = null;
                if (distribution.getMediaType() != null) {
                    media = cmMediaManager.findByName(distribution.getMediaType());
                    if (media == null && !distribution.isMediaTypeCreate()) {
                        throw new ContractManagerValidationException("Media not found.");
                    } else if (media == null && distribution.isMediaTypeCreate()) {
                        media = new Media();
                        media.setMediaType(distribution.getMediaType());
                        cmMediaManager.persist(media);
                    }
                }
                ejbDistribution.setMedia(media);
                ejbDistribution.setMetadataFormat(distribution.getMetaFormat());
                Ownership ownership = null;
                if (distribution.getOwnership() != null) {
                    ownership = cmOwnershipManager.findByName(distribution.getOwnership());
                    if (ownership == null && !distribution.isOwnershipCreate()) {
                        throw new ContractManagerValidationException("Ownership not found.");
                    } else if (ownership == null && distribution.isOwnershipCreate()) {
                        ownership = new Ownership();
                        ownership.setOwnership(distribution.getOwnership());
                        cmOwnershipManager.persist(ownership);
                    }
                }
                ejbDistribution.setOwnership(ownership);
                ejbDistribution.setReturnDate(getDateTime(distribution.getReturnDate()));
                entityLicenseDetail.getDistributionManagements().add(ejbDistribution);
            }
        }
        // The detail is attached to the license before the default handling and custom fields
        // below, which still change it through the same reference.
        fullLicense.getLicenseDetails().add(entityLicenseDetail);

        // The default detail keeps no delivery location, platform or device, and it gets no custom
        // field values. The entity is already in fullLicense's list, so these nulls apply to the
        // object the license holds.
        if (def) {
            entityLicenseDetail.setDeliveryLocation(null);
            entityLicenseDetail.setDeliveryLocationId(null);
            entityLicenseDetail.setPlatform(null);
            entityLicenseDetail.setDevice(null);
        } else {
            if (licenseDetail.getAssetEnhancement() != null && licenseDetail.getAssetEnhancement().getCustomFieldValue() != null && licenseDetail.getAssetEnhancement().getCustomFieldValue().size() > 0) {
                // saveCustomField returns an array of collections, and the index taken must be the
                // one filled for the Type passed in. Here that is 6 for ASSET_ENHANCEMENT, 5 for
                // STORAGE_METADATA and 4 for DISTRIBUTION. Changing the Type without changing the
                // index adds the wrong collection.
                entityLicenseDetail.getLicenseDetailsCustomLicFieldValues().addAll(saveCustomField(Type.ASSET_ENHANCEMENT, licenseDetail.getAssetEnhancement().getCustomFieldValue(), customFieldList, entityLicenseDetail)[6]);
            }

            if (licenseDetail.getStorageMetadata() != null && licenseDetail.getStorageMetadata().getCustomFieldValue() != null && licenseDetail.getStorageMetadata().getCustomFieldValue().size() > 0) {
                entityLicenseDetail.getLicenseDetailsCustomLicFieldValues().addAll(saveCustomField(Type.STORAGE_METADATA, licenseDetail.getStorageMetadata().getCustomFieldValue(), customFieldList, entityLicenseDetail)[5]);
            }

            if (licenseDetail.getDistributionManagement() != null) {
                for (DistributionManagement dist : licenseDetail.getDistributionManagement()) {
                    if (dist.getCustomFieldValue() != null && dist.getCustomFieldValue().size() > 0) {
                        // Each distribution entry's custom fields are saved separately and all are
                        // appended to the same detail. This loop only checks for a null list,
                        // while the one above also checks for an empty list.
                        entityLicenseDetail.getLicenseDetailsCustomLicFieldValues().addAll(saveCustomField(Type.DISTRIBUTION, dist.getCustomFieldValue(), customFieldList, entityLicenseDetail)[4]);
                    }
                }
            }
        }

    }

}
