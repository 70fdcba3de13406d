package com.ericsson.contractManagerRest;
import com.ericsson.ejb.Field;
import com.ericsson.ejb.FieldDropdown;
import com.ericsson.service.ContractManagerValidationException;
import com.ericsson.service.IFieldDropdownManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.xml.datatype.DatatypeConfigurationException;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.springframework.transaction.annotation.Transactional;

public class ContractManagerResourceBean implements ContractManagerResource {
	private static final Logger log = Logger.getLogger(ContractManagerResourceBean.class.getName());
    /**
     * Set during a bulk call and read later in the same call. It lives on the instance, not on the
     * request.
     */
    private List<CustomField> noParentCustomFieldList;
    
	private enum Type {
		COPYRIGHT_HOLDER, CONTRACT, DEAL, LICENSE,
		ASSET_ENHANCEMENT, DISTRIBUTION, PRICING, STORAGE_METADATA, CUSTOM_FIELD
	}
	
	@Override
	@Transactional
	public Response bulk(Request request, SecurityContext sec,
	        ResourceList resources) {
		Response.ResponseBuilder builder = null;
		ResourceList response = new ResourceList();
		List copyrightHolderList = new ArrayList(0);
		List contactList = new ArrayList(0);
		List documentList = new ArrayList(0);
                List customFieldList = new ArrayList(0);
		List contractList = new ArrayList(0);
		List dealList = new ArrayList(0);
		List licenseList = new ArrayList(0);
                List fieldList = new ArrayList(); 
		
		List copyrightEJBList = null;
		List contractEJBList = null;
		List dealEJBList = null;
		List licenseEJBList = null;
		Errors eResponse = new Errors();
		String errorMsg = null;

		Session session = getCurrentSession(); 
		
                // Sort the incoming resources by kind
                for (AbstractResource o : resources.getResource()) {
                	AbstractResource asset = (AbstractResource) o;
                	// Resources of any kind not listed here are dropped without an error.
                	// Exceptions are collected rather than thrown, so every resource is still
                	// sorted.
                	try {
                		if (asset instanceof Contact) {
                			Contact contact = (Contact) asset;
                			contactList.add(contact);
                		} else if (asset instanceof Document) {
                			Document document = (Document) asset;
                			documentList.add(document);
                                } else if (asset instanceof CustomField) {
                                        CustomField customField = (CustomField) asset;
                                        customFieldList.add(customField);
                		} else if (asset instanceof CopyrightHolder) {
                			CopyrightHolder copy = (CopyrightHolder) asset;
                			copyrightHolderList.add(copy);
                		} else if (asset instanceof Contract) {
                			Contract contract = (Contract) asset;
                			contractList.add(contract);
                		} else if (asset instanceof Deal) {
                			Deal deal = (Deal) asset;
                			dealList.add(deal);
                		} else if (asset instanceof License) {
                			License license = (License) asset;
                			licenseList.add(license);
                		}
                	}catch (Exception e) {
                		log.error(e);
                		eResponse.getError().add(e.toString());
                	}
                }
                // A duplicate name stops all later steps, because each of them first requires an
                // empty error list.
                if (verifyDuplicatedNames(customFieldList))  {
                    eResponse.getError().add("Existing custom fields with duplicated names.");
                    builder = Response.status(Response.Status.BAD_REQUEST);
                }
                try {
                    if (eResponse.getError().size() == 0)    {
                        // This also removes unreferenced fields from customFieldList. The lists
                        // passed to the save calls below therefore hold only fields some entity
                        // refers to.
                        noParentCustomFieldList  = verifyCustomFields(copyrightHolderList, contractList, dealList, licenseList, customFieldList);
                    }                    
                } catch (Exception e) {
                    log.error(e.getMessage());
                    eResponse.getError().add(e.toString());
                    builder = Response.status(Response.Status.BAD_REQUEST);
                }
                // Transaction must be started
                try {
                	// A failure to begin is only logged. The steps below still run against the
                	// session.
                	session.beginTransaction();
                } catch (HibernateException e) {
                	log.error(e.getMessage());
                }
                if ((noParentCustomFieldList != null)&&(!noParentCustomFieldList.isEmpty())&&(eResponse.getError().size() == 0)) {
                	errorMsg = "Bad request during update custom Field.";
                	try {                    
                		// No list is passed here. noParentCustomFieldList is the instance field
                		// filled at the verification step.
                		fieldList = saveNotAttachedCustomFields();
                	} catch (ContractManagerValidationException e) { 
                		log.error(errorMsg, e);
                		eResponse.getError().add(e.toString());
                		builder = Response.status(Response.Status.BAD_REQUEST);
                		// The session is closed on failure. The commit check below relies on
                		// isOpen() to tell a failed run from a clean one.
                		session.getTransaction().rollback();
                		session.close();
                     } catch (NamingException e) {
                		 log.error(errorMsg, e);
                		 eResponse.getError().add(e.toString());
                		 builder = Response.status(Response.Status.BAD_REQUEST);
                		 session.getTransaction().rollback();
                		 session.close();
                     }
                 }
                if ((copyrightHolderList.size() > 0)&&(eResponse.getError().size() == 0)) {
                	errorMsg = "Bad request during save copyright Holder.";
                	try {
                		copyrightEJBList = saveCopyrightHolders(copyrightHolderList, contractList, contactList, 
                				documentList, customFieldList);
                	} catch (NamingException e) {
                		log.error(errorMsg, e);
                		eResponse.getError().add(e.toString());
                		builder = Response.status(Response.Status.BAD_REQUEST);
                		session.getTransaction().rollback();
                		session.close();
                	} catch (IOException e) {
				        log.error(errorMsg, e);
				        eResponse.getError().add(e.toString());
                		builder = Response.status(Response.Status.BAD_REQUEST);
                		session.getTransaction().rollback();
                		session.close();
				    } catch (ContractManagerValidationException e) {
                		log.error(errorMsg, e);
                		eResponse.getError().add(e.toString());
                		builder = Response.status(Response.Status.BAD_REQUEST);
                		session.getTransaction().rollback();
                		session.close();
                	}
                }
                if ((contractList.size() > 0)&&(eResponse.getError().size() == 0)) {
                        errorMsg = "Bad request during save Contract.";
                        try {
                		contractEJBList = saveContract(contractList, dealList, contactList, documentList, customFieldList);
                        } catch (ContractManagerValidationException e) {
                		log.error(errorMsg, e);
                		eResponse.getError().add(e.toString());
                		builder = Response.status(Response.Status.BAD_REQUEST);
                		session.getTransaction().rollback();
                		session.close();
                        } catch (NamingException e) {
             		    log.error(errorMsg, e);
            		    eResponse.getError().add(e.toString());
            		    builder = Response.status(Response.Status.BAD_REQUEST);						
            		    session.getTransaction().rollback();
            		    session.close();
                        } catch (IOException e) {
                		log.error(errorMsg, e);
                		eResponse.getError().add(e.toString());
                		builder = Response.status(Response.Status.BAD_REQUEST);
                		session.getTransaction().rollback();
                		session.close();
                        }
                }
                if ((dealList.size() > 0)&&(eResponse.getError().size() == 0)) {
                        errorMsg = "Bad request during save Deal.";
                        try {
                		dealEJBList = saveDeal(dealList, licenseList, contactList, documentList, customFieldList);
                        } catch (ContractManagerValidationException e) {
                		log.error(errorMsg, e);
                		eResponse.getError().add(e.toString());
                		builder = Response.status(Response.Status.BAD_REQUEST);
                		session.getTransaction().rollback();
                		session.close();
                        } catch (NamingException e) {
             		    log.error(errorMsg, e);
            		    eResponse.getError().add(e.toString());
            		    builder = Response.status(Response.Status.BAD_REQUEST);
            		    session.getTransaction().rollback();
            		    session.close();
                        } catch (IOException e) {
                		log.error(errorMsg, e);
                		eResponse.getError().add(e.toString());
                		builder = Response.status(Response.Status.BAD_REQUEST);
                		session.getTransaction().rollback();
                		session.close();
                        }
                }
                if ((licenseList.size() > 0)&&(eResponse.getError().size() == 0)) {
                        errorMsg = "Bad request during save License.";
                        try {
                		licenseEJBList = saveLicense(licenseList, documentList, customFieldList);
                        } catch (NamingException e) {
			     	    log.error(errorMsg, e);
	                		eResponse.getError().add(e.toString());
	                		builder = Response.status(Response.Status.BAD_REQUEST);
	                		session.getTransaction().rollback();
	                		session.close();
                        } catch (ContractManagerValidationException e) {
                 	    log.error(errorMsg, e);
	                		eResponse.getError().add(e.toString());
	                		builder = Response.status(Response.Status.BAD_REQUEST);
	                		session.getTransaction().rollback();
	                		session.close();
                        } catch (IOException e) {
                		log.error(errorMsg, e);
                		eResponse.getError().add(e.toString());
                		builder = Response.status(Response.Status.BAD_REQUEST);
                		session.getTransaction().rollback();
                		session.close();
                        }	
                }
				// Force transaction commit
				if (session.isOpen()) {
					if (!session.getTransaction().wasCommitted()) {
						session.getTransaction().commit();
					}
				}

                // On this path the builder holds the status set by the step that failed, and the
                // body lists every collected error.
                if (eResponse.getError().size() > 0) {
                	log.error("Bulk POST Failed "+ eResponse.getError().size());
                	for (String err: eResponse.getError()) {
                		log.error(err.toString());
                    }
                    builder.entity(eResponse);
                } else {
                    if ((copyrightEJBList != null) && (copyrightEJBList.size() > 0)) {
                        try {
                            buildResponse(response, copyrightEJBList, Type.COPYRIGHT_HOLDER);
                            builder = Response.ok(response);
                        } catch (DatatypeConfigurationException e) {
                            eResponse.getError().add(e.toString());
                            builder = Response.status(Response.Status.BAD_REQUEST);
                        }
                    }
                    if ((contractEJBList != null) && (contractEJBList.size() > 0)) {
                    	try {
                            buildResponse(response, contractEJBList, Type.CONTRACT);
                            builder = Response.ok(response);
                        } catch (DatatypeConfigurationException e) {
                            eResponse.getError().add(e.toString());
                            builder = Response.status(Response.Status.BAD_REQUEST);
                        }
                    }
                    if ((dealEJBList != null) && (dealEJBList.size() > 0)) {
                    	try {
                            buildResponse(response, dealEJBList, Type.DEAL);
                            builder = Response.ok(response);
                        } catch (DatatypeConfigurationException e) {
                            eResponse.getError().add(e.toString());
                            builder = Response.status(Response.Status.BAD_REQUEST);
                        }
                    }
                    if ((licenseList != null) && (licenseList.size() > 0)) {
                        try {
                            buildResponse(response, licenseEJBList, Type.LICENSE);
                             builder = Response.ok(response);
                        } catch (DatatypeConfigurationException e) {
                            eResponse.getError().add(e.toString());
                            builder = Response.status(Response.Status.BAD_REQUEST);
                        }
                    }
                    if ((fieldList != null) && (fieldList.size() > 0)) {
                        try {
                            buildResponse(response, fieldList, Type.CUSTOM_FIELD);
                            builder = Response.ok(response);
                        } catch (DatatypeConfigurationException e) {
                            eResponse.getError().add(e.toString());
                            builder = Response.status(Response.Status.BAD_REQUEST);
                        }
                    }


                    // Whatever the conversions above set, this branch ends with status 200 and the
                    // resources added so far.
                    builder = Response.ok(response);
                }

              return builder.build();
        }
    
        private List<CustomField> verifyCustomFields(List<CopyrightHolder> copyrightHolderList, List<Contract> contractList, List<Deal> dealList, List<License> licenseList, List<CustomField> customFieldList) 
                throws ContractManagerValidationException {
            List entityCustomFieldList;
            List<CustomField> notAttachedCustomFieldList = new ArrayList<CustomField>();
            List<CustomField> attachedCustomFieldList = new ArrayList<CustomField>();
            
            for (int i=0;i<copyrightHolderList.size(); i++) {
                entityCustomFieldList = copyrightHolderList.get(i).getCustomFieldValue();
                
                addToAttachedCustomFieldList(entityCustomFieldList, customFieldList, attachedCustomFieldList);
            }
            for (int i=0;i<contractList.size(); i++) {
                entityCustomFieldList = contractList.get(i).getCustomFieldValue();
                addToAttachedCustomFieldList(entityCustomFieldList, customFieldList, attachedCustomFieldList);
            }
            for (int i=0;i<dealList.size(); i++) {
                entityCustomFieldList = dealList.get(i).getCustomFieldValue();
                addToAttachedCustomFieldList(entityCustomFieldList, customFieldList, attachedCustomFieldList);
            }

            for (int i=0;i<licenseList.size(); i++) {
                License license = licenseList.get(i);
                entityCustomFieldList = license.getCustomFieldValue();
                addToAttachedCustomFieldList(entityCustomFieldList, customFieldList, attachedCustomFieldList);

                // Asset enhancement and storage metadata are skipped when null or without values.
                // Distribution entries are skipped only when the whole list is null.
                for (LicenseDetail detail : license.getLicenseDetail()) {
                    if ((detail.getAssetEnhancement() != null)&&(detail.getAssetEnhancement().getCustomFieldValue() != null)) {
                        List<CustomFieldValue> assetCustomFieldList = detail.getAssetEnhancement().getCustomFieldValue();
                        addToAttachedCustomFieldList(assetCustomFieldList, customFieldList, attachedCustomFieldList);
                    }
                    if (detail.getDistributionManagement() != null) {
                        for (DistributionManagement dist: detail.getDistributionManagement()) {
                            List<CustomFieldValue> distributionCustomFieldList = dist.getCustomFieldValue();
                            addToAttachedCustomFieldList(distributionCustomFieldList, customFieldList, attachedCustomFieldList);
                        }
                    }
                    if ((detail.getStorageMetadata() != null)&&(detail.getStorageMetadata().getCustomFieldValue() != null)) {
                        List<CustomFieldValue> storageCustomFieldList = detail.getStorageMetadata().getCustomFieldValue();
                        addToAttachedCustomFieldList(storageCustomFieldList, customFieldList, attachedCustomFieldList);
                    }
                }
            }   
            // Custom fields that no entity refers to are moved out of customFieldList
            List<CustomField> copyCustomField = new ArrayList<CustomField>();
            copyCustomField.addAll(customFieldList);
            for (CustomField customField : copyCustomField) {
                if (!attachedCustomFieldList.contains(customField)) {
                    notAttachedCustomFieldList.add(customField);
                    customFieldList.remove(customField);
                }
            }
            for (CustomField custom: notAttachedCustomFieldList) {
            	// The comparison ignores case and must match the whole string. For example,
            	// "pricingManagement" becomes "PRICINGMANAGEMENT" and is rejected, while
            	// "pricingManagementX" is not. The check covers only unreferenced fields, and one
            	// match fails the whole request.
            	if ((custom.getTargetClass() != null)&&(custom.getTargetClass().toUpperCase().matches("PRICINGMANAGEMENT"))) {
            			throw new ContractManagerValidationException("Pricing Management does not have custom fields.");
            	}
            }
            return notAttachedCustomFieldList;
        }
        /**
         * Adds each declared field once for every value that names its id. A field may appear more
         * than once, but only membership is read later.
         */
        private void addToAttachedCustomFieldList(List<CustomFieldValue> entityCustomFieldList, List<CustomField> customFieldList, List<CustomField> attachedCustomFieldList) {
            for (CustomField customField : customFieldList) {
                for (CustomFieldValue entityCustomFieldValue : entityCustomFieldList) {
                    // String.matches treats the value's customFieldId as a regular expression that
                    // must match the whole id, not as a plain string.
                    if (customField.getId().matches(entityCustomFieldValue.getCustomFieldId())) attachedCustomFieldList.add(customField);
                }
            }
        }
            
	/**
	 * Appends converted resources to response. The raw list is copied and cast to the persistence
	 * type that matches type.
	 */
	private void buildResponse(ResourceList response, List list, Type type) throws DatatypeConfigurationException {
		if (Type.COPYRIGHT_HOLDER.equals(type)) {
			List copyrightList = new ArrayList();
			copyrightList.addAll(list);
			for (com.ericsson.ejb.CopyrightHolder cp : (List<com.ericsson.ejb.CopyrightHolder>)copyrightList) {
				CopyrightHolder copyright = convertCopyright(response, cp);
				response.getResource().add(copyright);
			}
		} else if (Type.CONTRACT.equals(type)) {
			List contractList = new ArrayList();
			contractList.addAll(list);
			for (com.ericsson.ejb.Contract cp : (List<com.ericsson.ejb.Contract>)contractList) {
				Contract contract = convertContract(response, cp);
				response.getResource().add(contract);
			}
		} else if (Type.DEAL.equals(type)) {
			List dealList = new ArrayList();
			dealList.addAll(list);
			for (com.ericsson.ejb.Deal cp : (List<com.ericsson.ejb.Deal>)dealList) {
				Deal deal = convertDeal(response, cp);
				response.getResource().add(deal);
			}
		} else if (Type.LICENSE.equals(type)) {
			List licenseList = new ArrayList();
			licenseList.addAll(list);
			for (com.ericsson.ejb.License cp : (List<com.ericsson.ejb.License>)licenseList) {
				License license = convertLicense(response, cp);

				response.getResource().add(license);
			}
		} else if (Type.CUSTOM_FIELD.equals(type)) {
			List fieldList = new ArrayList();
			fieldList.addAll(list);
			for (Field field : (List<Field>)fieldList) {
				CustomField customField = convertCustomField(field);

				response.getResource().add(customField);
			}
		} 

	}
    
        /**
         * Builds the REST view of a persisted field. The id is prefixed, so idField 7 gives
         * "customField/7".
         */
        private CustomField convertCustomField(Field field) {
            CustomField customField = new CustomField();
            customField.setDataType(field.getType().name());
        try {
            InitialContext ctx = new InitialContext();
            IFieldDropdownManager dropDownManager;
            FieldDropdown down;
            // For dropdown fields the stored default must parse as a number. A non-numeric value
            // makes new Long throw NumberFormatException, which is not caught here.
            if (field.getDropdown()) {
                // For dropdown fields the default value holds the id of the dropdown entry
                dropDownManager = (IFieldDropdownManager) ctx.lookup("cms/FieldDropdownManager/local");
                down = dropDownManager.findById(new Long (field.getDefaultValue()));
                customField.setDefaultValue(down.getValue());
            } else {
                customField.setDefaultValue(field.getDefaultValue());
            }
        } catch (NamingException ex) {          
        }
            customField.setMaximumLength(field.getMaxChars());
            customField.setMinimumLength(field.getMinChars());
            customField.setName(field.getName());
            customField.setRequired(field.getRequired());
            // Any type without a case here leaves type unset, while dataType above always gets the
            // enum name.
            switch (field.getType()) {
            	case Alphanumeric: customField.setType("Alphanumeric"); break;
            	case Text: customField.setType("Text"); break;
            	case Date: customField.setType("Date"); break;
            	case Number: customField.setType("Number"); break;
            	case Percentage: customField.setType("Percentage"); break;
            }
            customField.setOrder(field.getFieldOrder());
            customField.setId("customField/" +field.getIdField());
            // Screen names without a case, such as pricing, leave targetClass unset.
            switch (field.getScreenName()) {
                case COPYRIGHTHOLDER: customField.setTargetClass("copyrightHolder"); break;
                case CONTRACT: customField.setTargetClass("contract"); break;
                case DEAL: customField.setTargetClass("deal"); break;
                case LICENSE: customField.setTargetClass("license");break;
                case ASSET_ENHANCEMENT: customField.setTargetClass("assetEnhancement");break;
                case DISTRIBUTION: customField.setTargetClass("distributionManagement");break;
                case STORAGE_METADATA: customField.setTargetClass("storageMetadata");break;
            }
            return customField;
        }
}
