/*
 * Declares an empty final class with no fields or methods.
 */
package com.elrovio.unicamera;

public final class Manifest {}
