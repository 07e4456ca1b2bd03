/*
 * Empty final class with no fields, methods or behaviour to maintain.
 */
package com.obtario.mobile.android.application;

public final class Application_ComponentTreeDeps {
}
