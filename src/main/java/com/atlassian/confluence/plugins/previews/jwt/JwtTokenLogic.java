/*
 * Issues short-lived HMAC-SHA256 JSON Web Tokens that bind a user, an HTTP method and a URL, and
 * appends them to URLs as a jwt query parameter. The signing key is 32 random bytes drawn once per
 * instance, so a token signed by one instance will not match the key of another.
 */
package com.atlassian.confluence.plugins.previews.jwt;

import com.atlassian.sal.api.user.UserKey;
import com.atlassian.sal.api.user.UserManager;
import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;

public class JwtTokenLogic {

    private final UserManager userManager;
    private final Algorithm algorithm;

    public JwtTokenLogic(UserManager userManager) {
        this.userManager = userManager;
        byte[] secret = new byte[32];
        new SecureRandom().nextBytes(secret);
        this.algorithm = Algorithm.HMAC256(secret);
    }

    public UserKey getCurrentUserKey() {
        return userManager.getRemoteUserKey();
    }

    /**
     * Expiry is issue time plus lifetime, so five minutes gives exp 300 seconds after iat; a null
     * userKey throws on getStringValue before anything is signed.
     */
    public String createJWTToken(String issuer, Duration lifetime, String method, String url, UserKey userKey) {
        Instant now = Instant.now();
        return JWT.create()
                .withIssuer(issuer)
                .withSubject(userKey.getStringValue())
                .withIssuedAt(now)
                .withExpiresAt(now.plus(lifetime))
                .withClaim("method", method)
                .withClaim("url", url)
                .sign(algorithm);
    }

    public String attachJwtToUrl(String url, String token) {
        // Uses & when a query already exists, so "/a?x=1" becomes "/a?x=1&jwt=T" and "/a" becomes
        // "/a?jwt=T".
        return url + (url.contains("?") ? "&" : "?") + "jwt=" + token;
    }
}
