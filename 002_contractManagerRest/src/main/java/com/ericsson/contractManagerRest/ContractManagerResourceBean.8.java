package com.ericsson.contractManagerRest;
import com.ericsson.ejb.ContractContacts;
import com.ericsson.ejb.CopyHolderContacts;
import com.ericsson.ejb.CopyHolderDocuments;
import com.ericsson.ejb.DealContacts;
import com.ericsson.ejb.LicenseType;
import com.ericsson.service.ContractManagerValidationException;
import com.ericsson.service.ICMLicenseManager;
import com.ericsson.service.IDealManager;
import com.ericsson.service.ILicenseTypeManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import org.springframework.transaction.annotation.Transactional;

public class ContractManagerResourceBean implements ContractManagerResource {

	private enum Type {
		COPYRIGHT_HOLDER, CONTRACT, DEAL, LICENSE, ASSET_ENHANCEMENT, DISTRIBUTION, PRICING, STORAGE_METADATA, CUSTOM_FIELD
	}

	/**
	 * When response is not null, the holder's documents and contacts are also added to it as their
	 * own resources. The holder itself only keeps their "document/…" and "contact/…" ids.
	 */
	private CopyrightHolder convertCopyright(ResourceList response, com.ericsson.ejb.CopyrightHolder cp) {
		CopyrightHolder copy = new CopyrightHolder();

		copy.setAddress(cp.getAddress());
		copy.setAffiliation(cp.getAffiliation());
		copy.setExternalId(cp.getExternalId());
		copy.setId("copyrightHolder/" + cp.getIdCopyrightHolder().toString());
		copy.setName(cp.getName());

		for (CopyHolderDocuments document : cp.getCopyHolderDocuments()) {
			if (response != null) {
				response.getResource().add(convertDocument(document, Type.COPYRIGHT_HOLDER));
			}
			copy.getDocumentId().add("document/" + document.getIdDocument().toString());
		}

		for (CopyHolderContacts contact : cp.getCopyHolderContacts()) {
			if (response != null) {
				response.getResource().add(convertContact(contact, Type.COPYRIGHT_HOLDER));
			}
			copy.getContactId().add("contact/" + contact.getIdContact());
		}

		List customFieldValuesList = new ArrayList<>();
		customFieldValuesList.addAll(cp.getCopyHolderCustomLicFieldValues());
		copy.getCustomFieldValue().addAll(convertCustomFieldValues(customFieldValuesList));

		return copy;
	}

	/**
	 * Only the four Types tested below set a target class; any other Type leaves it unset.
	 */
	private Document convertDocument(com.ericsson.ejb.Document fullDocument, Type type) {
		Document document = new Document();
		document.setFilePath(fullDocument.getFileName());
		document.setId("document/" + fullDocument.getIdDocument());

		if (Type.COPYRIGHT_HOLDER.equals(type)) {
			document.setTargetClass("copyrightHolder");
		} else if (Type.CONTRACT.equals(type)) {
			document.setTargetClass("contract");
		} else if (Type.DEAL.equals(type)) {
			document.setTargetClass("deal");
		} else if (Type.LICENSE.equals(type)) {
			document.setTargetClass("license");
		}

		return document;
	}

	/**
	 * fullContact must be of the class that matches type, or the cast throws. Any other Type
	 * returns an empty Contact.
	 */
	private Contact convertContact(Object fullContact, Type type) {
		Contact contact = new Contact();

		if (Type.COPYRIGHT_HOLDER.equals(type)) {
			CopyHolderContacts cpContact = (CopyHolderContacts) fullContact;
			contact.setEmail(cpContact.getEmail());
			contact.setId("contact/" + cpContact.getIdContact());
			contact.setName(cpContact.getName());
			contact.setNotify(cpContact.getNotify());
			contact.setPhoneMobile(cpContact.getMobile());
			contact.setPhoneOffice(cpContact.getOffice());
			contact.setPhoneWork(cpContact.getWork());
			contact.setTargetClass("copyrightHolder");
		} else if (Type.CONTRACT.equals(type)) {
			ContractContacts contractContact = (ContractContacts) fullContact;
			contact.setEmail(contractContact.getEmail());
			contact.setId("contact/" + contractContact.getIdContact());
			contact.setName(contractContact.getName());
			contact.setNotify(contractContact.getNotify());
			contact.setPhoneMobile(contractContact.getMobile());
			contact.setPhoneOffice(contractContact.getOffice());
			contact.setPhoneWork(contractContact.getWork());
			contact.setTargetClass("contract");
		} else if (Type.DEAL.equals(type)) {
			DealContacts dealContact = (DealContacts) fullContact;
			contact.setEmail(dealContact.getEmail());
			contact.setId("contact/" + dealContact.getIdContact());
			contact.setName(dealContact.getName());
			contact.setNotify(dealContact.getNotify());
			contact.setPhoneMobile(dealContact.getMobile());
			contact.setPhoneOffice(dealContact.getOffice());
			contact.setPhoneWork(dealContact.getWork());
			contact.setTargetClass("deal");
		}

		return contact;
	}

	@Transactional
	private List<com.ericsson.ejb.License> saveLicense(List<License> licenseList, List<Document> documentList, List<CustomField> customFieldList) throws ContractManagerValidationException, NamingException, IOException {
		InitialContext ctx = new InitialContext();
		IDealManager cmDealManager = (IDealManager) ctx.lookup("cms/DealManager/local");
		ICMLicenseManager cmLicenseManager = (ICMLicenseManager) ctx.lookup("cms/CMLicenseManager/local");
		ILicenseTypeManager cmLicenseTypeManager = (ILicenseTypeManager) ctx.lookup("cms/LicenseTypeManager/local");

		com.ericsson.ejb.Deal fullDeal = null;
		com.ericsson.ejb.License fullLicense = null;
		Long dealId = null;
		List licenseEJBList = new ArrayList(0);
		for (License ingest : licenseList) {
			fullLicense = new com.ericsson.ejb.License();
			fullLicense.setActive(ingest.isActive());
			fullLicense.setContentProvider(ingest.getContentProvider());
			fullLicense.setCreationDate(getDateTime(ingest.getCreationDate()));
			// Deal ids arrive as "prefix/number", so "deal/42" looks up deal 42. A value with no
			// slash or a non-numeric part throws here, before any deal lookup.
			dealId = new Long(ingest.getDealId().split("/")[1]);
			fullDeal = cmDealManager.findById(dealId);
			if (fullDeal == null) {
				throw new ContractManagerValidationException("Deal is not found.");
			}
			fullLicense.setDeal(fullDeal);
			fullLicense.setEffectiveDate(getDateTime(ingest.getEffectiveDate()));
			fullLicense.setExpiryDate(getDateTime(ingest.getExpiryDate()));
			fullLicense.setExternalId(ingest.getExternalId());
			fullLicense.setName(ingest.getName());
			fullLicense.setNotes(ingest.getNotes());

			LicenseType type = null;
			// License type is required: a null or blank value, or one longer than 50 characters,
			// is rejected before any lookup or insert.
			if (ingest.getType() == null || ingest.getType().trim().isEmpty() || ingest.getType().length() > 50) {
				throw new ContractManagerValidationException("License Type is mandatory " + "and must not be empty " + "and must have 50 characters or less.");
			}

			// LicenseType
			type = cmLicenseTypeManager.findByName(ingest.getType());
			// License types are matched by exact name and created on first use, so every license
			// naming the same type shares one row.
			if (type == null) {
				type = new LicenseType();
				type.setType(ingest.getType());
				cmLicenseTypeManager.persist(type);
			}
			fullLicense.setLicenseType(type);

			// CustomFieldValue
			if (customFieldList != null && customFieldList.size() > 0) {
				fullLicense.getLicenseCustomLicFieldValues().addAll(saveCustomField(Type.LICENSE, ingest.getCustomFieldValue(), customFieldList, fullLicense)[3]);
			}

			// Document
			if (documentList != null && documentList.size() > 0) {
				saveDocument(Type.LICENSE, ingest.getDocumentId(), documentList, fullLicense);
			}

			if (ingest.getLicenseDetail() != null && ingest.getLicenseDetail().size() > 0) {
				saveLicenseDetails(ingest.getLicenseDetail(), customFieldList, fullLicense);
			}

			// The license is persisted before titles are linked, because associateTitle takes the
			// id from fullLicense.
			cmLicenseManager.persist(fullLicense);

			// Asset inside License
			List titleIds = new ArrayList();
			// All asset ids are parsed before any title is linked, so "asset/abc" throws before
			// this license gets any title. An id with no slash throws
			// ArrayIndexOutOfBoundsException, not the validation exception.
			for (String assetId : ingest.getAssetId()) {
				String[] contentProviderTitleId = assetId.split("/");
				try {
					titleIds.add(new Long(contentProviderTitleId[1]));
				} catch (NumberFormatException e) {
					throw new ContractManagerValidationException("AssetId is not valid. " + "Asset was not associated with license.");
				}
			}
			for (Long titleId : (List<Long>) titleIds) {
				cmLicenseManager.associateTitle(fullLicense.getIdLicense(), titleId);
			}
			licenseEJBList.add(fullLicense);
		}

		return licenseEJBList;
	}

	private void saveLicenseDetails(List<LicenseDetail> licenseDetailList, List<CustomField> customFieldList, com.ericsson.ejb.License fullLicense) throws ContractManagerValidationException, NamingException {
		// When no detail is a default one, the first detail is also saved as the default, so it is
		// stored twice: once with the flag true, once with false. The list must not be empty; the
		// caller checks this.
		boolean existingDefaultLicenseDetail = existsDefaultLicenseDetail(licenseDetailList);

		if (!existingDefaultLicenseDetail)
			saveSingleLicenseDetail(licenseDetailList.get(0), fullLicense, customFieldList, true);

		for (LicenseDetail licenseDetail : licenseDetailList)
			saveSingleLicenseDetail(licenseDetail, fullLicense, customFieldList, false);
	}

	/**
	 * A detail is the default when site, platform and device are all null.
	 */
	private boolean existsDefaultLicenseDetail(List<LicenseDetail> licenseDetailList) {
		for (LicenseDetail licenseDetail : licenseDetailList)
			if (licenseDetail.getSite() == null && licenseDetail.getPlatform() == null && licenseDetail.getDevice() == null)
				return true;
		return false;
	}
}
