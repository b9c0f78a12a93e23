package com.melleno.account.activity;

import java.io.File;
import java.io.FileFilter;

/**
 * The files of the backup import list: encrypted backups (.abk3).
 */
public class EncryptedFileFilter implements FileFilter {

    private final ImportAbkActivity activity;

    public EncryptedFileFilter(ImportAbkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".abk3");
    }
}
