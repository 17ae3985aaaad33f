/*
 * Declares NetConstants, a class with no members beyond its default constructor.
 */
package app.net

class NetConstants
