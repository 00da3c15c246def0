/*
 * Checks ChannelReader.readChannelInfo against package files built on the fly. install writes a
 * one-entry zip with the chosen comment into a temporary folder and points the application's
 * sourceDir at it, so the reader opens that file as the installed package. A JSON comment yields
 * its channel field, while a missing or non-JSON comment yields null.
 */
package app.channel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ChannelReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The channel block in the installed package file's zip comment gives the channel. */
    @Test
    public void readsChannelFromThePackageComment() throws Exception {
        install("{\"channel\":\"huawei\",\"campaign\":\"spring\",\"build\":3}");
        ChannelInfo info = ChannelReader.readChannelInfo(RuntimeEnvironment.getApplication());
        assertEquals("huawei", info.getChannel());
    }

    @Test
    public void noBlockOrBadJsonGivesNull() throws Exception {
        // A null comment leaves the zip without one, so the reader has nothing to parse.
        install(null);
        assertNull(ChannelReader.readChannelInfo(RuntimeEnvironment.getApplication()));
        install("channel=huawei");
        assertNull(ChannelReader.readChannelInfo(RuntimeEnvironment.getApplication()));
    }

    /** Writes a package file with one entry and this comment, and makes it the app's installed file. */
    void install(String comment) throws IOException {
        File apk = tmp.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            // The comment is set before the stream closes because the comment is written with the
            // end record at close.
            zip.setComment(comment);
        }
        // Each call writes a fresh temporary file, so a second install in the same test replaces
        // the path the reader sees.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
    }
}
