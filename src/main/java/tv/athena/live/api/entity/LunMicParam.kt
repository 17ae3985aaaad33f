/*
 * Subclasses AbsLiveParam without adding any members.
 */
package tv.athena.live.api.entity

class LunMicParam():AbsLiveParam(){
}
