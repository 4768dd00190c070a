/*
 * Callback that Metoon implements to receive the newly selected page index.
 */
package com.dorvitec.tohfa;

public interface OnPageChange {
	void pageChange(int i);
}
