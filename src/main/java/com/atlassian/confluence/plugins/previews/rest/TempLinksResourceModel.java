/*
 * Holds an attachment id with its plain and signed download and upload links as returned by the
 * attachment endpoint. Every field is final and set once by the constructor.
 */
package com.atlassian.confluence.plugins.previews.rest;

public class TempLinksResourceModel {

    private final long attachmentId;
    private final String downloadPath;
    /**
     * Same as downloadPath with a jwt query parameter appended.
     */
    private final String signedDownloadPath;
    private final String uploadPath;
    /**
     * Same as uploadPath with a jwt query parameter appended.
     */
    private final String signedUploadPath;

    /**
     * The four strings share one type, so swapping arguments still compiles; keep the order
     * download, signed download, upload, signed upload.
     */
    public TempLinksResourceModel(long attachmentId, String downloadPath, String signedDownloadPath, String uploadPath, String signedUploadPath) {
        this.attachmentId = attachmentId;
        this.downloadPath = downloadPath;
        this.signedDownloadPath = signedDownloadPath;
        this.uploadPath = uploadPath;
        this.signedUploadPath = signedUploadPath;
    }

    public long getAttachmentId() {
        return attachmentId;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getSignedDownloadPath() {
        return signedDownloadPath;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public String getSignedUploadPath() {
        return signedUploadPath;
    }
}
