package com.ericsson.contractManagerRest;
import com.ericsson.ejb.ContractType;
import com.ericsson.ejb.CustomLicFieldValue;
import com.ericsson.ejb.DealType;
import com.ericsson.ejb.Field;
import com.ericsson.enumeration.FieldType;
import com.ericsson.service.ContractManagerValidationException;
import com.ericsson.service.IContractManager;
import com.ericsson.service.IContractTypeManager;
import com.ericsson.service.ICopyrightHolderManager;
import com.ericsson.service.IDealManager;
import com.ericsson.service.IDealTypeManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.datatype.XMLGregorianCalendar;
import org.springframework.transaction.annotation.Transactional;

public class ContractManagerResourceBean implements ContractManagerResource {

    /**
     * The declaration order sets the ordinals, which line up with the array indexes used on
     * saveContact and saveCustomField results.
     */
    private enum Type {COPYRIGHT_HOLDER, CONTRACT, DEAL, LICENSE, ASSET_ENHANCEMENT, DISTRIBUTION, PRICING, STORAGE_METADATA, CUSTOM_FIELD};


     @Transactional
     private List<com.ericsson.ejb.Deal> saveDeal(List<Deal> dealList,
                                            List<License> licenseList,
                                            List<Contact> contactList,
                                            List<Document> documentList,
                                            List<CustomField> customFieldList) throws NamingException, ContractManagerValidationException, IOException {
         InitialContext ctx = new InitialContext();
         IDealManager cmDealManager = (IDealManager) ctx.lookup("cms/DealManager/local");
         IContractManager cmContractrManager = (IContractManager) ctx.lookup("cms/ContractManager/local");
         IDealTypeManager cmDealTypeManager = (IDealTypeManager) ctx.lookup("cms/DealTypeManager/local");
         com.ericsson.ejb.Contract fullContract = null;
         com.ericsson.ejb.Deal fullDeal=null;
         List<com.ericsson.ejb.Deal> fullDealList = new ArrayList<com.ericsson.ejb.Deal>(0);
         Long copyrightId = null;
         Deal deal=null;
         // Each deal is persisted in input order. The first validation failure throws and ends the
         // loop, so later deals are not saved.
         for (int i=0; i<dealList.size(); i++){
             deal = dealList.get(i);
             fullDeal = new com.ericsson.ejb.Deal();
             fullDeal.setActive(true);
             // The id is taken after the first "/", e.g. "contract/42" gives 42. A value without
             // "/" throws ArrayIndexOutOfBoundsException and a non-numeric part throws
             // NumberFormatException.
             copyrightId = new Long(deal.getContractId().split("/")[1]);
             fullContract = cmContractrManager.findById(copyrightId.intValue());
             if ( fullContract == null ){
                 throw new ContractManagerValidationException("Contract is not found.");
             }
             fullDeal.setContract(fullContract);
             DealType type = null;
             // The type name must be non-blank and at most 50 characters. An unknown name is
             // stored as a new DealType, so any valid name is accepted.
             if (deal.getType() == null || deal.getType().trim().isEmpty() || deal.getType().length() > 50){
                  throw new ContractManagerValidationException("Deal Type is mandatory and must not be empty and must have 50 characters or less.");
             }else{
                  type = cmDealTypeManager.findByName(deal.getType());
                  if ( type == null ){
                      type = new DealType();
                      type.setType(deal.getType());
                      cmDealTypeManager.persist(type);
                  }
             }
             fullDeal.setDealType(type);
             fullDeal.setName(deal.getName());
             fullDeal.setCreationDate(getDateTime(deal.getCreationDate()));
             // A reminder, when given, must be in 1..Integer.MAX_VALUE; 0 or a negative value is
             // rejected. A null reminder leaves the field unset.
             if(deal.getExpiryReminder() != null && (deal.getExpiryReminder().longValue()<=  Integer.MAX_VALUE) && (deal.getExpiryReminder().longValue()>0) ){
                fullDeal.setLicenseExpiryReminder(  deal.getExpiryReminder().longValue() );
             } else if ( deal.getExpiryReminder() != null ){
                 throw new ContractManagerValidationException("Invalid value for Expiry Reminder.");
             }
             fullDeal.setEffectiveDate(getDateTime(deal.getEffectiveDate()));
             fullDeal.setExpiryDate(getDateTime(deal.getExpiryDate()));
             fullDeal.setExternalId(deal.getExternalId());
             if ( contactList != null && contactList.size() > 0 ){
                fullDeal.getDealContacts().addAll( saveContact(Type.DEAL,deal.getContactId(),contactList,fullDeal)[2] );
             }

             if ( customFieldList != null && customFieldList.size() > 0 ){
                fullDeal.getDealCustomLicFieldValues().addAll( saveCustomField(Type.DEAL,deal.getCustomFieldValue(),customFieldList,fullDeal)[2] );
             }
             // Contacts, custom fields and documents are attached before persist so they are saved
             // together with the new deal.
             if (documentList != null && documentList.size() > 0){
                 saveDocument(Type.DEAL,deal.getDocumentId(),documentList,fullDeal);
             }
             cmDealManager.persist(fullDeal);
             if ( licenseList!=null && licenseList.size() > 0 ){
                 for (License license: licenseList){
                     if ( deal.getId().equals(license.getDealId())){
                         // Rewrites licenses that pointed at the request-local deal id to
                         // "deal/<generated id>"; this needs the id assigned by the persist above.
                         license.setDealId("deal/"+fullDeal.getIdDeal());
                     }
                 }
             }
             fullDealList.add(fullDeal);
         }
         return fullDealList;
     }

     /**
      * Checks one value against its Field definition. It returns true when there is no field, no
      * type, or no value or default to check.
      */
     private boolean validateCustomField(CustomLicFieldValue customLicFieldValue) throws ContractManagerValidationException{
         List<String> validationMessages = new ArrayList<String>();
         String value = customLicFieldValue.getValue();
         Field field = customLicFieldValue.getField();
         if (field == null){
             //No validation for fields without definition.
             return true;
         }
         FieldType type = field.getType();
         if (type == null){
             //No validation for fields without type.
             return true;
         }
         String defaultValue = field.getDefaultValue();
         Integer maxChars = field.getMaxChars(), minChars = field.getMinChars();
         String name = field.getName();
         // A null or blank value is validated through the field default instead; the messages
         // still show the original value next to the default.
         String val = (value==null || value.trim().length()<1?defaultValue:value);
         if( val == null ){
             //If there is no default value, no validation.
             return true;
         }
         switch( type ){
             case Percentage:
                 // The break inside try skips the message when parsing succeeds; any parse
                 // failure, including a Float value like "abc", adds a message.
                 try{Float.parseFloat(val); break;} catch(Exception e){validationMessages.add("Invalid percentage value: "+name+"="+value+" [default="+defaultValue+"]");}
                 break;
             case Number:
                 try{Long.parseLong(val); break;} catch(Exception e){validationMessages.add("Invalid integer value: "+name+"="+value+" [default="+defaultValue+"]");}
                 break;
             case Alphanumeric:
                 if ( !val.matches("[0-9a-zA-Z ]*") ){validationMessages.add("Value is not alphanumeric: "+name+"="+value+" [default="+defaultValue+"]");}
             // Alphanumeric has no break, so it falls through and the maxChars and minChars checks
             // below also apply to it.
             case Text:
                 if ( maxChars!=null && val.length() > maxChars ){
                     validationMessages.add("Value has more characters than allowed ("+maxChars+"): "+name+"="+value+" [default="+defaultValue+"]");
                 }
                 if ( minChars!=null && val.length() < minChars ){
                     validationMessages.add("Value has less characters than minimum allowed ("+minChars+"): "+name+"="+value+" [default="+defaultValue+"]");
                 }
                 break;
             default: break;
         }
         // All messages are collected before throwing, so one exception lists every failure in
         // List.toString form, e.g. "[msg1, msg2]". The method never returns false.
         if ( validationMessages.size() > 0 ){
             throw new ContractManagerValidationException(validationMessages.toString());
         }
         return true;
     }

     private boolean verifyDuplicatedNames(List<CustomField> customFieldList){
         for (CustomField custom1 : customFieldList){
             for (CustomField custom2 : customFieldList){
                 // Entries with equal ids count as the same field, never as duplicates; the first
                 // pair with different ids and the same name returns true.
                 if ( !custom1.getId().equals(custom2.getId()) && custom1.getName().equals(custom2.getName()) ){
                     return true;
                 }
             }
         }
         return false;
     }

     @Transactional
     private List<com.ericsson.ejb.Contract> saveContract(List<Contract> contractList,
                                           List<Deal> dealList,
                                           List<Contact> contactList,
                                           List<Document> documentList,
                                           List<CustomField> customFieldList) throws NamingException, ContractManagerValidationException, IOException {
         InitialContext ctx = new InitialContext();
         IContractManager cmContractManager = (IContractManager) ctx.lookup("cms/ContractManager/local");
         ICopyrightHolderManager cmCopyHolderManager = (ICopyrightHolderManager) ctx.lookup("cms/CopyrightHolderManager/local");
         IContractTypeManager cmContractTypeManager = (IContractTypeManager) ctx.lookup("cms/ContractTypeManager/local");
         com.ericsson.ejb.CopyrightHolder fullCopyrightHolder = null;
         com.ericsson.ejb.Contract fullContract = null;
         Long copyrightId=null;
         List<com.ericsson.ejb.Contract> fullContractList = new ArrayList<com.ericsson.ejb.Contract>(0);
         Contract contract=null;
         // Each contract is persisted in input order, and the first failure throws.
         for (int i=0; i<contractList.size(); i++){
             contract = contractList.get(i);
             fullContract = new com.ericsson.ejb.Contract();
             fullContract.setActive(true);
             copyrightId = new Long(contract.getCopyrightHolderId().split("/")[1]);
             fullCopyrightHolder = cmCopyHolderManager.findById(copyrightId.intValue());
             if ( fullCopyrightHolder== null ){
                 throw new ContractManagerValidationException("Copyright Holder not found.");
             }
             fullContract.setCopyrightHolder(fullCopyrightHolder);
             ContractType type = null;
             // Same rule as deal types: at most 50 characters, and an unknown name creates and
             // persists a new ContractType.
             if (contract.getType() == null || contract.getType().trim().isEmpty() || contract.getType().length() > 50){
                  throw new ContractManagerValidationException("Contract Type is mandatory and must not be empty and must have 50 characters or less.");
             }else{
                  type = cmContractTypeManager.findByName(contract.getType());
                  if ( type == null ){
                      type = new ContractType();
                      type.setType(contract.getType());
                      cmContractTypeManager.persist(type);
                  }
             }
             fullContract.setContractType(type);
             fullContract.setName(contract.getName());
             fullContract.setCreationDate(getDateTime(contract.getCreationDate()));
             // Same range rule as the deal reminder: 1..Integer.MAX_VALUE or null.
             if( contract.getExpiryReminder() != null && (contract.getExpiryReminder().longValue()<=  Integer.MAX_VALUE) && (contract.getExpiryReminder().longValue()>0) ){
                fullContract.setDealExpiryReminder(  contract.getExpiryReminder().longValue() );
             } else if ( contract.getExpiryReminder() != null ){
                 throw new ContractManagerValidationException("Invalid value for Expiry Reminder.");
             }
             fullContract.setEffectiveDate(getDateTime(contract.getEffectiveDate()));
             fullContract.setExpiryDate(getDateTime(contract.getExpiryDate()));
             fullContract.setExternalId(contract.getExternalId());
             if ( contactList != null && contactList.size() > 0 ){
                fullContract.getContractContacts().addAll( saveContact(Type.CONTRACT,contract.getContactId(),contactList,fullContract)[1] );
             }

             if ( customFieldList != null && customFieldList.size() > 0 ){
                fullContract.getContractCustomLicFieldValues().addAll( saveCustomField(Type.CONTRACT,contract.getCustomFieldValue(),customFieldList,fullContract)[1] );
             }
             if (documentList != null && documentList.size() > 0){
                 saveDocument(Type.CONTRACT,contract.getDocumentId(),documentList,fullContract);
             }
             cmContractManager.persist(fullContract);
             if ( dealList!=null && dealList.size() > 0 ){
                 for (Deal deal: dealList){
                     if ( contract.getId().equals(deal.getContractId())){
                         // Rewrites matching deals to "contract/<generated id>", the form saveDeal
                         // splits on "/", so contracts must be saved before their deals, and
                         // persist must run first so the generated id exists.
                         deal.setContractId("contract/"+fullContract.getIdContract());
                     }
                 }
             }
             fullContractList.add(fullContract);
         }
         return fullContractList;
     }


     /**
      * A null calendar maps to null. Otherwise the instant uses the calendar's own time zone.
      */
     private Date getDateTime(XMLGregorianCalendar cal){
         if ( cal != null ){
            return cal.toGregorianCalendar().getTime();
         }
         return null;
     }
     
     @Transactional
     private List<com.ericsson.ejb.CopyrightHolder> saveCopyrightHolders(List<CopyrightHolder> copyrightHolderList,
                                           List<Contract> contractList,
                                           List<Contact> contactList,
                                           List<Document> documentList,
                                           List<CustomField> customFieldValue) throws ContractManagerValidationException, NamingException, IOException {
         InitialContext ctx = new InitialContext();
         ICopyrightHolderManager cmCopyHolderManager = (ICopyrightHolderManager) ctx.lookup("cms/CopyrightHolderManager/local");
         com.ericsson.ejb.CopyrightHolder fullCopyrightHolder = null;
         List<com.ericsson.ejb.CopyrightHolder> fullCopyrightHolderList = new ArrayList<com.ericsson.ejb.CopyrightHolder>(0);
         CopyrightHolder copyright = null;
         for (int i=0; i<copyrightHolderList.size(); i++){
             copyright = copyrightHolderList.get(i);
             fullCopyrightHolder = new com.ericsson.ejb.CopyrightHolder();
             fullCopyrightHolder.setAddress(copyright.getAddress());
             fullCopyrightHolder.setAffiliation(copyright.getAffiliation());
             fullCopyrightHolder.setName(copyright.getName());
             fullCopyrightHolder.setExternalId(copyright.getExternalId());
             if ( contactList != null && contactList.size() > 0 ){
                fullCopyrightHolder.getCopyHolderContacts().addAll( saveContact(Type.COPYRIGHT_HOLDER,copyright.getContactId(),contactList, fullCopyrightHolder)[0] );
             }
             if ( customFieldValue != null && customFieldValue.size() > 0 ){
                fullCopyrightHolder.getCopyHolderCustomLicFieldValues().addAll( saveCustomField(Type.COPYRIGHT_HOLDER,copyright.getCustomFieldValue(),customFieldValue, fullCopyrightHolder)[0] );
             }
             if (documentList != null && documentList.size() > 0){
                 saveDocument(Type.COPYRIGHT_HOLDER,copyright.getDocumentId(),documentList, fullCopyrightHolder);
             }

             cmCopyHolderManager.persist(fullCopyrightHolder);
             if ( contractList!=null && contractList.size() > 0 ){
                 for (Contract contract: contractList){
                     if ( copyright.getId().equals(contract.getCopyrightHolderId())){
                         contract.setCopyrightHolderId("copyrightHolder/"+fullCopyrightHolder.getIdCopyrightHolder());
                     }
                 }
             }
             fullCopyrightHolderList.add(fullCopyrightHolder);
         }
         return fullCopyrightHolderList;
     }
 }
