/*
 * Declares an empty public class with no fields or methods.
 */
package com.solnevik.upclub;

public class ServiceHelper {
}
