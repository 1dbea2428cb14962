/*
 * Empty common supertype, so ViewBinder.createViewHolder can return any of these holders.
 */
package com.seldaren.imarket.ui.viewholder;

public class BaseViewHolder {
}
