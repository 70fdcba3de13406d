package com.ericsson.contractManagerRest;
import com.ericsson.ejb.ContractContacts;
import com.ericsson.ejb.ContractDocuments;
import com.ericsson.ejb.CopyHolderContacts;
import com.ericsson.ejb.CopyHolderDocuments;
import com.ericsson.ejb.CustomLicFieldValue;
import com.ericsson.ejb.DealContacts;
import com.ericsson.ejb.DealDocuments;
import com.ericsson.ejb.Field;
import com.ericsson.ejb.LicenseDocuments;
import com.ericsson.enumeration.FieldType;
import com.ericsson.enumeration.ScreenName;
import com.ericsson.service.ContractManagerValidationException;
import com.ericsson.service.IFieldManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityExistsException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TemporalType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

public class ContractManagerResourceBean implements ContractManagerResource {
	@PersistenceContext
    protected EntityManager em;

    private enum ResourceType {
    	// Collected constant values for complete resource types
    	
    	COPYRIGHT_HOLDER,
    	COPYRIGHT_HOLDER_DOCUMENT,
    	COPYRIGHT_HOLDER_CONTACT,
    	COPYRIGHT_HOLDER_CUSTOM_FIELD,
    	
    	CONTRACT,
    	CONTRACT_DOCUMENT,
    	CONTRACT_CONTACT,
    	CONTRACT_CUSTOM_FIELD,
    	
    	DEAL,
    	DEAL_DOCUMENT,
    	DEAL_CONTACT,
    	DEAL_CUSTOM_FIELD,
    	
    	LICENSE,
    	LICENSE_DOCUMENT,
    	LICENSE_CUSTOM_FILED,
    	
    }
	private enum Type{
		COPYRIGHT_HOLDER, CONTRACT, DEAL, LICENSE, ASSET_ENHANCEMENT, DISTRIBUTION, PRICING, STORAGE_METADATA, CUSTOM_FIELD
	}
    
	private List<CustomField> noParentCustomFieldList;
	
	
	private List<Field> saveNotAttachedCustomFields() throws ContractManagerValidationException, NamingException {
        InitialContext ctx = new InitialContext();
	    IFieldManager cmFieldManager = (IFieldManager) ctx.lookup("cms/FieldManager/local");
	    
		List<Field> fieldList = new ArrayList<Field>();
		List<CustomField> copyNoParentCustomField = new ArrayList<CustomField>();
		if (noParentCustomFieldList != null) {
			copyNoParentCustomField.addAll(noParentCustomFieldList);
		}
		boolean isCustomFieldValid = true;

		if (noParentCustomFieldList != null && !noParentCustomFieldList.isEmpty()) {

			for (CustomField customField1 : copyNoParentCustomField) {
				Field field = new Field();
				field.setName(customField1.getName());
				field.setDropdown(false);
				field.setFieldOrder(customField1.getOrder());
				field.setRequired(customField1.isRequired());
				field.setDefaultValue(customField1.getDefaultValue());
				if (customField1.getMaximumLength() != null) {
					field.setMaxChars(customField1.getMaximumLength());
				}
				if (customField1.getMinimumLength() != null) {
					field.setMinChars(customField1.getMinimumLength());
				}
				if (customField1.getTargetClass() != null) {
					if ("COPYRIGHTHOLDER".equals(customField1.getTargetClass().toUpperCase())) {
						field.setScreenName(ScreenName.COPYRIGHTHOLDER);
					} else if ("CONTRACT".equals(customField1.getTargetClass().toUpperCase())) {
						field.setScreenName(ScreenName.CONTRACT);
					} else if ("DEAL".equals(customField1.getTargetClass().toUpperCase())) {
						field.setScreenName(ScreenName.DEAL);
					} else if ("LICENSE".equals(customField1.getTargetClass().toUpperCase())) {
						field.setScreenName(ScreenName.LICENSE);
					} else if ("ASSETENHANCEMENT".equals(customField1.getTargetClass().toUpperCase())) {
						field.setScreenName(ScreenName.ASSET_ENHANCEMENT);
					} else if ("PRICINGMANAGEMENT".equals(customField1.getTargetClass().toUpperCase())) {
						field.setScreenName(ScreenName.PRICING);
					} else if ("STORAGEMETADATA".equals(customField1.getTargetClass().toUpperCase())) {
						field.setScreenName(ScreenName.STORAGE_METADATA);
					}

				}

				if (FieldType.Alphanumeric.toString().equals(customField1.getDataType())) {
					field.setType(FieldType.Alphanumeric);
				} else if (FieldType.Percentage.toString().equals(customField1.getDataType())) {
					field.setType(FieldType.Percentage);
				} else if (FieldType.Date.toString().equals(customField1.getDataType())) {
					field.setType(FieldType.Date);
				} else if (FieldType.Number.toString().equals(customField1.getDataType())) {
					field.setType(FieldType.Number);
				} else if (FieldType.Text.toString().equals(customField1.getDataType())) {
					field.setType(FieldType.Text);
				} else if (FieldType.Currency.toString().equals(customField1.getDataType())) {
					field.setType(FieldType.Currency);
				} else if (FieldType.Frequency.toString().equals(customField1.getDataType())) {
					field.setType(FieldType.Frequency);
				}
				
				CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
				customLicFieldValue.setField(field);
				isCustomFieldValid = validateCustomField(customLicFieldValue);
				if (isCustomFieldValid && !cmFieldManager.exists(field)) {
					cmFieldManager.persist(field);
					fieldList.add(field);

				} else {
					Field existingField = cmFieldManager.findByNameAndScreen(field.getName(), field.getScreenName());
					field.setIdField(existingField.getIdField());
					cmFieldManager.merge(field);
					fieldList.add(field);
				}

			}
		}
		return fieldList;
	}

	private List[] saveContact(Type type, List<String> Idlist, List<Contact> contactList, Object object)
			throws NamingException, ContractManagerValidationException {
		List[] lists = new List[3];
		ArrayList<CopyHolderContacts> copyrightHolderContactsList = new ArrayList<>();
		ArrayList<ContractContacts> contractContactsList = new ArrayList<>();
		ArrayList<DealContacts> dealContactsList = new ArrayList<>();
		for (int i = 0; i < contactList.size(); i++) {
			Contact contact = contactList.get(i);
			for (String id : Idlist) {
				if (contact.getId().matches(id)) {
					if (type.equals(Type.COPYRIGHT_HOLDER)) {
						com.ericsson.ejb.CopyrightHolder copyrightHolder = (com.ericsson.ejb.CopyrightHolder) object;
						 CopyHolderContacts fullcontact = new CopyHolderContacts();
						fullcontact.setCopyrightHolder(copyrightHolder);
						fullcontact.setEmail(contact.getEmail());
						fullcontact.setMobile(contact.getPhoneMobile());
						fullcontact.setName(contact.getName());
						fullcontact.setNotify(contact.isNotify());
						fullcontact.setOffice(contact.getPhoneOffice());
						fullcontact.setWork(contact.getPhoneWork());
						copyrightHolderContactsList.add(fullcontact);
					} else if (type.equals(Type.CONTRACT)) {
						com.ericsson.ejb.Contract contract = (com.ericsson.ejb.Contract) object;
						ContractContacts fullcontact = new ContractContacts();
						fullcontact.setContract(contract);
						fullcontact.setEmail(contact.getEmail());
						fullcontact.setMobile(contact.getPhoneMobile());
						fullcontact.setName(contact.getName());
						fullcontact.setNotify(contact.isNotify());
						fullcontact.setOffice(contact.getPhoneOffice());
						fullcontact.setWork(contact.getPhoneWork());
						contractContactsList.add(fullcontact);
					} else if (type.equals(Type.DEAL)) {
						com.ericsson.ejb.Deal deal = (com.ericsson.ejb.Deal) object;
						DealContacts fullcontact = new DealContacts();
						fullcontact.setDeal(deal);
						fullcontact.setEmail(contact.getEmail());
						fullcontact.setMobile(contact.getPhoneMobile());
						fullcontact.setName(contact.getName());
						fullcontact.setNotify(contact.isNotify());
						fullcontact.setOffice(contact.getPhoneOffice());
						fullcontact.setWork(contact.getPhoneWork());
						dealContactsList.add(fullcontact);

					}
				}
			}

		}

		lists[0] = copyrightHolderContactsList;
		lists[1] = contractContactsList;
		lists[2] = dealContactsList;

		return lists;
	}

	private void saveDocument(Type type, List<String> idList, List<Document> documentList, Object object)
			throws NamingException, IOException, ContractManagerValidationException {

		for (int i = 0; i < documentList.size(); i++) {
			Document document = documentList.get(i);
			for (String id : idList) {
				if (document.getId().matches(id)) {
					if (type.equals(Type.COPYRIGHT_HOLDER)
							&& (document.getTargetClass()).toUpperCase().equals("COPYRIGHTHOLDER")) {
						com.ericsson.ejb.CopyrightHolder fullCopyrightHolder = (com.ericsson.ejb.CopyrightHolder) object;
						CopyHolderDocuments fullDocument = (CopyHolderDocuments) createDocument(Type.COPYRIGHT_HOLDER,
								document.getFilePath(), fullCopyrightHolder);
						fullCopyrightHolder.getCopyHolderDocuments().add(fullDocument);
					} else if (type.equals(Type.CONTRACT)
							&& (document.getTargetClass()).toUpperCase().equals("CONTRACT")) {
						com.ericsson.ejb.Contract fullContract = (com.ericsson.ejb.Contract) object;
						ContractDocuments fullDocument = (ContractDocuments) createDocument(Type.CONTRACT,
								document.getFilePath(), fullContract);
						fullContract.getContractDocuments().add(fullDocument);
					} else if (type.equals(Type.DEAL) && (document.getTargetClass()).toUpperCase().equals("DEAL")) {
						com.ericsson.ejb.Deal fullDeal = (com.ericsson.ejb.Deal) object;
						DealDocuments fullDocument = (DealDocuments) createDocument(Type.DEAL, document.getFilePath(),
								fullDeal);
						fullDeal.getDealDocuments().add(fullDocument);
					} else if (type.equals(Type.LICENSE) && (document.getTargetClass()).toUpperCase().equals("LICENSE")) {
						com.ericsson.ejb.License fullLicense = (com.ericsson.ejb.License) object;
						LicenseDocuments fullDocument = (LicenseDocuments) createDocument(Type.LICENSE,
								document.getFilePath(), fullLicense);
						fullLicense.getLicenseDocuments().add(fullDocument);
					} else {
						throw new ContractManagerValidationException(
								"Document targetclass " + document.getTargetClass() + " is invalid");
					}
				}
			}
		}
	}

	private Object createDocument(Type type, String filePath, Object object) throws IOException {

		File file = new File(filePath);
		FileInputStream fis = new FileInputStream(file);
		BufferedInputStream bfis = new BufferedInputStream(fis);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(50 * 1024 * 1024);
		byte[] temp = new byte[50];
		int read;
		while ((read = bfis.read(temp)) != -1) {
			bos.write(temp, 0, read);
		}
		bfis.close();
		if (type.equals(Type.COPYRIGHT_HOLDER)) {
			com.ericsson.ejb.CopyrightHolder copyright = (com.ericsson.ejb.CopyrightHolder) object;

			CopyHolderDocuments document = new CopyHolderDocuments();
			document.setFileBytes(bos.toByteArray());
			document.setCopyrightHolder(copyright);
			document.setFileName(file.getName());
			return document;
		}

		else if (type.equals(Type.CONTRACT)) {
			com.ericsson.ejb.Contract contract = (com.ericsson.ejb.Contract) object;
			ContractDocuments document = new ContractDocuments();
			document.setFileBytes(bos.toByteArray());
			document.setContract(contract);
			document.setFileName(file.getName());
			return document;
		}

		else if (type.equals(Type.DEAL)) {
			com.ericsson.ejb.Deal deal = (com.ericsson.ejb.Deal) object;
			DealDocuments document = new DealDocuments();
			document.setFileBytes(bos.toByteArray());
			document.setDeal(deal);
			document.setFileName(file.getName());
			return document;
		} else if (type.equals(Type.LICENSE)) {
			com.ericsson.ejb.License deal = (com.ericsson.ejb.License) object;
			LicenseDocuments document = new LicenseDocuments();
			document.setFileBytes(bos.toByteArray());
			document.setLicense(deal);
			document.setFileName(file.getName());
			return document;
		}

		return null;

	}

	protected void updateResource(String userPrincipal, AbstractResource update) throws EntityExistsException {
	}


	@Override
	public Response getResources(String start, int max, List<String> resourceType, Long modifiedAfter, String detail,
			UriInfo uriInfo, Request request, SecurityContext sec) {
	  	Response.ResponseBuilder bld = Response.status(Response.Status.NOT_FOUND);
    	bld.entity("The list function is not ready yet!") ;
    	bld.type("text/plain");
        return bld.build();
	}
	
	protected ResourceList getResources(String start, int count, List<String> resourceType, Long modifiedAfter,
			String detail) {
    	
    	StringBuffer sb = new StringBuffer("select a from Asset a");

    	if (start != null) {
    		sb.append(" and a.uriId >= :start");
    	}
    	
    	if(resourceType.size()>0)
    	{
    		sb.append(" and a.class IN (:discrimiators)");
    	}
    	
    	if (modifiedAfter != null) {
    		sb.append(" and a.lastModifiedDateTime > :modifiedAfter");
    	}
    	sb.append(" order by a.uriId");
    	
    	Query query = em.createQuery(sb.toString());
    	query.setMaxResults(count);
    	
    	//determine params
    	if (start != null) {
    		query.setParameter("start", start);
    	}
    	
    	if(resourceType.size()>0)
    	{
    		List<String> discrimiators = new ArrayList<String>();
    		for(String type : resourceType)
    		{
    			ContractManagerTypeEnum typeEnum = ContractManagerTypeEnum.fromValue(type);
    			discrimiators.add(typeEnum.value());
    		}
    		query.setParameter("discrimiators", discrimiators);
    	}
    	
    	if (modifiedAfter != null) {
    		query.setParameter("modifiedAfter", new Date(modifiedAfter), TemporalType.TIMESTAMP);
    	}
    	
		ResourceList resources = new ResourceList();
    	return resources;
    }

    @Override
    public Response getEnumerationValues(String name, String start, int max, UriInfo uriInfo, Request request,
			SecurityContext sec) {
    	
    	EnumerationList list = new EnumerationList();
    	Response.ResponseBuilder builder = Response.ok(list);
    	return builder.build();
    }

}
