// Stand-in for the host's UserKey.
package com.atlassian.sal.api.user;

/**
 * Unlike SAL's UserKey, equals and hashCode are not overridden, so equal values compare unequal.
 */
public class UserKey {

    private final String stringValue;

    public UserKey(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }
}
