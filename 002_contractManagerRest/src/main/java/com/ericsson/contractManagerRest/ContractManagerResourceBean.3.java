package com.ericsson.contractManagerRest;
import com.ericsson.ejb.Field;
import com.ericsson.ejb.LicenseDetails;
import com.ericsson.ejb.LicenseDocuments;
import com.ericsson.ejb.LicenseType;
import com.ericsson.service.ContractManagerEntityNotFoundException;
import com.ericsson.service.ContractManagerException;
import com.ericsson.service.ContractManagerValidationException;
import com.ericsson.service.ICMLicenseManager;
import com.ericsson.service.IContractManager;
import com.ericsson.service.ICopyrightHolderManager;
import com.ericsson.service.IDealManager;
import com.ericsson.service.IFieldManager;
import com.ericsson.service.ILicenseDocumentsManager;
import com.ericsson.service.ILicenseTypeManager;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.xml.XMLConstants;
import javax.xml.datatype.DatatypeConfigurationException;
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

public class ContractManagerResourceBean implements ContractManagerResource
{

    private static final Logger log = Logger.getLogger(ContractManagerResourceBean.class.getName());

    /**
     * When both flags are true, a reached precondition check is skipped. Clearing either flag
     * routes the update through evaluatePreconditions. They are mutable statics, so a change
     * affects every instance.
     */
    public static boolean ETAG_OPTIONAL = true;
    public static boolean LASTMODIFIED_OPTIONAL = true;

    /**
     * Tells the shared document and custom-field helpers which entity kind they are working on.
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
     * Picks the branch by the runtime class of the update and loads the stored entity for the
     * numeric id. A missing entity answers 404. Branch errors answer 500 with an Errors body and
     * roll back and close the session. Otherwise the transaction is committed at the end and the
     * converted entity is returned.
     */
    @Override
    @Transactional
    public Response updateResource(String id, String etag, Date lastModified, javax.ws.rs.core.Request request, SecurityContext sec, com.ericsson.contractManagerRest.AbstractResource update)
    {
        Response.ResponseBuilder builder = null;
        Errors eResponse = new Errors();
        boolean isUpdate = false;
        Session session = getCurrentSession();
        String errorMsg = null;
        // Every branch reports its caught errors with this status, so callers see 500 whatever the
        // cause.
        Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
        try
        {
            // A failure to begin is only logged, and processing continues with the same session.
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
                // new Long(id) throws NumberFormatException for a non-numeric id. This branch
                // catches Exception, so that case becomes a 500.
                com.ericsson.ejb.CopyrightHolder fullCopyright = cmCopyHolderManager.getFullCopyritghHolderForXml(new Long(id));

                if (fullCopyright == null)
                {
                    builder = Response.status(Response.Status.NOT_FOUND);
                    return builder.build();
                }
                else
                {
                    builder = Response.ok(updateCopyrightHolder(copy, fullCopyright));
                }

            }
            catch (NamingException e)
            {
                // Closing the session here makes the final commit check skip this request.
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
                // Only this branch catches NumberFormatException explicitly. In the Deal, License
                // and custom-field branches a non-numeric id leaves the method uncaught.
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
            License license = (License) update;
            errorMsg = "Internal error during update License.";
            try
            {
                InitialContext ctx = new InitialContext();
                ICMLicenseManager cmLicenseManager = (ICMLicenseManager) ctx.lookup("cms/CMLicenseManager/local");
                license = (License) update;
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
                // Only these five properties are copied from the request. Every other column of
                // the stored field keeps its value.
                Field field = cmFieldManager.findById(new Long(id));
                field.setDefaultValue(customField.getDefaultValue());
                field.setMaxChars(customField.getMaximumLength());
                field.setMinChars(customField.getMinimumLength());
                field.setFieldOrder(customField.getOrder());
                field.setRequired(customField.isRequired());
                try
                {
                    field = cmFieldManager.merge(field);
                    // The response echoes the submitted custom field, not the merged entity.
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
        // Commits only when no error branch closed the session and nothing committed it already.
        // Otherwise the rollback done in that branch stands.
        if (session.isOpen() && !session.getTransaction().wasCommitted())
        {
            session.getTransaction().commit();
        }
        return builder.build();
    }

    /**
     * The builder argument is ignored and always replaced by a new one. The exception text is
     * appended to the shared Errors entity that becomes the response body.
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
     * Reports the outcome as a message string and never throws. A failure to load the schema also
     * comes back as "XML is not valid because …".
     */
    @Override
    public String validate(InputStream input)
    {
        String result = "Failed.";
        try
        {
            SchemaFactory factory
                    = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
            File schemaLocation = new File("C:/xml/ContractManager.xsd");
            // The schema is read from disk on every call.
            Schema schema = factory.newSchema(schemaLocation);
            Validator validator = schema.newValidator();
            // Do not resolve external DTDs or schemas referenced by the submitted document
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
            Source source = new StreamSource(input);
            // Reads the input stream to its end and does not close it. The caller owns the stream.
            validator.validate(source);
            result = "XML is valid.";
        }
        catch (SAXException ex)
        {
            result = "XML is not valid because " + ex.getMessage();
        }
        catch (Exception ex)
        {
            result = "XML is not valid because " + ex.getMessage();
        }
        return result;
    }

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
            fullLicense.setActive(update.isActive());
            fullLicense.setContentProvider(update.getContentProvider());
            fullLicense.setCreationDate(this.getDateTime(update.getCreationDate()));
            // The deal reference must look like "<prefix>/<number>". For example, "deal/42" gives
            // 42. A value without "/" throws ArrayIndexOutOfBoundsException, and a non-numeric
            // part throws NumberFormatException. Neither is caught here.
            dealId = new Long(update.getDealId().split("/")[1]);
            fullDeal = cmDealManager.findById(dealId);
            // Fails the whole update before any license field after the deal is set.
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

            // License types are matched by name. An unknown name creates and persists a new type
            // before the license itself is merged.
            LicenseType type = cmLicenseTypeManager.findByName(update.getType());
            if (type == null)
            {
                type = new LicenseType();
                type.setType(update.getType());
                cmLicenseTypeManager.persist(type);
            }
            fullLicense.setLicenseType(type);
            if (update.getDocumentId() != null && update.getDocumentId().size() > 0)
            {
                Long documentId = null;
                for (String id : update.getDocumentId())
                {
                    // Same "<prefix>/<number>" form as the deal id. For example, "document/7"
                    // gives document 7.
                    documentId = new Long(id.split("/")[1]);
                    LicenseDocuments document = (LicenseDocuments) this.getDocument(documentId, Type.LICENSE);
                    if (document == null)
                    {
                        throw new ContractManagerEntityNotFoundException("Bad Request - referenced license document not found: " + id);
                    }
                    else
                    {
                        // Each referenced document is copied, bound to this license and persisted.
                        // The copy is persisted even when documentExists reports the id already
                        // present. In that case only the add to the in-memory collection is
                        // skipped.
                        LicenseDocuments newDocument = (LicenseDocuments) this.copyDocuments(document, Type.LICENSE);
                        newDocument.setLicense(fullLicense);
                        cmLicenseDocumentsManager.persist(newDocument);

                        // The license's documents are wrapped in a new list only to match the
                        // ArrayList parameter. Adding to that wrapper would not change the
                        // license.
                        if (!this.documentExists((ArrayList<com.ericsson.ejb.Document>) new ArrayList(fullLicense.getLicenseDocuments()), documentId))
                        {
                            fullLicense.getLicenseDocuments().add(newDocument);
                        }
                    }

                }

            }
            // Runs before the detail merge, so custom-field values are applied even if a later
            // step throws.
            updateCustomField(fullLicense, update.getCustomFieldValue(), Type.LICENSE);

            if (update.getLicenseDetail() != null && update.getLicenseDetail().size() > 0)
            {

                for (LicenseDetail detail : update.getLicenseDetail())
                {
                    // Reset for each incoming detail. It records whether any existing row was
                    // updated from it.
                    inserted = false;
                    // Update the existing details whose site, platform and device match the incoming detail
                    for (LicenseDetails details : fullLicense.getLicenseDetails())
                    {
                        // An existing row is matched by its most specific filled level. The levels
                        // are none, site only, site and platform, or site, platform and device.
                        // Every level must be equal, and an incoming field that the row leaves
                        // empty must be null. Platform is compared by description and device by
                        // device name. One incoming detail can update several matching rows.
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
                            if (detail.getSite() != null && detail.getSite().equals(details.getDeliveryLocation()) && detail.getPlatform() == null && detail.getDevice() == null)
                            {
                                inserted = true;
                                updateLicenseDetail(fullLicense, detail, details);
                            }
                        }
                        else if (details.getDeliveryLocation() != null && details.getPlatform() != null && details.getDevice() == null)
                        {
                            if (detail.getSite() != null && detail.getSite().equals(details.getDeliveryLocation()) && detail.getPlatform() != null && detail.getPlatform().equals(details.getPlatform().getDescription()) && detail.getDevice() == null)
                            {
                                inserted = true;
                                updateLicenseDetail(fullLicense, detail, details);
                            }
                        }
                        else if (detail.getSite() != null && detail.getSite().equals(details.getDeliveryLocation()) && detail.getPlatform() != null && detail.getPlatform().equals(details.getPlatform().getDescription()) && detail.getDevice() != null && detail.getDevice().equals(details.getDevice().getDeviceName()))
                        {
                            inserted = true;
                            updateLicenseDetail(fullLicense, detail, details);
                        }

                    }
                    // An unmatched detail becomes a new row only when it names a site. Unmatched
                    // details without a site are dropped.
                    if (!inserted)
                    {
                        if (detail.getSite() != null)
                        {
                            LicenseDetails details = updateLicenseDetail(fullLicense, detail, new LicenseDetails());
                            details.setLicense(fullLicense);
                            fullLicense.getLicenseDetails().add(details);
                        }

                    }
                }
            }

            // Persists every change above in one merge, including the new detail rows that are
            // only added to the collection.
            cmLicenseManager.merge(fullLicense);
            // The returned representation is rebuilt from the merged entity, not from the request.
            return convertLicense(null, fullLicense);
        }
        catch (NamingException e)
        {
            log.error("Can not update the License.", e);
            return null;
        }

    }

}
