package com.melleno.account.activity;

import java.io.File;
import java.io.FileFilter;

/**
 * The files of the backup import list: old backups of the second version (.abk2).
 */
public class V2FileFilter implements FileFilter {

    private final ImportAbkActivity activity;

    public V2FileFilter(ImportAbkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".abk2");
    }
}
