/* Stand-in for the NDK's libc++_shared.so, which IMSApplication loads before marsxlog.
   The JVM only needs a library of that name on java.library.path: nothing calls into it. */
int cxx_shared_stub_present(void) { return 1; }
