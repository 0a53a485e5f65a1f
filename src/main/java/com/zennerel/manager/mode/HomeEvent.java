/*
 * Declares an empty class with no fields, methods or explicit constructors.
 */
package com.zennerel.manager.mode;

public class HomeEvent {
}
