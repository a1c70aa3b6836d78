// Stand-in for the host: starts the plug-in as its descriptor wires it and serves "attachmentId pageId" lines from standard input.
import com.atlassian.confluence.api.service.exceptions.NotFoundException;
import com.atlassian.confluence.pages.Attachment;
import com.atlassian.confluence.plugins.previews.jwt.JwtTokenLogic;
import com.atlassian.confluence.plugins.previews.rest.TempLinksResource;
import com.atlassian.confluence.plugins.previews.rest.TempLinksResourceLogic;
import com.atlassian.confluence.plugins.previews.rest.TempLinksResourceModel;
import com.atlassian.sal.api.user.UserKey;

import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class TempLinksHost {

    public static void main(String[] args) throws Exception {
        UserKey userKey = new UserKey(args[0]);
        Map<Long, Attachment> attachments = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] attachment = args[i].split("=", 2);
            attachments.put(Long.parseLong(attachment[0]), new Attachment(attachment[1]));
        }
        // The remote user is fixed to args[0] for every request here, whereas a SAL UserManager
        // returns the user of the current request, or null when anonymous.
        TempLinksResource resource = new TempLinksResource(new TempLinksResourceLogic(attachments::get, new JwtTokenLogic(() -> userKey)));

        Scanner in = new Scanner(System.in);
        while (in.hasNextLong()) {
            try {
                TempLinksResourceModel model = (TempLinksResourceModel) resource.getMessage(in.nextLong(), in.next()).getEntity();
                System.out.printf("%d%n%s%n%s%n%s%n%s%n", model.getAttachmentId(), model.getDownloadPath(), model.getSignedDownloadPath(),
                        model.getUploadPath(), model.getSignedUploadPath());
            } catch (NotFoundException e) {
                System.out.println("404 " + e.getMessage());
            }
        }
    }
}
