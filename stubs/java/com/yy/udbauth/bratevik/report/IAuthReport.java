/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): the report module.
 */
package com.yy.udbauth.bratevik.report;

public interface IAuthReport {
}
