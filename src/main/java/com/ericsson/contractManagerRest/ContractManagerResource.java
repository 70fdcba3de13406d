/*
 * Declares the contract manager's REST endpoints as a JAX-RS interface at the root path, where
 * each method requires a role from the constants below and reads or writes XML or JSON. Reads find
 * a resource by its trailing id or by external id under any leading path. Writes go through
 * updateResource, bulk and deleteResource, and listings page through resources or enumeration
 * values. Conditional request headers are handed to the implementing class together with the
 * Request.
 */
package com.ericsson.contractManagerRest;

import java.io.InputStream;
import java.util.Date;
import java.util.List;

import javax.annotation.security.DeclareRoles;
import javax.annotation.security.RolesAllowed;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

/**
 * RESTful interface for Contract Manager model
 * 
 * 
 */
@Path("/")
@DeclareRoles({ ContractManagerResource.PERMISSION_CONTRACTMANAGER_VIEW, ContractManagerResource.PERMISSION_CONTRACT_CREATE, ContractManagerResource.PERMISSION_CONTRACT_MODIFY, ContractManagerResource.PERMISSION_CONTRACT_DELETE })
public interface ContractManagerResource {

    // Role names checked by @RolesAllowed; the container's security context must grant these
    // string values, not the constant names.
    public static final String PERMISSION_CONTRACTMANAGER_VIEW = "ContractManager_View";
    public static final String PERMISSION_CONTRACTMANAGER_MANAGE = "ContractManager_Manage";
    public static final String PERMISSION_CONTRACT_CREATE = "ContractManager_Create";
    public static final String PERMISSION_CONTRACT_MODIFY = "ContractManager_Modify";
    public static final String PERMISSION_CONTRACT_DELETE = "ContractManager_Delete";

    // If-None-Match arrives as the raw ETag string and If-Modified-Since as a Date parsed by
    // JAX-RS; either is null when the header is absent.
    @RolesAllowed(PERMISSION_CONTRACTMANAGER_VIEW)
    @Path("{var:.*}/{id}")
    @GET
    @Produces({ "application/xml", "application/json" })
    Response getResource(@PathParam("id") String id, @HeaderParam("If-None-Match") String ifNoneMatch, @HeaderParam("If-Modified-Since") Date ifModifiedSince, @Context Request request, @Context UriInfo ui, @Context SecurityContext sctx);

    // A path such as contract/externalId/X also fits getResource's pattern, but JAX-RS prefers the
    // template with more literal characters, so it resolves here.
    @RolesAllowed(PERMISSION_CONTRACTMANAGER_VIEW)
    @Path("{var:.*}/externalId/{externalId}")
    @GET
    @Produces({ "application/xml", "application/json" })
    Response getResourceByExternalId(@PathParam("externalId") String externalId, @HeaderParam("If-None-Match") String ifNoneMatch, @HeaderParam("If-Modified-Since") Date ifModifiedSince, @Context Request request, @Context UriInfo ui, @Context SecurityContext sctx);

    // Unlike the reads, the path has exactly two segments, entity then id; the body is
    // unmarshalled as AbstractResource, so its concrete subtype comes from the payload's type
    // information.
    @RolesAllowed(PERMISSION_CONTRACT_MODIFY)
    @Path("{entity}/{id}")
    @PUT
    @Consumes({ "application/xml", "application/json" })
    @Produces({ "application/xml", "application/json" })
    Response updateResource(@PathParam("id") String id, @HeaderParam("If-Match") String ifMatch, @HeaderParam("If-Unmodified-Since") Date ifUnmodifiedSince, @Context Request request, @Context SecurityContext sctx, AbstractResource resource);

    // Any of the four declared roles may call it; the body is passed as an unparsed stream and the
    // answer is a plain String.
    @RolesAllowed({ PERMISSION_CONTRACTMANAGER_VIEW, PERMISSION_CONTRACT_CREATE, PERMISSION_CONTRACT_MODIFY, PERMISSION_CONTRACT_DELETE })
    @Path("validate")
    @POST
    @Consumes({ "application/xml", "application/json" })
    @Produces({ "application/xml", "application/json" })
    String validate(InputStream res);
    
    // Posting a ResourceList to the root path requires only the create role.
    @RolesAllowed(PERMISSION_CONTRACT_CREATE)
    @Path("")
    @POST
    @Consumes({ "application/xml", "application/json" })
    @Produces({ "application/xml", "application/json" })
    Response bulk(@Context Request request, @Context SecurityContext sctx, ResourceList resources);

    // As in getResource, the kind and the id are read from the path, as in contract/5 or
    // contract/document/7.
    @RolesAllowed(PERMISSION_CONTRACT_DELETE)
    @Path("{var:.*}/{id}")
    @DELETE
    Response deleteResource(@PathParam("id") String id, @Context Request request, @Context UriInfo ui, @Context SecurityContext sctx);

    // count defaults to 100 and detail to "full" when omitted; resourceType may repeat, as in
    // ?resourceType=contract&resourceType=deal, and modifiedAfter is null when absent.
    @RolesAllowed(PERMISSION_CONTRACTMANAGER_VIEW)
    @Path("")
    @GET
    @Produces({ "application/xml", "application/json" })
    public Response getResources(@QueryParam("start") String startResourceId, @QueryParam("count") @DefaultValue("100") int count, @QueryParam("resourceType") List<String> resourceType, @QueryParam("modifiedAfter") Long modifiedAfter, @QueryParam("detail") @DefaultValue("full") String detail, @Context UriInfo ui, @Context Request request, @Context SecurityContext sctx);


    // Pages the values of a named enumeration with the same start and count parameters as
    // getResources.
    @RolesAllowed(PERMISSION_CONTRACTMANAGER_VIEW)
    @Path("enumeration/{name}")
    @GET
    @Produces({ "application/xml", "application/json" })
    public Response getEnumerationValues(@PathParam("name") String name, @QueryParam("start") String startResourceId, @QueryParam("count") @DefaultValue("100") int count, @Context UriInfo ui, @Context Request request, @Context SecurityContext sctx);

}
