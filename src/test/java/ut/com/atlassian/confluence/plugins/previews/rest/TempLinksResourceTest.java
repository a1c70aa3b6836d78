/*
 * Checks that TempLinksResource.getMessage puts the attachment id and the four paths from the
 * mocked logic into a TempLinksResourceModel, which it returns as the response entity. The logic
 * mock returns a fixed string for any arguments, so the test checks only which logic call feeds
 * which model field.
 */
package ut.com.atlassian.confluence.plugins.previews.rest;

import com.atlassian.confluence.plugins.previews.rest.TempLinksResource;
import com.atlassian.confluence.plugins.previews.rest.TempLinksResourceLogic;
import com.atlassian.confluence.plugins.previews.rest.TempLinksResourceModel;

import java.net.URISyntaxException;

import javax.ws.rs.core.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.junit.MockitoJUnit;
import org.mockito.junit.MockitoRule;

import static org.junit.Assert.assertEquals;
import static org.mockito.Matchers.anyLong;
import static org.mockito.Matchers.anyString;
import static org.mockito.Mockito.doReturn;

public class TempLinksResourceTest {

    @Rule
    public MockitoRule mockitoRule = MockitoJUnit.rule();

    @Mock
    TempLinksResourceLogic tempLinksResourceLogic;

    @InjectMocks
    TempLinksResource resource;

    @Before
    public void setup() throws URISyntaxException {
        // The any-argument matchers mean the id and second argument passed by getMessage do not
        // affect these stubs.
        doReturn("/download-path").when(tempLinksResourceLogic).getAttachmentDownloadPath(anyLong());
        doReturn("/download-path-signed").when(tempLinksResourceLogic).getSignedAttachmentDownloadPath(anyLong());
        doReturn("/upload-path").when(tempLinksResourceLogic).getAttachmentUploadPath(anyLong(), anyString());
        doReturn("/upload-path-signed").when(tempLinksResourceLogic).getSignedAttachmentUploadPath(anyLong(), anyString());
    }

    @After
    public void tearDown() {

    }

    @Test
    public void messageIsValid() throws URISyntaxException {
        Response response = resource.getMessage(32156186L, "11");
        // The cast fails with ClassCastException if the entity is not a TempLinksResourceModel.
        TempLinksResourceModel tempLinksResourceModel = (TempLinksResourceModel) response.getEntity();
        // The id passed to getMessage must come back unchanged in the model.
        assertEquals(tempLinksResourceModel.getAttachmentId(), 32156186L);
        assertEquals(tempLinksResourceModel.getDownloadPath(), "/download-path");
        assertEquals(tempLinksResourceModel.getSignedDownloadPath(), "/download-path-signed");
        // The upload stubs match any string, so this does not check that "11" was forwarded.
        assertEquals(tempLinksResourceModel.getUploadPath(), "/upload-path");
        assertEquals(tempLinksResourceModel.getSignedUploadPath(), "/upload-path-signed");
    }
}
