package com.ericsson.contractManagerRest;

import com.ericsson.cms.sites.core.ISiteManager;
import com.ericsson.cms.sites.core.entities.Site;
import com.ericsson.ejb.Currency;
import com.ericsson.ejb.CustomLicFieldValue;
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
import com.ericsson.service.ICustomLicFieldValueManager;
import com.ericsson.service.IDeliveryMethodManager;
import com.ericsson.service.IDeviceManager;
import com.ericsson.service.ILanguageManager;
import com.ericsson.service.IMediaManager;
import com.ericsson.service.IOwnershipManager;
import com.ericsson.service.IPlatformManager;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import org.springframework.transaction.annotation.Transactional;

public class ContractManagerResourceBean implements ContractManagerResource {

    /**
     * The first four values choose which entity owns the custom field values. The rest name
     * sections of a license detail and all attach values to the LicenseDetails.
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
     * Copies the supplied detail sections onto the given LicenseDetails and returns that same
     * instance. A section that is null leaves the matching fields untouched. Lookup values that
     * are not found are either created or rejected, depending on the section.
     */
    private LicenseDetails updateLicenseDetail(com.ericsson.ejb.License fullLicense, com.ericsson.contractManagerRest.LicenseDetail detail, LicenseDetails details) throws NamingException, ContractManagerValidationException {
        // Each manager is looked up from JNDI on every call, and none of them is cached between
        // calls.
        InitialContext ctx = new InitialContext();
        IDeliveryMethodManager cmDeliveryMethodManager = (IDeliveryMethodManager) ctx.lookup("cms/DeliveryMethodManager/local");

        IMediaManager cmMediaManager = (IMediaManager) ctx.lookup("cms/MediaManager/local");
        IOwnershipManager cmOwnershipManager = (IOwnershipManager) ctx.lookup("cms/OwnershipManager/local");
        ILanguageManager cmLanguageManager = (ILanguageManager) ctx.lookup("cms/LanguageManager/local");
        ICurrencyManager cmCurrencyManager = (ICurrencyManager) ctx.lookup("cms/CurrencyManager/local");
        IDeviceManager cmDeviceManager = (IDeviceManager) ctx.lookup("cms/DeviceManager/local");
        IPlatformManager cmPlatformManager = (IPlatformManager) ctx.lookup("cms/PlatformManager/local");
        ISiteManager siteManager = (ISiteManager) ctx.lookup("cms/SiteManager/local");
        // The same variable is reused for the payment currency and for each revenue share and tier
        // currency. Its value after the pricing block is whichever was resolved last.
        Currency currency = null;
        if (detail.getAssetEnhancement() != null) {
            details.setAeAdRemoval(detail.getAssetEnhancement().isAdRemovalAllowed());
            details.setAeContentEdit(detail.getAssetEnhancement().isContentEditAllowed());
            details.setAeContentSecurity(detail.getAssetEnhancement().isContentSecurityRequired());
            details.setAeFingerprinting(detail.getAssetEnhancement().isFingerprintingRequired());
            details.setAeQualityCheck(detail.getAssetEnhancement().isQualityCheckRequired());
            details.setAeTranscoding(detail.getAssetEnhancement().isTranscodingRequired());
            details.setAeWatermarking(detail.getAssetEnhancement().isWatermarkingRequired());
        }

        if (detail.getPricingManagement() != null) {
            // A payment currency that is not found by name is created, with the name also used as
            // its symbol.
            currency = cmCurrencyManager.findByName(detail.getPricingManagement().getPaymentCurrency());
            if (currency != null) {
                details.setCurrency(currency);
            } else if (detail.getPricingManagement().getPaymentCurrency() != null) {
                currency = new Currency();
                currency.setName(detail.getPricingManagement().getPaymentCurrency());
                currency.setSymbol(detail.getPricingManagement().getPaymentCurrency());
                cmCurrencyManager.persist(currency);
                details.setCurrency(currency);

            }
            if (detail.getPricingManagement().getActualLicenseFee() != null) {
                // Building the BigDecimal from toString keeps the decimal digits as printed. For
                // example, 12.5 stays 12.5 and picks up no binary rounding noise.
                details.setPrActualLicenseFee(new BigDecimal(detail.getPricingManagement().getActualLicenseFee().toString()));
            }
            if (detail.getPricingManagement().getActualRetailPrice() != null) {
                details.setPrActualRetailPrice(new BigDecimal(detail.getPricingManagement().getActualRetailPrice().toString()));
            }

            if (detail.getPricingManagement().getDeemedRetailPrice() != null) {
                details.setPrDeemedRetailPrice(new BigDecimal(detail.getPricingManagement().getDeemedRetailPrice().toString()));
            }
            if (detail.getPricingManagement().getBuyRate() != null) {
                details.setPrGuaranteedBuyRate(new BigDecimal(detail.getPricingManagement().getBuyRate().toString()));
            }
            if (detail.getPricingManagement().getGuaranteedSubscribers() != null) {
                details.setPrGuaranteedSubscribers(new Long(detail.getPricingManagement().getGuaranteedSubscribers().toString()));
            }

            // Each "required" flag follows the presence of its amount: true when the amount is
            // given, false when it is absent. An absent amount leaves any earlier stored amount in
            // place.
            if (detail.getPricingManagement().getUpfrontPayment() != null) {
                details.setPrUpfrontPaymentRequired(true);
                details.setPrUpfrontPayment(new BigDecimal(detail.getPricingManagement().getUpfrontPayment().toString()));
            } else {
                details.setPrUpfrontPaymentRequired(false);
            }

            if (detail.getPricingManagement().getInstallmentPlan() != null) {
                details.setPrInstallmentPlan(new BigDecimal(detail.getPricingManagement().getInstallmentPlan().toString()));
                details.setPrInstallmentPlanRequired(true);

            } else {
                details.setPrInstallmentPlanRequired(false);
            }
            if (detail.getPricingManagement().getLostBuys() != null) {
                details.setPrLostBuys(new BigDecimal(detail.getPricingManagement().getLostBuys().toString()));
            }

            if (detail.getPricingManagement().getMinimumLicenseFee() != null) {
                details.setPrMinimumLicenseFee(new BigDecimal(detail.getPricingManagement().getMinimumLicenseFee().toString()));
            }

            if (detail.getPricingManagement().getOverageAmounts() != null) {
                details.setPrOverage(new BigDecimal(detail.getPricingManagement().getOverageAmounts().toString()));
                details.setPrOverageRequired(true);
            } else {
                details.setPrOverageRequired(false);
            }

            if (detail.getPricingManagement().getBaseRevenueShare() != null) {
                details.setPrRevenueShare(new BigDecimal(detail.getPricingManagement().getBaseRevenueShare().toString()));
            }

            if (detail.getPricingManagement().getRevenueShare() != null && detail.getPricingManagement().getRevenueShare().size() > 0) {
                details.setPrRevenueShareRequired(true);
                for (RevenueShare revenue : detail.getPricingManagement().getRevenueShare()) {
                    RevenuePricing revenuePricing = new RevenuePricing();
                    currency = cmCurrencyManager.findByName(revenue.getCurrency());
                    if (currency == null) {
                        currency = new Currency();
                        currency.setName(detail.getPricingManagement().getPaymentCurrency());
                        currency.setSymbol(detail.getPricingManagement().getPaymentCurrency());
                        cmCurrencyManager.persist(currency);
                        revenuePricing.setCurrency(currency);
                    } else {
                        revenuePricing.setCurrency(currency);
                    }
                    revenuePricing.setFromDt(getDateTime(revenue.getFrom()));
                    revenuePricing.setLicenseDetails(details);
                    if (revenue.getPenalty() != null) {
                        revenuePricing.setPenalty(new BigDecimal(revenue.getPenalty().toString()));
                    }
                    if (revenue.getThreshold() != null) {
                        revenuePricing.setThreshold(new BigDecimal(revenue.getThreshold().toString()));
                    }
                    // The percentage has no null check, so every revenue share entry must carry
                    // one or toString throws NullPointerException.
                    revenuePricing.setPrice(new BigDecimal(revenue.getPercentage().toString()));
                    revenuePricing.setToDt(getDateTime(revenue.getTo()));
                    revenuePricing.setType(RevenuePricingType.RS);
                    // Pricing rows are appended to the existing collection, never replacing it.
                    // Calling this twice on the same details therefore adds the entries twice. The
                    // same applies to languages and distribution managements below.
                    details.getRevenuePricings().add(revenuePricing);
                }
            } else {
                details.setPrRevenueShareRequired(false);
            }

            if (detail.getPricingManagement().getTieredPricing() != null && detail.getPricingManagement().getTieredPricing().size() > 0) {
                details.setPrTieredPricingRequired(true);
                for (TieredPricing tieredPricing : detail.getPricingManagement().getTieredPricing()) {
                    RevenuePricing pricing = new RevenuePricing();
                    currency = cmCurrencyManager.findByName(tieredPricing.getCurrency());
                    if (currency == null) {
                        currency = new Currency();
                        currency.setName(detail.getPricingManagement().getPaymentCurrency());
                        currency.setSymbol(detail.getPricingManagement().getPaymentCurrency());
                        cmCurrencyManager.persist(currency);
                        pricing.setCurrency(currency);
                    } else {
                        pricing.setCurrency(currency);
                    }
                    // A "Threshold" tier stores only the threshold and no dates. Any other type
                    // stores a from and to date instead. A Threshold tier with no threshold value
                    // throws NullPointerException.
                    if ("Threshold".equals(tieredPricing.getType())) {
                        // Unlike the toString conversions used elsewhere, this goes through a
                        // float. The stored value is the float's exact binary value, so 0.1
                        // becomes 0.100000001490116119384765625.
                        pricing.setThreshold(new BigDecimal(tieredPricing.getThreshold().floatValue()));
                    } else {
                        pricing.setFromDt(getDateTime(tieredPricing.getFrom()));
                        pricing.setToDt(getDateTime(tieredPricing.getTo()));
                    }
                    if (tieredPricing.getPenalty() != null) {
                        pricing.setPenalty(new BigDecimal(tieredPricing.getPenalty().toString()));
                    }
                    if (tieredPricing.getPrice() != null) {
                        pricing.setPrice(new BigDecimal(tieredPricing.getPrice().toString()));
                    }
                    pricing.setLicenseDetails(details);
                    pricing.setType(RevenuePricingType.TP);
                    details.getRevenuePricings().add(pricing);
                }

            } else {
                details.setPrTieredPricingRequired(false);
            }

        }

        Site site = siteManager.getSiteByName(detail.getSite());
        if (site != null) {

            details.setDeliveryLocation(site.getName());
            details.setDeliveryLocationId(site.getId().longValue());
        }
        Platform platform = null;
        // The platform is resolved only when the site resolves, and the device only when the
        // platform resolves. An unknown site therefore leaves all three unset.
        if (site != null) {
            platform = cmPlatformManager.findByName(detail.getPlatform());
        }
        Device device = null;

        if (platform != null) {
            device = cmDeviceManager.findByNameAndPlatform(detail.getDevice(), platform.getIdPlatform());
        }

        // Device and platform are always overwritten, with null when either was not resolved. Any
        // earlier values on the details are cleared.
        details.setDevice(device);
        details.setPlatform(platform);

        details.setLicense(fullLicense);

        if (detail.getStorageMetadata() != null) {
            // Each date either copies the parent license's date or takes the one supplied on the
            // detail, chosen independently for start and end.
            if (detail.getStorageMetadata().isStartDateInheritedFromLicense()) {
                details.setSmEffectiveDate(fullLicense.getEffectiveDate());
            } else {
                details.setSmEffectiveDate(getDateTime(detail.getStorageMetadata().getStartDate()));
            }
            if (detail.getStorageMetadata().isEndDateInheritedFromLicense()) {
                details.setSmExpiryDate(fullLicense.getExpiryDate());
            } else {
                details.setSmExpiryDate(getDateTime(detail.getStorageMetadata().getEndDate()));
            }

            Language language = null;
            // When storage metadata is present, its language list must not be null. A name that is
            // not found creates and persists a new Language.
            for (String lang : detail.getStorageMetadata().getLanguage()) {
                language = cmLanguageManager.findByName(lang);
                if (language != null) {
                    details.getLanguages().add(language);
                } else {
                    language = new Language();
                    language.setLanguage(lang);

                    cmLanguageManager.persist(language);
                    details.getLanguages().add(language);

                }

            }

            details.setSmPosterArtRequired(detail.getStorageMetadata().isPostArtRequired());
            details.setSmPreviewRequired(detail.getStorageMetadata().isPreviewRequired());
        }

        if (detail.getDistributionManagement() != null && detail.getDistributionManagement().size() > 0) {
            for (com.ericsson.contractManagerRest.DistributionManagement distribution : detail.getDistributionManagement()) {
                com.ericsson.ejb.DistributionManagement ejbDistribution = new com.ericsson.ejb.DistributionManagement();
                if (distribution.getCost() != null) {
                    // The cost also goes through a float, so it is stored as the float's exact
                    // binary expansion rather than the decimal that was sent.
                    ejbDistribution.setDeliveryCost(new BigDecimal(distribution.getCost().floatValue()));
                }
                ejbDistribution.setDeliveryDate(getDateTime(distribution.getDeliveryDate()));
                DeliveryMethod deliveryMethod = cmDeliveryMethodManager.findByName(distribution.getDeliveryMethod());
                // A delivery method, media or ownership that is not found is created only when the
                // matching create flag is set. Otherwise the request fails part way through the
                // loop, after earlier entries may already have persisted new lookup rows.
                if (deliveryMethod == null && distribution.isDeliveryMethodCreate() == false) {
                    throw new ContractManagerValidationException("Delivery Method not found.");
                } else if (deliveryMethod == null && distribution.isDeliveryMethodCreate() == true) {
                    deliveryMethod = new DeliveryMethod();
                    deliveryMethod.setDeliveryMethod(distribution.getDeliveryMethod());
                    cmDeliveryMethodManager.persist(deliveryMethod);
                }
                ejbDistribution.setDeliveryMethod(deliveryMethod);
                ejbDistribution.setDueDate(getDateTime(distribution.getDueDate()));
                ejbDistribution.setLicenseDetails(details);
                Media media = cmMediaManager.findByName(distribution.getMediaType());
                if (media == null && distribution.isMediaTypeCreate() == false) {
                    throw new ContractManagerValidationException("Media not found.");
                } else if (media == null && distribution.isMediaTypeCreate() == true) {
                    media = new Media();
                    media.setMediaType(distribution.getMediaType());
                    cmMediaManager.persist(media);
                }
                ejbDistribution.setMedia(media);
                ejbDistribution.setMetadataFormat(distribution.getMetaFormat());
                Ownership ownership = cmOwnershipManager.findByName(distribution.getOwnership());
                if (ownership == null && distribution.isOwnershipCreate() == false) {
                    throw new ContractManagerValidationException("Ownership not found.");
                } else if (ownership == null && distribution.isOwnershipCreate() == true) {
                    ownership = new Ownership();
                    ownership.setOwnership(distribution.getOwnership());
                    cmOwnershipManager.persist(ownership);
                }
                ejbDistribution.setOwnership(ownership);
                ejbDistribution.setReturnDate(getDateTime(distribution.getReturnDate()));
                details.getDistributionManagements().add(ejbDistribution);
            }
        }
        // Custom fields are applied last, after the details already hold the license and all other
        // sections.
        if (detail.getAssetEnhancement() != null) {
            updateCustomField(details, detail.getAssetEnhancement().getCustomFieldValue(), Type.ASSET_ENHANCEMENT);
        }
        if (detail.getPricingManagement() != null) {
            updateCustomField(details, detail.getPricingManagement().getCustomFieldValue(), Type.PRICING);
        }
        if (detail.getStorageMetadata() != null) {
            updateCustomField(details, detail.getStorageMetadata().getCustomFieldValue(), Type.STORAGE_METADATA);
        }
        return details;
    }

    /**
     * Attaches each custom field value to the object selected by type. Each value is either
     * persisted or merged, and the owner's collection is then either extended or updated in place.
     * A null or empty list does nothing.
     */
    @Transactional
    private void updateCustomField(Object fullObject, List<CustomFieldValue> customFieldValueList, Type type) throws ContractManagerValidationException, NamingException {

        // Copyright holder object
        com.ericsson.ejb.CopyrightHolder fullCopyright = null;

        // Contract object
        com.ericsson.ejb.Contract fullContract = null;

        // Deal object
        com.ericsson.ejb.Deal fullDeal = null;

        // License object
        com.ericsson.ejb.License fullLicense = null;

        LicenseDetails fullLicenseDetails = null;

        InitialContext ctx = new InitialContext();
        ICustomLicFieldValueManager cmCustomLicFieldValueManager = (ICustomLicFieldValueManager) ctx.lookup("cms/CustomLicFieldValueManager/local");
        if (Type.COPYRIGHT_HOLDER.equals(type)) {
            fullCopyright = (com.ericsson.ejb.CopyrightHolder) fullObject;
        } else if (Type.CONTRACT.equals(type)) {
            fullContract = (com.ericsson.ejb.Contract) fullObject;
        } else if (Type.DEAL.equals(type)) {
            fullDeal = (com.ericsson.ejb.Deal) fullObject;
        } else if (Type.LICENSE.equals(type)) {
            fullLicense = (com.ericsson.ejb.License) fullObject;
        } else {
            // Every type other than the first four means the target is a LicenseDetails. Passing
            // any other object with such a type fails here with ClassCastException.
            fullLicenseDetails = (LicenseDetails) fullObject;
        }

        if (customFieldValueList != null && customFieldValueList.size() > 0) {
            for (CustomFieldValue customFieldValue : customFieldValueList) {
                // The id is the second segment of a slash-separated string, so "field/42" gives
                // 42. A value with no slash throws ArrayIndexOutOfBoundsException, and a
                // non-numeric segment throws NumberFormatException.
                Long customFieldId = new Long(customFieldValue.getCustomFieldId().split("/")[1]);
                String value = customFieldValue.getValue();
                CustomLicFieldValue customlicField = getCustomLicFieldValue(customFieldId, value, fullObject);
                // Any id or value that getCustomLicFieldValue cannot resolve rejects the whole
                // request. Values persisted earlier in this loop are not undone here.
                if (customlicField == null) {
                    throw new ContractManagerValidationException("Bad Request.");
                }
                if (Type.COPYRIGHT_HOLDER.equals(type)) {
                    customlicField.setCopyrightHolder(fullCopyright);
                    // A value that has no id yet is new and gets persisted. One that already has
                    // an id gets merged.
                    if (customlicField.getIdValue() == null) {
                        cmCustomLicFieldValueManager.persist(customlicField);
                    } else {
                        cmCustomLicFieldValueManager.merge(customlicField);
                    }
                    // The existence check runs on a copy, so the live collection is not touched
                    // while it is being tested. If the field is already present, the new value is
                    // written onto every entry with that field id instead of adding a duplicate.
                    if (!customFieldExists(new ArrayList<>(fullCopyright.getCopyHolderCustomLicFieldValues()), customFieldId)) {
                        fullCopyright.getCopyHolderCustomLicFieldValues().add(customlicField);
                    } else {
                        for (CustomLicFieldValue cValue : fullCopyright.getCopyHolderCustomLicFieldValues()) {
                            if (cValue.getField().getIdField().longValue() == customFieldId.longValue()) {
                                cValue.setValue(value);
                            }
                        }
                    }
                } else if (Type.CONTRACT.equals(type)) {
                    customlicField.setContract(fullContract);
                    if (customlicField.getIdValue() == null) {
                        cmCustomLicFieldValueManager.persist(customlicField);
                    } else {
                        cmCustomLicFieldValueManager.merge(customlicField);
                    }
                    if (!customFieldExists(new ArrayList<>(fullContract.getContractCustomLicFieldValues()), customFieldId)) {
                        fullContract.getContractCustomLicFieldValues().add(customlicField);
                    } else {
                        for (CustomLicFieldValue cValue : fullContract.getContractCustomLicFieldValues()) {
                            if (cValue.getField().getIdField().longValue() == customFieldId.longValue()) {
                                cValue.setValue(value);
                            }
                        }
                    }
                } else if (Type.DEAL.equals(type)) {
                    customlicField.setDeal(fullDeal);
                    if (customlicField.getIdValue() == null) {
                        cmCustomLicFieldValueManager.persist(customlicField);
                    } else {
                        cmCustomLicFieldValueManager.merge(customlicField);
                    }
                    if (!customFieldExists(new ArrayList<>(fullDeal.getDealCustomLicFieldValues()), customFieldId)) {
                        fullDeal.getDealCustomLicFieldValues().add(customlicField);
                    } else {
                        for (CustomLicFieldValue cValue : fullDeal.getDealCustomLicFieldValues()) {
                            if (cValue.getField().getIdField().longValue() == customFieldId.longValue()) {
                                cValue.setValue(value);
                            }
                        }
                    }
                } else if (Type.LICENSE.equals(type)) {
                    customlicField.setLicense(fullLicense);
                    if (customlicField.getIdValue() == null) {
                        cmCustomLicFieldValueManager.persist(customlicField);
                    } else {
                        cmCustomLicFieldValueManager.merge(customlicField);
                    }
                    if (!customFieldExists(new ArrayList<>(fullLicense.getLicenseCustomLicFieldValues()), customFieldId)) {
                        fullLicense.getLicenseCustomLicFieldValues().add(customlicField);
                    } else {
                        for (CustomLicFieldValue cValue : fullLicense.getLicenseCustomLicFieldValues()) {
                            if (cValue.getField().getIdField().longValue() == customFieldId.longValue()) {
                                cValue.setValue(value);
                            }
                        }
                    }
                } else {
                    // Custom field values with no field are skipped silently for license details.
                    // The four entity types above have no such check.
                    if (customlicField.getField() != null) {
                        customlicField.setLicenseDetails(fullLicenseDetails);
                        if (customlicField.getIdValue() == null) {
                            cmCustomLicFieldValueManager.persist(customlicField);
                        } else {
                            cmCustomLicFieldValueManager.merge(customlicField);
                        }
                        if (!customFieldExists(new ArrayList<>(fullLicenseDetails.getLicenseDetailsCustomLicFieldValues()), customFieldId)) {
                            fullLicenseDetails.getLicenseDetailsCustomLicFieldValues().add(customlicField);
                        } else {
                            for (CustomLicFieldValue cValue : fullLicenseDetails.getLicenseDetailsCustomLicFieldValues()) {
                                if (cValue.getField().getIdField().longValue() == customFieldId.longValue()) {
                                    cValue.setValue(value);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
