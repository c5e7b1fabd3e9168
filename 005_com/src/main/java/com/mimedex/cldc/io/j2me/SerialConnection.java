/*
 * Marker interface that joins the input and output connection contracts and adds no methods of its
 * own.
 */
package com.mimedex.cldc.io.j2me;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;

public interface SerialConnection
    extends InputConnection, OutputConnection
{
}
