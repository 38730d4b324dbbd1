/*
 * Stand-in for the photo filters library's native library NativeImageProcessor (not served).
 * gcc builds it into target/native/libNativeImageProcessor.so only so that
 * System.loadLibrary("NativeImageProcessor") in EditActivity succeeds; the filters themselves
 * are computed in Java by the replacement under stubs/com/zomato/photofilters.
 */
void NativeImageProcessor_loaded(void) {}
