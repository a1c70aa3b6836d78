/*
 * Unit tests for TempLinksResourceLogic, with the attachment manager and JWT logic mocked and
 * injected by Mockito. The setup makes attachment 100 exist with the path "/download-path", makes
 * attachment 101 missing, and fixes the current user key. It also lets attachJwtToUrl run its real
 * code, so signed paths come from real URL joining while each test stubs only createJWTToken.
 * Tests first check the plain paths, then check that each signed path is the plain path plus a jwt
 * query parameter.
 */
package ut.com.atlassian.confluence.plugins.previews.rest;

import com.atlassian.confluence.api.service.exceptions.NotFoundException;
import com.atlassian.confluence.pages.Attachment;
import com.atlassian.confluence.pages.AttachmentManager;
import com.atlassian.confluence.plugins.previews.jwt.JwtTokenLogic;
import com.atlassian.confluence.plugins.previews.rest.TempLinksResourceLogic;
import com.atlassian.sal.api.user.UserKey;

import java.net.URISyntaxException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.junit.MockitoJUnit;
import org.mockito.junit.MockitoRule;

import static org.hamcrest.core.StringContains.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThat;
import static org.mockito.Matchers.anyString;
import static org.mockito.Mockito.any;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.eq;
import static org.mockito.Mockito.when;

public class TempLinksResourceLogicTest {

    @Rule
    public ExpectedException thrown = ExpectedException.none();

    @Rule
    public MockitoRule mockitoRule = MockitoJUnit.rule();

    @Mock
    AttachmentManager attachmentManager;

    @Mock
    JwtTokenLogic jwtTokenLogic;

    UserKey userKey = new UserKey("key123");

    @Mock
    Attachment attachment;

    @InjectMocks
    TempLinksResourceLogic tempLinksResourceLogic;

    @Before
    public void setup() {
        // The fixed user key lets later createJWTToken stubs match on eq(userKey).
        doReturn(userKey).when(jwtTokenLogic).getCurrentUserKey();

        doReturn(attachment).when(attachmentManager).getAttachment(100L);
        // A null lookup for id 101 drives the NotFoundException case.
        doReturn(null).when(attachmentManager).getAttachment(101L);

        doReturn("/download-path").when(attachment).getDownloadPath();

        // Without the real method the mock would return null here, and signed paths could not be
        // built from the stubbed token.
        when(jwtTokenLogic.attachJwtToUrl(any(), any())).thenCallRealMethod();
    }

    @After
    public void tearDown() {

    }

    @Test
    public void getAttachmentDownloadPath() throws URISyntaxException {
        String path = tempLinksResourceLogic.getAttachmentDownloadPath(100L);
        // The logic appends "download=true" to the attachment's path, so "/download-path" becomes
        // "/download-path?download=true".
        assertEquals(path, "/download-path?download=true");

        // The expectation must be set before the throwing call, and no statement after that call
        // would run.
        thrown.expect(NotFoundException.class);
        thrown.expectMessage("No attachment found with id: 101");
        tempLinksResourceLogic.getAttachmentDownloadPath(101L);
    }

    @Test
    public void getSignedAttachmentDownloadPath() throws URISyntaxException {
        // The token is returned only for GET on the exact download URL and this user key; other
        // arguments get null.
        doReturn("tokentoken").when(jwtTokenLogic).createJWTToken(anyString(), any(), eq("GET"), eq("/download-path?download=true"), eq(userKey));

        String path = tempLinksResourceLogic.getAttachmentDownloadPath(100L);
        String signedPath = tempLinksResourceLogic.getSignedAttachmentDownloadPath(100L);

        // The path already has "?", so the expected value is
        // "/download-path?download=true&jwt=tokentoken".
        assertEquals(signedPath, path.contains("?") ? path + "&jwt=tokentoken" : path + "?jwt=tokentoken");
    }

    @Test
    public void getAttachmentUploadPath() {
        String path = tempLinksResourceLogic.getAttachmentUploadPath(100L, "ppppp");

        assertNotNull(path);

        // These checks require only that the id and the second argument appear in the path, not
        // its exact format.
        assertThat(path, containsString("100"));
        assertThat(path, containsString("ppppp"));
    }

    @Test
    public void getSignedAttachmentUploadPath() {
        String path = tempLinksResourceLogic.getAttachmentUploadPath(100L, "ppppp");

        // The path is computed first so that eq(path) matches the exact upload URL, with POST as
        // the method.
        doReturn("tokentoken").when(jwtTokenLogic).createJWTToken(anyString(), any(), eq("POST"), eq(path), eq(userKey));
        String signedPath = tempLinksResourceLogic.getSignedAttachmentUploadPath(100L, "ppppp");

        // Expecting "?jwt=" means the upload path must have no query string of its own.
        assertEquals(signedPath, path + "?jwt=tokentoken");
    }
}
