/*
 * Extracts the entries of a zip file under a destination directory. The constructor stores both
 * paths and creates the destination. unzip then reads the entries in order and checks that each
 * one resolves inside the destination. It creates a directory for a directory entry and writes the
 * bytes for a file entry. Any exception is logged and ends extraction, and entries already written
 * stay on disk.
 */
package com.boot.download;

import com.rendato.arya.comm.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress {

        private String _zipFile;
        private String _location;

        /**
         * location is joined to entry names by plain concatenation, so it needs a trailing
         * separator: "/data/out/" + "a.txt" works, but "/data/out" + "a.txt" gives
         * "/data/outa.txt", which _entryTarget rejects.
         */
        public Decompress(String zipFile,
                          String location) {
            this._zipFile = zipFile;
            this._location = location;

            _dirChecker("");
        }

        public void unzip() {

            FileInputStream fin = null;
            ZipInputStream zin = null;
            try {
                fin = new FileInputStream(_zipFile);
                zin = new ZipInputStream(fin);

                ZipEntry ze = null;
                while ((ze = zin.getNextEntry()) != null) {

                    Log.v("Decompress", "Unzipping " + ze.getName());

                    // The target is checked before anything is created or written for the entry.
                    File target = _entryTarget(ze.getName());

                    if (ze.isDirectory()) {
                        _dirChecker(ze.getName());

                    } else {
                            target.getParentFile().mkdirs(); // a zip need not list the entry's folders
                            FileOutputStream fout =
                                    new FileOutputStream(target);

                            // read() returns -1 at the end of the current entry, not the end of
                            // the whole archive, so this loop copies exactly one entry.
                            for (int c = zin.read(); c != -1; c = zin.read()) {
                                fout.write(c);
                            }

                            zin.closeEntry();
                            fout.close();
                    }

                }

                zin.close();
            } catch (Exception e) {
                Log.e("Decompress", "unzip" + e.getMessage());
            }
        }

        /**
         * Canonical paths resolve ".." and links. With base "/data/out", the entry "../x" resolves
         * to "/data/x" and is rejected. The equality check lets an entry that resolves to the base
         * itself pass.
         */
        private File _entryTarget(String name) throws IOException {
            String basePath = new File(_location).getCanonicalPath();
            File target = new File(_location + name);
            String targetPath = target.getCanonicalPath();
            if (!targetPath.equals(basePath)
                    && !targetPath.startsWith(basePath + File.separator)) {
                throw new IOException("Entry is outside of the target dir: " + name);
            }
            return target;
        }

        private void _dirChecker(String dir) {
            File f = new File(_location + dir);

            if(!f.isDirectory()) {
                f.mkdirs();
            }
        }
}
