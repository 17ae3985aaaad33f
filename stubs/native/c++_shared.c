/*
 * Stand-in for libc++_shared, the C++ runtime that the native signal SDK is linked against and
 * that YYSdk.init loads first. The stand-in of that SDK (yysignalsdk.c) is plain C and needs
 * nothing from it, so this library is empty.
 */
