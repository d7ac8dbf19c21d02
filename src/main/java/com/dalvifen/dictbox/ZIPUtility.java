/*
 * Extracts zip archives into a target directory, either streaming from an InputStream or reading a
 * ZipFile, and reports per-file progress to a listener. Both methods skip directory entries and
 * entries whose canonical path falls outside the target. They create parent folders on demand,
 * copy in 1 KB chunks, and fall back to a logging listener when none is given. Exceptions are
 * printed and not rethrown, so callers learn of a failure only from missing files or missing
 * progress calls.
 */
package com.dalvifen.dictbox;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class ZIPUtility {
    /**
     * Progress here is measured as uncompressed bytes written against the value of is.available()
     * taken before any entry is read.
     */
    public void unzip(InputStream is, File targetDirectory,UnzipProgressListener progressListener ) {
        try {
            ZipInputStream zis = new ZipInputStream(is);

            if(progressListener == null)
            {
                progressListener = new UnzipProgressListener() {
                    @Override
                    public void onProgress(String file, double progress) {
                        Log.v("", "progress: " + progress);
                    }
                };
            }

            long totalLength = is.available();

            long current = 0;
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(targetDirectory.getPath() + "/"
                        + entry.getName());
                if (entry.isDirectory())
                    continue;
                // Skip entries that would be written outside the target directory
                if (!file.getCanonicalPath().startsWith(targetDirectory.getCanonicalPath() + File.separator))
                    continue;

                Log.v("", "file: " + file);
                // Directory entries are skipped above, so every folder on an entry's path is
                // created here before the file is opened.
                file.getParentFile().mkdirs();
                try (FileOutputStream fout = new FileOutputStream(file)) {
                    int read;
                    byte[] buffer = new byte[1024];
                    // On a ZipInputStream, read returns -1 at the end of the current entry, which
                    // ends the copy for this file only.
                    while ((read = zis.read(buffer)) >= 0) {
                        fout.write(buffer, 0, read);
                        current += read;
                    }
                }

                String name = FilenameUtils.getName(entry.getName());
                // If the stream reported no size, or more bytes were written than that size,
                // progress is pinned at 99 so it never exceeds 100; otherwise 500 bytes written of
                // 2000 gives 25.
                if (totalLength > 0 && current <= totalLength)
                    progressListener.onProgress(name,( 100 * current / totalLength));
                else
                    progressListener.onProgress(name,99);
            }

            zis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        IOUtils.closeQuietly((OutputStream) null);
    }

    /**
     * Progress here counts entries, not bytes: currentIndex rises for every entry, including
     * directories and skipped ones, against the ZipFile's entry count.
     */
    public void unzipFile(File filepath, File targetDirectory, UnzipProgressListener progressListener ) {
        try (ZipFile zip = new ZipFile(filepath)) {
            Enumeration<? extends ZipEntry> zipFileEnum = zip.entries();
            int entryCount = zip.size();
            if(progressListener == null)
            {
                progressListener = new UnzipProgressListener() {
                    @Override
                    public void onProgress(String file, double progress) {
                        Log.v("", "progress: " + progress);
                    }
                };
            }

            int currentIndex = 0;
            while (zipFileEnum.hasMoreElements()) {
                currentIndex++;
                ZipEntry entry = zipFileEnum.nextElement();

                File file = new File(targetDirectory.getPath() + "/"
                        + entry.getName());
                if (entry.isDirectory())
                    continue;
                // Skip entries that would be written outside the target directory
                if (!file.getCanonicalPath().startsWith(targetDirectory.getCanonicalPath() + File.separator))
                    continue;

                Log.v("", "file: " + file);
                file.getParentFile().mkdirs();

                // Open file output stream and read from ZipFile entry.
                try (InputStream input = zip.getInputStream(entry);
                     OutputStream output = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = input.read(buffer)) >= 0) {
                        output.write(buffer, 0, read);
                    }
                }

                String name = FilenameUtils.getName(entry.getName());
                // The arithmetic is integer, so entry 3 of 8 reports 3*100/8 = 37.
                progressListener.onProgress(name,( currentIndex * 100 / entryCount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        IOUtils.closeQuietly((OutputStream) null);
    }
}
