package com.sun.kh;

/**
 * The abstract class Displayable is a superclass of all objects that can be placed on the display. Refer to Screen
 * and to Canvas for
 * classes formally derived from this class.
 */

abstract class Displayable {
abstract void LLE(int keyCode, int action);
abstract void show();
abstract void hide();
abstract void repaint();
}
