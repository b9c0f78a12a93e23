package lib.core.app.model;

import java.io.File;

/**
 * A file found in one of the import folders; type is the folder's number (1 to 5).
 */
public class ExternalFileItem {

    private final int type;
    private File file;

    public ExternalFileItem(int type, File file) {
        this.type = type;
        this.file = file;
    }

    public int getType() {
        return type;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
