void NativeImageProcessor_loaded(void) {}
