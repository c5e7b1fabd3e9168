/*
 * Empty public class with no fields or methods; it only declares the type name.
 */
package com.mimedex.cldc.io.j2me;

public class CircuitConnection 
{
}
