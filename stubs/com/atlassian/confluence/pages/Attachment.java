// Stand-in for the host's Attachment.
package com.atlassian.confluence.pages;

public class Attachment {

    private final String downloadPath;

    public Attachment(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * Returns the given string unchanged, unlike the host's path built from the attachment.
     */
    public String getDownloadPath() {
        return downloadPath;
    }
}
