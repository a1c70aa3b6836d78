// Stand-in for the host's AttachmentManager.
package com.atlassian.confluence.pages;

public interface AttachmentManager {

    Attachment getAttachment(long id);
}
