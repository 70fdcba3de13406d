package com.ericsson.contractManagerRest;
import com.ericsson.contractManagerRest.hibernate.ApplicationContextHelper;
import com.ericsson.contractManagerRest.hibernate.HibernateContext;
import com.ericsson.ejb.ContractContacts;
import com.ericsson.ejb.ContractDocuments;
import com.ericsson.ejb.CopyHolderContacts;
import com.ericsson.ejb.DealContacts;
import com.ericsson.ejb.DealDocuments;
import com.ericsson.ejb.Field;
import com.ericsson.ejb.LicenseDocuments;
import com.ericsson.service.ContractManagerValidationException;
import com.ericsson.service.ICMLicenseManager;
import com.ericsson.service.IContractContactsManager;
import com.ericsson.service.IContractDocumentsManager;
import com.ericsson.service.IContractManager;
import com.ericsson.service.ICopyHolderContactsManager;
import com.ericsson.service.IDealContactsManager;
import com.ericsson.service.IDealDocumentsManager;
import com.ericsson.service.IDealManager;
import com.ericsson.service.IFieldManager;
import com.ericsson.service.ILicenseDocumentsManager;
import java.util.Date;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.PersistenceContext;
import javax.ws.rs.core.CacheControl;
import javax.ws.rs.core.EntityTag;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class ContractManagerResourceBean implements ContractManagerResource {

    /**
     * Resource kinds derived from the request path. License has no contact kind, so a license
     * contact path yields no type.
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
    private ApplicationContextHelper helper;

    private static final Logger log = Logger.getLogger(ContractManagerResourceBean.class.getName());

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes (50 MiB), well within int range.
     */
    private static final int MAX_FILE_SIZE = 50 * 1024 * 1024;

    private List<CustomField> noParentCustomFieldList;

    public static boolean ETAG_OPTIONAL = true;
    public static boolean LASTMODIFIED_OPTIONAL = true;

    /**
     * The format argument replaces %s with the name of what was being converted.
     */
    private static final String ERROR_MSG = "Internal Server error during convert %s.";

    private static final String INVALID_PATH = "Invalid request. Check if the path is correct.";

    public static int MAX_AGE = 5;

    /**
     * Lets the entity manager be supplied outside container injection.
     */
    public void setEntityManager(EntityManager em) {
        this.em = em;
    }

    /**
     * Per JAX-RS, this returns null when the request's preconditions pass. Otherwise it returns a
     * builder already set to the matching status, such as 304 or 412.
     */
    protected ResponseBuilder evaluatePreconditions(Request request, Date lastModified, EntityTag tag) {
        return request.evaluatePreconditions(lastModified, tag);
    }

    /**
     * The max-age value is in seconds, so MAX_AGE of 5 gives "Cache-Control: max-age=5". MAX_AGE
     * is a mutable static, so changing it affects every later response from all instances.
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
     * Each call builds a new ApplicationContextHelper from the context file, replacing the helper
     * field. It initializes the Hibernate context before asking for the current session. If
     * getting the current session throws, the error is logged and a session from openSession() is
     * returned instead.
     */
    private Session getCurrentSession() {
        String[] contextConfigFiles = { "com/ericsson/contractManagerRest/hibernate/Context.xml" };
        helper = new ApplicationContextHelper(contextConfigFiles);
        HibernateContext.getContext().initializeContext();
        Session session = null;
        try {
            session = HibernateContext.getContext().getCurrentSession();

        } catch (Exception e) {
            log.error("Can not get current context session.", e);
            if (session == null) {
                session = HibernateContext.getContext().openSession();
            }

        }
        return session;
    }

    private ResourceType getResouceType(UriInfo uriInfo) {
        ResourceType rt = null;
        String path = uriInfo.getPath();
        // Segment layout, assuming the path starts with "/": "/contract/5" splits to ["",
        // "contract", "5"], which is 3 segments with the id at index 2. "/contract/document/7"
        // splits to ["", "contract", "document", "7"], which is 4 segments with the sub-group at
        // index 2 and the id at index 3. Any other count leaves the type null.
        String[] idUrl = path.split("/");

        if (path.contains("copyrightHolder".toLowerCase())) {
            if (idUrl.length == 3) {
                rt = ResourceType.COPYRIGHT_HOLDER;
            }
            else if (idUrl.length == 4) {
                // matches() must match the whole segment, so "documents" or "Document" selects no
                // sub-group and the type stays null.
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

    private long getResourceId(UriInfo uriInfo) {
        // Zero means no id could be read, because the segment count was neither 3 nor 4.
        // deleteResource rejects it, so an entity whose id is 0 cannot be addressed here.
        long resourceId = 0;
        String path = uriInfo.getPath();
        String[] idUrl = path.split("/");
        if (idUrl.length == 3) {
            // parseLong throws NumberFormatException for a non-numeric segment. deleteResource
            // only catches NamingException, so that exception propagates out of it.
            resourceId = Long.parseLong(idUrl[2]);
        }
        else if (idUrl.length == 4) {
            resourceId = Long.parseLong(idUrl[3]);
        }
        return resourceId;
    }

    @Override
    public Response deleteResource(String id, Request request, UriInfo uriInfo, SecurityContext sec) {

        ResponseBuilder builder = null;
        Errors eResponse = new Errors();

        ResourceType resourceType = getResouceType(uriInfo);

        // A path that fits no entity and sub-group shape is answered before any lookup or session
        // is started.
        if (resourceType == null) {
            return getInvalidPathResponse("Invalid resource type. The correct entity can be: "
                    + "copyrightholder , contract, deal and license"
                    + ". The available sub group can be : document, contact and customfield");
        }
        long resourceId = getResourceId(uriInfo);
        // Zero is the "no id" marker from getResourceId, not a real id.
        if (resourceId == 0) {
            return getInvalidPathResponse("Can not get the request id. ");
        }
        try {
            InitialContext ctx = new InitialContext();

            // Every enum constant has a case and every removal helper returns a builder, so
            // builder is non-null after the switch. All four custom-field kinds share one removal
            // by field id.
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
            builder = builderResponse("Naming Exception", e, builder, eResponse, Response.Status.INTERNAL_SERVER_ERROR);
            return builder.build();
        }

        return builder.build();

    }

    /**
     * Deletes a custom field by id. It commits only after a successful remove, returns 404 when
     * the id is unknown, and returns 500 when no session transaction can be begun. The session is
     * closed in finally on every path.
     */
    private ResponseBuilder removeCustomFieldById(InitialContext ctx, long resourceId) throws NamingException {

        ResponseBuilder builder = null;
        Errors eResponse = new Errors();
        // The commit and rollback below rely on this session already having an active transaction.
        // A null return is treated as failure to start one.
        Session session = beginSessionTransaction();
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
                session.getTransaction().commit();
                builder = Response.ok();
            }
        }
        catch (NamingException e) {
            throw e;
        }
        catch (Exception e) {
            // The rollback runs after the error builder is created. Finally still closes the
            // session when this return executes.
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
     * Deletes a license document by id, with the same 404/200/500 flow and session handling as
     * removeCustomFieldById.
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
                // Returning from inside try still runs finally, so the session is closed on this
                // path too.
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
     * Deletes a license by id with the same flow as the other removals, plus 409 when the manager
     * raises ContractManagerValidationException.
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
            builder = builderResponse("Can not remove license, please remove the related rules first.", e, builder,
                    eResponse, Response.Status.CONFLICT);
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
     * Deletes a deal contact by id, with the same 404/200/500 flow and session handling as
     * removeCustomFieldById.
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
     * Deletes a deal document by id, with the same 404/200/500 flow and session handling as
     * removeCustomFieldById.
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
     * Deletes a deal by id, with the same 404/200/500 flow and session handling as
     * removeCustomFieldById.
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
     * Deletes a contract contact by id, with the same 404/200/500 flow and session handling as
     * removeCustomFieldById.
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
     * Deletes a contract document by id, with the same 404/200/500 flow and session handling as
     * removeCustomFieldById.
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
     * Deletes a contract by id, with the same 404/200/500 flow and session handling as
     * removeCustomFieldById.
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

}
