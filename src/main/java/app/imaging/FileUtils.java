package app.imaging;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import okio.FileSystem;
import okio.Path;

public abstract class FileUtils {

    /**
     * Creates an empty file only when none exists: opening a sink and closing it at once writes
     * zero bytes. Checked failures escape unchecked through sneakyThrow.
     */
    public static void createFileIfAbsent(FileSystem fs, Path path) {
        try {
            if (!fs.exists(path)) {
                Closeable sink = fs.sink(path);
                try {
                    sink.close();
                } catch (RuntimeException e) {
                    // Runtime exceptions from close still propagate; only checked ones are
                    // swallowed.
                    throw e;
                } catch (Exception ignored) {
                    // failures while closing the fresh empty file are ignored
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Deletes the children of {@code file}, descending into directories. The first
     * failure is rethrown after all children were tried; a missing directory is ignored.
     */
    public static final void deleteRecursively(FileSystem fs, Path file) {
        try {
            List<Path> files;
            try {
                files = fs.list(file);
            } catch (FileNotFoundException e) {
                // A missing directory counts as already emptied.
                return;
            }

            IOException firstException = null;
            for (Path child : files) {
                try {
                    if (fs.metadata(child).isDirectory()) {
                        // A directory's children must be removed before the directory itself can
                        // be deleted.
                        deleteRecursively(fs, child);
                    }

                    fs.delete(child);
                } catch (IOException e) {
                    if (firstException == null) {
                        firstException = e;
                    }
                }
            }

            if (firstException != null) {
                // Only the first failure is reported; later ones are dropped.
                throw firstException;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so thrown leaves unchanged; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
