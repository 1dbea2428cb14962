/*
 * Declares an empty type that holds no fields or methods.
 */
package com.seldaren.imarket.facebook;

public class FacebookPictureData {
}
