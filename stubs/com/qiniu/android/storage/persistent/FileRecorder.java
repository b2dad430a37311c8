// Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.persistent.FileRecorder: progress
// records kept as files in a directory.
package com.qiniu.android.storage.persistent;

import com.qiniu.android.storage.Recorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileRecorder implements Recorder {
    private final File directory;

    public FileRecorder(String directory) throws IOException {
        this.directory = new File(directory);
        if (!this.directory.isDirectory() && !this.directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
    }

    @Override
    public void set(String key, byte[] data) {
        try {
            Files.write(new File(directory, key).toPath(), data);
        } catch (IOException ignored) {
        }
    }

    @Override
    public byte[] get(String key) {
        try {
            return Files.readAllBytes(new File(directory, key).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void del(String key) {
        new File(directory, key).delete();
    }
}
