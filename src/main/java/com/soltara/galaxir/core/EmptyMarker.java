/*
 * Declares a class with no members or behavior.
 */
package com.soltara.galaxir.core;

class EmptyMarker {
}
