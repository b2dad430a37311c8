// Stand-in for Android-FileLogger's com.bosphere.filelogger.FLConfig (served by no registry): where
// FL writes its log files.
package com.bosphere.filelogger;

import android.content.Context;

import java.io.File;

public class FLConfig {
    final File dir;
    final boolean logToFile;

    FLConfig(Builder builder) {
        dir = builder.dir;
        logToFile = builder.logToFile;
    }

    public static class Builder {
        private File dir;
        private boolean logToFile;

        public Builder(Context context) {
            dir = new File(context.getFilesDir(), "logs");
        }

        public Builder dir(File dir) {
            this.dir = dir;
            return this;
        }

        public Builder logToFile(boolean logToFile) {
            this.logToFile = logToFile;
            return this;
        }

        public FLConfig build() {
            return new FLConfig(this);
        }
    }
}
