// Stand-in for the host's NotFoundException.
package com.atlassian.confluence.api.service.exceptions;

public class NotFoundException extends RuntimeException {

    public NotFoundException(String message) {
        super(message);
    }
}
