// Stand-in for the FilePicker library's com.ess.filepicker.model.EssFile (imLibo FilePicker, served
// by no registry): a picked local file.
package com.ess.filepicker.model;

import java.io.File;

public class EssFile {
    private final File file;

    public EssFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
