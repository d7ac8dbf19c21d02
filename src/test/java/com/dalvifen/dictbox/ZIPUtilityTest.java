/*
 * Builds one zip and unzips it through both ZIPUtility entry points, one taking a File and one
 * taking an InputStream. Both must create the nested folders and extract the two real files. They
 * must also leave out the two entries whose paths climb above the target, and report each
 * extracted file to the listener.
 */
package com.dalvifen.dictbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Both ways the dictionaries are unzipped: nested folders made, escaping entries skipped. */
@RunWith(RobolectricTestRunner.class)
public class ZIPUtilityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so these lists start empty every time.
     */
    private final List<String> reported = new ArrayList<>();
    private final List<Double> progress = new ArrayList<>();

    private final UnzipProgressListener listener = new UnzipProgressListener() {
        @Override
        public void onProgress(String file, double value) {
            // Records every callback; assertExtracted() expects exactly one per extracted file,
            // under its bare name.
            reported.add(file);
            progress.add(value);
        }
    };

    /** A zip with a folder entry, a nested file, a top file and two entries that climb out of "out". */
    private File buildZip() throws Exception {
        File zip = temp.newFile("dicts.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The folder entry has no data, so nothing is written for it. "../out-evil.txt" would
            // land in the temp root beside "out", and "dicts/../../evil.txt" resolves there too.
            String[][] entries = {{"dicts/", null}, {"dicts/sub/en_es.ifo", "bookname=English - Spanish\n"},
                    {"readme.txt", "hola"}, {"../out-evil.txt", "x"}, {"dicts/../../evil.txt", "x"}};
            for (String[] entry : entries) {
                out.putNextEntry(new ZipEntry(entry[0]));
                if (entry[1] != null) {
                    out.write(entry[1].getBytes(StandardCharsets.UTF_8));
                }
                out.closeEntry();
            }
        }
        return zip;
    }

    private void assertExtracted(File target) throws Exception {
        assertEquals("bookname=English - Spanish\n",
                new String(Files.readAllBytes(new File(target, "dicts/sub/en_es.ifo").toPath()), StandardCharsets.UTF_8));
        assertEquals("hola", new String(Files.readAllBytes(new File(target, "readme.txt").toPath()), StandardCharsets.UTF_8));
        // The escaping entries are looked for beside the target, where their paths would resolve.
        assertFalse(new File(target.getParentFile(), "out-evil.txt").exists());
        assertFalse(new File(target.getParentFile(), "evil.txt").exists());
        // Only bare file names are reported; the folder entry and the skipped entries report
        // nothing.
        assertEquals(List.of("en_es.ifo", "readme.txt"), reported);
    }

    @Test
    public void unzipFileExtractsInsideTheTargetOnlyAndCountsEntries() throws Exception {
        File zip = buildZip();
        // The target does not exist beforehand, so unzipping must create it.
        File target = new File(temp.getRoot(), "out");

        // With five entries, the .ifo at position 2 gives 2 / 5 × 100 = 40, and readme.txt at
        // position 3 gives 60.
        new ZIPUtility().unzipFile(zip, target, listener);

        assertExtracted(target);
        // Progress counts entries: the 2nd and 3rd of five.
        assertEquals(List.of(40.0, 60.0), progress);
    }

    @Test
    public void unzipFromStreamExtractsInsideTheTargetOnlyWithRisingProgress() throws Exception {
        File zip = buildZip();
        File target = new File(temp.getRoot(), "out");

        try (FileInputStream in = new FileInputStream(zip)) {
            new ZIPUtility().unzip(in, target, listener);
        }

        assertExtracted(target);
        assertEquals(2, progress.size());
        assertTrue(progress.get(0) > 0 && progress.get(0) <= progress.get(1) && progress.get(1) <= 100);
    }
}
