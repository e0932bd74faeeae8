/*
 * Names the two build variants that the AppVariant subclasses report.
 */
package com.soltara.galaxir.core;

public enum VariantType {
	NORMAL, STAR;
}
