package com.ericsson.contractManagerRest;
import com.ericsson.ejb.ContractContacts;
import com.ericsson.ejb.ContractDocuments;
import com.ericsson.ejb.ContractType;
import com.ericsson.ejb.CopyHolderContacts;
import com.ericsson.ejb.CopyHolderDocuments;
import com.ericsson.ejb.CustomLicFieldValue;
import com.ericsson.ejb.DealContacts;
import com.ericsson.ejb.DealDocuments;
import com.ericsson.ejb.DealType;
import com.ericsson.ejb.Field;
import com.ericsson.ejb.LicenseDocuments;
import com.ericsson.service.ContractManagerEntityNotFoundException;
import com.ericsson.service.ContractManagerException;
import com.ericsson.service.IContractContactsManager;
import com.ericsson.service.IContractDocumentsManager;
import com.ericsson.service.IContractManager;
import com.ericsson.service.IContractTypeManager;
import com.ericsson.service.ICopyHolderContactsManager;
import com.ericsson.service.ICopyHolderDocumentsManager;
import com.ericsson.service.ICopyrightHolderManager;
import com.ericsson.service.ICustomLicFieldValueManager;
import com.ericsson.service.IDealContactsManager;
import com.ericsson.service.IDealDocumentsManager;
import com.ericsson.service.IDealManager;
import com.ericsson.service.IDealTypeManager;
import com.ericsson.service.IFieldManager;
import com.ericsson.service.ILicenseDocumentsManager;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.datatype.DatatypeConfigurationException;
import org.springframework.transaction.annotation.Transactional;

public class ContractManagerResourceBean implements ContractManagerResource {
	
	private enum Type { COPYRIGHT_HOLDER,CONTRACT,DEAL,LICENSE,ASSET_ENHANCEMENT,DISTRIBUTION,PRICING,STORAGE_METADATA,CUSTOM_FIELD }	

	@Transactional
	private Deal updateDeal(Deal update,com.ericsson.ejb.Deal fullDeal) throws NamingException, ContractManagerException, DatatypeConfigurationException {
		
		InitialContext ctx = new InitialContext();
		IDealTypeManager cmDealTypeManager = (IDealTypeManager) ctx.lookup("cms/DealTypeManager/local");
		IDealManager cmDealManager = (IDealManager) ctx.lookup("cms/DealManager/local");
		IContractManager cmContractManager = (IContractManager) ctx.lookup("cms/ContractManager/local");
		IDealDocumentsManager cmDealDocumentsManager = (IDealDocumentsManager) ctx.lookup("cms/DealDocumentsManager/local");
		IDealContactsManager cmDealContactManager = (IDealContactsManager) ctx.lookup("cms/DealContactsManager/local");
		Long contractId = null;
		fullDeal.setActive(true);
	    
		// The type is resolved, and created if new, before the contract id is checked. A request
		// rejected below may still have stored a new DealType and set active and type on fullDeal.
		DealType type = cmDealTypeManager.findByName(update.getType());
		  
	    // Types are matched by name. Any name not yet stored becomes a new DealType.
	    if(type == null){
	    	type = new DealType();
	    	type.setType(update.getType());
	    	cmDealTypeManager.persist(type);
	    }
	    fullDeal.setDealType(type);
	    
	    if(update.getContractId() != null){
			// ids arrive as "<prefix>/<number>"
			contractId = new Long(update.getContractId().split("/")[1]);
			com.ericsson.ejb.Contract fullContract = cmContractManager.findById(contractId);
			if(fullContract != null){
				fullDeal.setContract(fullContract);
				
				if(update.getCreationDate() != null){
					fullDeal.setCreationDate(update.getCreationDate().toGregorianCalendar().getTime());
				}
			    if(update.getExpiryReminder() != null){
			    	fullDeal.setLicenseExpiryReminder(update.getExpiryReminder().longValue());
			    }
			    if(update.getEffectiveDate() != null){
			    	fullDeal.setEffectiveDate(update.getEffectiveDate().toGregorianCalendar().getTime());
			    }
			    if(update.getExpiryDate() != null){
			    	fullDeal.setExpiryDate(update.getExpiryDate().toGregorianCalendar().getTime());
			    }
			    // External id and name are always overwritten, even with null. The dates and the
			    // reminder above keep their stored values when the request leaves them out.
			    fullDeal.setExternalId(update.getExternalId());
			    fullDeal.setName(update.getName());
			    
			    if(update.getContactId() != null && update.getContactId().size() > 0) {
			    	for (String id : update.getContactId()){
			    		Long contactId = new Long(id.split("/")[1]);
					    // One unknown id aborts the whole update. Copies persisted for earlier ids
					    // in this loop have already been sent to the manager.
					    DealContacts contact = (DealContacts) getContact(contactId,Type.DEAL);
					    if(contact != null){
					    	DealContacts newContactAssociation = (DealContacts) copyContact(contact,Type.DEAL);
					    	newContactAssociation.setDeal(fullDeal);
					    	cmDealContactManager.persist(newContactAssociation);
					    	// The referenced contact is copied into a new row owned by this deal.
					    	// The source contact joins the collection only if its id is not
					    	// already there, so repeating an id does not duplicate it in the
					    	// collection, though each occurrence still persists another copy.
					    	if(!contactExists(new ArrayList<com.ericsson.ejb.Contact>(fullDeal.getDealContacts()),contactId))
					    		fullDeal.getDealContacts().add(contact);
					    }else{
					    	throw new ContractManagerEntityNotFoundException("Bad Request");
					    }
			    	}
			    }
			    
			    if(update.getDocumentId() != null && update.getDocumentId().size() > 0){
			    	for (String id : update.getDocumentId()){
			    		Long documentId = new Long(id.split("/")[1]);
					    DealDocuments document = (DealDocuments) getDocument(documentId,Type.DEAL);
					    if(document != null){
					    	DealDocuments newDocument = (DealDocuments) copyDocuments(document,Type.DEAL);
					    	newDocument.setDeal(fullDeal);
					    	cmDealDocumentsManager.persist(newDocument);
					    	// The collection is copied into an ArrayList because documentExists
					    	// takes that type.
					    	if(!documentExists(new ArrayList<com.ericsson.ejb.Document>(fullDeal.getDealDocuments()),documentId))
					    		fullDeal.getDealDocuments().add(document);
					    }else{
					    	throw new ContractManagerEntityNotFoundException("Bad Request");
					    }
			    	}
			    }
			    
			    // Children are persisted before this merge, so the merge sees them already linked
			    // to fullDeal.
			    updateCustomField(fullDeal, update.getCustomFieldValue(), Type.DEAL);
			    cmDealManager.merge(fullDeal);
			    return convertDeal(null,fullDeal);
			}else{
				throw new ContractManagerEntityNotFoundException("Bad Request");
			}
		}else{
			// A deal must name its contract. A missing or unknown contract id ends in the same
			// "Bad Request" error.
			throw new ContractManagerEntityNotFoundException("Bad Request");
		}
	}
	
	@Transactional
	private Contract updateContract(Contract update, com.ericsson.ejb.Contract fullContract) throws NamingException, ContractManagerException, DatatypeConfigurationException {

		InitialContext ctx = new InitialContext();
		IContractTypeManager cmContractTypeManager = (IContractTypeManager) ctx.lookup("cms/ContractTypeManager/local");
		IContractManager cmContractManager = (IContractManager) ctx.lookup("cms/ContractManager/local");
		
		IContractContactsManager cmContractContactManager = (IContractContactsManager) ctx.lookup("cms/ContractContactsManager/local");
		
		ICopyrightHolderManager cmCopyHolderManager = (ICopyrightHolderManager) ctx.lookup("cms/CopyrightHolderManager/local");
		IContractDocumentsManager cmContractDocumentsManager = (IContractDocumentsManager) ctx.lookup("cms/ContractDocumentsManager/local");
		
		Long copyrightId = null;
		// Active is set before the holder check, so it is already changed on fullContract if the
		// request is then rejected.
		fullContract.setActive(true);
	    
		ContractType type = cmContractTypeManager.findByName(update.getType());
		  
	    if(type == null){
	    	type = new ContractType();
	    	type.setType(update.getType());
	    	cmContractTypeManager.persist(type);
	    }
	    fullContract.setContractType(type);
		
	    if(update.getCopyrightHolderId() != null){
			copyrightId = new Long(update.getCopyrightHolderId().split("/")[1]);
			com.ericsson.ejb.CopyrightHolder fullCopyrightHolder = cmCopyHolderManager.findById(copyrightId);
			if(fullCopyrightHolder != null){
				fullContract.setCopyrightHolder(fullCopyrightHolder);
				
				if(update.getCreationDate() != null){
					fullContract.setCreationDate(update.getCreationDate().toGregorianCalendar().getTime());
				}
			    if(update.getExpiryReminder() != null){
			    	fullContract.setDealExpiryReminder(update.getExpiryReminder().longValue());
			    }
			    if(update.getEffectiveDate() != null){
			    	fullContract.setEffectiveDate(update.getEffectiveDate().toGregorianCalendar().getTime());
			    }
			    if(update.getExpiryDate() != null){
			    	fullContract.setExpiryDate(update.getExpiryDate().toGregorianCalendar().getTime());
			    }
			    fullContract.setExternalId(update.getExternalId());
			    fullContract.setName(update.getName());
			    
			    if(update.getContactId() != null && update.getContactId().size() > 0) {
			    	for (String id : update.getContactId()){
			    		Long contactId = new Long(id.split("/")[1]);
					    ContractContacts contact = (ContractContacts) getContact(contactId,Type.CONTRACT);
					    if(contact != null){
					    	ContractContacts newContactAssociation = (ContractContacts) copyContact(contact,Type.CONTRACT);
					    	newContactAssociation.setContract(fullContract);
					    	cmContractContactManager.persist(newContactAssociation);
					    	if(!contactExists(new ArrayList<com.ericsson.ejb.Contact>(fullContract.getContractContacts()),contactId))
					    		fullContract.getContractContacts().add(contact);
					    }else{
					    	throw new ContractManagerEntityNotFoundException("Bad Request");
					    }
			    	}
			    }
			    
			    if(update.getDocumentId() != null && update.getDocumentId().size() > 0){
			    	for (String id : update.getDocumentId()){
			    		Long documentId = new Long(id.split("/")[1]);
					    ContractDocuments document = (ContractDocuments) getDocument(documentId,Type.CONTRACT);
					    if(document != null){
					    	ContractDocuments newDocument = (ContractDocuments) copyDocuments(document,Type.CONTRACT);
					    	newDocument.setContract(fullContract);
					    	cmContractDocumentsManager.persist(newDocument);
					    	if(!documentExists(new ArrayList<com.ericsson.ejb.Document>(fullContract.getContractDocuments()),documentId))
					    		fullContract.getContractDocuments().add(document);
					    }else{
					    	throw new ContractManagerEntityNotFoundException("Bad Request");
					    }
			    	}
			    }
			    
			    updateCustomField(fullContract, update.getCustomFieldValue(), Type.CONTRACT);
			    cmContractManager.merge(fullContract);
			    return convertContract(null,fullContract);
			}else{
				throw new ContractManagerEntityNotFoundException("Bad Request");
			}
		}else{
				throw new ContractManagerEntityNotFoundException("Bad Request");
		}
	}
	
	@Transactional
	private CopyrightHolder updateCopyrightHolder(CopyrightHolder update, com.ericsson.ejb.CopyrightHolder fullCopyright) throws ContractManagerException, NamingException{
		
		InitialContext ctx = new InitialContext();
		ICopyrightHolderManager cmCopyHolderManager = (ICopyrightHolderManager) ctx.lookup("cms/CopyrightHolderManager/local");
		ICopyHolderContactsManager cmCopyHolderContactManager = (ICopyHolderContactsManager) ctx.lookup("cms/CopyHolderContactsManager/local");
		ICopyHolderDocumentsManager cmCopyHolderDocumentsManager = (ICopyHolderDocumentsManager) ctx.lookup("cms/CopyHolderDocumentsManager/local");
		
		if(update.getAddress() != null){
			fullCopyright.setAddress(update.getAddress());
		}
		// Affiliation is always overwritten, even with null. Address, name and external id change
		// only when supplied.
		fullCopyright.setAffiliation(update.getAffiliation());
		
		if(update.getName() != null){
			fullCopyright.setName(update.getName());
		}
		
		if(update.getExternalId() != null){
			fullCopyright.setExternalId(update.getExternalId());
		}
		
		if(update.getContactId() != null && update.getContactId().size() > 0) {
	    	for (String id : update.getContactId()){
	    		Long contactId = new Long(id.split("/")[1]);
			    CopyHolderContacts contact = (CopyHolderContacts) getContact(contactId,Type.COPYRIGHT_HOLDER);
			    if(contact != null){
			    	CopyHolderContacts newContactAssociation = (CopyHolderContacts) copyContact(contact,Type.COPYRIGHT_HOLDER);
			    	newContactAssociation.setCopyrightHolder(fullCopyright);
			    	cmCopyHolderContactManager.persist(newContactAssociation);
			    	// Unlike the deal and contract paths, the newly persisted association is added
			    	// here rather than the source contact. The duplicate check is still made
			    	// against the source contact's id.
			    	if(!contactExists(new ArrayList<com.ericsson.ejb.Contact>(fullCopyright.getCopyHolderContacts()),contactId))
			    		fullCopyright.getCopyHolderContacts().add(newContactAssociation);
			    }else{
			    	throw new ContractManagerEntityNotFoundException("Bad Request");
			    }
	    	}
	    }
	    
	    if(update.getDocumentId() != null && update.getDocumentId().size() > 0){
	    	for (String id : update.getDocumentId()){
	    		Long documentId = new Long(id.split("/")[1]);
			    CopyHolderDocuments document = (CopyHolderDocuments) getDocument(documentId,Type.COPYRIGHT_HOLDER);
			    if(document != null){
			    	CopyHolderDocuments newDocument = (CopyHolderDocuments) copyDocuments(document,Type.COPYRIGHT_HOLDER);
			    	newDocument.setCopyrightHolder(fullCopyright);
			    	cmCopyHolderDocumentsManager.persist(newDocument);
			    	if(!documentExists(new ArrayList<com.ericsson.ejb.Document>(fullCopyright.getCopyHolderDocuments()),documentId))
			    		fullCopyright.getCopyHolderDocuments().add(newDocument);
			    }else{
			    	throw new ContractManagerEntityNotFoundException("Bad Request");
			    }
	    	}
	    }
	    
	    updateCustomField(fullCopyright, update.getCustomFieldValue(), Type.COPYRIGHT_HOLDER);
	    cmCopyHolderManager.merge(fullCopyright);
	    return convertCopyright(null,fullCopyright);
	}
	
	private Object copyContact(com.ericsson.ejb.Contact contact,Type type) {
		if(Type.COPYRIGHT_HOLDER.equals(type)){
			CopyHolderContacts newContact = new CopyHolderContacts();
			newContact.setEmail(contact.getEmail());
			newContact.setMobile(contact.getMobile());
			newContact.setName(contact.getName());
			newContact.setNotify(contact.getNotify());
			newContact.setOffice(contact.getOffice());
			newContact.setWork(contact.getWork());
			return newContact;
		}else if(Type.CONTRACT.equals(type)){
			ContractContacts newContact = new ContractContacts();
			newContact.setEmail(contact.getEmail());
			newContact.setMobile(contact.getMobile());
			newContact.setName(contact.getName());
			newContact.setNotify(contact.getNotify());
			newContact.setOffice(contact.getOffice());
			newContact.setWork(contact.getWork());
			return newContact;
		}else if(Type.DEAL.equals(type)){
			DealContacts newContact = new DealContacts();
			newContact.setEmail(contact.getEmail());
			newContact.setMobile(contact.getMobile());
			newContact.setName(contact.getName());
			newContact.setNotify(contact.getNotify());
			newContact.setOffice(contact.getOffice());
			newContact.setWork(contact.getWork());
			return newContact;
		}
		return null;
	}

	/**
	 * Copies the file bytes and name into a new, unowned row of the matching subtype. LICENSE is
	 * supported here, though not in copyContact. Any other type gives null.
	 */
	private Object copyDocuments(com.ericsson.ejb.Document document,Type type) {
		if(Type.COPYRIGHT_HOLDER.equals(type)){
			CopyHolderDocuments newDocument = new CopyHolderDocuments();
			newDocument.setFileBytes(document.getFileBytes());
			newDocument.setFileName(document.getFileName());
			return newDocument;
		}else if(Type.CONTRACT.equals(type)){
			ContractDocuments newDocument = new ContractDocuments();
			newDocument.setFileBytes(document.getFileBytes());
			newDocument.setFileName(document.getFileName());
			return newDocument;
		}else if(Type.DEAL.equals(type)){
			DealDocuments newDocument = new DealDocuments();
			newDocument.setFileBytes(document.getFileBytes());
			newDocument.setFileName(document.getFileName());
			return newDocument;
		}else if(Type.LICENSE.equals(type)){
			LicenseDocuments newDocument = new LicenseDocuments();
			newDocument.setFileBytes(document.getFileBytes());
			newDocument.setFileName(document.getFileName());
			return newDocument;
		}
		return null;
	}

	/**
	 * Returns null when the field id is unknown. Otherwise it returns the value already stored for
	 * this field and entity, with the new text set, or a new value linked to the field but not yet
	 * persisted.
	 */
	private CustomLicFieldValue getCustomLicFieldValue(Long customFieldId, String value, Object object) throws NamingException {
		InitialContext ctx = new InitialContext();
		ICustomLicFieldValueManager cmCustomLicFieldValueManager = (ICustomLicFieldValueManager) ctx.lookup("cms/CustomLicFieldValueManager/local");
		IFieldManager cmCustomFieldManager = (IFieldManager) ctx.lookup("cms/FieldManager/local");
		Field field = cmCustomFieldManager.findById(customFieldId);
		if(field != null){
			CustomLicFieldValue customLicFieldValue = cmCustomLicFieldValueManager.findByFieldIdEntityId(field.getIdField(),object);
			if(customLicFieldValue != null){
				customLicFieldValue.setField(customLicFieldValue.getField());
				customLicFieldValue.setValue(value);
				return customLicFieldValue;
			}else {
				CustomLicFieldValue newCustomLicFieldValue = new CustomLicFieldValue();
				newCustomLicFieldValue.setField(field);
				newCustomLicFieldValue.setValue(value);
				return newCustomLicFieldValue;
			}
		}
		return null;
	}

	/**
	 * Compares with longValue, so equal ids held in different Long objects still match. A null id
	 * on either side throws NullPointerException.
	 */
	private boolean documentExists(ArrayList<com.ericsson.ejb.Document> documentList,Long documentId) {
		for (com.ericsson.ejb.Document document : documentList) {
			if(document.getIdDocument().longValue() == documentId.longValue())
				return true;
		}
		return false;
	}
	
	/**
	 * Matches on the field id of each value, not on the value's own id.
	 */
	private boolean customFieldExists(ArrayList<CustomLicFieldValue> customLicFieldValueList,Long customLicFieldValueId) {
		for (CustomLicFieldValue customLicFieldValue : customLicFieldValueList) {
			if(customLicFieldValue.getField().getIdField().longValue() == customLicFieldValueId.longValue())
				return true;
		}
		return false;
	}
	
	/**
	 * All four managers are looked up on every call. A failed lookup of any one throws
	 * NamingException, even when a different type was asked for. Returns null when the id is not
	 * found or the type has no document manager.
	 */
	private Object getDocument(Long id,Type type) throws NamingException{
		
		InitialContext ctx = new InitialContext();
		ICopyHolderDocumentsManager cmCopyHolderDocumentsManager = (ICopyHolderDocumentsManager) ctx.lookup("cms/CopyHolderDocumentsManager/local");
		IContractDocumentsManager cmContractDocumentsManager = (IContractDocumentsManager) ctx.lookup("cms/ContractDocumentsManager/local");
		IDealDocumentsManager cmDealDocumentsManager = (IDealDocumentsManager) ctx.lookup("cms/DealDocumentsManager/local");
		ILicenseDocumentsManager cmLicenseDocumentsManager = (ILicenseDocumentsManager) ctx.lookup("cms/LicenseDocumentsManager/local");
		
		if(type.equals(Type.COPYRIGHT_HOLDER)){
			CopyHolderDocuments fullDocument = cmCopyHolderDocumentsManager.findById(id);
			if(fullDocument != null)
				return fullDocument;
		}else if(type.equals(Type.CONTRACT)){
			ContractDocuments fullDocument = cmContractDocumentsManager.findById(id);
			if(fullDocument != null)
				return fullDocument;
		}else if(type.equals(Type.DEAL)){
			DealDocuments fullDocument = cmDealDocumentsManager.findById(id);
			if(fullDocument != null)
				return fullDocument;
		}else if(type.equals(Type.LICENSE)){
			LicenseDocuments fullDocument = cmLicenseDocumentsManager.findById(id);
			if(fullDocument != null)
				return fullDocument;
		}
		
		return null;

	}
	
	/**
	 * Matches on the contact's own id. A null id on either side throws NullPointerException.
	 */
	private boolean contactExists(List<com.ericsson.ejb.Contact> contactList,Long id) {
		for (com.ericsson.ejb.Contact contact : contactList) {
			if(contact.getIdContact().longValue() == id.longValue())
				return true;
		}
		return false;
	}
	
	private Object getContact(Long id,Type type) throws NamingException{
		InitialContext ctx = new InitialContext();
		ICopyHolderContactsManager cmCopyHolderContactManager = (ICopyHolderContactsManager) ctx.lookup("cms/CopyHolderContactsManager/local");
		IContractContactsManager cmContractContactManager = (IContractContactsManager) ctx.lookup("cms/ContractContactsManager/local");
		IDealContactsManager cmDealContactManager = (IDealContactsManager) ctx.lookup("cms/DealContactsManager/local");
		
		if(type.equals(Type.COPYRIGHT_HOLDER)){
			CopyHolderContacts fullcontact = cmCopyHolderContactManager.findById(id);
			if(fullcontact != null)
				return fullcontact;
		}else if(type.equals(Type.CONTRACT)){
			ContractContacts fullcontact = cmContractContactManager.findById(id);
			if(fullcontact != null)
				return fullcontact;
		}else if(type.equals(Type.DEAL)){
			DealContacts fullcontact = cmDealContactManager.findById(id);
			if(fullcontact != null)
				return fullcontact;
		}
		
		return null;
	}
	
}
