/*
 * Stand-in for NormalFilePickActivity of the vincent file picker library
 * (com.vincent.filepicker), written for this project: lists the files on the device's shared
 * storage whose extension is one of the "Suffix" extra (all files when it is missing), skipping
 * hidden folders and the Android folder (see BasePickActivity), and hands the chosen ones back
 * as NormalFile under "ResultPickFILE".
 */
package com.vincent.filepicker.activity;

import android.os.Environment;
import android.os.Parcelable;

import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NormalFilePickActivity extends BasePickActivity {

    private static final String EXTRA_SUFFIX = "Suffix";
    private static final String RESULT_PICK_FILE = "ResultPickFILE";
    private static final int MAX_DEPTH = 8;

    @Override
    List<File> findFiles() {
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), getIntent().getStringArrayExtra(EXTRA_SUFFIX), 0, found);
        return found;
    }

    private static void collect(File folder, String[] suffixes, int depth, List<File> found) {
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (depth < MAX_DEPTH && !(depth == 0 && child.getName().equals("Android"))) {
                    collect(child, suffixes, depth + 1, found);
                }
            } else if (matches(child.getName(), suffixes)) {
                found.add(child);
            }
        }
    }

    private static boolean matches(String name, String[] suffixes) {
        if (suffixes == null || suffixes.length == 0) {
            return true;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (lower.endsWith("." + suffix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    @Override
    Parcelable toResult(File file) {
        return new NormalFile(file.getAbsolutePath());
    }

    @Override
    String resultExtra() {
        return RESULT_PICK_FILE;
    }

    @Override
    String title() {
        return "Pick a file";
    }
}
