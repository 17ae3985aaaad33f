/*
 * Stand-in for libssl.1.1, a library that the native long-connection SDK (libhydra) is linked
 * against and that HydraJNIProxy loads before it. The stand-in of that SDK (hydra.c) is plain C
 * and needs nothing from it, so this library is empty.
 */
