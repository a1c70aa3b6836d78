/*
 * Checks that a created token carries the UserManager's user as subject, the method and url
 * claims, and an expiry 300 seconds after issue.
 */
package com.atlassian.confluence.plugins.previews.jwt;

import com.atlassian.sal.api.user.UserKey;
import com.auth0.jwt.JWT;
import com.auth0.jwt.interfaces.DecodedJWT;

import java.time.Duration;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class JwtTokenLogicTest {

    @Test
    public void createJWTToken() {
        JwtTokenLogic jwtTokenLogic = new JwtTokenLogic(() -> new UserKey("alice"));
        // JWT.decode reads claims without verifying the signature, so the random key is never
        // needed.
        DecodedJWT jwt = JWT.decode(jwtTokenLogic.createJWTToken("issuer", Duration.ofMinutes(5), "POST", "/data", jwtTokenLogic.getCurrentUserKey()));

        assertEquals("alice", jwt.getSubject());
        assertEquals("POST", jwt.getClaim("method").asString());
        assertEquals("/data", jwt.getClaim("url").asString());
        // Five minutes is 300 seconds; exp and iat are both whole seconds.
        assertEquals(300, jwt.getClaim("exp").asLong() - jwt.getClaim("iat").asLong());
    }
}
