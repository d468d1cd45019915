package com.sylania.utils.handlers;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Helper for the EduBox folder on external storage. createORGetFilePath must run first, because it
 * sets PATH, which unPackZip depends on.
 */
public class FileHandler {

    private Context context;
    private String PATH;
    private File file;
    private File destination;
    private String filePath;

    public FileHandler(Context context) {
        this.context = context;
    }

    /**
     * This function will unzip the zip file, get its components data
     * Will delete the zipped file and rename the unzipped file
     */

    public boolean unPackZip(String fileDetails, String renamedFileName) {
        InputStream is;
        ZipInputStream zis = null;
        String filename = null;

        try {
            is = new FileInputStream(PATH + fileDetails);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null) {
                String entryName = ze.getName();
                // skip entries that would resolve outside the target folder
                if (!new File(PATH + entryName).getCanonicalPath()
                        .startsWith(new File(PATH).getCanonicalPath() + File.separator)) {
                    continue;
                }
                // The top-level name of the extracted entries is kept, and that entry is the one
                // renamed in finally.
                int slash = entryName.indexOf('/');
                filename = slash > 0 ? entryName.substring(0, slash) : entryName;
                Log.e("FILENAME", filename);
                Log.e("UnZipping", entryName);

                if (ze.isDirectory()) {
                    File fmd = new File(PATH + entryName);
                    fmd.mkdirs();
                    continue;
                }

                // Creates the parent folders when the zip has no separate directory entries.
                File outFile = new File(PATH + entryName);
                File parent = outFile.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                FileOutputStream fout = new FileOutputStream(outFile);

                try {
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                } finally {
                    fout.close();
                }
                zis.closeEntry();
            }

            zis.close();

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException ignored) {
                }
            }
            // Runs on both success and failure. If nothing was extracted, filename stays null and
            // the source becomes PATH + "null", so the rename just fails.
            File source = new File(PATH + filename);
            destination = new File(PATH + renamedFileName);

            Log.e("is file renamed?", String.valueOf(source.renameTo(destination)));
            Log.e("renamed file name - ", destination.toString());

            // The zip is deleted even when extraction failed.
            file = new File(PATH + fileDetails);
            Log.e("is File Deleted?", String.valueOf(file.delete()));
            Log.e("File Deleted - ", file.toString());
        }
    }

    /**
     * This function will check for directory is exists or not
     * If not then create the directory
     */

    public File createORGetFilePath(String directoryName) {
        // Stores the folder in PATH for later unPackZip calls. The folder is created on first use.
        PATH = Environment.getExternalStorageDirectory() + "/EduBox/" + directoryName + "/";
        file = new File(PATH);

        if (!file.exists()) {
            file.mkdirs();
        }

        Log.e("file", file.getAbsolutePath() + "");

        return file;
    }

    /**
     * This function returns is file exists or not
     */

    public boolean isFileExists(String folderName, String fileName) {
        filePath = Environment.getExternalStorageDirectory() + "/EduBox/" + folderName + "/" + fileName;
        File f = new File(filePath);
        return f.exists();
    }

    /**
     * @return size of file in mb/gb/tb etc format
     */
    public String getFileSize(long size) {
        double kb = (double) size / 1024;
        double mb = kb / 1024;
        double gb = mb / 1024;
        double tb = gb / 1024;
        DecimalFormat dec = new DecimalFormat("0.00");
        String hrSize;
        // The strict > means exactly 1024 bytes stays in the lower unit: kb is 1.0, so it shows
        // "1024.00 Bytes".
        if (tb > 1) {
            hrSize = dec.format(tb).concat(" TB");
        } else if (gb > 1) {
            hrSize = dec.format(gb).concat(" GB");
        } else if (mb > 1) {
            hrSize = dec.format(mb).concat(" MB");
        } else if (kb > 1) {
            hrSize = dec.format(kb).concat(" KB");
        } else {
            hrSize = dec.format(size).concat(" Bytes");
        }
        return hrSize;
    }
}
