/*
 * Tests Decompress under Robolectric, using files in a JUnit temporary folder. The zip helper
 * writes a real archive whose file entries hold their own names as content, so each check can
 * confirm both where a file landed and that its bytes are right. The cases are files with a folder
 * entry, a file whose folder has no entry of its own, and an entry name that climbs out of the
 * target folder.
 */
package com.boot.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DecompressTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // entries: a name ending in "/" is a folder, any other gets its name as content
    private String zip(String... names) throws IOException {
        // A fresh empty file in the temporary folder, which JUnit deletes after each test.
        File f = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (String n : names) {
                out.putNextEntry(new ZipEntry(n));
                // Folder entries get no bytes. For example "sub/b.txt" gets the nine bytes of its
                // own name.
                if (!n.endsWith("/")) out.write(n.getBytes());
                out.closeEntry();
            }
        }
        return f.getPath();
    }

    @Test
    public void unzipWritesFilesAndFolders() throws IOException {
        File dir = new File(tmp.getRoot(), "pkg");
        // The "pkg" folder is never created by the test, so unzip must make the target folder
        // itself. The target path is passed with a trailing "/".
        new Decompress(zip("a.txt", "sub/", "sub/b.txt"), dir.getPath() + "/").unzip();

        assertEquals("a.txt", new String(Files.readAllBytes(new File(dir, "a.txt").toPath())));
        assertTrue(new File(dir, "sub").isDirectory());
        assertEquals("sub/b.txt", new String(Files.readAllBytes(new File(dir, "sub/b.txt").toPath())));
    }

    @Test
    public void unzipMakesFoldersThatHaveNoEntry() throws IOException {
        File dir = new File(tmp.getRoot(), "pkg");
        // The archive has no "sub/" entry, so the folder must be made from the file's own path.
        new Decompress(zip("sub/b.txt"), dir.getPath() + "/").unzip();

        assertEquals("sub/b.txt", new String(Files.readAllBytes(new File(dir, "sub/b.txt").toPath())));
    }

    @Test
    public void entryOutsideTargetIsRefused() throws IOException {
        File dir = new File(tmp.getRoot(), "pkg");
        // "../evil.txt" would resolve to the temporary root, next to "pkg". Any exception escaping
        // unzip fails this test, so the entry must be skipped without throwing, and the check is
        // only that no file appears there.
        new Decompress(zip("../evil.txt"), dir.getPath() + "/").unzip();

        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }
}
