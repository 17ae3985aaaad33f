/*
 * Stand-in for libyyshellv2, the native library that MshowProApplication loads when it is
 * constructed. The Java code calls no function of it, so this library only has to load.
 */
int yyshellv2_loaded = 1;
