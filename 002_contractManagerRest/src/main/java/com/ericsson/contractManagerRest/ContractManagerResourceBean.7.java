package com.ericsson.contractManagerRest;
import com.ericsson.ejb.ContractContacts;
import com.ericsson.ejb.ContractDocuments;
import com.ericsson.ejb.Currency;
import com.ericsson.ejb.CustomLicFieldValue;
import com.ericsson.ejb.DealContacts;
import com.ericsson.ejb.DealDocuments;
import com.ericsson.ejb.FieldDropdown;
import com.ericsson.ejb.Frequency;
import com.ericsson.ejb.Language;
import com.ericsson.ejb.LicenseDetails;
import com.ericsson.ejb.LicenseDocuments;
import com.ericsson.ejb.RevenuePricing;
import com.ericsson.ejb.SmAssets;
import com.ericsson.enumeration.FieldType;
import com.ericsson.enumeration.RevenuePricingType;
import com.ericsson.enumeration.ScreenName;
import com.ericsson.service.ICurrencyManager;
import com.ericsson.service.IFieldDropdownManager;
import com.ericsson.service.IFrequencyManager;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.log4j.Logger;

public class ContractManagerResourceBean implements ContractManagerResource {

	private static final Logger log = Logger
			.getLogger(ContractManagerResourceBean.class.getName());

	/**
	 * Tags the owner of a converted document or contact. Only CONTRACT, DEAL and LICENSE are
	 * passed in this class.
	 */
	private enum Type {
		COPYRIGHT_HOLDER, CONTRACT, DEAL, LICENSE, ASSET_ENHANCEMENT, DISTRIBUTION, PRICING, STORAGE_METADATA, CUSTOM_FIELD
	}

	/**
	 * Converts a license entity into its REST form, including details, pricing, distribution and
	 * asset ids. The deal, the license type and each detail's storage start and end dates must be
	 * non-null.
	 */
	private License convertLicense(ResourceList response,
			com.ericsson.ejb.License fullLicense)
			throws DatatypeConfigurationException {
		License license = new License();

		// Fill license
		license.setActive(fullLicense.getActive());
		license.setContentProvider(fullLicense.getContentProvider());
		// One calendar is reused for every date. Each setTime replaces its state and each factory
		// call builds a new XMLGregorianCalendar from it, so earlier results are unaffected. The
		// license creation, effective and expiry dates must be non-null.
		// DatatypeConfigurationException from the factory propagates to the caller.
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(fullLicense.getCreationDate());
		XMLGregorianCalendar xmlCalendar = DatatypeFactory.newInstance()
				.newXMLGregorianCalendar(calendar);
		license.setCreationDate(xmlCalendar);
		calendar.setTime(fullLicense.getEffectiveDate());
		xmlCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(
				calendar);
		license.setEffectiveDate(xmlCalendar);
		calendar.setTime(fullLicense.getExpiryDate());
		xmlCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(
				calendar);
		license.setExpiryDate(xmlCalendar);
		// Linked resources are returned as "kind/number" paths; deal 7 becomes "deal/7".
		license.setDealId("deal/" + fullLicense.getDeal().getIdDeal());
		license.setExternalId(fullLicense.getExternalId());
		license.setId("license/" + fullLicense.getIdLicense());
		license.setName(fullLicense.getName());
		license.setType(fullLicense.getLicenseType().getType());
		license.setNotes(fullLicense.getNotes());
		for (LicenseDocuments document : fullLicense.getLicenseDocuments()) {
			// With a null response only the ids are recorded. Otherwise the full documents are
			// also added to the response, so one call returns the license together with what it
			// refers to.
			if (response != null) {
				response.getResource().add(
						convertDocument(document, Type.LICENSE));
			}
			license.getDocumentId().add(
					"document/" + document.getIdDocument().toString());
		}

		// Fill custom fields values for license.

		List customFieldValuesList = new ArrayList<CustomLicFieldValue>();

		// The raw list takes the entity's collection without a generic check. Its elements must be
		// CustomLicFieldValue for the converter below.
		customFieldValuesList.addAll(fullLicense
				.getLicenseCustomLicFieldValues());

		license.getCustomFieldValue().addAll(
				convertCustomFieldValues(customFieldValuesList));

		for (LicenseDetails details : fullLicense.getLicenseDetails()) {

			LicenseDetail detail = new LicenseDetail();

			if (details.getDevice() != null) {
				detail.setDevice(details.getDevice().getDeviceName());
			} else {
				detail.setDevice(null);
			}

			if (details.getPlatform() != null) {
				detail.setPlatform(details.getPlatform().getDescription());

			} else {
				detail.setPlatform(null);
			}
			if (details.getDeliveryLocation() != null) {
				detail.setSite(details.getDeliveryLocation());

			} else {
				detail.setSite(null);
			}
			AssetEnhancement asset = new AssetEnhancement();
			asset.setAdRemovalAllowed(details.getAeAdRemoval());
			asset.setContentEditAllowed(details.getAeContentEdit());
			asset.setContentSecurityRequired(details.getAeContentSecurity());
			asset.setFingerprintingRequired(details.getAeFingerprinting());
			asset.setQualityCheckRequired(details.getAeQualityCheck());
			asset.setTranscodingRequired(details.getAeTranscoding());
			asset.setWatermarkingRequired(details.getAeWatermarking());

			// Fill custom fields values for asset
			customFieldValuesList = new ArrayList<CustomLicFieldValue>();
			for (CustomLicFieldValue customLic : details
					.getLicenseDetailsCustomLicFieldValues()) {
				// Only values tied to this license detail and shown on the asset enhancement
				// screen are kept. The same collection also feeds the storage and distribution
				// blocks, each filtered by its own screen name.
				if (customLic.getLicenseDetails().getIdLicensedetails()
						.longValue() == details.getIdLicensedetails()
						.longValue()
						&& customLic.getField().getScreenName()
								.equals(ScreenName.ASSET_ENHANCEMENT)) {
					customFieldValuesList.add(customLic);
				}
			}

			asset.getCustomFieldValue().addAll(
					convertCustomFieldValues(customFieldValuesList));

			detail.setAssetEnhancement(asset);

			StorageMetadata storage = new StorageMetadata();

			// Check license terms(EffectiveDate/ExpiryDate) equals storage
			// metadata terms.
			if (fullLicense.getEffectiveDate().equals(
					details.getSmEffectiveDate())) {
				storage.setStartDateInheritedFromLicense(true);
			} else {
				storage.setStartDateInheritedFromLicense(false);
			}
			if (fullLicense.getExpiryDate().equals(details.getSmExpiryDate())) {
				storage.setEndDateInheritedFromLicense(true);
			} else {
				storage.setEndDateInheritedFromLicense(false);
			}

			for (Language language : details.getLanguages()) {
				storage.getLanguage().add(language.getLanguage());
			}

			calendar.setTime(details.getSmEffectiveDate());
			xmlCalendar = DatatypeFactory.newInstance()
					.newXMLGregorianCalendar(calendar);
			storage.setStartDate(xmlCalendar);

			calendar.setTime(details.getSmExpiryDate());
			xmlCalendar = DatatypeFactory.newInstance()
					.newXMLGregorianCalendar(calendar);
			storage.setEndDate(xmlCalendar);

			storage.setPostArtRequired(details.getSmPosterArtRequired());
			storage.setPreviewRequired(details.getSmPreviewRequired());

			// Fill custom fields values for storage
			customFieldValuesList = new ArrayList<CustomLicFieldValue>();
			for (CustomLicFieldValue customLic : details
					.getLicenseDetailsCustomLicFieldValues()) {
				if (customLic.getLicenseDetails().getIdLicensedetails()
						.longValue() == details.getIdLicensedetails()
						.longValue()
						&& customLic.getField().getScreenName()
								.equals(ScreenName.STORAGE_METADATA)) {
					customFieldValuesList.add(customLic);
				}
			}
			storage.getCustomFieldValue().addAll(
					convertCustomFieldValues(customFieldValuesList));

			detail.setStorageMetadata(storage);

			PricingManagement pricing = new PricingManagement();

			if (details.getPrActualLicenseFee() != null) {
				// Amounts are converted through their string form, so a value such as 1234.5678
				// becomes the nearest float and digits beyond float precision are lost.
				pricing.setActualLicenseFee(new Float(
						details.getPrActualLicenseFee().toString()));
			} else {
				pricing.setActualLicenseFee(null);
			}

			if (details.getPrActualRetailPrice() != null) {
				pricing.setActualRetailPrice(new Float(
						details.getPrActualRetailPrice().toString()));
			} else {
				pricing.setActualRetailPrice(null);
			}

			// With no revenue share the base value is left as constructed rather than explicitly
			// set to null.
			if (details.getPrRevenueShare() != null) {
				pricing.setBaseRevenueShare(new Float(details.getPrRevenueShare().toString()));
			}

			if (details.getPrGuaranteedBuyRate() != null) {
				pricing.setBuyRate(new Float(details.getPrGuaranteedBuyRate().toString()));
			} else {
				pricing.setBuyRate(null);
			}

			if (details.getPrDeemedRetailPrice() != null) {
				pricing.setDeemedRetailPrice(new Float(
						details.getPrDeemedRetailPrice().toString()));
			} else {
				pricing.setDeemedRetailPrice(null);
			}

			if (details.getPrGuaranteedSubscribers() != null) {
				pricing.setGuaranteedSubscribers(new BigInteger(
						details.getPrGuaranteedSubscribers().toString()));
			} else {
				pricing.setGuaranteedSubscribers(null);
			}

			// When the flag is set the matching amount must be non-null, because it is converted
			// through toString. When the flag is unset the amount is left as constructed.
			if (details.getPrInstallmentPlanRequired()) {
				pricing.setInstallmentPlan(new Float(details.getPrInstallmentPlan().toString()));
			}

			if (details.getPrLostBuys() != null) {
				pricing.setLostBuys(new Float(details.getPrLostBuys().toString()));
			} else {
				pricing.setLostBuys(null);
			}

			if (details.getPrMinimumLicenseFee() != null) {
				pricing.setMinimumLicenseFee(new Float(
						details.getPrMinimumLicenseFee().toString()));
			} else {
				pricing.setMinimumLicenseFee(null);
			}

			// Same rule as the installment plan: the overage amount is read only when its flag is
			// set.
			if (details.getPrOverageRequired()) {
				pricing.setOverageAmounts(new Float(
						details.getPrOverage().toString()));
			}

			if (details.getCurrency() != null) {
				pricing.setPaymentCurrency(details.getCurrency().getName());
			} else {
				pricing.setPaymentCurrency(null);
			}

			// Both the flag and the amount may be null, and either one yields a null upfront
			// payment.
			if (details.getPrUpfrontPaymentRequired() != null
					&& details.getPrUpfrontPaymentRequired()) {
				if (details.getPrUpfrontPayment() != null) {
					pricing.setUpfrontPayment(new Float(details
							.getPrUpfrontPayment().toString()));
				} else {
					pricing.setUpfrontPayment(null);
				}
			} else {
				pricing.setUpfrontPayment(null);
			}

			// Entries of type RS become revenue shares whose percentage comes from the price;
			// every other type becomes a tiered price. Currency and price must be non-null, and so
			// must both dates for revenue shares.
			for (RevenuePricing share : details.getRevenuePricings()) {
				if (share.getType().equals(RevenuePricingType.RS)) {
					RevenueShare revenue = new RevenueShare();
					revenue.setCurrency(share.getCurrency().getName());
					calendar.setTime(share.getFromDt());
					xmlCalendar = DatatypeFactory.newInstance()
							.newXMLGregorianCalendar(calendar);
					revenue.setFrom(xmlCalendar);
					calendar.setTime(share.getToDt());
					xmlCalendar = DatatypeFactory.newInstance()
							.newXMLGregorianCalendar(calendar);
					revenue.setTo(xmlCalendar);

					if (share.getThreshold() != null) {
						revenue.setThreshold(share.getThreshold().floatValue());
					}

					if (share.getPenalty() != null) {
						revenue.setPenalty(share.getPenalty().floatValue());
					}

					revenue.setPercentage(share.getPrice().floatValue());
					pricing.getRevenueShare().add(revenue);
				} else {
					TieredPricing tPricing = new TieredPricing();
					tPricing.setCurrency(share.getCurrency().getName());
					tPricing.setPrice(share.getPrice().floatValue());
					if (share.getPenalty() != null) {
						tPricing.setPenalty(share.getPenalty().floatValue());
					}

					// A tiered price is either threshold based or date based. With a threshold the
					// from and to dates are not copied; without one both dates are required.
					if (share.getThreshold() != null) {
						tPricing.setThreshold(share.getThreshold().floatValue());
						tPricing.setType("Threshold");
					} else {
						calendar.setTime(share.getFromDt());
						xmlCalendar = DatatypeFactory.newInstance()
								.newXMLGregorianCalendar(calendar);
						tPricing.setFrom(xmlCalendar);
						calendar.setTime(share.getToDt());
						xmlCalendar = DatatypeFactory.newInstance()
								.newXMLGregorianCalendar(calendar);
						tPricing.setTo(xmlCalendar);
						tPricing.setType("Date");
					}

					pricing.getTieredPricing().add(tPricing);
				}
			}

			detail.setPricingManagement(pricing);

			for (com.ericsson.ejb.DistributionManagement distribution : details
					.getDistributionManagements()) {
				DistributionManagement dist = new DistributionManagement();
				// A missing cost leaves the cost unset.
				if (distribution.getDeliveryCost() != null) {
					dist.setCost(new Float(distribution.getDeliveryCost()
							.toString()));
				}

				// Distribution dates, method, media and ownership are optional and map to null
				// when absent.
				if (distribution.getDeliveryDate() != null) {
					calendar.setTime(distribution.getDeliveryDate());
					xmlCalendar = DatatypeFactory.newInstance()
							.newXMLGregorianCalendar(calendar);
					dist.setDeliveryDate(xmlCalendar);
				} else {
					dist.setDeliveryDate(null);
				}

				if (distribution.getDeliveryMethod() != null) {
					dist.setDeliveryMethod(distribution.getDeliveryMethod()
							.getDeliveryMethod());
				} else {
					dist.setDeliveryMethod(null);
				}

				if (distribution.getDueDate() != null) {
					calendar.setTime(distribution.getDueDate());
					xmlCalendar = DatatypeFactory.newInstance()
							.newXMLGregorianCalendar(calendar);
					dist.setDueDate(xmlCalendar);
				} else {
					dist.setDueDate(null);
				}

				if (distribution.getMedia() != null) {
					dist.setMediaType(distribution.getMedia().getMediaType());
				} else {
					dist.setMediaType(null);
				}
				dist.setMetaFormat(distribution.getMetadataFormat());

				if (distribution.getOwnership() != null) {
					dist.setOwnership(distribution.getOwnership()
							.getOwnership());
				} else {
					dist.setOwnership(null);
				}

				if (distribution.getReturnDate() != null) {
					calendar.setTime(distribution.getReturnDate());
					xmlCalendar = DatatypeFactory.newInstance()
							.newXMLGregorianCalendar(calendar);
					dist.setReturnDate(xmlCalendar);
				} else {
					dist.setReturnDate(null);
				}

				// Fill custom fields values for distribution
				if (distribution.getLicenseDetails().getIdLicensedetails()
						.longValue() == details.getIdLicensedetails()
						.longValue()) {
					customFieldValuesList = new ArrayList<CustomLicFieldValue>();
					for (CustomLicFieldValue customLic : details
							.getLicenseDetailsCustomLicFieldValues()) {
						if (customLic.getLicenseDetails().getIdLicensedetails()
								.longValue() == details
								.getIdLicensedetails().longValue()
								&& customLic.getField().getScreenName()
										.equals(ScreenName.DISTRIBUTION)) {
							customFieldValuesList.add(customLic);
						}
					}
				}
				dist.getCustomFieldValue().addAll(
						convertCustomFieldValues(customFieldValuesList));
				detail.getDistributionManagement().add(dist);
			}
			license.getLicenseDetail().add(detail);
		}

		// A null or empty asset set leaves the asset id list empty.
		if (fullLicense.getSmAssets() != null
				&& !fullLicense.getSmAssets().isEmpty()) {
			for (SmAssets smAsset : fullLicense.getSmAssets()) {
				// A missing content provider gives a single-space prefix, so asset 42 yields "
				// /42" instead of "provider/42".
				String assetId = (fullLicense.getContentProvider() == null ? " "
						: fullLicense.getContentProvider())
						+ "/" + smAsset.getId().getIdAsset();
				license.getAssetId().add(assetId);
			}
		}

		return license;
	}

	/**
	 * Resolves each stored custom field value to its display text. When the field is flagged as a
	 * dropdown and the value is non-blank, the stored value is a numeric id looked up by field
	 * type; any other value is copied as is. A non-numeric id throws NumberFormatException out of
	 * this method.
	 */
	private List<CustomFieldValue> convertCustomFieldValues(
			List<CustomLicFieldValue> list) {

		List<CustomFieldValue> customFieldValueList = new ArrayList<CustomFieldValue>();
		try {

			// Look up the managers that resolve dropdown, frequency and currency values
			InitialContext ctx = new InitialContext();

			IFieldDropdownManager cmDropDownFieldManager = (IFieldDropdownManager) ctx
					.lookup("cms/FieldDropdownManager/local");

			IFrequencyManager cmFrequencyManager = (IFrequencyManager) ctx
					.lookup("cms/FrequencyManager/local");

			ICurrencyManager cmCurrencyManager = (ICurrencyManager) ctx
					.lookup("cms/CurrencyManager/local");

			for (CustomLicFieldValue value : list) {

				CustomFieldValue customFieldValue = new CustomFieldValue();

				customFieldValue.setCustomFieldId("customField/"
						+ value.getField().getIdField());

				if (value.getValue() != null
						&& !value.getValue().trim().isEmpty()
						&& value.getField() != null
						&& value.getField().getDropdown()) {
					// When the referenced row is not found, or the dropdown field has a type other
					// than these four, the value stays unset rather than falling back to the
					// stored id.
					if (FieldType.Text.equals(value.getField().getType())) {
						FieldDropdown dropDown = cmDropDownFieldManager
								.findById(new Long(value.getValue()));
						if (dropDown != null) {
							customFieldValue.setValue(dropDown.getValue());
						}

					} else if (FieldType.Alphanumeric.equals(value.getField()
							.getType())) {
						FieldDropdown dropDown = cmDropDownFieldManager
								.findById(new Long(value.getValue()));
						if (dropDown != null) {
							customFieldValue.setValue(dropDown.getValue());
						}

					} else if (FieldType.Frequency
							.equals(value.getField().getType())) {
						Frequency frequency = cmFrequencyManager
								.findById(new Long(value.getValue()));
						if (frequency != null) {
							customFieldValue
									.setValue(frequency.getDescription());
						}
					} else if (FieldType.Currency
							.equals(value.getField().getType())) {
						Currency currency = cmCurrencyManager
								.findById(new Long(value.getValue()));
						if (currency != null) {
							customFieldValue.setValue(currency
									.getNameAndSymbol());
						}
					}
				} else {
					customFieldValue.setValue(value.getValue());
				}

				customFieldValueList.add(customFieldValue);

			}
		} catch (NamingException e) {
			// A failed JNDI lookup is only logged. The lookups run before the loop, so the caller
			// then gets an empty list and the entity is returned without custom values.
			log.error("Can not covert Custom Field value.", e);
		}

		return customFieldValueList;
	}

	/**
	 * Converts a deal. Creation, effective and expiry dates, the contract and the deal type must
	 * be non-null. Linked documents and contacts are added to the response when one is given.
	 */
	private Deal convertDeal(ResourceList response,
			com.ericsson.ejb.Deal cp) throws DatatypeConfigurationException {

		Deal deal = new Deal();
		deal.setContractId("contract/" + cp.getContract().getIdContract());
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(cp.getCreationDate());
		XMLGregorianCalendar xmlCalendar = DatatypeFactory.newInstance()
				.newXMLGregorianCalendar(calendar);
		deal.setCreationDate(xmlCalendar);
		calendar.setTime(cp.getEffectiveDate());
		xmlCalendar = DatatypeFactory.newInstance()
				.newXMLGregorianCalendar(calendar);
		deal.setEffectiveDate(xmlCalendar);
		calendar.setTime(cp.getExpiryDate());
		xmlCalendar = DatatypeFactory.newInstance()
				.newXMLGregorianCalendar(calendar);
		deal.setExpiryDate(xmlCalendar);
		deal.setId("deal/" + cp.getIdDeal());
		// The reminder is optional and stays unset when absent.
		if (cp.getLicenseExpiryReminder() != null) {
			deal.setExpiryReminder(new BigInteger(cp.getLicenseExpiryReminder()
					.toString()));
		}
		deal.setName(cp.getName());
		deal.setType(cp.getDealType().getType());
		deal.setExternalId(cp.getExternalId());
		for (DealDocuments document : cp.getDealDocuments()) {
			if (response != null) {
				response.getResource().add(convertDocument(document, Type.DEAL));
			}
			deal.getDocumentId().add(
					"document/" + document.getIdDocument().toString());
		}
		for (DealContacts contact : cp.getDealContacts()) {
			if (response != null) {
				response.getResource().add(convertContact(contact, Type.DEAL));
			}
			deal.getContactId().add("contact/" + contact.getIdContact());
		}

		List customFieldValuesList = new ArrayList<CustomLicFieldValue>();

		customFieldValuesList.addAll(cp.getDealCustomLicFieldValues());

		deal.getCustomFieldValue().addAll(
				convertCustomFieldValues(customFieldValuesList));

		return deal;
	}

	private Contract convertContract(ResourceList response,
			com.ericsson.ejb.Contract cp)
			throws DatatypeConfigurationException {

		Contract contract = new Contract();
		contract.setCopyrightHolderId("copyrightHolder/"
				+ cp.getCopyrightHolder().getIdCopyrightHolder());
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(cp.getCreationDate());
		XMLGregorianCalendar xmlCalendar = DatatypeFactory.newInstance()
				.newXMLGregorianCalendar(calendar);
		contract.setCreationDate(xmlCalendar);
		calendar.setTime(cp.getEffectiveDate());
		xmlCalendar = DatatypeFactory.newInstance()
				.newXMLGregorianCalendar(calendar);
		contract.setEffectiveDate(xmlCalendar);
		calendar.setTime(cp.getExpiryDate());
		xmlCalendar = DatatypeFactory.newInstance()
				.newXMLGregorianCalendar(calendar);
		contract.setExpiryDate(xmlCalendar);
		contract.setId("contract/" + cp.getIdContract());
		// The contract's expiry reminder comes from its deal expiry reminder field and stays unset
		// when that field is null.
		if (cp.getDealExpiryReminder() != null) {
			contract.setExpiryReminder(new BigInteger(cp
					.getDealExpiryReminder().toString()));
		}
		contract.setName(cp.getName());
		contract.setType(cp.getContractType().getType());
		contract.setExternalId(cp.getExternalId());
		for (ContractDocuments document : cp.getContractDocuments()) {
			if (response != null) {
				response.getResource().add(
						convertDocument(document, Type.CONTRACT));
			}
			contract.getDocumentId().add(
					"document/" + document.getIdDocument().toString());
		}
		for (ContractContacts contact : cp.getContractContacts()) {
			if (response != null) {
				response.getResource().add(
						convertContact(contact, Type.CONTRACT));
			}
			contract.getContactId().add("contact/" + contact.getIdContact());
		}

		List customFieldValuesList = new ArrayList<CustomLicFieldValue>();

		customFieldValuesList.addAll(cp.getContractCustomLicFieldValues());

		contract.getCustomFieldValue().addAll(
				convertCustomFieldValues(customFieldValuesList));

		return contract;
	}
}
