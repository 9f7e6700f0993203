/* Stand-in for Tencent Mars' libmarsxlog.so, which IMSApplication loads. The Java side of the
   stand-in (stubs/java/com/tencent/mars/xlog) has no native methods, so this library only has to exist. */
int marsxlog_stub_present(void) { return 1; }
