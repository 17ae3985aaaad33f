/*
 * Empty HttpRunner implementation with no members of its own.
 */
package sdk.http

import sdk.http.model.HttpRunner

class DefaultHttpRunner : HttpRunner {
}
