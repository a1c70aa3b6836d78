/*
 * Builds plain and signed download and upload links for an attachment. Download links are the
 * attachment's own download path with download=true added. Upload links are put together from the
 * page id and the attachment id. Signing asks JwtTokenLogic for a token that carries the current
 * user, the HTTP method and the exact unsigned path, and then appends that token as a jwt
 * parameter.
 */
package com.atlassian.confluence.plugins.previews.rest;

import com.atlassian.confluence.api.service.exceptions.NotFoundException;
import com.atlassian.confluence.pages.Attachment;
import com.atlassian.confluence.pages.AttachmentManager;
import com.atlassian.confluence.plugins.previews.jwt.JwtTokenLogic;

import java.net.URISyntaxException;
import java.time.Duration;

import org.apache.http.client.utils.URIBuilder;

public class TempLinksResourceLogic {

    /**
     * These values are shared by every token this class signs, so each link stays valid for five
     * minutes from the moment it is built.
     */
    static final String TOKEN_ISSUER = "previews-temp-links";
    static final Duration TOKEN_LIFETIME = Duration.ofMinutes(5);

    private final AttachmentManager attachmentManager;
    private final JwtTokenLogic jwtTokenLogic;

    public TempLinksResourceLogic(AttachmentManager attachmentManager, JwtTokenLogic jwtTokenLogic) {
        this.attachmentManager = attachmentManager;
        this.jwtTokenLogic = jwtTokenLogic;
    }

    /**
     * A missing attachment becomes NotFoundException. URIBuilder keeps any existing query, so
     * "/download/a.png" becomes "/download/a.png?download=true".
     */
    public String getAttachmentDownloadPath(long attachmentId) throws URISyntaxException {
        Attachment attachment = attachmentManager.getAttachment(attachmentId);
        if (attachment == null) {
            throw new NotFoundException("No attachment found with id: " + attachmentId);
        }
        return new URIBuilder(attachment.getDownloadPath()).addParameter("download", "true").build().toString();
    }

    /**
     * The url claim holds the path that already includes download=true but not the jwt parameter.
     */
    public String getSignedAttachmentDownloadPath(long attachmentId) throws URISyntaxException {
        return sign(getAttachmentDownloadPath(attachmentId), "GET");
    }

    /**
     * No lookup or check happens here, so this never throws; pageId "42" and id 7 give
     * "/rest/api/content/42/child/attachment/7/data".
     */
    public String getAttachmentUploadPath(long attachmentId, String pageId) {
        return "/rest/api/content/" + pageId + "/child/attachment/" + attachmentId + "/data";
    }

    public String getSignedAttachmentUploadPath(long attachmentId, String pageId) {
        return sign(getAttachmentUploadPath(attachmentId, pageId), "POST");
    }

    /**
     * The token subject is whoever the UserManager reports as the remote user at the time of the
     * call.
     */
    private String sign(String path, String method) {
        String token = jwtTokenLogic.createJWTToken(TOKEN_ISSUER, TOKEN_LIFETIME, method, path, jwtTokenLogic.getCurrentUserKey());
        return jwtTokenLogic.attachJwtToUrl(path, token);
    }
}
