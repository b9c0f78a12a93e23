package com.melleno.account.activity;

import java.io.File;
import java.io.FileFilter;

/**
 * The files of the backup import list: old backups of the first version (.abk).
 */
public class LegacyFileFilter implements FileFilter {

    private final ImportAbkActivity activity;

    public LegacyFileFilter(ImportAbkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".abk");
    }
}
