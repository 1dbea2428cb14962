/*
 * An empty class with no fields or methods.
 */
package com.seldaren.imarket.entities;

public class facebookMe {
}
