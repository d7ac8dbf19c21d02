/*
 * Stands in for io.realm.RealmConfiguration: where a Realm keeps its files (the "default.realm"
 * directory in the files dir of the context given to Realm.init) and the schema version.
 */
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    private final File directory;
    private final long schemaVersion;

    private RealmConfiguration(File directory, long schemaVersion) {
        this.directory = directory;
        this.schemaVersion = schemaVersion;
    }

    File getDirectory() {
        return directory;
    }

    public static class Builder {

        private final File directory;
        private long schemaVersion;

        public Builder() {
            Context context = Realm.getApplicationContext();
            if (context == null) {
                throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
            }
            directory = new File(context.getFilesDir(), "default.realm");
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher");
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(directory, schemaVersion);
        }
    }
}
