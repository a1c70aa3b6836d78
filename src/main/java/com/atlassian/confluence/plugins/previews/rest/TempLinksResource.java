/*
 * Serves GET /attachment/{attachmentId}?pageId=… as JSON, wrapping the four links that
 * TempLinksResourceLogic builds for the attachment in a TempLinksResourceModel.
 */
package com.atlassian.confluence.plugins.previews.rest;

import java.net.URISyntaxException;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/attachment")
public class TempLinksResource {

    private final TempLinksResourceLogic tempLinksResourceLogic;

    public TempLinksResource(TempLinksResourceLogic tempLinksResourceLogic) {
        this.tempLinksResourceLogic = tempLinksResourceLogic;
    }

    @GET
    @Path("/{attachmentId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getMessage(@PathParam("attachmentId") long attachmentId, @QueryParam("pageId") String pageId) throws URISyntaxException {
        // The plain download path is built first, so an unknown attachment id throws
        // NotFoundException before any token is signed. The signed download path looks the
        // attachment up a second time.
        return Response.ok(new TempLinksResourceModel(attachmentId,
                tempLinksResourceLogic.getAttachmentDownloadPath(attachmentId),
                tempLinksResourceLogic.getSignedAttachmentDownloadPath(attachmentId),
                tempLinksResourceLogic.getAttachmentUploadPath(attachmentId, pageId),
                tempLinksResourceLogic.getSignedAttachmentUploadPath(attachmentId, pageId))).build();
    }
}
