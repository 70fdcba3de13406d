package com.ericsson.contractManagerRest;
import com.ericsson.cms.sites.core.ISiteManager;
import com.ericsson.cms.sites.core.entities.Site;
import com.ericsson.contractManagerRest.hibernate.ApplicationContextHelper;
import com.ericsson.contractManagerRest.hibernate.HibernateContext;
import com.ericsson.ejb.ContractContacts;
import com.ericsson.ejb.ContractDocuments;
import com.ericsson.ejb.ContractType;
import com.ericsson.ejb.CopyHolderContacts;
import com.ericsson.ejb.CopyHolderDocuments;
import com.ericsson.ejb.Currency;
import com.ericsson.ejb.CustomLicFieldValue;
import com.ericsson.ejb.DealContacts;
import com.ericsson.ejb.DealDocuments;
import com.ericsson.ejb.DealType;
import com.ericsson.ejb.DeliveryMethod;
import com.ericsson.ejb.Device;
import com.ericsson.ejb.Field;
import com.ericsson.ejb.FieldDropdown;
import com.ericsson.ejb.Frequency;
import com.ericsson.ejb.Language;
import com.ericsson.ejb.LicenseDetails;
import com.ericsson.ejb.LicenseDocuments;
import com.ericsson.ejb.LicenseType;
import com.ericsson.ejb.Media;
import com.ericsson.ejb.Ownership;
import com.ericsson.ejb.Platform;
import com.ericsson.ejb.RevenuePricing;
import com.ericsson.ejb.SmAssets;
import com.ericsson.enumeration.FieldType;
import com.ericsson.enumeration.RevenuePricingType;
import com.ericsson.enumeration.ScreenName;
import com.ericsson.service.ContractManagerEntityNotFoundException;
import com.ericsson.service.ContractManagerException;
import com.ericsson.service.ContractManagerValidationException;
import com.ericsson.service.ICMLicenseManager;
import com.ericsson.service.IContractContactsManager;
import com.ericsson.service.IContractDocumentsManager;
import com.ericsson.service.IContractManager;
import com.ericsson.service.IContractTypeManager;
import com.ericsson.service.ICopyHolderContactsManager;
import com.ericsson.service.ICopyHolderDocumentsManager;
import com.ericsson.service.ICopyrightHolderManager;
import com.ericsson.service.ICurrencyManager;
import com.ericsson.service.ICustomLicFieldValueManager;
import com.ericsson.service.IDealContactsManager;
import com.ericsson.service.IDealDocumentsManager;
import com.ericsson.service.IDealManager;
import com.ericsson.service.IDealTypeManager;
import com.ericsson.service.IDeliveryMethodManager;
import com.ericsson.service.IDeviceManager;
import com.ericsson.service.IFieldDropdownManager;
import com.ericsson.service.IFieldManager;
import com.ericsson.service.IFrequencyManager;
import com.ericsson.service.ILanguageManager;
import com.ericsson.service.ILicenseDocumentsManager;
import com.ericsson.service.ILicenseTypeManager;
import com.ericsson.service.IMediaManager;
import com.ericsson.service.IOwnershipManager;
import com.ericsson.service.IPlatformManager;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityExistsException;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TemporalType;
import javax.ws.rs.core.CacheControl;
import javax.ws.rs.core.EntityTag;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;
import javax.xml.XMLConstants;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.springframework.transaction.annotation.Transactional;
import org.xml.sax.SAXException;

/**
 * Each public operation looks up its managers through a new InitialContext per call. Instance
 * state is limited to the fields declared here, and bulk uses noParentCustomFieldList to pass data
 * from one of its steps to a later one.
 */
public class ContractManagerResourceBean implements ContractManagerResource {

    /**
     * The kinds of addressable resource that getResourceType recognises in a URI path. Delete and
     * get handle the custom-field kinds of all four parents alike, going straight to the field
     * manager by id.
     */
    private enum ResourceType {
        COPYRIGHT_HOLDER, COPYRIGHT_HOLDER_DOCUMENT, COPYRIGHT_HOLDER_CONTACT, COPYRIGHT_HOLDER_CUSTOM_FIELD,
        CONTRACT, CONTRACT_DOCUMENT, CONTRACT_CONTACT, CONTRACT_CUSTOM_FIELD,
        DEAL, DEAL_DOCUMENT, DEAL_CONTACT, DEAL_CUSTOM_FIELD,
        LICENSE, LICENSE_DOCUMENT, LICENSE_CUSTOM_FILED
    };

    @PersistenceContext
    protected EntityManager em;

    protected EntityTransaction tx;
    /**
     * Rebuilt on every getCurrentSession call from the same configuration path, so it holds
     * whatever the most recent session request created.
     */
    private ApplicationContextHelper helper;

    private static final Logger log = Logger.getLogger(ContractManagerResourceBean.class.getName());

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes. createDocument uses it as the starting capacity of the
     * buffer that each document file is read into.
     */
    private static final int MAX_FILE_SIZE = 50 * 1024 * 1024;

    /**
     * Format pattern for conversion failures: String.format(ERROR_MSG, "Deal") yields "Internal
     * Server error during convert Deal.".
     */
    private static final String ERROR_MSG = "Internal Server error during convert %s.";

    /**
     * First entry of every 400 body built by getInvalidPathResponse, followed by a detail specific
     * to the call.
     */
    private static final String INVALID_PATH = "Invalid request. Check if the path is correct.";

    /**
     * Number of seconds put in the max-age directive by getCacheControl. It is public and
     * non-final, so any code in the process can change it for all later responses.
     */
    public static int MAX_AGE = 5;

    /**
     * Lets tests or callers outside the container supply the EntityManager that injection would
     * otherwise provide.
     */
    public void setEntityManager(EntityManager em) {
        this.em = em;
    }

    /**
     * Delegates to the JAX-RS Request. It returns null when the request's conditional headers are
     * satisfied by lastModified and tag; otherwise it returns a builder already set to the failing
     * status. Subclasses can override it to change the check.
     */
    protected ResponseBuilder evaluatePreconditions(Request request, Date lastModified, EntityTag tag) {
        return request.evaluatePreconditions(lastModified, tag);
    }

    /**
     * Builds a fresh CacheControl on every call, with max-age taken from MAX_AGE at that moment.
     */
    protected CacheControl getCacheControl() {
        CacheControl cc = new CacheControl();
        cc.setMaxAge(MAX_AGE);
        return cc;
    }

    protected AbstractResource getResource(String id) {
        return null;
    }

    /**
     * Produces the Hibernate session used by the delete, update and bulk paths. It builds the
     * helper from the context configuration path, initialises the shared HibernateContext, and
     * asks for the context-bound current session. If that request throws, the error is logged and
     * a new session is opened instead, so callers get a session from one of the two calls.
     */
    private Session getCurrentSession() {
        String[] contextConfigFiles = { "com/ericsson/contractManagerRest/hibernate/Context.xml" };
        // A new helper is built from the same path on every call and replaces the previous one in
        // the field.
        helper = new ApplicationContextHelper(contextConfigFiles);
        HibernateContext.getContext().initializeContext();
        Session session = null;
        try {
            session = HibernateContext.getContext().getCurrentSession();

        } catch (Exception e) {
            // Reached only when getCurrentSession threw, so session is still null here and the
            // openSession fallback below always runs.
            log.error("Can not get current context session.", e);
            if (session == null) {
                session = HibernateContext.getContext().openSession();
            }

        }
        return session;
    }

    private ResourceType getResourceType(UriInfo uriInfo) {
        ResourceType rt = null;
        String path = uriInfo.getPath();
        // Example: "/contract/document/12" splits into "", "contract", "document", "12", which
        // gives length 4 and sub-resource idUrl[2] = "document". "/deal/7" gives "", "deal", "7",
        // with length 3.
        String[] idUrl = path.split("/");

        if (path.contains("copyrightHolder".toLowerCase())) {
            // Three parts means a bare entity path whose last part is the id that getResourceId
            // reads.
            if (idUrl.length == 3) {
                rt = ResourceType.COPYRIGHT_HOLDER;
            }
            else if (idUrl.length == 4) {
                // matches treats its argument as a regular expression over the whole segment. For
                // a plain word like "document" this works as an exact comparison.
                if (idUrl[2].matches("document")) {
                    rt = ResourceType.COPYRIGHT_HOLDER_DOCUMENT;
                }
                else if (idUrl[2].matches("contact")) {
                    rt = ResourceType.COPYRIGHT_HOLDER_CONTACT;
                }
                else if (idUrl[2].matches("customfield")) {
                    rt = ResourceType.COPYRIGHT_HOLDER_CUSTOM_FIELD;
                }
            }
        }
        else if (path.contains("contract".toLowerCase())) {
            if (idUrl.length == 3) {
                rt = ResourceType.CONTRACT;
            }
            else if (idUrl.length == 4) {
                if (idUrl[2].matches("document")) {
                    rt = ResourceType.CONTRACT_DOCUMENT;
                }
                else if (idUrl[2].matches("contact")) {
                    rt = ResourceType.CONTRACT_CONTACT;
                }
                else if (idUrl[2].matches("customfield")) {
                    rt = ResourceType.CONTRACT_CUSTOM_FIELD;
                }
            }
        }
        else if (path.contains("deal".toLowerCase())) {
            if (idUrl.length == 3) {
                rt = ResourceType.DEAL;
            }
            else if (idUrl.length == 4) {
                if (idUrl[2].matches("document")) {
                    rt = ResourceType.DEAL_DOCUMENT;
                }
                else if (idUrl[2].matches("contact")) {
                    rt = ResourceType.DEAL_CONTACT;
                }
                else if (idUrl[2].matches("customfield")) {
                    rt = ResourceType.DEAL_CUSTOM_FIELD;
                }
            }
        }
        else if (path.contains("license".toLowerCase())) {
            if (idUrl.length == 3) {
                rt = ResourceType.LICENSE;
            }
            else if (idUrl.length == 4) {
                if (idUrl[2].matches("document")) {
                    rt = ResourceType.LICENSE_DOCUMENT;
                }
                else if (idUrl[2].matches("customfield")) {
                    rt = ResourceType.LICENSE_CUSTOM_FILED;
                }
            }
        }
        return rt;
    }

    /**
     * Takes the id from the last part of a three- or four-part path, using the same split as
     * getResourceType. Other lengths give 0, which callers report as a missing id. Example:
     * "/license/customfield/33" yields 33. If the last part is not numeric, Long.parseLong throws
     * NumberFormatException, which is not caught here.
     */
    private long getResourceId(UriInfo uriInfo) {
        long resourceId = 0;
        String path = uriInfo.getPath();
        String[] idUrl = path.split("/");
        if (idUrl.length == 3) {
            resourceId = Long.parseLong(idUrl[2]);
        }
        else if (idUrl.length == 4) {
            resourceId = Long.parseLong(idUrl[3]);
        }
        return resourceId;
    }

    /**
     * Handles DELETE. It classifies the path, reads the id and delegates to the remove method for
     * that kind; each remove method runs its own Hibernate transaction. Path errors return 400
     * before any JNDI work. A NamingException from a manager lookup becomes a 500 carrying the
     * exception text. Every ResourceType value has a case, so builder is set once the switch
     * completes normally.
     */
    @Override
    public Response deleteResource(String id, Request request, UriInfo uriInfo, SecurityContext sec) {

        ResponseBuilder builder = null;
        Errors eResponse = new Errors();

        ResourceType resourceType = getResourceType(uriInfo);

        // Null means the path matched no known entity or sub-resource shape.
        if (resourceType == null) {
            return getInvalidPathResponse("Invalid resource type. The correct entity can be: "
                    + "copyrightholder , contract, deal and license"
                    + ". The available sub group can be : document, contact and customfield");
        }
        long resourceId = getResourceId(uriInfo);
        // getResourceType only accepts three- or four-part paths, so a 0 here means the id part
        // itself was 0.
        if (resourceId == 0) {
            return getInvalidPathResponse("Can not get the request id. ");
        }
        try {
            // One InitialContext serves every manager lookup made for this request.
            InitialContext ctx = new InitialContext();

            switch (resourceType) {
            case COPYRIGHT_HOLDER:
                builder = removeCopyrightHolderById(ctx, resourceId);
                break;
            case COPYRIGHT_HOLDER_DOCUMENT:
                builder = removeCopyrightHolderDocumentById(ctx, resourceId);
                break;

            case COPYRIGHT_HOLDER_CONTACT:
                builder = removeCopyrightHolderContactById(ctx, resourceId);
                break;
            case CONTRACT:
                builder = removeContractById(ctx, resourceId);
                break;

            case CONTRACT_DOCUMENT:
                builder = removeContractDocumentById(ctx, resourceId);
                break;
            case CONTRACT_CONTACT:
                builder = removeContractContactById(ctx, resourceId);
                break;
            case DEAL:
                builder = removeDealById(ctx, resourceId);
                break;
            case DEAL_DOCUMENT:
                builder = removeDealDocumentById(ctx, resourceId);
                break;
            case DEAL_CONTACT:
                builder = removeDealContactById(ctx, resourceId);
                break;
            case LICENSE:
                builder = removeLicenseById(ctx, resourceId);
                break;
            case LICENSE_DOCUMENT:
                builder = removeLicenseDocumentById(ctx, resourceId);
                break;
            // All four custom-field kinds are removed through the same field manager by id, so the
            // field is not checked against the parent named in the path.
            case COPYRIGHT_HOLDER_CUSTOM_FIELD:
            case CONTRACT_CUSTOM_FIELD:
            case DEAL_CUSTOM_FIELD:
            case LICENSE_CUSTOM_FILED:
                builder = removeCustomFieldById(ctx, resourceId);
                break;
            default:
                break;
            }

        }
        catch (NamingException e) {
            // builderResponse attaches the error entity, so the 500 body lists the naming failure.
            builder = builderResponse("Naming Exception", e, builder, eResponse, Response.Status.INTERNAL_SERVER_ERROR);
            return builder.build();
        }

        return builder.build();

    }

    /**
     * Deletes one custom field definition. It opens a transaction, looks up the field manager, and
     * answers 404 if no field has the id, or 200 after remove and commit. Other exceptions roll
     * back and give 500. NamingException is passed up so deleteResource can report it. Once
     * opened, the session is closed on every path.
     */
    private ResponseBuilder removeCustomFieldById(InitialContext ctx, long resourceId) throws NamingException {

        ResponseBuilder builder = null;
        Errors eResponse = new Errors();
        Session session = beginSessionTransaction();
        // A null session means the transaction could not be started, so nothing is looked up and
        // the caller gets a bare 500 status.
        if (session == null) {
            eResponse.getError().add("can not start session transaction.");
            builder = Response.status(Response.Status.INTERNAL_SERVER_ERROR);
            return builder;
        }

        try {
            // Look up the entity manager bean
            IFieldManager fieldManager = (IFieldManager) ctx.lookup("cms/FieldManager/local");
            Field field = fieldManager.findById(resourceId);
            if (field == null) {
                builder = Response.status(Response.Status.NOT_FOUND);
            }
            else {

                // Remove the entity
                fieldManager.remove(field);
                // Commit follows the manager's remove. On a not-found id the branch above leaves
                // the transaction uncommitted until finally closes the session.
                session.getTransaction().commit();
                builder = Response.ok();
            }
        }
        catch (NamingException e) {
            // Rethrown unchanged so that deleteResource's own handler builds the 500; the finally
            // block still closes the session first.
            throw e;
        }
        catch (Exception e) {
            builder = builderResponse("Exception", e, builder, eResponse, Response.Status.INTERNAL_SERVER_ERROR);
            // Rolls back whatever the transaction held when remove or commit failed;
            // builderResponse has already logged the cause.
            session.getTransaction().rollback();
            return builder;
        }
        finally {
            // Runs on every outcome, including the early return from the catch and the rethrown
            // NamingException.
            session.close();
        }

        return builder;
    }

    /**
     * Same transaction pattern as removeCustomFieldById, applied to a license document. This
     * variant returns from inside the try when the document is missing, and finally still closes
     * the session.
     */
    private ResponseBuilder removeLicenseDocumentById(InitialContext ctx, long resourceId) throws NamingException {

        ResponseBuilder builder = null;
        Errors eResponse = new Errors();
        Session session = beginSessionTransaction();
        if (session == null) {
            eResponse.getError().add("can not start session transaction.");
            builder = Response.status(Response.Status.INTERNAL_SERVER_ERROR);
            return builder;
        }
        try {

            // Look up the entity manager bean
            ILicenseDocumentsManager cmLicenseDocumentsManager = (ILicenseDocumentsManager) ctx
                    .lookup("cms/LicenseDocumentsManager/local");
            LicenseDocuments document = cmLicenseDocumentsManager.findById(resourceId);
            if (document == null) {
                builder = Response.status(Response.Status.NOT_FOUND);
                return builder;
            }
            cmLicenseDocumentsManager.remove(document);
            session.getTransaction().commit();
            builder = Response.ok();
        }
        catch (NamingException e) {
            throw e;
        }
        catch (Exception e) {
            builder = builderResponse("Exception", e, builder, eResponse, Response.Status.INTERNAL_SERVER_ERROR);
            session.getTransaction().rollback();
            return builder;
        }
        finally {
            session.close();
        }

        return builder;

    }

    /**
     * Deletes a license with the shared transaction pattern, plus one extra outcome. If the
     * manager's remove throws ContractManagerValidationException, the transaction is rolled back
     * and the response is 409 Conflict, with a message asking to remove the related rules first.
     */
    private ResponseBuilder removeLicenseById(InitialContext ctx, long resourceId) throws NamingException {

        ResponseBuilder builder = null;
        Errors eResponse = new Errors();
        Session session = beginSessionTransaction();
        if (session == null) {
            eResponse.getError().add("can not start session transaction.");
            builder = Response.status(Response.Status.INTERNAL_SERVER_ERROR);
            return builder;
        }

        try {
            // Look up the entity manager bean
            ICMLicenseManager cmLicenseManager = (ICMLicenseManager) ctx.lookup("cms/CMLicenseManager/local");
            com.ericsson.ejb.License license = cmLicenseManager.findById(resourceId);
            if (license == null) {
                builder = Response.status(Response.Status.NOT_FOUND);
            }
            else {

                // Remove the entity
                cmLicenseManager.remove(license);
                session.getTransaction().commit();
                builder = Response.ok();
            }
        }
        catch (ContractManagerValidationException e) {
            // Java requires this more specific catch to come before the generic Exception handler.
            // It turns a refused removal into 409 instead of 500.
            builder = builderResponse("Can not remove license, please remove the related rules first.", e, builder,
                    eResponse, Response.Status.CONFLICT);
            session.getTransaction().rollback();
            return builder;
        }
        catch (NamingException ne) {
            throw ne;
        }
        catch (Exception e) {
            builder = builderResponse("Exception", e, builder, eResponse, Response.Status.INTERNAL_SERVER_ERROR);
            session.getTransaction().rollback();
            return builder;
        }
        finally {
            session.close();
        }

        return builder;
    }

    /**
     * Deletes a deal contact by id through the deal-contacts manager, using the same
     * begin/remove/commit, rollback-on-error and close-in-finally pattern.
     */
    private ResponseBuilder removeDealContactById(InitialContext ctx, long resourceId) throws NamingException {
        ResponseBuilder builder = null;
        Errors eResponse = new Errors();
        Session session = beginSessionTransaction();
        if (session == null) {
            eResponse.getError().add("can not start session transaction.");
            builder = Response.status(Response.Status.INTERNAL_SERVER_ERROR);
            return builder;
        }
        try {
            // Look up the entity manager bean
            IDealContactsManager dealContactManager = (IDealContactsManager) ctx
                    .lookup("cms/DealContactsManager/local");
            DealContacts contact = dealContactManager.findById(resourceId);
            if (contact == null) {
                builder = Response.status(Response.Status.NOT_FOUND);
            }
            else {

                // Remove the entity
                dealContactManager.remove(contact);
                session.getTransaction().commit();
                builder = Response.ok();
            }
        }
        catch (NamingException ne) {
            throw ne;
        }
        catch (Exception e) {
            builder = builderResponse("Exception", e, builder, eResponse, Response.Status.INTERNAL_SERVER_ERROR);
            session.getTransaction().rollback();
            return builder;
        }
        finally {
            session.close();
        }

        return builder;

    }

    /**
     * Deletes a deal document. Unlike the license-document variant, the not-found case falls
     * through to the final return instead of returning inside the try.
     */
    private ResponseBuilder removeDealDocumentById(InitialContext ctx, long resourceId) throws NamingException {
        ResponseBuilder builder = null;
        Errors eResponse = new Errors();
        Session session = beginSessionTransaction();
        if (session == null) {
            eResponse.getError().add("can not start session transaction.");
            builder = Response.status(Response.Status.INTERNAL_SERVER_ERROR);
            return builder;
        }
        try {
            // Look up the entity manager bean
            IDealDocumentsManager cmDealDocumentsManager = (IDealDocumentsManager) ctx.lookup("cms/DealDocumentsManager/local");
            DealDocuments document = cmDealDocumentsManager.findById(resourceId);
            if (document == null) {
                builder = Response.status(Response.Status.NOT_FOUND);
            }
            else {
                // Remove the entity
                cmDealDocumentsManager.remove(document);
                session.getTransaction().commit();
                builder = Response.ok();
            }
        }
        catch (NamingException ne) {
            throw ne;
        }
        catch (Exception e) {
            builder = builderResponse("Exception", e, builder, eResponse, Response.Status.INTERNAL_SERVER_ERROR);
            session.getTransaction().rollback();
            return builder;
        }
        finally {
            session.close();
        }
        return builder;

    }

    /**
     * Deletes a whole deal through the deal manager. What happens to the deal's licenses, contacts
     * and documents is decided inside that manager's remove.
     */
    private ResponseBuilder removeDealById(InitialContext ctx, long resourceId) throws NamingException {
        ResponseBuilder builder = null;
        Errors eResponse = new Errors();
        Session session = beginSessionTransaction();
        if (session == null) {
            eResponse.getError().add("can not start session transaction.");
            builder = Response.status(Response.Status.INTERNAL_SERVER_ERROR);
            return builder;
        }

        try {
            // Look up the entity manager bean
            IDealManager cmDealManager = (IDealManager) ctx.lookup("cms/DealManager/local");
            com.ericsson.ejb.Deal deal = cmDealManager.findById(resourceId);
            if (deal == null) {
                builder = Response.status(Response.Status.NOT_FOUND);
            }
            else {

                // Remove the entity
                cmDealManager.remove(deal);
                session.getTransaction().commit();
                builder = Response.ok();
            }
        }
        catch (NamingException ne) {
            throw ne;
        }
        catch (Exception e) {
            builder = builderResponse("Exception", e, builder, eResponse, Response.Status.INTERNAL_SERVER_ERROR);
            session.getTransaction().rollback();
            return builder;
        }
        finally {
            session.close();
        }

        return builder;

    }

    /**
     * Deletes a contract contact by id with the shared transaction pattern.
     */
    private ResponseBuilder removeContractContactById(InitialContext ctx, long resourceId) throws NamingException {

        ResponseBuilder builder = null;
        Errors eResponse = new Errors();
        Session session = beginSessionTransaction();
        if (session == null) {
            eResponse.getError().add("can not start session transaction.");
            builder = Response.status(Response.Status.INTERNAL_SERVER_ERROR);
            return builder;
        }
        try {
            IContractContactsManager contractContactManager = (IContractContactsManager) ctx
                    .lookup("cms/ContractContactsManager/local");
            ContractContacts contact = contractContactManager.findById(resourceId);
            if (contact == null) {
                builder = Response.status(Response.Status.NOT_FOUND);
            }
            else {

                // Remove the entity
                contractContactManager.remove(contact);
                session.getTransaction().commit();
                builder = Response.ok();
            }
        }
        catch (NamingException ne) {
            throw ne;
        }
        catch (Exception e) {
            builder = builderResponse("Exception", e, builder, eResponse, Response.Status.INTERNAL_SERVER_ERROR);
            session.getTransaction().rollback();
            return builder;
        }
        finally {
            session.close();
        }

        return builder;
    }

    /**
     * Deletes a contract document by id with the shared transaction pattern.
     */
    private ResponseBuilder removeContractDocumentById(InitialContext ctx, long resourceId) throws NamingException {
        ResponseBuilder builder = null;
        Errors eResponse = new Errors();
        Session session = beginSessionTransaction();
        if (session == null) {
            eResponse.getError().add("can not start session transaction.");
            builder = Response.status(Response.Status.INTERNAL_SERVER_ERROR);
            return builder;
        }
        try {

            // Look up the entity manager bean
            IContractDocumentsManager cmContractDocumentsManager = (IContractDocumentsManager) ctx
                    .lookup("cms/ContractDocumentsManager/local");
            ContractDocuments document = cmContractDocumentsManager.findById(resourceId);
            if (document == null) {
                builder = Response.status(Response.Status.NOT_FOUND);
            }
            else {

                // Remove the entity
                cmContractDocumentsManager.remove(document);
                session.getTransaction().commit();
                builder = Response.ok();
            }
        }
        catch (NamingException ne) {
            throw ne;
        }
        catch (Exception e) {
            builder = builderResponse("Exception", e, builder, eResponse, Response.Status.INTERNAL_SERVER_ERROR);
            session.getTransaction().rollback();
            return builder;
        }
        finally {
            session.close();
        }

        return builder;
    }

    /**
     * Deletes a contract through the contract manager, committing only after remove returns.
     */
    private ResponseBuilder removeContractById(InitialContext ctx, long resourceId) throws NamingException {

        ResponseBuilder builder = null;
        Errors eResponse = new Errors();
        Session session = beginSessionTransaction();
        if (session == null) {
            eResponse.getError().add("can not start session transaction.");
            builder = Response.status(Response.Status.INTERNAL_SERVER_ERROR);
            return builder;
        }
        try {
            // Look up the entity manager bean
            IContractManager cmContractManager = (IContractManager) ctx.lookup("cms/ContractManager/local");
            com.ericsson.ejb.Contract contract = cmContractManager.findById(resourceId);
            if (contract == null) {
                builder = Response.status(Response.Status.NOT_FOUND);
            }
            else {

                // Remove the entity
                cmContractManager.remove(contract);
                session.getTransaction().commit();
                builder = Response.ok();
            }
        }
        catch (NamingException ne) {
            throw ne;
        }
        catch (Exception e) {
            builder = builderResponse("Exception", e, builder, eResponse, Response.Status.INTERNAL_SERVER_ERROR);
            session.getTransaction().rollback();
            return builder;
        }
        finally {
            session.close();
        }

        return builder;
    }

    private ResponseBuilder removeCopyrightHolderContactById(InitialContext ctx, long resourceId)
            throws NamingException {

        ResponseBuilder builder = null;
        Errors eResponse = new Errors();
        Session session = beginSessionTransaction();
        if (session == null) {
            eResponse.getError().add("can not start session transaction.");
            builder = Response.status(Response.Status.INTERNAL_SERVER_ERROR);
            return builder;
        }

        try {
            ICopyHolderContactsManager copyHolderContactManager = (ICopyHolderContactsManager) ctx
                    .lookup("cms/CopyHolderContactsManager/local");
            CopyHolderContacts contact = copyHolderContactManager.findById(resourceId);
            if (contact == null) {
                builder = Response.status(Response.Status.NOT_FOUND);
            }
            else {
                // Remove the entity
                copyHolderContactManager.remove(contact);
                session.getTransaction().commit();
                builder = Response.ok();
            }
        }
        catch (NamingException ne) {
            throw ne;
        }
        catch (Exception e) {
            builder = builderResponse("Exception", e, builder, eResponse, Response.Status.INTERNAL_SERVER_ERROR);
            session.getTransaction().rollback();
            return builder;
        }
        finally {
            session.close();
        }

        return builder;
    }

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
	 * Wraps getCurrentSession and starts a transaction on the session. Callers treat a null result
	 * as "no transaction" and answer 500. A HibernateException from beginTransaction is logged and
	 * the session is not returned.
	 */
	private Session beginSessionTransaction() {
		
		Session session = getCurrentSession();
		try {
			session.beginTransaction();
		} catch (HibernateException e) {
			log.error("can not get hibernate session", e);
			return null;
		}
		return session;
	}
	
	/**
	 * Handles GET by id. Path classification and id rules are the same as in deleteResource, but
	 * no Hibernate session is opened: each get method reads through its manager and converts the
	 * entity it finds.
	 */
	@Override
	public Response getResource(String id, 
			String sent, 
			Date lastModified, 
			Request request,
			UriInfo uriInfo, 
			SecurityContext sec) {
		Response.ResponseBuilder builder = null;
		Errors eResponse = new Errors();

		ResourceType resourceType = getResourceType(uriInfo);
		if (resourceType == null) {
			return getInvalidPathResponse("Invalid resource type. The correct entity can be: copyrightholder , contract, deal and license. The available sub group can be : document, contact and customfield");
		}
		
		// Requires a nonzero id in the last path part, as in deleteResource.
		long resourceId = getResourceId(uriInfo);
		if (resourceId == 0) {
			return getInvalidPathResponse("Can not get the request id. ");
		}
		try {
		// A failed lookup in any branch reaches the NamingException handler below and becomes 500.
		InitialContext ctx = new InitialContext();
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
				// Every custom-field kind resolves to the same by-id lookup; getCustomFieldById
				// refuses dropdown fields.
				builder = getCustomFieldById(ctx, resourceId);
				break;
			default:
				break;
			}
		} catch (NamingException e) {
			builder = builderResponse("Naming Exception",e, builder, eResponse ,Response.Status.INTERNAL_SERVER_ERROR);
			return builder.build();
		}
			
		return builder.build();
	}

	/**
	 * Returns 404 for an unknown id, otherwise 200 with the document converted as a license
	 * document. The body carries the file name and id, not the file bytes.
	 */
	private Response.ResponseBuilder getLicenseDocumentById(InitialContext ctx, long resourceId) throws NamingException {
		ILicenseDocumentsManager cmLicenseDocumentsManager = (ILicenseDocumentsManager) ctx.lookup("cms/LicenseDocumentsManager/local");
		LicenseDocuments document = cmLicenseDocumentsManager.findById(resourceId);
		if (document == null) {
			ResponseBuilder builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}
		ResponseBuilder builder = Response.ok(convertDocument(document, Type.LICENSE));
		return builder;
	}
	
	/**
	 * Loads the license through getFullLicenseForIngest and converts it without a ResourceList. A
	 * DatatypeConfigurationException from building XML dates becomes 500, with ERROR_MSG naming
	 * "License".
	 */
	private Response.ResponseBuilder getLicenseById(InitialContext ctx, long resourceId) throws NamingException {
		Response.ResponseBuilder builder = null;
		Errors eResponse = new Errors();
		ICMLicenseManager cmLicenseManager = (ICMLicenseManager) ctx.lookup("cms/CMLicenseManager/local");
		
		com.ericsson.ejb.License license = cmLicenseManager.getFullLicenseForIngest(resourceId);
 		if (license == null) {
			builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}							
			try {
				// With a null list, documents are not added as separate resources; the returned
				// license still lists their ids.
				builder = Response.ok(convertLicense(null, license));
			} catch (DatatypeConfigurationException e) {
				String errorMsg = String.format(ERROR_MSG, "License");
				builder = builderResponse(errorMsg,e, builder, eResponse ,Response.Status.INTERNAL_SERVER_ERROR);
				return builder;
			}
		return builder;
	}


	/**
	 * Returns the deal contact converted with target class "deal", or 404.
	 */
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

	/**
	 * Returns the deal document converted with target class "deal", or 404.
	 */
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
	
	/**
	 * Loads the deal with getFullDealById and converts it. convertDeal reads the deal's contract,
	 * type, dates, documents, contacts and custom values, and an XML date failure becomes 500
	 * naming "Deal".
	 */
	private Response.ResponseBuilder getDealById(InitialContext ctx, long resourceId) throws NamingException {			
		Response.ResponseBuilder builder = null;
		Errors eResponse = new Errors();
		IDealManager cmDealManager = (IDealManager) ctx.lookup("cms/DealManager/local");
		com.ericsson.ejb.Deal deal = cmDealManager.getFullDealById(resourceId);
		if (deal == null) {
			builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}
		try {
			builder = Response.ok(convertDeal(null, deal));
		} catch (DatatypeConfigurationException e) {
			String errorMsg = String.format(ERROR_MSG, "Deal");
			builder = builderResponse(errorMsg,e, builder, eResponse ,Response.Status.INTERNAL_SERVER_ERROR);
			return builder;
		}
		return builder;
	}

	/**
	 * Returns the contract contact converted with target class "contract", or 404.
	 */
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

	/**
	 * Returns the contract document converted with target class "contract", or 404.
	 */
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
		com.ericsson.ejb.Contract contract = cmContractManager.getFullContractById(resourceId);
		if (contract == null) {
			builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}
		try {
			builder = Response.ok(convertContract(null, contract));
		} catch (DatatypeConfigurationException e) {
			String errorMsg = String.format(ERROR_MSG, "Contract");
			builder = builderResponse(errorMsg,e, builder, eResponse ,Response.Status.INTERNAL_SERVER_ERROR);
			return builder;
		}
		return builder;
	}

	/**
	 * Returns 404 for an unknown id and 400 with an explanatory error for dropdown fields. Other
	 * fields go through convertCustomField.
	 */
	private Response.ResponseBuilder getCustomFieldById(InitialContext ctx, long resourceId) throws NamingException {
		Errors eResponse = new Errors();
		IFieldManager fieldManager = (IFieldManager) ctx.lookup("cms/FieldManager/local");
		Field field = fieldManager.findById(resourceId);
		if (field == null) {
			ResponseBuilder builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}
		// Checked before conversion, so a GET never returns a dropdown field's definition.
		if (field.getDropdown()) {
			eResponse.getError().add("DropDown customfields are not supported.");
			ResponseBuilder builder = Response.status(Response.Status.BAD_REQUEST);
			builder.entity(eResponse);	
			return builder;
		}
		// The wire id is "customField/" plus the stored id, the same form the update paths split.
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

	/**
	 * Uses getFullCopyritghHolderForXml and converts the holder. convertCopyright declares no
	 * checked exception, so no date handling is needed here.
	 */
	private Response.ResponseBuilder getCopyrightHolderById(InitialContext ctx, long resourceId) throws NamingException {
		ICopyrightHolderManager cmCopyrightHolderManager = (ICopyrightHolderManager) ctx.lookup("cms/CopyrightHolderManager/local");
		com.ericsson.ejb.CopyrightHolder copyright = cmCopyrightHolderManager.getFullCopyritghHolderForXml(resourceId);
		if (copyright == null) {
			ResponseBuilder builder = Response.status(Response.Status.NOT_FOUND);
			return builder;
		}
		ResponseBuilder builder = Response.ok(convertCopyright(null, copyright));
		return builder;
	}
	
	/**
	 * Builds a 400 whose Errors entity holds INVALID_PATH followed by subError.
	 */
	private Response getInvalidPathResponse(String subError) {
		Errors eResponse = new Errors();
		eResponse.getError().add(INVALID_PATH);
		eResponse.getError().add(subError);
		Response.ResponseBuilder builder = Response.status(Response.Status.BAD_REQUEST);
		builder.entity(eResponse);
		return builder.build();
	}

	/**
	 * Handles GET by external id. The entity kind comes from the same substring tests, in the same
	 * order, as getResourceType, and the matching manager loads the full entity by external id. An
	 * unknown kind gives 400 and a missing entity 404. XML date failures give 500 with a message
	 * for that kind, and a NamingException gives 500 with "Invalid request.".
	 */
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
		Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
		try {
			InitialContext ctx = new InitialContext();
			String path  = uriInfo.getPath();
			// No part count is checked here: only the substring decides the kind, and externalId
			// is passed through without parsing.
			if (path.contains("copyrightHolder".toLowerCase())) {

				ICopyrightHolderManager cmCopyrightHolderManager = (ICopyrightHolderManager) ctx.lookup("cms/CopyrightHolderManager/local");
				com.ericsson.ejb.CopyrightHolder copyright = cmCopyrightHolderManager.getFullCopyritghHolderForXmlByExternalId(externalId);
				if (copyright == null) {
					builder = Response.status(Response.Status.NOT_FOUND);
					return builder.build();
				}
				builder = Response.ok(convertCopyright(null, copyright));
			} else if (path.contains("contract".toLowerCase())) {
				
				// errorMsg is set before the lookup so the conversion catch below can log it.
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
						return builder.build();
					}
				} else {
					// Reached when the path names none of the four kinds.
					return getInvalidPathResponse("Invalid resource type. The correct entity can be: copyrightholder , contract, deal and license");
				}
		} catch (NamingException e) {
			builder = builderResponse("Invalid request.", e, builder, eResponse, status);
		}
		
		return builder.build();
	}
	
    /**
     * Read by updateResource, which calls evaluatePreconditions only when at least one of these
     * flags is false. Both are public and mutable.
     */
    public static boolean ETAG_OPTIONAL = true;
    public static boolean LASTMODIFIED_OPTIONAL = true;

    /**
     * Selects which entity class a shared helper casts to, and which collection or target class it
     * uses. The values after LICENSE serve license-detail sections, and CUSTOM_FIELD serves bulk
     * responses.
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
    }

    /**
     * Handles PUT. The concrete class of update picks the branch, and the stored entity is loaded
     * by the numeric id. An update helper then copies the fields and merges, and its converted
     * result becomes the 200 body. Every branch shares the session from getCurrentSession. Failure
     * branches roll back and close it, and the last step commits only if the session is still open
     * and uncommitted. Unknown ids give 404; other failures give 500.
     */
    @Override
    @Transactional
    public Response updateResource(String id, String etag, Date lastModified, Request request, SecurityContext sec, AbstractResource update)
    {
        Response.ResponseBuilder builder = null;
        Errors eResponse = new Errors();
        boolean isUpdate = false;
        // The session is opened before dispatch so that every branch can roll it back or commit it
        // at the end.
        Session session = getCurrentSession();
        String errorMsg = null;
        Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
        try
        {
            // A failure to begin is only logged. The branch still runs, and the later rollback or
            // commit acts on whatever transaction the session reports.
            session.beginTransaction();
        }
        catch (HibernateException e)
        {

            log.error(e.getMessage());
        }

        if (update instanceof CopyrightHolder)
        {
            errorMsg = "Internal error during update Copyright Holder.";
            try
            {
                InitialContext ctx = new InitialContext();
                ICopyrightHolderManager cmCopyHolderManager = (ICopyrightHolderManager) ctx.lookup("cms/CopyrightHolderManager/local");

                CopyrightHolder copy = (CopyrightHolder) update;
                // new Long(id) throws NumberFormatException for a non-numeric id; in this branch
                // the generic Exception handler catches it.
                com.ericsson.ejb.CopyrightHolder fullCopyright = cmCopyHolderManager.getFullCopyritghHolderForXml(new Long(id));

                if (fullCopyright == null)
                {
                    builder = Response.status(Response.Status.NOT_FOUND);
                    return builder.build();
                }
                else
                {
                    // updateCopyrightHolder merges the changes and returns the converted holder,
                    // which becomes the 200 body.
                    builder = Response.ok(updateCopyrightHolder(copy, fullCopyright));
                }

            }
            catch (NamingException e)
            {
                // NamingException and other exceptions are handled alike: 500 with the exception
                // text, rollback, then close. Because the session is then closed, the final commit
                // check is skipped.
                builder = builderResponse(errorMsg, e, builder, eResponse, status);
                session.getTransaction().rollback();
                session.close();
            }
            catch (Exception e)
            {
                builder = builderResponse(errorMsg, e, builder, eResponse, status);
                session.getTransaction().rollback();
                session.close();
            }
        }
        else if (update instanceof Contract)
        {
            errorMsg = "Internal error during update Contract.";
            try
            {
                InitialContext ctx = new InitialContext();
                IContractManager cmContractManager = (IContractManager) ctx.lookup("cms/ContractManager/local");

                Contract contract = (Contract) update;
                // A non-numeric id throws NumberFormatException here, which the first handler
                // below turns into 500.
                com.ericsson.ejb.Contract fullContract = cmContractManager.getFullContractById(new Long(id));
                if (fullContract == null)
                {
                    builder = Response.status(Response.Status.NOT_FOUND);
                    return builder.build();
                }
                else
                {
                    builder = Response.ok(updateContract(contract, fullContract));
                }

            }
            catch (NumberFormatException e)
            {
                builder = builderResponse(errorMsg, e, builder, eResponse, status);
                session.getTransaction().rollback();
                session.close();
            }
            catch (NamingException e)
            {
                builder = builderResponse(errorMsg, e, builder, eResponse, status);
                session.getTransaction().rollback();
                session.close();
            }
            catch (ContractManagerException e)
            {
                builder = builderResponse(errorMsg, e, builder, eResponse, status);
                session.getTransaction().rollback();
                session.close();
            }
            catch (DatatypeConfigurationException e)
            {
                builder = builderResponse(errorMsg, e, builder, eResponse, status);
                session.getTransaction().rollback();
                session.close();
            }
        }
        else if (update instanceof Deal)
        {
            errorMsg = "Internal error during update Deal.";
            try
            {
                InitialContext ctx = new InitialContext();
                IDealManager cmDealManager = (IDealManager) ctx.lookup("cms/DealManager/local");

                Deal deal = (Deal) update;
                com.ericsson.ejb.Deal fullDeal = cmDealManager.getFullDealById(new Long(id));
                if (fullDeal == null)
                {
                    builder = Response.status(Response.Status.NOT_FOUND);
                    return builder.build();
                }
                else
                {
                    builder = Response.ok(updateDeal(deal, fullDeal));
                }

            }
            catch (ContractManagerException e)
            {
                builder = builderResponse(errorMsg, e, builder, eResponse, status);
                session.getTransaction().rollback();
                session.close();
            }
            catch (NamingException e)
            {
                builder = builderResponse(errorMsg, e, builder, eResponse, status);
                session.getTransaction().rollback();
                session.close();
            }
            catch (DatatypeConfigurationException e)
            {
                builder = builderResponse(errorMsg, e, builder, eResponse, status);
                session.getTransaction().rollback();
                session.close();
            }

        }
        else if (update instanceof License)
        {
            // The cast happens before the try; errorMsg names the license for all three handlers.
            License license = (License) update;
            errorMsg = "Internal error during update License.";
            try
            {
                InitialContext ctx = new InitialContext();
                ICMLicenseManager cmLicenseManager = (ICMLicenseManager) ctx.lookup("cms/CMLicenseManager/local");
                com.ericsson.ejb.License fullLicense = cmLicenseManager.getFullLicenseForIngest(new Long(id));
                if (fullLicense == null)
                {
                    builder = Response.status(Response.Status.NOT_FOUND);
                    return builder.build();
                }
                else
                {
                    builder = Response.ok(updateLicense(license, fullLicense));
                }

            }
            catch (NamingException e)
            {
                builder = builderResponse(errorMsg, e, builder, eResponse, status);
                session.getTransaction().rollback();
                session.close();
            }
            catch (ContractManagerException e)
            {
                builder = builderResponse(errorMsg, e, builder, eResponse, status);
                session.getTransaction().rollback();
                session.close();
            }
            catch (DatatypeConfigurationException e)
            {
                builder = builderResponse(errorMsg, e, builder, eResponse, status);
                session.getTransaction().rollback();
                session.close();
            }

        }
        else if (update instanceof CustomField)
        {
            CustomField customField = (CustomField) update;
            errorMsg = "Internal error during update custom Field.";
            try
            {
                InitialContext ctx = new InitialContext();
                IFieldManager cmFieldManager = (IFieldManager) ctx.lookup("cms/FieldManager/local");
                // Custom fields are updated in place without an update helper. Only the
                // definition's default, length limits, order and required flag change; name, type,
                // target and dropdown setting stay as stored.
                Field field = cmFieldManager.findById(new Long(id));
                if (field == null)
                {
                    builder = Response.status(Response.Status.NOT_FOUND);
                    return builder.build();
                }
                field.setDefaultValue(customField.getDefaultValue());
                field.setMaxChars(customField.getMaximumLength());
                field.setMinChars(customField.getMinimumLength());
                field.setFieldOrder(customField.getOrder());
                field.setRequired(customField.isRequired());
                try
                {
                    // merge may raise a validation error, which the nested catch turns into 500
                    // after rolling back. On success the body is the incoming customField, not the
                    // merged entity.
                    field = cmFieldManager.merge(field);
                    builder = Response.ok(customField);
                }
                catch (ContractManagerValidationException e)
                {
                    builder = builderResponse(errorMsg, e, builder, eResponse, status);
                    session.getTransaction().rollback();
                    session.close();
                }
            }
            catch (NamingException e)
            {
                builder = builderResponse(errorMsg, e, builder, eResponse, status);
                session.getTransaction().rollback();
                session.close();
            }

        }
        try
        {
            if (isUpdate)
            {
                //Check Etag or lastModified to eliminate lost updates
                if (ETAG_OPTIONAL && LASTMODIFIED_OPTIONAL)
                {
                    log.debug("** etag validation not required");
                }
                else
                {
                    builder = evaluatePreconditions(request, lastModified, null);
                    if (builder != null) //Request does not match precondition so return, failure
                    {
                        return builder.build();
                    }

                }
            }
        }
        catch (Exception e)
        {
            log.debug("Creation of resource failed = " + id);
            eResponse.getError().add(e.toString());
            builder = Response.status(Response.Status.FORBIDDEN);
            builder.entity(eResponse);
            return builder.build();

        }
        // Commits work left open by the success branches. Failure branches closed the session, so
        // isOpen is false for them and nothing is committed there.
        if (session.isOpen() && !session.getTransaction().wasCommitted())
        {
            session.getTransaction().commit();
        }
        return builder.build();
    }

    /**
     * Shared error mapper. It logs errorMsg with the stack trace, appends e.toString() to
     * eResponse, and returns a new builder with the given status and eResponse as entity. The
     * builder argument is replaced, so callers must use the returned value. Because it appends to
     * eResponse, one Errors object can collect several failures.
     */
    private Response.ResponseBuilder builderResponse(String errorMsg, Exception e, Response.ResponseBuilder builder, Errors eResponse, Response.Status status)
    {
        log.error(errorMsg, e);
        eResponse.getError().add(e.toString());
        builder = Response.status(status);
        builder.entity(eResponse);
        return builder;
    }

    /**
     * Validates an XML stream against the W3C XML Schema file named by the contractmanager.schema
     * system property, with a fixed fallback path. It returns a message instead of throwing: "XML
     * is valid." on success, otherwise "XML is not valid because " plus the exception message,
     * which also covers an unreadable schema file.
     */
    @Override
    public String validate(InputStream input)
    {
        String result = "Failed.";
        try
        {
            // A new factory, schema and validator are built for each call. Validator instances are
            // not required to be thread-safe, so none is shared between requests.
            SchemaFactory factory
                    = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            // The property is read on every call, so a changed value takes effect on the next
            // validation.
            File schemaLocation = new File(System.getProperty("contractmanager.schema", "C:/xml/ContractManager.xsd"));
            Schema schema = factory.newSchema(schemaLocation);
            Validator validator = schema.newValidator();
            // Do not resolve external DTDs or schemas referenced by the submitted document
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
            Source source = new StreamSource(input);
            // No error handler is set, so the first schema error throws SAXException, and that
            // error's message is the one reported.
            validator.validate(source);
            result = "XML is valid.";
        }
        catch (SAXException ex)
        {
            // The message comes from the first violation found; later problems in the same
            // document are not listed.
            result = "XML is not valid because " + ex.getMessage();
        }
        catch (Exception ex)
        {
            // Any other exception, such as an I/O failure reading the schema or the input, is
            // reported in the same format.
            result = "XML is not valid because " + ex.getMessage();
        }
        return result;
    }

    /**
     * Applies a wire License to the loaded entity. Scalar fields are overwritten, the deal is
     * re-resolved from its "deal/N" id, and the type is found or created by name. Referenced
     * documents are copied in, custom values and license details are merged, and the entity is
     * then merged and converted back. A missing deal or document throws
     * ContractManagerEntityNotFoundException. A NamingException is logged and rethrown to
     * updateResource.
     */
    @Transactional
    private License updateLicense(License update, com.ericsson.ejb.License fullLicense) throws NamingException, ContractManagerException, DatatypeConfigurationException
    {
        try
        {

            InitialContext ctx = new InitialContext();
            IDealManager cmDealManager = (IDealManager) ctx.lookup("cms/DealManager/local");
            ICMLicenseManager cmLicenseManager = (ICMLicenseManager) ctx.lookup("cms/CMLicenseManager/local");
            ILicenseTypeManager cmLicenseTypeManager = (ILicenseTypeManager) ctx.lookup("cms/LicenseTypeManager/local");
            ILicenseDocumentsManager cmLicenseDocumentsManager = (ILicenseDocumentsManager) ctx.lookup("cms/LicenseDocumentsManager/local");
            boolean inserted = false;
            Long dealId = null;
            com.ericsson.ejb.Deal fullDeal = null;
            // These setters run unconditionally, so a field left null in the request clears the
            // stored value; getDateTime maps a null date to null.
            fullLicense.setActive(update.isActive());
            fullLicense.setContentProvider(update.getContentProvider());
            fullLicense.setCreationDate(this.getDateTime(update.getCreationDate()));
            // The deal id is the part after the first '/': "deal/57" gives 57. An id with no '/'
            // makes index 1 out of bounds.
            dealId = new Long(update.getDealId().split("/")[1]);
            fullDeal = cmDealManager.findById(dealId);
            if (fullDeal == null)
            {
                throw new ContractManagerEntityNotFoundException("Deal is not found.");
            }
            fullLicense.setDeal(fullDeal);
            fullLicense.setEffectiveDate(this.getDateTime(update.getEffectiveDate()));
            fullLicense.setExpiryDate(this.getDateTime(update.getExpiryDate()));
            fullLicense.setExternalId(update.getExternalId());
            fullLicense.setName(update.getName());
            fullLicense.setNotes(update.getNotes());

            // Find-or-create: an unknown type name is persisted as a new LicenseType and used at
            // once. Unlike saveLicense, no length check is made here.
            LicenseType type = cmLicenseTypeManager.findByName(update.getType());
            if (type == null)
            {
                type = new LicenseType();
                type.setType(update.getType());
                cmLicenseTypeManager.persist(type);
            }
            fullLicense.setLicenseType(type);
            // Documents are only added. An id missing from the request does not remove an existing
            // license document.
            if (update.getDocumentId() != null && update.getDocumentId().size() > 0)
            {
                Long documentId = null;
                for (String id : update.getDocumentId())
                {
                    // "document/12" gives source document id 12, which is looked up among stored
                    // license documents.
                    documentId = new Long(id.split("/")[1]);
                    LicenseDocuments document = (LicenseDocuments) this.getDocument(documentId, Type.LICENSE);
                    if (document == null)
                    {
                        throw new ContractManagerEntityNotFoundException("Bad Request - referenced license document not found: " + id);
                    }
                    else
                    {
                        // A referenced document the license does not hold yet is copied, bound to
                        // this license and persisted. One it already holds is kept as it is.
                        LicenseDocuments newDocument = (LicenseDocuments) this.copyDocuments(document, Type.LICENSE);
                        newDocument.setLicense(fullLicense);

                        if (!this.documentExists(new ArrayList<com.ericsson.ejb.Document>(fullLicense.getLicenseDocuments()), documentId))
                        {
                            cmLicenseDocumentsManager.persist(newDocument);
                            fullLicense.getLicenseDocuments().add(newDocument);
                        }
                    }

                }

            }
            // License-level values go through updateCustomField with Type.LICENSE, which persists
            // or merges each value and links it to fullLicense.
            updateCustomField(fullLicense, update.getCustomFieldValue(), Type.LICENSE);

            if (update.getLicenseDetail() != null && update.getLicenseDetail().size() > 0)
            {

                // Each incoming detail is matched against the stored details by its
                // site/platform/device key. Matches are updated in place, and unmatched details
                // that have a site are appended.
                for (LicenseDetail detail : update.getLicenseDetail())
                {
                    // Reset for each incoming detail. It records whether any stored detail
                    // matched; more than one stored detail can match and be updated.
                    inserted = false;
                    // Update the existing details whose site, platform and device match the incoming detail
                    for (LicenseDetails details : fullLicense.getLicenseDetails())
                    {
                        // A stored default detail (no location, platform or device) matches only
                        // an incoming detail that also has all three null.
                        if (details.getDeliveryLocation() == null && details.getPlatform() == null && details.getDevice() == null)
                        {
                            if (detail.getSite() == null && detail.getPlatform() == null && detail.getDevice() == null)
                            {
                                inserted = true;
                                updateLicenseDetail(fullLicense, detail, details);
                            }
                        }
                        else if (details.getDeliveryLocation() != null && details.getPlatform() == null && details.getDevice() == null)
                        {
                            // A location-only detail matches the same site name with no platform
                            // and no device in the request; for example, stored "S1" matches
                            // incoming site "S1".
                            if (detail.getSite() != null && detail.getSite().equals(details.getDeliveryLocation()) && detail.getPlatform() == null && detail.getDevice() == null)
                            {
                                inserted = true;
                                updateLicenseDetail(fullLicense, detail, details);
                            }
                        }
                        else if (details.getDeliveryLocation() != null && details.getPlatform() != null && details.getDevice() == null)
                        {
                            // For a site-and-platform detail, the incoming platform string is
                            // compared with the stored platform's description, not with its name
                            // or id.
                            if (detail.getSite() != null && detail.getSite().equals(details.getDeliveryLocation()) && detail.getPlatform() != null && detail.getPlatform().equals(details.getPlatform().getDescription()) && detail.getDevice() == null)
                            {
                                inserted = true;
                                updateLicenseDetail(fullLicense, detail, details);
                            }
                        }
                        else if (detail.getSite() != null && detail.getSite().equals(details.getDeliveryLocation()) && detail.getPlatform() != null && detail.getPlatform().equals(details.getPlatform().getDescription()) && detail.getDevice() != null && detail.getDevice().equals(details.getDevice().getDeviceName()))
                        {
                            // Stored details not covered above match when site, platform
                            // description and device name all equal those in the request.
                            inserted = true;
                            updateLicenseDetail(fullLicense, detail, details);
                        }

                    }
                    // Only unmatched details that have a site become new rows; an unmatched detail
                    // with no site is not stored.
                    if (!inserted)
                    {
                        if (detail.getSite() != null)
                        {
                            // Filled by the same helper as matched details, then linked both ways:
                            // setLicense on the row, and the row added to the license's
                            // collection.
                            LicenseDetails details = updateLicenseDetail(fullLicense, detail, new LicenseDetails());
                            details.setLicense(fullLicense);
                            fullLicense.getLicenseDetails().add(details);
                        }

                    }
                }
            }

            // The merge result is not used; the response is converted from fullLicense as modified
            // above.
            cmLicenseManager.merge(fullLicense);
            return convertLicense(null, fullLicense);
        }
        catch (NamingException e)
        {
            log.error("Can not update the License.", e);
            throw e;
        }

    }

    /**
     * Copies one wire LicenseDetail onto a LicenseDetails entity, new or stored, and returns it.
     * Sections absent from the request leave the matching entity fields unchanged, except platform
     * and device, which are always reassigned. Reference data is looked up by name. Currency and
     * language are created when unknown; delivery method, media and ownership are created only
     * when the request's create flag is TRUE, and otherwise ContractManagerValidationException is
     * thrown.
     */
    private LicenseDetails updateLicenseDetail(com.ericsson.ejb.License fullLicense, LicenseDetail detail, LicenseDetails details) throws NamingException, ContractManagerValidationException {
        InitialContext ctx = new InitialContext();
        IDeliveryMethodManager cmDeliveryMethodManager = (IDeliveryMethodManager) ctx.lookup("cms/DeliveryMethodManager/local");

        IMediaManager cmMediaManager = (IMediaManager) ctx.lookup("cms/MediaManager/local");
        IOwnershipManager cmOwnershipManager = (IOwnershipManager) ctx.lookup("cms/OwnershipManager/local");
        ILanguageManager cmLanguageManager = (ILanguageManager) ctx.lookup("cms/LanguageManager/local");
        ICurrencyManager cmCurrencyManager = (ICurrencyManager) ctx.lookup("cms/CurrencyManager/local");
        IDeviceManager cmDeviceManager = (IDeviceManager) ctx.lookup("cms/DeviceManager/local");
        IPlatformManager cmPlatformManager = (IPlatformManager) ctx.lookup("cms/PlatformManager/local");
        // The platform and device lookups below run only when this manager finds a site by name.
        ISiteManager siteManager = (ISiteManager) ctx.lookup("cms/SiteManager/local");
        Currency currency = null;
        // Applied only when the request has an assetEnhancement section; the seven flags are
        // copied as given.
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
            // The currency is looked up by name even when the name is null. A null name with no
            // match leaves the stored currency unchanged.
            currency = cmCurrencyManager.findByName(detail.getPricingManagement().getPaymentCurrency());
            if (currency != null) {
                details.setCurrency(currency);
            } else if (detail.getPricingManagement().getPaymentCurrency() != null) {
                // An unknown currency name is stored with the name repeated as symbol: "XYZ" gets
                // name and symbol "XYZ".
                currency = new Currency();
                currency.setName(detail.getPricingManagement().getPaymentCurrency());
                currency.setSymbol(detail.getPricingManagement().getPaymentCurrency());
                cmCurrencyManager.persist(currency);
                details.setCurrency(currency);

            }
            if (detail.getPricingManagement().getActualLicenseFee() != null) {
                // Values go through toString into BigDecimal so the decimal text is kept. A Float
                // 0.1 becomes 0.1, whereas new BigDecimal(0.1f) would give
                // 0.100000001490116119384765625.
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

            if (detail.getPricingManagement().getUpfrontPayment() != null) {
                // The required flag follows whether an amount is present. When the amount is
                // absent the flag is cleared, but the stored amount is left as it was.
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

            // New revenue-share rows are appended to the detail's existing pricings. Earlier rows
            // are not removed, so repeating an update adds them again.
            if (detail.getPricingManagement().getRevenueShare() != null && detail.getPricingManagement().getRevenueShare().size() > 0) {
                details.setPrRevenueShareRequired(true);
                for (RevenueShare revenue : detail.getPricingManagement().getRevenueShare()) {
                    RevenuePricing revenuePricing = new RevenuePricing();
                    // Each share resolves its own currency by name and creates it if unknown.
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
                    revenuePricing.setLicenseDetails(details);
                    if (revenue.getPenalty() != null) {
                        revenuePricing.setPenalty(new BigDecimal(revenue.getPenalty().toString()));
                    }
                    if (revenue.getThreshold() != null) {
                        revenuePricing.setThreshold(new BigDecimal(revenue.getThreshold().toString()));
                    }
                    // The percentage is stored in the price column of the RS row; convertLicense
                    // reads it back from getPrice as the percentage.
                    revenuePricing.setPrice(new BigDecimal(revenue.getPercentage().toString()));
                    revenuePricing.setToDt(getDateTime(revenue.getTo()));
                    revenuePricing.setType(RevenuePricingType.RS);
                    details.getRevenuePricings().add(revenuePricing);
                }
            } else {
                details.setPrRevenueShareRequired(false);
            }

            // Tiered pricing is stored in the same RevenuePricings collection and is told apart
            // from revenue share by type TP.
            if (detail.getPricingManagement().getTieredPricing() != null && detail.getPricingManagement().getTieredPricing().size() > 0) {
                details.setPrTieredPricingRequired(true);
                for (TieredPricing tieredPricing : detail.getPricingManagement().getTieredPricing()) {
                    RevenuePricing pricing = new RevenuePricing();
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
                    // A "Threshold" tier keeps only a threshold. Any other type string is treated
                    // as a date range with from and to.
                    if ("Threshold".equals(tieredPricing.getType())) {
                        pricing.setThreshold(new BigDecimal(tieredPricing.getThreshold().toString()));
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

        // Site lookup by name. When the request has no site, or an unknown one, the delivery
        // location fields keep their earlier values.
        Site site = siteManager.getSiteByName(detail.getSite());
        if (site != null) {

            details.setDeliveryLocation(site.getName());
            details.setDeliveryLocationId(site.getId().longValue());
        }
        Platform platform = null;
        // The platform is resolved only when a site was found, and the device only when a platform
        // was found, following the site, platform, device key used for matching.
        if (site != null) {
            platform = cmPlatformManager.findByName(detail.getPlatform());
        }
        Device device = null;

        if (platform != null) {
            device = cmDeviceManager.findByNameAndPlatform(detail.getDevice(), platform.getIdPlatform());
        }

        // Assigned even when null, so an update whose site, platform or device is not found clears
        // the stored platform and device.
        details.setDevice(device);
        details.setPlatform(platform);

        details.setLicense(fullLicense);

        if (detail.getStorageMetadata() != null) {
            // Inherited dates copy the license's current effective and expiry dates. Otherwise the
            // request's dates are used, with null meaning none.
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
            // Languages are appended by name and created when unknown. Existing languages stay,
            // and sending one again adds it again if the collection allows it.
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

        // Each distribution entry becomes a new DistributionManagement row appended to the detail;
        // existing rows are kept.
        if (detail.getDistributionManagement() != null && detail.getDistributionManagement().size() > 0) {
            for (DistributionManagement distribution : detail.getDistributionManagement()) {
                com.ericsson.ejb.DistributionManagement ejbDistribution = new com.ericsson.ejb.DistributionManagement();
                if (distribution.getCost() != null) {
                    ejbDistribution.setDeliveryCost(new BigDecimal(distribution.getCost().toString()));
                }
                ejbDistribution.setDeliveryDate(getDateTime(distribution.getDeliveryDate()));
                DeliveryMethod deliveryMethod = cmDeliveryMethodManager.findByName(distribution.getDeliveryMethod());
                // A null create flag counts as false, so an unknown delivery method is refused
                // unless the request sets the flag to true. The same rule applies to media and
                // ownership below.
                if (deliveryMethod == null && !Boolean.TRUE.equals(distribution.isDeliveryMethodCreate())) {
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
                if (media == null && !Boolean.TRUE.equals(distribution.isMediaTypeCreate())) {
                    throw new ContractManagerValidationException("Media not found.");
                } else if (media == null && distribution.isMediaTypeCreate() == true) {
                    media = new Media();
                    media.setMediaType(distribution.getMediaType());
                    cmMediaManager.persist(media);
                }
                ejbDistribution.setMedia(media);
                ejbDistribution.setMetadataFormat(distribution.getMetaFormat());
                Ownership ownership = cmOwnershipManager.findByName(distribution.getOwnership());
                if (ownership == null && !Boolean.TRUE.equals(distribution.isOwnershipCreate())) {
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
        // The custom values of the three sections are updated after all scalar fields. Each goes
        // through updateCustomField with a section type, which treats the target as a
        // LicenseDetails.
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
     * Writes incoming custom-field values onto one owner entity. type selects the owner's class:
     * the four entity types cast fullObject directly, and every other value treats it as
     * LicenseDetails. Each value's "customField/N" id is resolved to a stored field, and an
     * unknown field throws ContractManagerValidationException. The value row is persisted if new
     * or merged if stored, then either added to the owner's collection or, when the owner already
     * holds a value for that field, used to set the text of those entries.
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
        // Looked up once per call and used for every value.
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
            fullLicenseDetails = (LicenseDetails) fullObject;
        }

        if (customFieldValueList != null && customFieldValueList.size() > 0) {
            for (CustomFieldValue customFieldValue : customFieldValueList) {
                // "customField/9" yields field id 9; the part after the first '/' must be numeric.
                Long customFieldId = new Long(customFieldValue.getCustomFieldId().split("/")[1]);
                String value = customFieldValue.getValue();
                // Returns the stored value for this field and owner with its text replaced, a new
                // unsaved value, or null when the field id is unknown.
                CustomLicFieldValue customlicField = getCustomLicFieldValue(customFieldId, value, fullObject);
                if (customlicField == null) {
                    throw new ContractManagerValidationException("Bad Request.");
                }
                if (Type.COPYRIGHT_HOLDER.equals(type)) {
                    customlicField.setCopyrightHolder(fullCopyright);
                    // A null id marks a value that is not stored yet, so it is persisted rather
                    // than merged.
                    if (customlicField.getIdValue() == null) {
                        cmCustomLicFieldValueManager.persist(customlicField);
                    } else {
                        cmCustomLicFieldValueManager.merge(customlicField);
                    }
                    // A value is added only when the owner holds none for this field; otherwise
                    // the existing entries for the field get the new text.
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
                    // Section values are linked to the details row only when the resolved value
                    // has a field.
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

	/**
	 * Applies a wire Deal onto the loaded entity. The type is found or created. A contract id is
	 * required and must resolve; otherwise ContractManagerEntityNotFoundException("Bad Request")
	 * is thrown before any other field is copied. Dates and the expiry reminder change only when
	 * supplied, while external id and name are always overwritten. Contacts and documents named by
	 * id are copied in, custom values are updated, and the merged deal is converted.
	 */
	@Transactional
	private Deal updateDeal(Deal update,com.ericsson.ejb.Deal fullDeal) throws NamingException, ContractManagerException, DatatypeConfigurationException {
		
		InitialContext ctx = new InitialContext();
		IDealTypeManager cmDealTypeManager = (IDealTypeManager) ctx.lookup("cms/DealTypeManager/local");
		IDealManager cmDealManager = (IDealManager) ctx.lookup("cms/DealManager/local");
		IContractManager cmContractManager = (IContractManager) ctx.lookup("cms/ContractManager/local");
		IDealDocumentsManager cmDealDocumentsManager = (IDealDocumentsManager) ctx.lookup("cms/DealDocumentsManager/local");
		IDealContactsManager cmDealContactManager = (IDealContactsManager) ctx.lookup("cms/DealContactsManager/local");
		Long contractId = null;
		// Every update marks the deal active, whatever its previous state.
		fullDeal.setActive(true);
	    
		// Find-or-create by name, as for license types; no length check is made here.
		DealType type = cmDealTypeManager.findByName(update.getType());
		  
	    if(type == null){
	    	type = new DealType();
	    	type.setType(update.getType());
	    	cmDealTypeManager.persist(type);
	    }
	    fullDeal.setDealType(type);
	    
	    if(update.getContractId() != null){
			// ids arrive as "<prefix>/<number>"
			contractId = new Long(update.getContractId().split("/")[1]);
			// The contract must already exist, and the deal is re-parented to whichever contract
			// the id names.
			com.ericsson.ejb.Contract fullContract = cmContractManager.findById(contractId);
			if(fullContract != null){
				fullDeal.setContract(fullContract);
				
				if(update.getCreationDate() != null){
					// The XMLGregorianCalendar is converted through GregorianCalendar to a Date,
					// keeping the instant that the request's time zone describes.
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
			    // Unconditional, so leaving externalId or name out of the request sets them to
			    // null.
			    fullDeal.setExternalId(update.getExternalId());
			    fullDeal.setName(update.getName());
			    
			    if(update.getContactId() != null && update.getContactId().size() > 0) {
			    	for (String id : update.getContactId()){
			    		Long contactId = new Long(id.split("/")[1]);
					    // getContact loads the stored deal contact with this id; its fields are
					    // copied into a new row owned by this deal.
					    DealContacts contact = (DealContacts) getContact(contactId,Type.DEAL);
					    if(contact != null){
					    	DealContacts newContactAssociation = (DealContacts) copyContact(contact,Type.DEAL);
					    	newContactAssociation.setDeal(fullDeal);
					    	// A referenced contact the deal does not hold yet is copied into a new
					    	// row owned by this deal, so repeating an id the deal already has
					    	// stores nothing new.
					    	if(!contactExists(new ArrayList<com.ericsson.ejb.Contact>(fullDeal.getDealContacts()),contactId)){
					    		cmDealContactManager.persist(newContactAssociation);
					    		fullDeal.getDealContacts().add(newContactAssociation);
					    	}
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
					    	// Documents follow the same copy-once rule as contacts: a copy is
					    	// persisted and attached only when the deal holds no document with the
					    	// source id.
					    	if(!documentExists(new ArrayList<com.ericsson.ejb.Document>(fullDeal.getDealDocuments()),documentId)){
					    		cmDealDocumentsManager.persist(newDocument);
					    		fullDeal.getDealDocuments().add(newDocument);
					    	}
					    }else{
					    	throw new ContractManagerEntityNotFoundException("Bad Request");
					    }
			    	}
			    }
			    
			    // Custom values are applied after contacts and documents, and before the merge,
			    // through updateCustomField with Type.DEAL.
			    updateCustomField(fullDeal, update.getCustomFieldValue(), Type.DEAL);
			    cmDealManager.merge(fullDeal);
			    return convertDeal(null,fullDeal);
			}else{
				// Reached when the contract id does not resolve; the generic message does not say
				// which reference failed.
				throw new ContractManagerEntityNotFoundException("Bad Request");
			}
		}else{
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
		// Contracts are marked active on every update.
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
			    	// The wire expiryReminder feeds the contract's deal expiry reminder. No range
			    	// check is applied here, unlike saveContract, and longValue keeps only the low
			    	// 64 bits of the BigInteger.
			    	fullContract.setDealExpiryReminder(update.getExpiryReminder().longValue());
			    }
			    if(update.getEffectiveDate() != null){
			    	fullContract.setEffectiveDate(update.getEffectiveDate().toGregorianCalendar().getTime());
			    }
			    if(update.getExpiryDate() != null){
			    	fullContract.setExpiryDate(update.getExpiryDate().toGregorianCalendar().getTime());
			    }
			    // Overwritten even when the request leaves them out.
			    fullContract.setExternalId(update.getExternalId());
			    fullContract.setName(update.getName());
			    
			    if(update.getContactId() != null && update.getContactId().size() > 0) {
			    	for (String id : update.getContactId()){
			    		Long contactId = new Long(id.split("/")[1]);
					    ContractContacts contact = (ContractContacts) getContact(contactId,Type.CONTRACT);
					    if(contact != null){
					    	ContractContacts newContactAssociation = (ContractContacts) copyContact(contact,Type.CONTRACT);
					    	newContactAssociation.setContract(fullContract);
					    	// Same copy-once rule as in updateDeal: the duplicate check uses the
					    	// source contact's id.
					    	if(!contactExists(new ArrayList<com.ericsson.ejb.Contact>(fullContract.getContractContacts()),contactId)){
					    		cmContractContactManager.persist(newContactAssociation);
					    		fullContract.getContractContacts().add(newContactAssociation);
					    	}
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
					    	// A document id the contract already holds is skipped; the others are
					    	// copied and persisted.
					    	if(!documentExists(new ArrayList<com.ericsson.ejb.Document>(fullContract.getContractDocuments()),documentId)){
					    		cmContractDocumentsManager.persist(newDocument);
					    		fullContract.getContractDocuments().add(newDocument);
					    	}
					    }else{
					    	throw new ContractManagerEntityNotFoundException("Bad Request");
					    }
			    	}
			    }
			    
			    // Custom values are applied with Type.CONTRACT before the contract is merged.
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
		// No null guard, so leaving affiliation out clears the stored value.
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
			    	// The duplicate check is made against the source contact's id.
			    	if(!contactExists(new ArrayList<com.ericsson.ejb.Contact>(fullCopyright.getCopyHolderContacts()),contactId)){
			    		cmCopyHolderContactManager.persist(newContactAssociation);
			    		fullCopyright.getCopyHolderContacts().add(newContactAssociation);
			    	}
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
			    	// Same copy-once rule as contacts, keyed on the source document id.
			    	if(!documentExists(new ArrayList<com.ericsson.ejb.Document>(fullCopyright.getCopyHolderDocuments()),documentId)){
			    		cmCopyHolderDocumentsManager.persist(newDocument);
			    		fullCopyright.getCopyHolderDocuments().add(newDocument);
			    	}
			    }else{
			    	throw new ContractManagerEntityNotFoundException("Bad Request");
			    }
	    	}
	    }
	    
	    // The holder is merged only after all its collections have been changed.
	    updateCustomField(fullCopyright, update.getCustomFieldValue(), Type.COPYRIGHT_HOLDER);
	    cmCopyHolderManager.merge(fullCopyright);
	    return convertCopyright(null,fullCopyright);
	}
	
	/**
	 * Copies the six contact fields of any stored contact into a new, unsaved contact of the class
	 * for type, leaving owner and id to the caller. Types other than the three entity types return
	 * null.
	 */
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
	 * Copies the file bytes and name into a new, unsaved document of the class for type, leaving
	 * owner and id unset. Other types return null.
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
	 * Resolves a custom-field id and value for an owner. An unknown field id returns null, which
	 * updateCustomField reports as a bad request. If the manager finds a stored value for this
	 * field and owner, that value is returned with its text replaced. Otherwise a new unsaved
	 * value holding the field and text is returned, and the caller sets the owner.
	 */
	private CustomLicFieldValue getCustomLicFieldValue(Long customFieldId, String value, Object object) throws NamingException {
		InitialContext ctx = new InitialContext();
		ICustomLicFieldValueManager cmCustomLicFieldValueManager = (ICustomLicFieldValueManager) ctx.lookup("cms/CustomLicFieldValueManager/local");
		IFieldManager cmCustomFieldManager = (IFieldManager) ctx.lookup("cms/FieldManager/local");
		Field field = cmCustomFieldManager.findById(customFieldId);
		if(field != null){
			// The lookup key is the pair of field id and owner object, so each owner keeps at most
			// the one stored value this returns.
			CustomLicFieldValue customLicFieldValue = cmCustomLicFieldValueManager.findByFieldIdEntityId(field.getIdField(),object);
			if(customLicFieldValue != null){
				customLicFieldValue.setField(customLicFieldValue.getField());
				customLicFieldValue.setValue(value);
				return customLicFieldValue;
			}else {
				// Not persisted here; updateCustomField persists it because its id is still null.
				CustomLicFieldValue newCustomLicFieldValue = new CustomLicFieldValue();
				newCustomLicFieldValue.setField(field);
				newCustomLicFieldValue.setValue(value);
				return newCustomLicFieldValue;
			}
		}
		return null;
	}

	/**
	 * Linear search by id. It compares longValue rather than the Long objects, because == on Long
	 * compares references and fails for equal values outside the small cached range.
	 */
	private boolean documentExists(ArrayList<com.ericsson.ejb.Document> documentList,Long documentId) {
		for (com.ericsson.ejb.Document document : documentList) {
			if(document.getIdDocument().longValue() == documentId.longValue())
				return true;
		}
		return false;
	}
	
	/**
	 * The same id search over values, by their field's id; true means the owner already has a
	 * value for that field.
	 */
	private boolean customFieldExists(ArrayList<CustomLicFieldValue> customLicFieldValueList,Long customFieldId) {
		for (CustomLicFieldValue customLicFieldValue : customLicFieldValueList) {
			if(customLicFieldValue.getField().getIdField().longValue() == customFieldId.longValue())
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the stored document of the class for type, or null for an unknown id or a type
	 * without documents. All four managers are looked up on each call, whichever type is asked
	 * for.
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
	 * Id search over contacts, comparing longValue for the same reason as documentExists.
	 */
	private boolean contactExists(List<com.ericsson.ejb.Contact> contactList,Long id) {
		for (com.ericsson.ejb.Contact contact : contactList) {
			if(contact.getIdContact().longValue() == id.longValue())
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the stored contact of the class for type, or null. Licenses have no contacts here,
	 * so Type.LICENSE gives null.
	 */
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
	
    /**
     * Passed from bulk to saveNotAttachedCustomFields: the result of verifyCustomFields, meaning
     * the custom fields no entity in the request refers to. As an instance field it keeps its last
     * value between bulk calls on the same instance. bulk reads it only when the current call
     * assigned it without error.
     */
    private List<CustomField> noParentCustomFieldList;
    
	/**
	 * Handles a mixed POST batch. Resources are sorted into lists by class, custom-field names are
	 * checked for duplicates, and fields no entity refers to are split off. In one Hibernate
	 * transaction it saves those standalone fields, then holders, contracts, deals and licenses,
	 * each stage running only while no error is recorded. Each parent stage points matching
	 * children at its new ids before the child stage runs. A failed stage rolls back and closes
	 * the session. The response is 400 with the errors, or 200 with the saved entities.
	 */
	@Override
	@Transactional
	public Response bulk(Request request, SecurityContext sec,
	        ResourceList resources) {
		Response.ResponseBuilder builder = null;
		ResourceList response = new ResourceList();
		// Raw lists; each ends up holding wire objects of one class and is passed unchecked to the
		// typed helpers.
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

		// The session is taken before sorting, but its transaction starts only after the
		// validation steps below.
		Session session = getCurrentSession(); 
		
                // Sort the incoming resources by kind
                for (AbstractResource asset : resources.getResource()) {
                	try {
                		// Resource classes other than these seven are skipped without notice.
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
                		// Anything thrown while sorting is recorded as an error, and a recorded
                		// error makes every later stage skip.
                		log.error(e);
                		eResponse.getError().add(e.toString());
                	}
                }
                // Checked before verifyCustomFields. A duplicate sets 400 and, through the
                // non-empty error list, blocks all saving.
                if (verifyDuplicatedNames(customFieldList))  {
                    eResponse.getError().add("Existing custom fields with duplicated names.");
                    builder = Response.status(Response.Status.BAD_REQUEST);
                }
                try {
                    if (eResponse.getError().size() == 0)    {
                        // verifyCustomFields also removes the returned fields from
                        // customFieldList, so the entity stages see only fields some entity refers
                        // to.
                        noParentCustomFieldList  = verifyCustomFields(copyrightHolderList, contractList, dealList, licenseList, customFieldList);
                    }                    
                } catch (Exception e) {
                    log.error(e.getMessage());
                    eResponse.getError().add(e.toString());
                    builder = Response.status(Response.Status.BAD_REQUEST);
                }
                // Transaction must be started
                try {
                	// A failure to begin is only logged; the stages still run.
                	session.beginTransaction();
                } catch (HibernateException e) {
                	log.error(e.getMessage());
                }
                // Standalone custom fields are saved before any entity; the result feeds the
                // CUSTOM_FIELD part of the response.
                if ((noParentCustomFieldList != null)&&(!noParentCustomFieldList.isEmpty())&&(eResponse.getError().size() == 0)) {
                	errorMsg = "Bad request during update custom Field.";
                	try {                    
                		fieldList = saveNotAttachedCustomFields();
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
                		// After rollback and close, the later stages are skipped because the error
                		// list is no longer empty.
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
                // Contracts next; saveContract rewrites the contractId of matching deals to the
                // stored contract ids.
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
                // Deals next; saveDeal rewrites the dealId of matching licenses to the stored deal
                // ids.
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
                // Licenses last, because their dealId must already hold a numeric id when
                // saveLicense parses it.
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
					// Commits everything the stages wrote when no stage closed the session.
					if (!session.getTransaction().wasCommitted()) {
						session.getTransaction().commit();
					}
				}

                // Errors are logged one per line and returned as the entity of the builder set by
                // the failing step.
                if (eResponse.getError().size() > 0) {
                	log.error("Bulk POST Failed "+ eResponse.getError().size());
                	for (String err: eResponse.getError()) {
                		log.error(err);
                    }
                    builder.entity(eResponse);
                } else {
                    // Each list is converted in stage order. The convert methods also append each
                    // entity's documents and contacts to response, ahead of the entity itself.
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


                    // Unless a conversion above failed, this branch ends with status 200 and the
                    // resources added so far.
                    if (eResponse.getError().size() == 0) {
                        // A final ok replaces any builder set above and returns everything added
                        // to response.
                        builder = Response.ok(response);
                    } else {
                        builder.entity(eResponse);
                    }
                }

              return builder.build();
        }
    
        /**
         * Decides which ingested custom fields belong to an entity in the batch. It gathers every
         * CustomField whose id appears as a customFieldId in a holder, contract, deal or license
         * value list, or in a license detail's asset-enhancement, distribution or storage-metadata
         * values. Fields not gathered are removed from customFieldList and returned. If any of
         * them targets PRICINGMANAGEMENT, compared upper-cased, ContractManagerValidationException
         * is thrown.
         */
        private List<CustomField> verifyCustomFields(List<CopyrightHolder> copyrightHolderList, List<Contract> contractList, List<Deal> dealList, List<License> licenseList, List<CustomField> customFieldList) 
                throws ContractManagerValidationException {
            List entityCustomFieldList;
            List<CustomField> notAttachedCustomFieldList = new ArrayList<CustomField>();
            List<CustomField> attachedCustomFieldList = new ArrayList<CustomField>();
            
            // Only the top-level value lists of holders, contracts and deals are scanned, since
            // those entities have no detail sections.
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

                // Detail sections contribute their values too; the pricing section is not scanned.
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
            // Iterates over a copy because fields are removed from customFieldList inside the
            // loop, which would otherwise fail with ConcurrentModificationException.
            copyCustomField.addAll(customFieldList);
            for (CustomField customField : copyCustomField) {
                // contains uses CustomField's equals, so duplicates in attachedCustomFieldList do
                // not affect this test.
                if (!attachedCustomFieldList.contains(customField)) {
                    notAttachedCustomFieldList.add(customField);
                    customFieldList.remove(customField);
                }
            }
            for (CustomField custom: notAttachedCustomFieldList) {
            	// Runs after the split, so the exception leaves customFieldList already reduced.
            	// matches on this literal works as an exact comparison with the upper-cased
            	// target.
            	if ((custom.getTargetClass() != null)&&(custom.getTargetClass().toUpperCase().matches("PRICINGMANAGEMENT"))) {
            			throw new ContractManagerValidationException("Pricing Management does not have custom fields.");
            	}
            }
            return notAttachedCustomFieldList;
        }
        /**
         * Adds each field in customFieldList whose id string equals a value's customFieldId, for
         * example field "customField/7" and value id "customField/7". A field referenced by
         * several values is added once per reference.
         */
        private void addToAttachedCustomFieldList(List<CustomFieldValue> entityCustomFieldList, List<CustomField> customFieldList, List<CustomField> attachedCustomFieldList) {
            for (CustomField customField : customFieldList) {
                for (CustomFieldValue entityCustomFieldValue : entityCustomFieldList) {
                    if (customField.getId().equals(entityCustomFieldValue.getCustomFieldId())) attachedCustomFieldList.add(customField);
                }
            }
        }
            
	/**
	 * Appends converted resources to response. The raw list is cast to the persistence type that
	 * matches type.
	 */
	private void buildResponse(ResourceList response, List list, Type type) throws DatatypeConfigurationException {
		// Each branch casts the raw list to the persistence class for type; a list of another
		// class fails with ClassCastException inside the loop.
		if (Type.COPYRIGHT_HOLDER.equals(type)) {
			for (com.ericsson.ejb.CopyrightHolder fullCopyright : (List<com.ericsson.ejb.CopyrightHolder>) list) {
				CopyrightHolder copyright = convertCopyright(response, fullCopyright);
				response.getResource().add(copyright);
			}
		} else if (Type.CONTRACT.equals(type)) {
			for (com.ericsson.ejb.Contract fullContract : (List<com.ericsson.ejb.Contract>) list) {
				Contract contract = convertContract(response, fullContract);
				response.getResource().add(contract);
			}
		} else if (Type.DEAL.equals(type)) {
			for (com.ericsson.ejb.Deal fullDeal : (List<com.ericsson.ejb.Deal>) list) {
				Deal deal = convertDeal(response, fullDeal);
				response.getResource().add(deal);
			}
		} else if (Type.LICENSE.equals(type)) {
			for (com.ericsson.ejb.License fullLicense : (List<com.ericsson.ejb.License>) list) {
				License license = convertLicense(response, fullLicense);

				response.getResource().add(license);
			}
		} else if (Type.CUSTOM_FIELD.equals(type)) {
			for (Field field : (List<Field>) list) {
				CustomField customField = convertCustomField(field);

				response.getResource().add(customField);
			}
		} 

	}
    
        /**
         * Converts a stored Field to the wire CustomField. A dropdown field keeps the id of its
         * default entry in defaultValue, so that id is resolved through the dropdown manager to
         * the entry's text. If that lookup fails with NamingException, the default stays unset.
         * The wire id is "customField/" plus the field id, the form that updateCustomField splits
         * and the bulk save compares.
         */
        private CustomField convertCustomField(Field field) {
            CustomField customField = new CustomField();
            // dataType carries the enum constant's name, for example "Percentage"; saveCustomField
            // maps it back by comparing with FieldType.toString.
            customField.setDataType(field.getType().name());
        try {
            InitialContext ctx = new InitialContext();
            IFieldDropdownManager dropDownManager;
            FieldDropdown down;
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
            // Limits, name and required flag are copied as stored, including nulls.
            customField.setMaximumLength(field.getMaxChars());
            customField.setMinimumLength(field.getMinChars());
            customField.setName(field.getName());
            customField.setRequired(field.getRequired());
            // Only five types have a case here; a field of another type, such as Currency or
            // Frequency, leaves the wire type unset.
            switch (field.getType()) {
            	case Alphanumeric: customField.setType("Alphanumeric"); break;
            	case Text: customField.setType("Text"); break;
            	case Date: customField.setType("Date"); break;
            	case Number: customField.setType("Number"); break;
            	case Percentage: customField.setType("Percentage"); break;
            }
            customField.setOrder(field.getFieldOrder());
            customField.setId("customField/" +field.getIdField());
            // Screen names map to the lower-camel target classes that the save paths accept
            // upper-cased. A PRICING screen has no case and leaves targetClass unset.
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

	/**
	 * Builds the wire License from a stored one. It copies the scalar fields and three dates,
	 * writes the "deal/N" and "license/N" ids, and lists the document ids and license-level custom
	 * values. Each stored details row becomes one LicenseDetail with asset enhancement, storage
	 * metadata, pricing and distribution sections, and title links become asset ids. When response
	 * is non-null, each document is also converted and appended to it. Every XML date comes from
	 * DatatypeFactory.newInstance, whose DatatypeConfigurationException is passed to the caller.
	 */
	private License convertLicense(ResourceList response,
			com.ericsson.ejb.License fullLicense)
			throws DatatypeConfigurationException {
		License license = new License();

		// Fill license
		license.setActive(fullLicense.getActive());
		license.setContentProvider(fullLicense.getContentProvider());
		// One GregorianCalendar is reused for every date. Each newXMLGregorianCalendar call reads
		// its current time, so it can be reset for the next date.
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
		// Writes the deal id in the "deal/N" form that updateLicense and saveLicense split again.
		license.setDealId("deal/" + fullLicense.getDeal().getIdDeal());
		license.setExternalId(fullLicense.getExternalId());
		license.setId("license/" + fullLicense.getIdLicense());
		license.setName(fullLicense.getName());
		license.setType(fullLicense.getLicenseType().getType());
		license.setNotes(fullLicense.getNotes());
		// Every document id is listed on the license even when response is null, so GET results
		// carry ids but no separate document resources.
		for (LicenseDocuments document : fullLicense.getLicenseDocuments()) {
			if (response != null) {
				response.getResource().add(
						convertDocument(document, Type.LICENSE));
			}
			license.getDocumentId().add(
					"document/" + document.getIdDocument().toString());
		}

		// Fill custom fields values for license.

		List customFieldValuesList = new ArrayList<CustomLicFieldValue>();

		// License-level values only; the section values of details are handled per row below.
		customFieldValuesList.addAll(fullLicense
				.getLicenseCustomLicFieldValues());

		license.getCustomFieldValue().addAll(
				convertCustomFieldValues(customFieldValuesList));

		// Each stored details row, including the default row with no site, becomes one wire
		// LicenseDetail.
		for (LicenseDetails details : fullLicense.getLicenseDetails()) {

			LicenseDetail detail = new LicenseDetail();

			// Device and platform are reported by device name and platform description, the same
			// strings updateLicense compares when matching details.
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
			// An AssetEnhancement section is always emitted, even for rows that never received
			// one, with the stored flags as they are.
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
				// All three section filters read the same LicenseDetailsCustomLicFieldValues
				// collection and split it by the field's screen name. The id check keeps only
				// values whose details row is this one.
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
				// Date.equals compares to the millisecond. A start date set from the license
				// reports inherited, and a later change to the license's effective date turns the
				// flag false on the next read.
				storage.setStartDateInheritedFromLicense(true);
			} else {
				storage.setStartDateInheritedFromLicense(false);
			}
			if (fullLicense.getExpiryDate().equals(details.getSmExpiryDate())) {
				storage.setEndDateInheritedFromLicense(true);
			} else {
				storage.setEndDateInheritedFromLicense(false);
			}

			// Language names are listed in the order of the row's languages collection.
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

			// Stored BigDecimals go back to Float through their decimal text. A value with more
			// digits than a float holds is rounded: 12345678.9 becomes 1.2345679E7.
			if (details.getPrActualLicenseFee() != null) {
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

			// Installment plan and overage are emitted only when their required flag is set; the
			// save and update paths write these flags together with the amounts.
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

			if (details.getPrOverageRequired()) {
				pricing.setOverageAmounts(new Float(
						details.getPrOverage().toString()));
			}

			if (details.getCurrency() != null) {
				pricing.setPaymentCurrency(details.getCurrency().getName());
			} else {
				pricing.setPaymentCurrency(null);
			}

			// Upfront payment is emitted only when its flag is true and an amount is stored.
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

			// Revenue-share and tiered rows share one collection. Type RS makes a RevenueShare,
			// and any other type makes a TieredPricing.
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

					// RS rows keep the percentage in the price column, as the save paths wrote it.
					revenue.setPercentage(share.getPrice().floatValue());
					pricing.getRevenueShare().add(revenue);
				} else {
					TieredPricing tPricing = new TieredPricing();
					tPricing.setCurrency(share.getCurrency().getName());
					tPricing.setPrice(share.getPrice().floatValue());
					if (share.getPenalty() != null) {
						tPricing.setPenalty(share.getPenalty().floatValue());
					}

					// A threshold marks a "Threshold" tier. Without one the tier is reported as a
					// "Date" range, the reverse of the type test on save.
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

			// Each stored distribution becomes a wire entry with its optional dates and its
			// method, media and ownership names; null references produce null fields.
			for (com.ericsson.ejb.DistributionManagement distribution : details
					.getDistributionManagements()) {
				DistributionManagement dist = new DistributionManagement();
				if (distribution.getDeliveryCost() != null) {
					dist.setCost(new Float(distribution.getDeliveryCost()
							.toString()));
				}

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
					// When the distribution belongs to this row, its custom values are the row's
					// DISTRIBUTION-screen values, so every distribution of one row carries the
					// same list.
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

		// Asset ids are built as "<content provider>/<title id>", with a single space for a null
		// provider. Provider "P" and asset 15 give "P/15"; no provider gives " /15". saveLicense
		// parses the part after '/' back to the title id.
		if (fullLicense.getSmAssets() != null
				&& !fullLicense.getSmAssets().isEmpty()) {
			for (SmAssets smAsset : fullLicense.getSmAssets()) {
				String assetId = (fullLicense.getContentProvider() == null ? " "
						: fullLicense.getContentProvider())
						+ "/" + smAsset.getId().getIdAsset();
				license.getAssetId().add(assetId);
			}
		}

		return license;
	}

	/**
	 * Converts stored custom values to wire values with "customField/N" ids. A dropdown field
	 * stores an id as its value, which is resolved by field type: Text and Alphanumeric to the
	 * dropdown entry's text, Frequency to its description, Currency to name and symbol. A dropdown
	 * of another type, or an id with no match, leaves the wire value null. Non-dropdown values,
	 * and null or blank values, are copied as stored. The lookups come before the loop, so if one
	 * fails the error is logged and an empty list is returned.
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

				// Example: a dropdown Text field storing "14" becomes the text of dropdown entry
				// 14. A non-numeric stored value makes new Long throw NumberFormatException.
				if (value.getValue() != null
						&& !value.getValue().trim().isEmpty()
						&& value.getField() != null
						&& value.getField().getDropdown()) {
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
					// Non-dropdown values are passed through as stored; no type-specific
					// formatting is applied.
					customFieldValue.setValue(value.getValue());
				}

				customFieldValueList.add(customFieldValue);

			}
		} catch (NamingException e) {
			log.error("Can not covert Custom Field value.", e);
		}

		return customFieldValueList;
	}

	/**
	 * Builds the wire Deal: the "contract/N" parent id, the three dates, the "deal/N" id, the
	 * optional expiry reminder, type, name, external id, document and contact ids, and custom
	 * values. With a non-null response, each document and contact is also converted and appended
	 * there ahead of the deal.
	 */
	private Deal convertDeal(ResourceList response,
			com.ericsson.ejb.Deal fullDeal) throws DatatypeConfigurationException {

		Deal deal = new Deal();
		deal.setContractId("contract/" + fullDeal.getContract().getIdContract());
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(fullDeal.getCreationDate());
		XMLGregorianCalendar xmlCalendar = DatatypeFactory.newInstance()
				.newXMLGregorianCalendar(calendar);
		deal.setCreationDate(xmlCalendar);
		calendar.setTime(fullDeal.getEffectiveDate());
		xmlCalendar = DatatypeFactory.newInstance()
				.newXMLGregorianCalendar(calendar);
		deal.setEffectiveDate(xmlCalendar);
		calendar.setTime(fullDeal.getExpiryDate());
		xmlCalendar = DatatypeFactory.newInstance()
				.newXMLGregorianCalendar(calendar);
		deal.setExpiryDate(xmlCalendar);
		deal.setId("deal/" + fullDeal.getIdDeal());
		// The reminder is optional and is carried as a BigInteger built from the stored Long's
		// text.
		if (fullDeal.getLicenseExpiryReminder() != null) {
			deal.setExpiryReminder(new BigInteger(fullDeal.getLicenseExpiryReminder()
					.toString()));
		}
		deal.setName(fullDeal.getName());
		deal.setType(fullDeal.getDealType().getType());
		deal.setExternalId(fullDeal.getExternalId());
		for (DealDocuments document : fullDeal.getDealDocuments()) {
			if (response != null) {
				response.getResource().add(convertDocument(document, Type.DEAL));
			}
			deal.getDocumentId().add(
					"document/" + document.getIdDocument().toString());
		}
		for (DealContacts contact : fullDeal.getDealContacts()) {
			if (response != null) {
				response.getResource().add(convertContact(contact, Type.DEAL));
			}
			deal.getContactId().add("contact/" + contact.getIdContact());
		}

		List customFieldValuesList = new ArrayList<CustomLicFieldValue>();

		// Deal custom values are all taken from the deal's own collection, with no screen
		// filtering.
		customFieldValuesList.addAll(fullDeal.getDealCustomLicFieldValues());

		deal.getCustomFieldValue().addAll(
				convertCustomFieldValues(customFieldValuesList));

		return deal;
	}

	private Contract convertContract(ResourceList response,
			com.ericsson.ejb.Contract fullContract)
			throws DatatypeConfigurationException {

		Contract contract = new Contract();
		contract.setCopyrightHolderId("copyrightHolder/"
				+ fullContract.getCopyrightHolder().getIdCopyrightHolder());
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(fullContract.getCreationDate());
		XMLGregorianCalendar xmlCalendar = DatatypeFactory.newInstance()
				.newXMLGregorianCalendar(calendar);
		contract.setCreationDate(xmlCalendar);
		calendar.setTime(fullContract.getEffectiveDate());
		xmlCalendar = DatatypeFactory.newInstance()
				.newXMLGregorianCalendar(calendar);
		contract.setEffectiveDate(xmlCalendar);
		calendar.setTime(fullContract.getExpiryDate());
		xmlCalendar = DatatypeFactory.newInstance()
				.newXMLGregorianCalendar(calendar);
		contract.setExpiryDate(xmlCalendar);
		contract.setId("contract/" + fullContract.getIdContract());
		if (fullContract.getDealExpiryReminder() != null) {
			contract.setExpiryReminder(new BigInteger(fullContract
					.getDealExpiryReminder().toString()));
		}
		contract.setName(fullContract.getName());
		contract.setType(fullContract.getContractType().getType());
		contract.setExternalId(fullContract.getExternalId());
		for (ContractDocuments document : fullContract.getContractDocuments()) {
			if (response != null) {
				response.getResource().add(
						convertDocument(document, Type.CONTRACT));
			}
			contract.getDocumentId().add(
					"document/" + document.getIdDocument().toString());
		}
		for (ContractContacts contact : fullContract.getContractContacts()) {
			if (response != null) {
				response.getResource().add(
						convertContact(contact, Type.CONTRACT));
			}
			contract.getContactId().add("contact/" + contact.getIdContact());
		}

		List customFieldValuesList = new ArrayList<CustomLicFieldValue>();

		customFieldValuesList.addAll(fullContract.getContractCustomLicFieldValues());

		contract.getCustomFieldValue().addAll(
				convertCustomFieldValues(customFieldValuesList));

		return contract;
	}

	/**
	 * Builds the wire holder. A holder has no dates, so unlike the other converters this one
	 * declares no DatatypeConfigurationException. Documents and contacts are listed by id and,
	 * when response is given, appended there as resources.
	 */
	private CopyrightHolder convertCopyright(ResourceList response, com.ericsson.ejb.CopyrightHolder fullCopyright) {
		CopyrightHolder copy = new CopyrightHolder();

		copy.setAddress(fullCopyright.getAddress());
		copy.setAffiliation(fullCopyright.getAffiliation());
		copy.setExternalId(fullCopyright.getExternalId());
		copy.setId("copyrightHolder/" + fullCopyright.getIdCopyrightHolder().toString());
		copy.setName(fullCopyright.getName());

		for (CopyHolderDocuments document : fullCopyright.getCopyHolderDocuments()) {
			if (response != null) {
				response.getResource().add(convertDocument(document, Type.COPYRIGHT_HOLDER));
			}
			copy.getDocumentId().add("document/" + document.getIdDocument().toString());
		}

		for (CopyHolderContacts contact : fullCopyright.getCopyHolderContacts()) {
			if (response != null) {
				response.getResource().add(convertContact(contact, Type.COPYRIGHT_HOLDER));
			}
			copy.getContactId().add("contact/" + contact.getIdContact());
		}

		List customFieldValuesList = new ArrayList<>();
		customFieldValuesList.addAll(fullCopyright.getCopyHolderCustomLicFieldValues());
		copy.getCustomFieldValue().addAll(convertCustomFieldValues(customFieldValuesList));

		return copy;
	}

	/**
	 * Converts a stored document to its wire form. The stored file name goes into filePath, the id
	 * becomes "document/N", and type sets the target class; no file content is included.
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
	 * Casts fullContact to the contact class for type and copies its fields, mapping mobile,
	 * office and work to the phone fields. Any other type returns a Contact with only defaults.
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

	/**
	 * Creates licenses from wire objects during bulk. For each one it sets the scalar fields,
	 * resolves the deal from its "deal/N" id (which must exist), and finds or creates a type of 1
	 * to 50 characters. It then adds custom values, documents read from the named files and
	 * license details, persists the license, and links the title ids in assetId. The first failure
	 * throws and bulk rolls back; the returned entities are converted for the response.
	 */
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
			// By now saveDeal has rewritten references to deals in the same batch, so "deal/57"
			// names a stored deal.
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
			// Blank means empty after trim: "  " is rejected, and so is a 51-character name.
			if (ingest.getType() == null || ingest.getType().trim().isEmpty() || ingest.getType().length() > 50) {
				throw new ContractManagerValidationException("License Type is mandatory " + "and must not be empty " + "and must have 50 characters or less.");
			}

			// LicenseType
			type = cmLicenseTypeManager.findByName(ingest.getType());
			// Unknown type names are persisted as new LicenseType rows.
			if (type == null) {
				type = new LicenseType();
				type.setType(ingest.getType());
				cmLicenseTypeManager.persist(type);
			}
			fullLicense.setLicenseType(type);

			// CustomFieldValue
			if (customFieldList != null && customFieldList.size() > 0) {
				// Index 3 of saveCustomField's result is the license list; for Type.LICENSE the
				// other slots stay empty.
				fullLicense.getLicenseCustomLicFieldValues().addAll(saveCustomField(Type.LICENSE, ingest.getCustomFieldValue(), customFieldList, fullLicense)[3]);
			}

			// Document
			if (documentList != null && documentList.size() > 0) {
				// Documents are read from the file paths given in the batch and added to
				// fullLicense's collection before it is persisted.
				saveDocument(Type.LICENSE, ingest.getDocumentId(), documentList, fullLicense);
			}

			if (ingest.getLicenseDetail() != null && ingest.getLicenseDetail().size() > 0) {
				// Details are built and attached before the persist below.
				saveLicenseDetails(ingest.getLicenseDetail(), customFieldList, fullLicense);
			}

			// Persist comes before title association because associateTitle takes the license's
			// id.
			cmLicenseManager.persist(fullLicense);

			// Asset inside License
			List<Long> titleIds = new ArrayList<Long>();
			for (String assetId : ingest.getAssetId()) {
				String[] contentProviderTitleId = assetId.split("/");
				try {
					// "provider/15" gives title id 15. A non-numeric part throws a validation
					// exception after the license was persisted in the transaction, which bulk
					// then rolls back.
					titleIds.add(new Long(contentProviderTitleId[1]));
				} catch (NumberFormatException e) {
					throw new ContractManagerValidationException("AssetId is not valid. " + "Asset was not associated with license.");
				}
			}
			for (Long titleId : titleIds) {
				cmLicenseManager.associateTitle(fullLicense.getIdLicense(), titleId);
			}
			licenseEJBList.add(fullLicense);
		}

		return licenseEJBList;
	}

	/**
	 * Saves each incoming detail. If none of them is a default detail (no site, platform or
	 * device), the first one is saved twice: once as a default copy with no location, platform,
	 * device or section custom values, and once as itself. Example: a single detail for site "S1"
	 * yields a default row and an "S1" row.
	 */
	private void saveLicenseDetails(List<LicenseDetail> licenseDetailList, List<CustomField> customFieldList, com.ericsson.ejb.License fullLicense) throws ContractManagerValidationException, NamingException {
		boolean existingDefaultLicenseDetail = existsDefaultLicenseDetail(licenseDetailList);

		if (!existingDefaultLicenseDetail)
			saveSingleLicenseDetail(licenseDetailList.get(0), fullLicense, customFieldList, true);

		for (LicenseDetail licenseDetail : licenseDetailList)
			saveSingleLicenseDetail(licenseDetail, fullLicense, customFieldList, false);
	}

	/**
	 * True when some detail has site, platform and device all null.
	 */
	private boolean existsDefaultLicenseDetail(List<LicenseDetail> licenseDetailList) {
		for (LicenseDetail licenseDetail : licenseDetailList)
			if (licenseDetail.getSite() == null && licenseDetail.getPlatform() == null && licenseDetail.getDevice() == null)
				return true;
		return false;
	}

    /**
     * Builds one LicenseDetails from a wire LicenseDetail and adds it to fullLicense. Pricing
     * fields are set explicitly, nulls included. Reference data is looked up by name as in
     * updateLicenseDetail, but delivery method, media and ownership are looked up only when named.
     * With def true the row becomes the license's default detail after it is filled: location,
     * platform and device are cleared and no section custom values are saved.
     */
    private void saveSingleLicenseDetail(LicenseDetail licenseDetail, com.ericsson.ejb.License fullLicense, List<CustomField> customFieldList, boolean def) throws ContractManagerValidationException, NamingException {

        InitialContext ctx = new InitialContext();
        ICurrencyManager cmCurrencyManager = (ICurrencyManager) ctx.lookup("cms/CurrencyManager/local");
        IDeviceManager cmDeviceManager = (IDeviceManager) ctx.lookup("cms/DeviceManager/local");
        IPlatformManager cmPlatformManager = (IPlatformManager) ctx.lookup("cms/PlatformManager/local");
        IDeliveryMethodManager cmDeliveryMethodManager = (IDeliveryMethodManager) ctx.lookup("cms/DeliveryMethodManager/local");
        IMediaManager cmMediaManager = (IMediaManager) ctx.lookup("cms/MediaManager/local");
        IOwnershipManager cmOwnershipManager = (IOwnershipManager) ctx.lookup("cms/OwnershipManager/local");
        ISiteManager siteManager = (ISiteManager) ctx.lookup("cms/SiteManager/local");
        ILanguageManager cmLanguageManager = (ILanguageManager) ctx.lookup("cms/LanguageManager/local");

        // Always a new row; bulk never matches incoming details against stored ones.
        LicenseDetails entityLicenseDetail = new LicenseDetails();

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

            // The currency is looked up even when the name is null; a null name with no match
            // leaves the row without a currency.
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

            // Unlike updateLicenseDetail, absent amounts are written as null, which makes no
            // difference on a new row but keeps every pricing field set.
            if (licenseDetail.getPricingManagement().getActualLicenseFee() != null) {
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
                entityLicenseDetail.setPrGuaranteedSubscribers(new Long(licenseDetail.getPricingManagement().getGuaranteedSubscribers().toString()));
            } else {
                entityLicenseDetail.setPrGuaranteedSubscribers(null);
            }

            if (licenseDetail.getPricingManagement().getUpfrontPayment() != null) {
                entityLicenseDetail.setPrUpfrontPaymentRequired(true);
                entityLicenseDetail.setPrUpfrontPayment(new BigDecimal(licenseDetail.getPricingManagement().getUpfrontPayment().toString()));
            } else {
                entityLicenseDetail.setPrUpfrontPaymentRequired(false);
            }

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

            // Revenue-share and tiered rows are added to the same collection, with types RS and
            // TP, as in updateLicenseDetail.
            if (licenseDetail.getPricingManagement().getRevenueShare() != null && licenseDetail.getPricingManagement().getRevenueShare().size() > 0) {
                entityLicenseDetail.setPrRevenueShareRequired(true);
                for (RevenueShare revenue : licenseDetail.getPricingManagement().getRevenueShare()) {

                    RevenuePricing revenuePricing = new RevenuePricing();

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
            if (licenseDetail.getPricingManagement().getTieredPricing() != null && licenseDetail.getPricingManagement().getTieredPricing().size() > 0) {

                entityLicenseDetail.setPrTieredPricingRequired(true);
                for (TieredPricing tieredPricing : licenseDetail.getPricingManagement().getTieredPricing()) {

                    RevenuePricing pricing = new RevenuePricing();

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

                    // A "Threshold" tier stores only its threshold; any other type is stored as a
                    // from/to date range.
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

        // Site lookup by name; the platform needs a found site, and the device a found platform.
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

            // Inheriting copies the license's dates, which saveLicense set before calling here.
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
                // A null name leaves the delivery method unset; only a named but unknown method is
                // checked against the create flag.
                if (distribution.getDeliveryMethod() != null) {
                    deliveryMethod = cmDeliveryMethodManager.findByName(distribution.getDeliveryMethod());
                    // Boolean.TRUE.equals treats a null flag as false, so an unknown name is
                    // refused unless the flag is explicitly true.
                    if (deliveryMethod == null && !Boolean.TRUE.equals(distribution.isDeliveryMethodCreate())) {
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
                    if (media == null && !Boolean.TRUE.equals(distribution.isMediaTypeCreate())) {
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
                    if (ownership == null && !Boolean.TRUE.equals(distribution.isOwnershipCreate())) {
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
        // Added before the def branch; clearing the location below changes this same object.
        fullLicense.getLicenseDetails().add(entityLicenseDetail);

        if (def) {
            entityLicenseDetail.setDeliveryLocation(null);
            entityLicenseDetail.setDeliveryLocationId(null);
            entityLicenseDetail.setPlatform(null);
            entityLicenseDetail.setDevice(null);
        } else {
            if (licenseDetail.getAssetEnhancement() != null && licenseDetail.getAssetEnhancement().getCustomFieldValue() != null && licenseDetail.getAssetEnhancement().getCustomFieldValue().size() > 0) {
                // Index 6 is the asset-enhancement list, 5 storage metadata and 4 distribution,
                // matching the order in which saveCustomField fills its result.
                entityLicenseDetail.getLicenseDetailsCustomLicFieldValues().addAll(saveCustomField(Type.ASSET_ENHANCEMENT, licenseDetail.getAssetEnhancement().getCustomFieldValue(), customFieldList, entityLicenseDetail)[6]);
            }

            if (licenseDetail.getStorageMetadata() != null && licenseDetail.getStorageMetadata().getCustomFieldValue() != null && licenseDetail.getStorageMetadata().getCustomFieldValue().size() > 0) {
                entityLicenseDetail.getLicenseDetailsCustomLicFieldValues().addAll(saveCustomField(Type.STORAGE_METADATA, licenseDetail.getStorageMetadata().getCustomFieldValue(), customFieldList, entityLicenseDetail)[5]);
            }

            // Each distribution entry's values are saved separately, but all of them go into the
            // row's single custom-value collection.
            if (licenseDetail.getDistributionManagement() != null) {
                for (DistributionManagement dist : licenseDetail.getDistributionManagement()) {
                    if (dist.getCustomFieldValue() != null && dist.getCustomFieldValue().size() > 0) {
                        entityLicenseDetail.getLicenseDetailsCustomLicFieldValues().addAll(saveCustomField(Type.DISTRIBUTION, dist.getCustomFieldValue(), customFieldList, entityLicenseDetail)[4]);
                    }
                }
            }
        }

    }


     /**
      * Creates deals from wire objects during bulk, in list order. Each deal is active and is
      * bound to the contract named by its "contract/N" id. It gets a type of 1 to 50 characters,
      * found or created by name, an optional expiry reminder from 1 to Integer.MAX_VALUE,
      * contacts, custom values and documents, and is then persisted. After that, licenses in the
      * batch whose dealId equals this deal's request id are pointed at the new id.
      */
     @Transactional
     private List<com.ericsson.ejb.Deal> saveDeal(List<Deal> dealList,
                                            List<License> licenseList,
                                            List<Contact> contactList,
                                            List<Document> documentList,
                                            List<CustomField> customFieldList) throws NamingException, ContractManagerValidationException, IOException {
         InitialContext ctx = new InitialContext();
         IDealManager cmDealManager = (IDealManager) ctx.lookup("cms/DealManager/local");
         IContractManager cmContractManager = (IContractManager) ctx.lookup("cms/ContractManager/local");
         IDealTypeManager cmDealTypeManager = (IDealTypeManager) ctx.lookup("cms/DealTypeManager/local");
         com.ericsson.ejb.Contract fullContract = null;
         com.ericsson.ejb.Deal fullDeal=null;
         List<com.ericsson.ejb.Deal> fullDealList = new ArrayList<com.ericsson.ejb.Deal>(0);
         Long contractId = null;
         Deal deal=null;
         for (int i=0; i<dealList.size(); i++){
             deal = dealList.get(i);
             fullDeal = new com.ericsson.ejb.Deal();
             fullDeal.setActive(true);
             contractId = new Long(deal.getContractId().split("/")[1]);
             // The id is narrowed to int for this findById overload.
             fullContract = cmContractManager.findById(contractId.intValue());
             if ( fullContract == null ){
                 throw new ContractManagerValidationException("Contract is not found.");
             }
             fullDeal.setContract(fullContract);
             DealType type = null;
             // Type rule shared with contracts and licenses: present, not blank after trim, at
             // most 50 characters.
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
             // Range check: 30 passes; 0 and -5 throw; 3000000000 is above Integer.MAX_VALUE and
             // throws, even though the field is a long.
             if(deal.getExpiryReminder() != null && (deal.getExpiryReminder().longValue()<=  Integer.MAX_VALUE) && (deal.getExpiryReminder().longValue()>0) ){
                fullDeal.setLicenseExpiryReminder(  deal.getExpiryReminder().longValue() );
             } else if ( deal.getExpiryReminder() != null ){
                 throw new ContractManagerValidationException("Invalid value for Expiry Reminder.");
             }
             fullDeal.setEffectiveDate(getDateTime(deal.getEffectiveDate()));
             fullDeal.setExpiryDate(getDateTime(deal.getExpiryDate()));
             fullDeal.setExternalId(deal.getExternalId());
             if ( contactList != null && contactList.size() > 0 ){
                // Index 2 of saveContact's result holds deal contacts built from the batch
                // contacts whose ids this deal lists.
                fullDeal.getDealContacts().addAll( saveContact(Type.DEAL,deal.getContactId(),contactList,fullDeal)[2] );
             }

             if ( customFieldList != null && customFieldList.size() > 0 ){
                fullDeal.getDealCustomLicFieldValues().addAll( saveCustomField(Type.DEAL,deal.getCustomFieldValue(),customFieldList,fullDeal)[2] );
             }
             if (documentList != null && documentList.size() > 0){
                 saveDocument(Type.DEAL,deal.getDocumentId(),documentList,fullDeal);
             }
             // Persisting gives the deal the id that the rewrite below uses.
             cmDealManager.persist(fullDeal);
             if ( licenseList!=null && licenseList.size() > 0 ){
                 for (License license: licenseList){
                     // Example: a license with dealId "deal/new1", in the same batch as a deal
                     // whose id is "deal/new1", becomes "deal/57" once that deal is stored as 57.
                     if ( deal.getId().equals(license.getDealId())){
                         license.setDealId("deal/"+fullDeal.getIdDeal());
                     }
                 }
             }
             fullDealList.add(fullDeal);
         }
         return fullDealList;
     }

     /**
      * Checks a custom value against its field's type and length rules, returning true or throwing
      * ContractManagerValidationException with every message found. Fields with no definition or
      * type, and values whose effective text is null, pass without checks. A blank value is
      * replaced by the field default before checking.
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
         // Example: value "  " with default "5" checks "5"; a null value with no default returns
         // true at once.
         String val = (value==null || value.trim().length()<1?defaultValue:value);
         if( val == null ){
             //If there is no default value, no validation.
             return true;
         }
         // Date and the other types have no case and pass.
         switch( type ){
             case Percentage:
                 // The break inside try leaves the switch on success. On failure the message is
                 // added and the break after the catch ends the case.
                 try{Float.parseFloat(val); break;} catch(Exception e){validationMessages.add("Invalid percentage value: "+name+"="+value+" [default="+defaultValue+"]");}
                 break;
             case Number:
                 try{Long.parseLong(val); break;} catch(Exception e){validationMessages.add("Invalid integer value: "+name+"="+value+" [default="+defaultValue+"]");}
                 break;
             case Alphanumeric:
                 // Letters, digits and spaces only, with the empty string allowed. Alphanumeric
                 // has no break, so it falls through into Text and the length limits apply as
                 // well.
                 if ( !val.matches("[0-9a-zA-Z ]*") ){validationMessages.add("Value is not alphanumeric: "+name+"="+value+" [default="+defaultValue+"]");}
             case Text:
                 // Example: maxChars 5 and value "abcdef" (6 characters) adds the too-long
                 // message; minChars 2 and value "a" adds the too-short one.
                 if ( maxChars!=null && val.length() > maxChars ){
                     validationMessages.add("Value has more characters than allowed ("+maxChars+"): "+name+"="+value+" [default="+defaultValue+"]");
                 }
                 if ( minChars!=null && val.length() < minChars ){
                     validationMessages.add("Value has less characters than minimum allowed ("+minChars+"): "+name+"="+value+" [default="+defaultValue+"]");
                 }
                 break;
             default: break;
         }
         if ( validationMessages.size() > 0 ){
             // List.toString joins the messages as "[first, second]".
             throw new ContractManagerValidationException(validationMessages.toString());
         }
         return true;
     }

     /**
      * True when two entries with different ids share a name. Every ordered pair is compared, so
      * the cost grows with the square of the list size. Entries with equal ids are never reported.
      */
     private boolean verifyDuplicatedNames(List<CustomField> customFieldList){
         for (CustomField custom1 : customFieldList){
             for (CustomField custom2 : customFieldList){
                 // Example: ids "customField/a" and "customField/b" both named "Genre" make this
                 // true.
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
         for (int i=0; i<contractList.size(); i++){
             contract = contractList.get(i);
             fullContract = new com.ericsson.ejb.Contract();
             fullContract.setActive(true);
             copyrightId = new Long(contract.getCopyrightHolderId().split("/")[1]);
             // Narrowed to int for the findById overload.
             fullCopyrightHolder = cmCopyHolderManager.findById(copyrightId.intValue());
             if ( fullCopyrightHolder== null ){
                 throw new ContractManagerValidationException("Copyright Holder not found.");
             }
             fullContract.setCopyrightHolder(fullCopyrightHolder);
             ContractType type = null;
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
             if( contract.getExpiryReminder() != null && (contract.getExpiryReminder().longValue()<=  Integer.MAX_VALUE) && (contract.getExpiryReminder().longValue()>0) ){
                fullContract.setDealExpiryReminder(  contract.getExpiryReminder().longValue() );
             } else if ( contract.getExpiryReminder() != null ){
                 throw new ContractManagerValidationException("Invalid value for Expiry Reminder.");
             }
             fullContract.setEffectiveDate(getDateTime(contract.getEffectiveDate()));
             fullContract.setExpiryDate(getDateTime(contract.getExpiryDate()));
             fullContract.setExternalId(contract.getExternalId());
             if ( contactList != null && contactList.size() > 0 ){
                // Index 1 of saveContact's result holds the contract contacts.
                fullContract.getContractContacts().addAll( saveContact(Type.CONTRACT,contract.getContactId(),contactList,fullContract)[1] );
             }

             if ( customFieldList != null && customFieldList.size() > 0 ){
                // Index 1 of the custom-field result is the contract list.
                fullContract.getContractCustomLicFieldValues().addAll( saveCustomField(Type.CONTRACT,contract.getCustomFieldValue(),customFieldList,fullContract)[1] );
             }
             if (documentList != null && documentList.size() > 0){
                 saveDocument(Type.CONTRACT,contract.getDocumentId(),documentList,fullContract);
             }
             cmContractManager.persist(fullContract);
             if ( dealList!=null && dealList.size() > 0 ){
                 for (Deal deal: dealList){
                     // Matches on the contract's request id, so a deal refers to a contract in the
                     // same batch by that id string.
                     if ( contract.getId().equals(deal.getContractId())){
                         deal.setContractId("contract/"+fullContract.getIdContract());
                     }
                 }
             }
             fullContractList.add(fullContract);
         }
         return fullContractList;
     }


     /**
      * Converts an optional XML date to a Date through GregorianCalendar. null stays null, which
      * the save and update paths rely on for omitted dates.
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
                                           List<CustomField> customFieldList) throws ContractManagerValidationException, NamingException, IOException {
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
                // Index 0 of saveContact's result holds the holder contacts.
                fullCopyrightHolder.getCopyHolderContacts().addAll( saveContact(Type.COPYRIGHT_HOLDER,copyright.getContactId(),contactList, fullCopyrightHolder)[0] );
             }
             if ( customFieldList != null && customFieldList.size() > 0 ){
                fullCopyrightHolder.getCopyHolderCustomLicFieldValues().addAll( saveCustomField(Type.COPYRIGHT_HOLDER,copyright.getCustomFieldValue(),customFieldList, fullCopyrightHolder)[0] );
             }
             if (documentList != null && documentList.size() > 0){
                 saveDocument(Type.COPYRIGHT_HOLDER,copyright.getDocumentId(),documentList, fullCopyrightHolder);
             }

             // Persist supplies the id used in the rewrite below.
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

	/**
	 * Defines custom fields from the batch and builds value rows for one owner. For each batch
	 * CustomField that one of the owner's values refers to, a Field is built, with a default of at
	 * most 50 characters. It gets a screen name only when its target class matches type, and a
	 * FieldType from dataType. A matching screen first loads that screen's stored fields into the
	 * list with their defaults; the referenced value is then added, or set on the entry with the
	 * same name and screen. The Field is persisted if new, otherwise merged onto the stored id.
	 */
	private List[] saveCustomField(Type type,
			List<CustomFieldValue> entityCustomFieldList,
			List<CustomField> ingestCustomFieldValue, Object object)
			throws NamingException , ContractManagerValidationException{
		InitialContext ctx = new InitialContext();
		IFieldManager cmFieldManager = (IFieldManager) ctx
				.lookup("cms/FieldManager/local");
		// Seven slots, one per owner kind; callers read only the slot for the type they passed.
		List[] lists = new List[7];
		List<CustomLicFieldValue> copyrightHolderCustomLicFieldValue = new ArrayList<CustomLicFieldValue>();
		List<CustomLicFieldValue> contractCustomLicFieldValue = new ArrayList<CustomLicFieldValue>();
		List<CustomLicFieldValue> dealCustomLicFieldValue = new ArrayList<CustomLicFieldValue>();
		List<CustomLicFieldValue> licenseCustomLicFieldValue = new ArrayList<CustomLicFieldValue>();
		List<CustomLicFieldValue> distributionCustomLicFieldValue = new ArrayList<CustomLicFieldValue>();
		List<CustomLicFieldValue> storageCustomLicFieldValue = new ArrayList<CustomLicFieldValue>();
		List<CustomLicFieldValue> assetCustomLicFieldValue = new ArrayList<CustomLicFieldValue>();
		for (int i = 0; i < ingestCustomFieldValue.size(); i++) {
			CustomField customField = ingestCustomFieldValue.get(i);
			// Every value that refers to the field is processed, so a field used by two values of
			// the same owner is built and saved twice.
			for (CustomFieldValue entityCustomFieldValue : entityCustomFieldList) {
				boolean isCustomFieldValid=true;
				if (customField.getId().equals(
						entityCustomFieldValue.getCustomFieldId())) {
					Field field = new Field();
					field.setName(customField.getName());
					field.setDropdown(false);
					field.setFieldOrder(customField.getOrder());
					field.setRequired(customField.isRequired());
					// Checked before anything is stored for this field; a 51-character default
					// aborts the whole call.
					if(customField.getDefaultValue() !=null && customField.getDefaultValue().length()>50){
						throw new ContractManagerValidationException("Default Value maximum size is 50 characters");
					}
					field.setDefaultValue(customField.getDefaultValue());
					if (customField.getMaximumLength() != null) {
						field.setMaxChars(customField.getMaximumLength());
					}
					if (customField.getMinimumLength() != null) {
						field.setMinChars(customField.getMinimumLength());
					}
					if (type.equals(Type.COPYRIGHT_HOLDER)) {
						if ("COPYRIGHTHOLDER".equals(customField
								.getTargetClass().toUpperCase())) {
							field.setScreenName(ScreenName.COPYRIGHTHOLDER);
							// Loads the screen's stored fields into the list before the referenced
							// field is handled, so the owner gets a value, set to the default, for
							// each of them.
							saveScreenCustomFields(Type.COPYRIGHT_HOLDER,
									copyrightHolderCustomLicFieldValue, object);
						} 
					} else if (type.equals(Type.CONTRACT)) {
						if ("CONTRACT".equals(customField.getTargetClass()
								.toUpperCase())) {
							field.setScreenName(ScreenName.CONTRACT);
							saveScreenCustomFields(Type.CONTRACT,
									contractCustomLicFieldValue, object);
						} 
					} else if (type.equals(Type.DEAL)) {
						if ("DEAL".equals(customField.getTargetClass()
								.toUpperCase())) {
							field.setScreenName(ScreenName.DEAL);
							saveScreenCustomFields(Type.DEAL,
									dealCustomLicFieldValue, object);
						} 
					} else if (type.equals(Type.LICENSE)) {
						if ("LICENSE".equals(customField.getTargetClass()
								.toUpperCase())) {
							field.setScreenName(ScreenName.LICENSE);
							saveScreenCustomFields(Type.LICENSE,
									licenseCustomLicFieldValue, object);
						} 
					} else if (type.equals(Type.ASSET_ENHANCEMENT)) {
						if ("ASSETENHANCEMENT".equals(customField
								.getTargetClass().toUpperCase())) {
							field.setScreenName(ScreenName.ASSET_ENHANCEMENT);
							saveScreenCustomFields(Type.ASSET_ENHANCEMENT,
									assetCustomLicFieldValue, object);
						} 
					} else if (type.equals(Type.DISTRIBUTION)) {
						if ("DISTRIBUTIONMANAGEMENT".equals(customField
								.getTargetClass().toUpperCase())) {
							field.setScreenName(ScreenName.DISTRIBUTION);
							saveScreenCustomFields(Type.DISTRIBUTION,
									distributionCustomLicFieldValue, object);
						} 
					} 

					else if (type.equals(Type.STORAGE_METADATA)) {
						if ("STORAGEMETADATA".equals(customField
								.getTargetClass().toUpperCase())) {
							field.setScreenName(ScreenName.STORAGE_METADATA);
							saveScreenCustomFields(Type.STORAGE_METADATA,
									storageCustomLicFieldValue, object);
						} 
					} 

					// Maps five types by their toString text. Currency and Frequency are not
					// mapped here, which leaves the type unset, and validateCustomField treats an
					// unset type as having no rule.
					if (customField.getDataType().equals(
							FieldType.Alphanumeric.toString())) {
						field.setType(FieldType.Alphanumeric);
					} else if (customField.getDataType().equals(
							FieldType.Percentage.toString())) {
						field.setType(FieldType.Percentage);
					} else if (customField.getDataType().equals(
							FieldType.Date.toString())) {
						field.setType(FieldType.Date);
					} else if (customField.getDataType().equals(
							FieldType.Number.toString())) {
						field.setType(FieldType.Number);
					} else if (customField.getDataType().equals(
							FieldType.Text.toString())) {
						field.setType(FieldType.Text);
					}

					// Value entries are built only for fields that have a default value and whose
					// target class is the requested type, so that got a screen name above. Other
					// fields are still persisted or merged below, but get no entry here unless the
					// screen load already added one.
					if (customField.getDefaultValue() != null && field.getScreenName() != null) {
						if ("COPYRIGHTHOLDER"
								.equals(customField.getTargetClass()
										.toUpperCase())) {
							CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
							com.ericsson.ejb.CopyrightHolder copyright = (com.ericsson.ejb.CopyrightHolder) object;
							customLicFieldValue.setCopyrightHolder(copyright);
							customLicFieldValue.setField(field);
							// A null request value falls back to the field default, which is
							// non-null on this path.
							if(entityCustomFieldValue.getValue()==null){
							customLicFieldValue.setValue(field.getDefaultValue()); 
							}else{
								customLicFieldValue.setValue(entityCustomFieldValue.getValue());}
							// validateCustomField returns true or throws, so the flag is true
							// whenever execution continues.
							isCustomFieldValid = validateCustomField(customLicFieldValue);
							// A new field gets a fresh value row. For a stored field, the value is
							// written onto the row the screen load already listed, matched by
							// field name and screen name.
							if(isCustomFieldValid && !cmFieldManager.exists(field)){
								copyrightHolderCustomLicFieldValue
								.add(customLicFieldValue);}
							else if(isCustomFieldValid && cmFieldManager.exists(field)){
								for(int g=0;g<copyrightHolderCustomLicFieldValue.size();g++){
								CustomLicFieldValue cust = copyrightHolderCustomLicFieldValue.get(g);
								// Example: the CONTRACT screen holds fields "A" (default "x") and
								// "B" (default "y"). An incoming value "z" for stored field "B"
								// leaves the list as A=x, B=z.
								if(cust.getField().getName().equals(customLicFieldValue.getField().getName()) && cust.getField().getScreenName().equals(customLicFieldValue.getField().getScreenName()))
								cust.setValue(customLicFieldValue.getValue());								
								}
							}
						} else if ("CONTRACT".equals(customField
								.getTargetClass().toUpperCase())) {
							CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
							com.ericsson.ejb.Contract contract = (com.ericsson.ejb.Contract) object;
							customLicFieldValue.setContract(contract);
							customLicFieldValue.setField(field);
							if(entityCustomFieldValue.getValue()==null){
								customLicFieldValue.setValue(field.getDefaultValue()); 
								}else{
									customLicFieldValue.setValue(entityCustomFieldValue.getValue());}
								isCustomFieldValid = validateCustomField(customLicFieldValue);
								if(isCustomFieldValid && !cmFieldManager.exists(field)){
									contractCustomLicFieldValue
											.add(customLicFieldValue);}
								else if(isCustomFieldValid && cmFieldManager.exists(field)){
									for(int g=0;g<contractCustomLicFieldValue.size();g++){
									CustomLicFieldValue cust = contractCustomLicFieldValue.get(g);
									if(cust.getField().getName().equals(customLicFieldValue.getField().getName()) && cust.getField().getScreenName().equals(customLicFieldValue.getField().getScreenName()))
									cust.setValue(customLicFieldValue.getValue());								
									}
								}
						} else if ("DEAL".equals(customField
								.getTargetClass().toUpperCase())) {
							CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
							com.ericsson.ejb.Deal deal = (com.ericsson.ejb.Deal) object;
							customLicFieldValue.setDeal(deal);
							customLicFieldValue.setField(field);
							if(entityCustomFieldValue.getValue()==null){
								customLicFieldValue.setValue(field.getDefaultValue()); 
								}else{
									customLicFieldValue.setValue(entityCustomFieldValue.getValue());}
								isCustomFieldValid = validateCustomField(customLicFieldValue);
								if(isCustomFieldValid && !cmFieldManager.exists(field)){
								dealCustomLicFieldValue
										.add(customLicFieldValue);}
								else if(isCustomFieldValid && cmFieldManager.exists(field)){
									for(int g=0;g<dealCustomLicFieldValue.size();g++){
									CustomLicFieldValue cust = dealCustomLicFieldValue.get(g);
									if(cust.getField().getName().equals(customLicFieldValue.getField().getName()) && cust.getField().getScreenName().equals(customLicFieldValue.getField().getScreenName()))
									cust.setValue(customLicFieldValue.getValue());								
									}
								}
						} else if ("LICENSE".equals(customField
								.getTargetClass().toUpperCase())) {
							CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
							com.ericsson.ejb.License license = (com.ericsson.ejb.License) object;
							customLicFieldValue.setLicense(license);
							customLicFieldValue.setField(field);
							if(entityCustomFieldValue.getValue()==null){
								customLicFieldValue.setValue(field.getDefaultValue()); 
								}else{
									customLicFieldValue.setValue(entityCustomFieldValue.getValue());}
								isCustomFieldValid = validateCustomField(customLicFieldValue);
								if(isCustomFieldValid && !cmFieldManager.exists(field)){
								licenseCustomLicFieldValue
										.add(customLicFieldValue);}
								else if(isCustomFieldValid && cmFieldManager.exists(field)){
									for(int g=0;g<licenseCustomLicFieldValue.size();g++){
									CustomLicFieldValue cust = licenseCustomLicFieldValue.get(g);
									if(cust.getField().getName().equals(customLicFieldValue.getField().getName()) && cust.getField().getScreenName().equals(customLicFieldValue.getField().getScreenName()))
									cust.setValue(customLicFieldValue.getValue());								
									}
								}
						} else if ("DISTRIBUTIONMANAGEMENT".equals(customField.getTargetClass().toUpperCase())) {
							CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
							LicenseDetails licenseDetails = (LicenseDetails) object;
							customLicFieldValue.setLicenseDetails(licenseDetails);
							customLicFieldValue.setField(field);
							if(entityCustomFieldValue.getValue()==null){
								customLicFieldValue.setValue(field.getDefaultValue()); 
								}else{
									customLicFieldValue.setValue(entityCustomFieldValue.getValue());}
								isCustomFieldValid = validateCustomField(customLicFieldValue);
								if(isCustomFieldValid && !cmFieldManager.exists(field)){
							distributionCustomLicFieldValue
									.add(customLicFieldValue);}
								else if(isCustomFieldValid && cmFieldManager.exists(field)){
									for(int g=0;g<distributionCustomLicFieldValue.size();g++){
									CustomLicFieldValue cust = distributionCustomLicFieldValue.get(g);
									if(cust.getField().getName().equals(customLicFieldValue.getField().getName()) && cust.getField().getScreenName().equals(customLicFieldValue.getField().getScreenName()))
									cust.setValue(customLicFieldValue.getValue());								
									}
								}
						} else if ("STORAGEMETADATA".equals(customField.getTargetClass().toUpperCase())) {
							CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
							LicenseDetails licenseDetails = (LicenseDetails) object;
							customLicFieldValue.setLicenseDetails(licenseDetails);
							customLicFieldValue.setField(field);
							if(entityCustomFieldValue.getValue()==null){
								customLicFieldValue.setValue(field.getDefaultValue()); 
								}else{
									customLicFieldValue.setValue(entityCustomFieldValue.getValue());}
								isCustomFieldValid = validateCustomField(customLicFieldValue);
								if(isCustomFieldValid && !cmFieldManager.exists(field)){
							storageCustomLicFieldValue
									.add(customLicFieldValue);}
								else if(isCustomFieldValid && cmFieldManager.exists(field)){
									for(int g=0;g<storageCustomLicFieldValue.size();g++){
									CustomLicFieldValue cust = storageCustomLicFieldValue.get(g);
									if(cust.getField().getName().equals(customLicFieldValue.getField().getName()) && cust.getField().getScreenName().equals(customLicFieldValue.getField().getScreenName()))
									cust.setValue(customLicFieldValue.getValue());								
									}
								}
						} else if ("ASSETENHANCEMENT".equals(
								customField.getTargetClass().toUpperCase())) {
							CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
							LicenseDetails licenseDetails = (LicenseDetails) object;
							customLicFieldValue.setLicenseDetails(licenseDetails);
							customLicFieldValue.setField(field);
							if(entityCustomFieldValue.getValue()==null){
								customLicFieldValue.setValue(field.getDefaultValue()); 
								}else{
									customLicFieldValue.setValue(entityCustomFieldValue.getValue());}
								isCustomFieldValid = validateCustomField(customLicFieldValue);
								if(isCustomFieldValid && !cmFieldManager.exists(field)){
							assetCustomLicFieldValue
									.add(customLicFieldValue);}
								else if(isCustomFieldValid && cmFieldManager.exists(field)){
									for(int g=0;g<assetCustomLicFieldValue.size();g++){
									CustomLicFieldValue cust = assetCustomLicFieldValue.get(g);
									if(cust.getField().getName().equals(customLicFieldValue.getField().getName()) && cust.getField().getScreenName().equals(customLicFieldValue.getField().getScreenName()))
									cust.setValue(customLicFieldValue.getValue());								
									}
								}
						} 
											}
					// isCustomFieldValid is true here, so the else branch means the field is
					// already stored. Its id is taken from the stored field with the same name and
					// screen, and the new definition is merged over it.
					if (isCustomFieldValid && !cmFieldManager.exists(field)) {
						cmFieldManager.persist(field);
					} else {
						Field existingField = cmFieldManager.findByNameAndScreen(field.getName(),field.getScreenName());
						field.setIdField(existingField.getIdField());
						cmFieldManager.merge(field);
					} 
				}
			}
		}
		// order: copyright holder, contract, deal, license, distribution, storage metadata, asset enhancement
		lists[0] = copyrightHolderCustomLicFieldValue;
		lists[1] = contractCustomLicFieldValue;
		lists[2] = dealCustomLicFieldValue;
		lists[3] = licenseCustomLicFieldValue;
		lists[4] = distributionCustomLicFieldValue;
		lists[5] = storageCustomLicFieldValue;
		lists[6] = assetCustomLicFieldValue;
		return lists;
	}

	/**
	 * True when list already has a value for the same stored field id. Values whose field or field
	 * id is null never match, so values for unsaved fields are always added.
	 */
	private boolean isAlreadyAdded(CustomLicFieldValue customLicFieldValue,List<CustomLicFieldValue> list) {
		for (CustomLicFieldValue custom : list) {
			if (custom.getField() != null
					&& custom.getField().getIdField() != null
					&& customLicFieldValue.getField() != null
					&& customLicFieldValue.getField().getIdField() != null
					&& custom.getField().getIdField().intValue() == customLicFieldValue
							.getField().getIdField().intValue()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds to list one value per stored field of the screen for type. Each value carries the
	 * field's default and is linked to the owner cast from object. Fields already in list,
	 * compared by field id, are skipped, so repeated calls for one owner do not add duplicates.
	 * Types without a case add nothing.
	 */
	private void saveScreenCustomFields(Type type,
			List<CustomLicFieldValue> list, Object object) throws NamingException {
		InitialContext ctx = new InitialContext();
		IFieldManager cmFieldManager = (IFieldManager) ctx
				.lookup("cms/FieldManager/local");
		List screenFields = null;
		switch (type) {
		case COPYRIGHT_HOLDER:
			// Fields are requested with the "fieldOrder" sort key and the flag true, so the list
			// follows the screen's field order as the manager returns it.
			screenFields = cmFieldManager
					.findByScreenName(ScreenName.COPYRIGHTHOLDER,
							"fieldOrder", true);
			for (Iterator iterator = screenFields.iterator(); iterator
					.hasNext();) {
				Field field = (Field) iterator.next();
				CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
				com.ericsson.ejb.CopyrightHolder copyright = (com.ericsson.ejb.CopyrightHolder) object;
				customLicFieldValue.setCopyrightHolder(copyright);
				customLicFieldValue.setField(field);
				customLicFieldValue.setValue(field.getDefaultValue());
				if (isAlreadyAdded(customLicFieldValue, list) == false) {
					list.add(customLicFieldValue);
				}
			}
			break;
		case CONTRACT:
			screenFields = cmFieldManager.findByScreenName(ScreenName.CONTRACT,
					"fieldOrder", true);
			for (Iterator iterator = screenFields.iterator(); iterator
					.hasNext();) {
				Field field = (Field) iterator.next();
				CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
				com.ericsson.ejb.Contract contract = (com.ericsson.ejb.Contract) object;
				customLicFieldValue.setContract(contract);
				customLicFieldValue.setField(field);
				customLicFieldValue.setValue(field.getDefaultValue());
				if (isAlreadyAdded(customLicFieldValue, list) == false) {
					list.add(customLicFieldValue);
				}
			}
			break;
		case DEAL:
			screenFields = cmFieldManager.findByScreenName(ScreenName.DEAL,"fieldOrder", true);
			for (Iterator iterator = screenFields.iterator(); iterator.hasNext();) {
				Field field = (Field) iterator.next();
				CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
				com.ericsson.ejb.Deal deal = (com.ericsson.ejb.Deal) object;
				customLicFieldValue.setDeal(deal);
				customLicFieldValue.setField(field);
				customLicFieldValue.setValue(field.getDefaultValue());
				if (isAlreadyAdded(customLicFieldValue, list) == false) {
					list.add(customLicFieldValue);
				}
			}
			break;
		case LICENSE:
			screenFields = cmFieldManager.findByScreenName(ScreenName.LICENSE,"fieldOrder", true);
			for (Iterator iterator = screenFields.iterator(); iterator
					.hasNext();) {
				Field field = (Field) iterator.next();
				CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
				com.ericsson.ejb.License license = (com.ericsson.ejb.License) object;
				customLicFieldValue.setLicense(license);
				customLicFieldValue.setField(field);
				customLicFieldValue.setValue(field.getDefaultValue());
				if (isAlreadyAdded(customLicFieldValue, list) == false) {
					list.add(customLicFieldValue);
				}
			}
			break;
		case DISTRIBUTION:
			screenFields = cmFieldManager
					.findByScreenName(ScreenName.DISTRIBUTION,
							"fieldOrder", true);
			for (Iterator iterator = screenFields.iterator(); iterator
					.hasNext();) {
				Field field = (Field) iterator.next();
				CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
				LicenseDetails licenseDetails = (LicenseDetails) object;
				customLicFieldValue.setLicenseDetails(licenseDetails);
				customLicFieldValue.setField(field);
				customLicFieldValue.setValue(field.getDefaultValue());
				if (isAlreadyAdded(customLicFieldValue, list) == false) {
					list.add(customLicFieldValue);
				}
			}
			break;

		case STORAGE_METADATA:
			screenFields = cmFieldManager.findByScreenName(
					ScreenName.STORAGE_METADATA, "fieldOrder", true);
			for (Iterator iterator = screenFields.iterator(); iterator
					.hasNext();) {
				Field field = (Field) iterator.next();
				CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
				LicenseDetails licenseDetails = (LicenseDetails) object;
				customLicFieldValue.setLicenseDetails(licenseDetails);
				customLicFieldValue.setField(field);
				customLicFieldValue.setValue(field.getDefaultValue());
				if (isAlreadyAdded(customLicFieldValue, list) == false) {
					list.add(customLicFieldValue);
				}
			}
			break;

		case ASSET_ENHANCEMENT:
			screenFields = cmFieldManager.findByScreenName(ScreenName.ASSET_ENHANCEMENT,"fieldOrder", true);
			for (Iterator iterator = screenFields.iterator(); iterator.hasNext();) {
				Field field = (Field) iterator.next();
				CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
				LicenseDetails licenseDetails = (LicenseDetails) object;
				customLicFieldValue.setLicenseDetails(licenseDetails);
				customLicFieldValue.setField(field);
				customLicFieldValue.setValue(field.getDefaultValue());
				if (isAlreadyAdded(customLicFieldValue, list) == false) {
					list.add(customLicFieldValue);
				}
			}
			break;
		default:
			break;
		}
		}

	
	/**
	 * Saves the custom fields that no entity in the batch refers to, read from
	 * noParentCustomFieldList. Each becomes a Field whose screen and type come from its target
	 * class and data type. It is validated through a value with no text, so the default is what
	 * gets checked, then persisted if new or merged onto the stored field with the same name and
	 * screen. Every field is returned for the CUSTOM_FIELD part of the bulk response.
	 */
	private List<Field> saveNotAttachedCustomFields() throws ContractManagerValidationException, NamingException {
        InitialContext ctx = new InitialContext();
	    IFieldManager cmFieldManager = (IFieldManager) ctx.lookup("cms/FieldManager/local");
	    
		List<Field> fieldList = new ArrayList<Field>();
		// Iterates over a copy of the shared list.
		List<CustomField> copyNoParentCustomField = new ArrayList<CustomField>();
		if (noParentCustomFieldList != null) {
			copyNoParentCustomField.addAll(noParentCustomFieldList);
		}
		boolean isCustomFieldValid = true;

		if (noParentCustomFieldList != null && !noParentCustomFieldList.isEmpty()) {

			for (CustomField customField : copyNoParentCustomField) {
				Field field = new Field();
				field.setName(customField.getName());
				field.setDropdown(false);
				field.setFieldOrder(customField.getOrder());
				field.setRequired(customField.isRequired());
				field.setDefaultValue(customField.getDefaultValue());
				if (customField.getMaximumLength() != null) {
					field.setMaxChars(customField.getMaximumLength());
				}
				if (customField.getMinimumLength() != null) {
					field.setMinChars(customField.getMinimumLength());
				}
				// A null target class leaves the screen name unset.
				if (customField.getTargetClass() != null) {
					if ("COPYRIGHTHOLDER".equals(customField.getTargetClass().toUpperCase())) {
						field.setScreenName(ScreenName.COPYRIGHTHOLDER);
					} else if ("CONTRACT".equals(customField.getTargetClass().toUpperCase())) {
						field.setScreenName(ScreenName.CONTRACT);
					} else if ("DEAL".equals(customField.getTargetClass().toUpperCase())) {
						field.setScreenName(ScreenName.DEAL);
					} else if ("LICENSE".equals(customField.getTargetClass().toUpperCase())) {
						field.setScreenName(ScreenName.LICENSE);
					} else if ("ASSETENHANCEMENT".equals(customField.getTargetClass().toUpperCase())) {
						field.setScreenName(ScreenName.ASSET_ENHANCEMENT);
					} else if ("PRICINGMANAGEMENT".equals(customField.getTargetClass().toUpperCase())) {
						// In bulk this branch is not reached, because verifyCustomFields has
						// already rejected unattached pricing fields.
						field.setScreenName(ScreenName.PRICING);
					} else if ("STORAGEMETADATA".equals(customField.getTargetClass().toUpperCase())) {
						field.setScreenName(ScreenName.STORAGE_METADATA);
					}

				}

				if (FieldType.Alphanumeric.toString().equals(customField.getDataType())) {
					field.setType(FieldType.Alphanumeric);
				} else if (FieldType.Percentage.toString().equals(customField.getDataType())) {
					field.setType(FieldType.Percentage);
				} else if (FieldType.Date.toString().equals(customField.getDataType())) {
					field.setType(FieldType.Date);
				} else if (FieldType.Number.toString().equals(customField.getDataType())) {
					field.setType(FieldType.Number);
				} else if (FieldType.Text.toString().equals(customField.getDataType())) {
					field.setType(FieldType.Text);
				} else if (FieldType.Currency.toString().equals(customField.getDataType())) {
					// Unlike saveCustomField, Currency and Frequency data types are mapped here.
					field.setType(FieldType.Currency);
				} else if (FieldType.Frequency.toString().equals(customField.getDataType())) {
					field.setType(FieldType.Frequency);
				}
				
				CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
				customLicFieldValue.setField(field);
				// With no value set, validateCustomField checks the default; a definition without
				// a default passes.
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

	/**
	 * Builds unsaved contact rows for one owner from the batch contacts whose request ids appear
	 * in idList. It copies email, phones, name and notify flag, and sets the owner. Results come
	 * back in three lists indexed by owner kind: 0 holders, 1 contracts, 2 deals. An id listed
	 * twice yields two rows.
	 */
	private List[] saveContact(Type type, List<String> idList, List<Contact> contactList, Object object)
			throws NamingException, ContractManagerValidationException {
		List[] lists = new List[3];
		ArrayList<CopyHolderContacts> copyrightHolderContactsList = new ArrayList<>();
		ArrayList<ContractContacts> contractContactsList = new ArrayList<>();
		ArrayList<DealContacts> dealContactsList = new ArrayList<>();
		for (int i = 0; i < contactList.size(); i++) {
			Contact contact = contactList.get(i);
			for (String id : idList) {
				if (contact.getId().equals(id)) {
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

	/**
	 * Attaches the documents named in idList to the owner. Each matching batch document is read
	 * from its filePath by createDocument and added to the owner's document collection. A matching
	 * document whose targetClass, compared upper-cased, does not equal the owner kind throws
	 * ContractManagerValidationException; for example, a document targeted at "deal" listed on a
	 * contract.
	 */
	private void saveDocument(Type type, List<String> idList, List<Document> documentList, Object object)
			throws NamingException, IOException, ContractManagerValidationException {

		for (int i = 0; i < documentList.size(); i++) {
			Document document = documentList.get(i);
			for (String id : idList) {
				// Request ids are compared as whole strings, such as "document/new1"; no number is
				// parsed here.
				if (document.getId().equals(id)) {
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

	/**
	 * Reads the whole file at filePath into memory and wraps the bytes in a new document of the
	 * class for type, owned by object and named after the file's last path element. The file is
	 * read from the server's file system. Other types return null after the file has been read.
	 */
	private Object createDocument(Type type, String filePath, Object object) throws IOException {

		File file = new File(filePath);
		FileInputStream fis = new FileInputStream(file);
		BufferedInputStream bfis = new BufferedInputStream(fis);
		// MAX_FILE_SIZE is only the starting capacity: 52,428,800 bytes are allocated for every
		// document, and ByteArrayOutputStream grows past that for a larger file.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(MAX_FILE_SIZE);
		// The file is copied 50 bytes per read call, through the BufferedInputStream's own buffer.
		byte[] temp = new byte[50];
		int read;
		while ((read = bfis.read(temp)) != -1) {
			bos.write(temp, 0, read);
		}
		// Closing the buffered stream also closes the FileInputStream it wraps.
		bfis.close();
		if (type.equals(Type.COPYRIGHT_HOLDER)) {
			com.ericsson.ejb.CopyrightHolder copyright = (com.ericsson.ejb.CopyrightHolder) object;

			CopyHolderDocuments document = new CopyHolderDocuments();
			document.setFileBytes(bos.toByteArray());
			document.setCopyrightHolder(copyright);
			// getName keeps only the last path element: "/data/docs/terms.pdf" is stored as
			// "terms.pdf".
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
			com.ericsson.ejb.License license = (com.ericsson.ejb.License) object;
			LicenseDocuments document = new LicenseDocuments();
			document.setFileBytes(bos.toByteArray());
			document.setLicense(license);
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
    	
    	StringBuffer sb = new StringBuffer("select a from Asset a where 1=1");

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
