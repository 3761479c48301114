package coroutine.util;

/** A read that failed, at the version (index) counted when it failed. */
public final class DataStoreFailure extends IndexHolder {
    public final Throwable error;

    public DataStoreFailure(Throwable error, int index) {
        super(index);
        this.error = error;
    }
}
