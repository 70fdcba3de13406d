package com.ericsson.contractManagerRest;
import com.ericsson.ejb.ContractContacts;
import com.ericsson.ejb.ContractDocuments;
import com.ericsson.ejb.CopyHolderContacts;
import com.ericsson.ejb.CopyHolderDocuments;
import com.ericsson.ejb.DealContacts;
import com.ericsson.ejb.DealDocuments;
import com.ericsson.ejb.Field;
import com.ericsson.ejb.LicenseDocuments;
import com.ericsson.service.ICMLicenseManager;
import com.ericsson.service.IContractContactsManager;
import com.ericsson.service.IContractDocumentsManager;
import com.ericsson.service.IContractManager;
import com.ericsson.service.ICopyHolderContactsManager;
import com.ericsson.service.ICopyHolderDocumentsManager;
import com.ericsson.service.ICopyrightHolderManager;
import com.ericsson.service.IDealContactsManager;
import com.ericsson.service.IDealDocumentsManager;
import com.ericsson.service.IDealManager;
import com.ericsson.service.IFieldManager;
import com.ericsson.service.ILicenseDocumentsManager;
import java.util.Date;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;
import javax.xml.datatype.DatatypeConfigurationException;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;

public class ContractManagerResourceBean implements ContractManagerResource {

	private static final Logger log = Logger.getLogger(ContractManagerResourceBean.class.getName());
	
	/**
	 * Resource kinds recognised from the request path: four entity kinds plus their document,
	 * contact and custom-field sub-resources.
	 */
	private enum ResourceType {
		
		COPYRIGHT_HOLDER, COPYRIGHT_HOLDER_DOCUMENT, COPYRIGHT_HOLDER_CONTACT, COPYRIGHT_HOLDER_CUSTOM_FIELD, 
		CONTRACT, CONTRACT_DOCUMENT, CONTRACT_CONTACT, CONTRACT_CUSTOM_FIELD, 
		DEAL, DEAL_DOCUMENT, DEAL_CONTACT, DEAL_CUSTOM_FIELD, 
		LICENSE, LICENSE_DOCUMENT, LICENSE_CUSTOM_FILED
		
	};
	
	/**
	 * Parent kind handed to the document and contact converters.
	 */
	private enum Type {
		
		COPYRIGHT_HOLDER, CONTRACT, DEAL, LICENSE, ASSET_ENHANCEMENT, DISTRIBUTION, PRICING, STORAGE_METADATA, CUSTOM_FIELD
	};
	
	/**
	 * Deletes inside a transaction from beginSessionTransaction. Commit happens only after remove
	 * succeeds, and the session is closed on every path, including not-found, where nothing is
	 * committed.
	 */
	private Response.ResponseBuilder removeCopyrightHolderDocumentById(InitialContext ctx, long resourceId) throws NamingException {
		
		Response.ResponseBuilder builder = null;
		Errors eResponse = new Errors();
		Session session = beginSessionTransaction();
		if (session == null) {
			eResponse.getError().add("can not start session transaction.");
			builder = Response.status(Response.Status.INTERNAL_SERVER_ERROR);
			return builder;
		}
		
		try {
			ICopyHolderDocumentsManager cmCopyHolderDocumentsManager = (ICopyHolderDocumentsManager) ctx.lookup("cms/CopyHolderDocumentsManager/local");
			CopyHolderDocuments document = cmCopyHolderDocumentsManager.findById(resourceId);
			if (document == null) {
				builder = Response.status(Response.Status.NOT_FOUND);
			} else {
				cmCopyHolderDocumentsManager.remove(document);
				session.getTransaction().commit();
				builder = Response.ok();
			}
		} catch (NamingException ne) {
			// NamingException must be caught before Exception, since it is a subclass. It is
			// passed to the caller unchanged instead of becoming a rollback and a 500 here.
			throw ne;
		} catch (Exception e) {
			// Any other failure rolls back the open transaction and answers 500 with the error
			// filled in by builderResponse.
			builder = builderResponse("Exception",e, builder, eResponse ,Response.Status.INTERNAL_SERVER_ERROR);
			session.getTransaction().rollback();
			return builder;
		} finally {
			// Runs after the early return in the catch block too, so the session is never left
			// open.
			session.close();
		}
        return builder;
	}

	/**
	 * Same transaction rules as removeCopyrightHolderDocumentById: commit only after a successful
	 * remove, rollback plus 500 on other exceptions, NamingException rethrown.
	 */
	private Response.ResponseBuilder removeCopyrightHolderById(InitialContext ctx, long resourceId) throws NamingException {
		
		Response.ResponseBuilder builder = null;
		Errors eResponse = new Errors();
		Session session = beginSessionTransaction();
		if (session == null) {
			eResponse.getError().add("can not start session transaction.");
			builder = Response.status(Response.Status.INTERNAL_SERVER_ERROR);
			return builder;
		}
		
		try {
			ICopyrightHolderManager cmCopyrightHolderManager = (ICopyrightHolderManager) ctx.lookup("cms/CopyrightHolderManager/local");
			com.ericsson.ejb.CopyrightHolder copyright = cmCopyrightHolderManager.findById(resourceId);
			if (copyright == null) {
				builder = Response.status(Response.Status.NOT_FOUND);
			} else {
				cmCopyrightHolderManager.remove(copyright);
				session.getTransaction().commit();
				builder = Response.ok();
			}
		} catch (NamingException ne) {
			throw ne;
		} catch (Exception e) {
			builder = builderResponse("Exception",e, builder, eResponse ,Response.Status.INTERNAL_SERVER_ERROR);
			session.getTransaction().rollback();
			return builder;
		} finally {
			session.close();
		}
        return builder;
	}
	
	/**
	 * Returns null instead of throwing when the transaction cannot begin, so every caller must
	 * check for null before use.
	 */
	private Session beginSessionTransaction() {
		
		Session session = getCurrentSession();
		try {
			session.beginTransaction();
		} catch (HibernateException e2) {
			log.error("can not get hibernate session", e2);
			return null;
		}
		return session;
	}
	
	@Override
	public Response getResource(String id, 
			String sent, 
			Date lastModified, 
			Request request,
			UriInfo uriInfo, 
			SecurityContext sec) {
		Response.ResponseBuilder builder = null;
		Errors eResponse = new Errors();

		ResourceType resourceType = getResouceType(uriInfo);
		if (resourceType == null) {
			// The message lists the accepted path words so the client can correct the request.
			return getInvalidPathResponse("Invalid resource type. The correct entity can be: copyrightholder , contract, deal and license. The available sub group can be : document, contact and customfield");
		}
		
		long resourceId = getResourceId(uriInfo);
		// Zero is the "could not read an id" value, so a resource with id 0 cannot be fetched
		// through this method.
		if (resourceId == 0) {
			return getInvalidPathResponse("Can not get the request id. ");
		}
		try {
		InitialContext ctx = new InitialContext();
		// All four custom-field types go to getCustomFieldById, which looks the field up by its
		// own id only. The parent kind in the path does not narrow the search.
		switch(resourceType) {
			case COPYRIGHT_HOLDER:
				builder = getCopyrightHolderById(ctx, resourceId);
				break;
			case COPYRIGHT_HOLDER_DOCUMENT:
				builder = getCopyrightHolderDocumentById(ctx, resourceId);
				break;
			case COPYRIGHT_HOLDER_CONTACT:
				builder = getCopyrightHolderContactById(ctx, resourceId);
				break;
			case CONTRACT:
				builder = getContractById(ctx, resourceId);
				break;
			case CONTRACT_DOCUMENT:
				builder = getContractDocumentById(ctx, resourceId);
				break;
			case CONTRACT_CONTACT:
				builder = getContractContactById(ctx, resourceId);
				break;
			case DEAL:
				builder = getDealById(ctx, resourceId);
				break;
			case DEAL_DOCUMENT:
				builder = getDealDocumentById(ctx, resourceId);
				break;
			case DEAL_CONTACT:
				builder = getDealContactById(ctx, resourceId);
				break;
			case LICENSE:
				builder = getLicenseById(ctx, resourceId);
				break;
			case LICENSE_DOCUMENT:
				builder = getLicenseDocumentById(ctx, resourceId);
				break;
			case COPYRIGHT_HOLDER_CUSTOM_FIELD:
			case CONTRACT_CUSTOM_FIELD:
			case DEAL_CUSTOM_FIELD:				
			case LICENSE_CUSTOM_FILED:
				builder = getCustomFieldById(ctx, resourceId);
				break;
			// Every ResourceType constant has a case above, so a new constant needs its own case
			// here.
			default:
				break;
			}
		} catch (NamingException e) {
			builder = builderResponse("Naming Exception",e, builder, eResponse ,Response.Status.INTERNAL_SERVER_ERROR);
			return builder.build();
		}
			
		return builder.build();
	}

	private Response.ResponseBuilder getLicenseDocumentById(InitialContext ctx, long resourceId) throws NamingException {
		ILicenseDocumentsManager cmLicenseDocumentsManager = (ILicenseDocumentsManager) ctx.lookup("cms/LicenseDocumentsManager/local");
		LicenseDocuments document = cmLicenseDocumentsManager.findById(resourceId);
		if (document == null) {
			ResponseBuilder builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}
		// The Type argument tells convertDocument which parent kind the document belongs to. The
		// same document shape serves all four kinds.
		ResponseBuilder builder = Response.ok(convertDocument(document, Type.LICENSE));
		return builder;
	}
	
	private Response.ResponseBuilder getLicenseById(InitialContext ctx, long resourceId) throws NamingException {
		Response.ResponseBuilder builder = null;
		Errors eResponse = new Errors();
		ICMLicenseManager cmLicenseManager = (ICMLicenseManager) ctx.lookup("cms/CMLicenseManager/local");
		
		// Loads the full license graph so that convertLicense can produce the complete
		// representation.
		com.ericsson.ejb.License license = cmLicenseManager.getFullLicenseForIngest(resourceId);
 		if (license == null) {
			builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}							
			try {
				// Only conversion can throw DatatypeConfigurationException. It is turned into a
				// 500 carrying a message that names the entity.
				builder = Response.ok(convertLicense(null, license));
			} catch (DatatypeConfigurationException e) {
				String errorMsg = String.format("Internal Server error during convert %s.", "License");
				builder = builderResponse(errorMsg,e, builder, eResponse ,Response.Status.INTERNAL_SERVER_ERROR);
				return builder;
			}
		return builder;
	}


	private Response.ResponseBuilder getDealContactById(InitialContext ctx, long resourceId) throws NamingException {
		IDealContactsManager dealContactManager = (IDealContactsManager) ctx.lookup("cms/DealContactsManager/local");
		DealContacts contact = dealContactManager.findById(resourceId);
		if (contact == null) {
			ResponseBuilder builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}
		ResponseBuilder builder = Response.ok(convertContact(contact, Type.DEAL));
		return builder;
	}

	private Response.ResponseBuilder getDealDocumentById(InitialContext ctx, long resourceId) throws NamingException {
		IDealDocumentsManager cmDealDocumentsManager = (IDealDocumentsManager) ctx.lookup("cms/DealDocumentsManager/local");
		DealDocuments document = cmDealDocumentsManager.findById(resourceId);
		if (document == null) {
			ResponseBuilder builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}
		ResponseBuilder builder = Response.ok(convertDocument(document, Type.DEAL));
		return builder;
	}
	
	private Response.ResponseBuilder getDealById(InitialContext ctx, long resourceId) throws NamingException {			
		Response.ResponseBuilder builder = null;
		Errors eResponse = new Errors();
		IDealManager cmDealManager = (IDealManager) ctx.lookup("cms/DealManager/local");
		// Uses the full-deal loader so conversion has the related data it needs.
		com.ericsson.ejb.Deal deal = cmDealManager.getFullDealById(resourceId);
		if (deal == null) {
			builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}
		try {
			builder = Response.ok(convertDeal(null, deal));
		} catch (DatatypeConfigurationException e) {
			String errorMsg = String.format("Internal Server error during convert %s.", "Deal");
			builder = builderResponse(errorMsg,e, builder, eResponse ,Response.Status.INTERNAL_SERVER_ERROR);
			return builder;
		}
		return builder;
	}

	private Response.ResponseBuilder getContractContactById(InitialContext ctx, long resourceId) throws NamingException {
		IContractContactsManager contractContactManager = (IContractContactsManager) ctx.lookup("cms/ContractContactsManager/local");
		ContractContacts contact = contractContactManager.findById(resourceId);
		if (contact == null) {
			ResponseBuilder builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}
		ResponseBuilder builder = Response.ok(convertContact(contact, Type.CONTRACT));
		return builder;
	}

	private Response.ResponseBuilder getContractDocumentById(InitialContext ctx, long resourceId) throws NamingException {
		IContractDocumentsManager cmContractDocumentsManager = (IContractDocumentsManager) ctx.lookup("cms/ContractDocumentsManager/local");
		ContractDocuments document = cmContractDocumentsManager.findById(resourceId);
		if (document == null) {
			ResponseBuilder builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}
		ResponseBuilder builder = Response.ok(convertDocument(document, Type.CONTRACT));
		return builder;
	}

	private Response.ResponseBuilder getContractById(InitialContext ctx, long resourceId) throws NamingException {
		Response.ResponseBuilder builder = null;
		Errors eResponse = new Errors();
		IContractManager cmContractManager = (IContractManager) ctx.lookup("cms/ContractManager/local");
		// Same pattern as getDealById: a missing contract gives 404, a conversion failure gives
		// 500 with a message.
		com.ericsson.ejb.Contract contract = cmContractManager.getFullContractById(resourceId);
		if (contract == null) {
			builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}
		try {
			builder = Response.ok(convertContract(null, contract));
		} catch (DatatypeConfigurationException e) {
			String errorMsg = String.format("Internal Server error during convert %s.", "Contract");
			builder = builderResponse(errorMsg,e, builder, eResponse ,Response.Status.INTERNAL_SERVER_ERROR);
			return builder;
		}
		return builder;
	}

	private Response.ResponseBuilder getCustomFieldById(InitialContext ctx, long resourceId) throws NamingException {
		Errors eResponse = new Errors();
		IFieldManager fieldManager = (IFieldManager) ctx.lookup("cms/FieldManager/local");
		Field field = fieldManager.findById(resourceId);
		if (field == null) {
			ResponseBuilder builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}
		// A dropdown field exists but is still rejected with 400 and an error body rather than
		// converted.
		if (field.getDropdown()) {
			eResponse.getError().add("DropDown customfields are not supported.");
			ResponseBuilder builder = Response.status(Response.Status.BAD_REQUEST);
			builder.entity(eResponse);	
			return builder;
		}
		CustomField customField = convertCustomField(field);
		ResponseBuilder builder = Response.ok(customField);
		return builder;
	}

	private Response.ResponseBuilder getCopyrightHolderContactById(InitialContext ctx, long resourceId) throws NamingException {
		ICopyHolderContactsManager copyHolderContactManager = (ICopyHolderContactsManager) ctx.lookup("cms/CopyHolderContactsManager/local");
		CopyHolderContacts contact = copyHolderContactManager.findById(resourceId);
		if (contact == null) {
			ResponseBuilder builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}
		ResponseBuilder builder = Response.ok(convertContact(contact, Type.COPYRIGHT_HOLDER));
		return builder;
	}

	private Response.ResponseBuilder getCopyrightHolderDocumentById(InitialContext ctx, long resourceId) throws NamingException {
		ICopyHolderDocumentsManager cmCopyHolderDocumentsManager = (ICopyHolderDocumentsManager) ctx.lookup("cms/CopyHolderDocumentsManager/local");
		CopyHolderDocuments document = cmCopyHolderDocumentsManager.findById(resourceId);
		if (document == null) {
			ResponseBuilder builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}
		ResponseBuilder builder = Response.ok(convertDocument(document, Type.COPYRIGHT_HOLDER));
		return builder;
	}

	private Response.ResponseBuilder getCopyrightHolderById(InitialContext ctx, long resourceId) throws NamingException {
		ICopyrightHolderManager cmCopyrightHolderManager = (ICopyrightHolderManager) ctx.lookup("cms/CopyrightHolderManager/local");
		// Unlike the other entity getters, conversion here declares no checked exception, so no
		// try block is needed.
		com.ericsson.ejb.CopyrightHolder copyright = cmCopyrightHolderManager.getFullCopyritghHolderForXml(resourceId);
		if (copyright == null) {
			ResponseBuilder builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}
		ResponseBuilder builder = Response.ok(convertCopyright(null, copyright));
		return builder;
	}
	
	/**
	 * The body always holds two messages, a generic path hint followed by the specific reason, and
	 * the status is 400.
	 */
	private Response getInvalidPathResponse(String subError) {
		Errors eResponse = new Errors();
		eResponse.getError().add("Invalid request. Check if the path is correct.");
		eResponse.getError().add(subError);
		Response.ResponseBuilder builder = Response.status(Response.Status.BAD_REQUEST);
		builder.entity(eResponse);
		return builder.build();
	}

	@Override
	public Response getResourceByExternalId(String externalId, 
			String sent, 
			Date lastModified, 
			Request request,
			UriInfo uriInfo, 
			SecurityContext sec) {
		
		ResponseBuilder builder = null;
		Errors eResponse = new Errors();
		String errorMsg = null;
		// Every conversion failure in this method uses this status. Only a missing entity switches
		// to 404.
		Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
		try {
			InitialContext ctx = new InitialContext();
			String path  = uriInfo.getPath();
			if (path.contains("copyrightHolder".toLowerCase())) {

				ICopyrightHolderManager cmCopyrightHolderManager = (ICopyrightHolderManager) ctx.lookup("cms/CopyrightHolderManager/local");
				com.ericsson.ejb.CopyrightHolder copyright = cmCopyrightHolderManager.getFullCopyritghHolderForXmlByExternalId(externalId);
				if (copyright == null) {
					builder = Response.status(Response.Status.NOT_FOUND);
					return builder.build();
				}
				builder = Response.ok(convertCopyright(null, copyright));
			} else if (path.contains("contract".toLowerCase())) {
				
				// errorMsg is read only in the catch blocks, so setting it before or after the
				// lookup makes no difference.
				errorMsg = "Internal error during convert Contract.";
				IContractManager cmContractManager = (IContractManager) ctx.lookup("cms/ContractManager/local");
				com.ericsson.ejb.Contract contract = cmContractManager.getFullContractByExternalId(externalId);
				if (contract == null) {
					builder = Response.status(Response.Status.NOT_FOUND);
					return builder.build();
				}
				try {
					builder = Response.ok(convertContract(null, contract));
				} catch (DatatypeConfigurationException e) {
					builder = builderResponse(errorMsg,e, builder, eResponse ,status);
					return builder.build();
				}
			} else if (path.contains("deal".toLowerCase())) {
				IDealManager cmDealManager = (IDealManager) ctx.lookup("cms/DealManager/local");
				com.ericsson.ejb.Deal deal = cmDealManager.getFullDealByExternalId(externalId);
				errorMsg = "Internal error during convert Deal.";
				if (deal == null) {
					builder = Response.status(Response.Status.NOT_FOUND);
					return builder.build();
				}
				try {
					builder = Response.ok(convertDeal(null, deal));
				} catch (DatatypeConfigurationException e) {
					builder = builderResponse(errorMsg,e, builder, eResponse ,status);
					return builder.build();
				}
			} else if (path.contains("license".toLowerCase())) {
				
				ICMLicenseManager cmLicenseManager = (ICMLicenseManager) ctx.lookup("cms/CMLicenseManager/local");
				com.ericsson.ejb.License license = cmLicenseManager.getFullLicenseForIngestByExternalId(externalId);
				errorMsg = "Internal error during convert License.";
				if (license == null) {
					builder = Response.status(Response.Status.NOT_FOUND);
					return builder.build();
				}							
					try {
						builder = Response.ok(convertLicense(null, license));
					} catch (DatatypeConfigurationException e) {
						builder = builderResponse(errorMsg,e, builder, eResponse ,status);
						Response response = builder.build();
						return response;
					}
				}
		} catch (NamingException e) {
			// A lookup failure is only logged here. No error text is added for the client.
			log.error("Invalid request.", e);
		}
		
		return builder.build();
	}
	
}
