// Stand-in for the Facebook SDK's graph user (see Request).
package com.facebook.model;

/**
 * There are no getters here, unlike the SDK's GraphUser, which has getId and getName.
 */
public interface GraphUser {
}
