/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.drarotor.https;

public abstract class ApiBase {
}
