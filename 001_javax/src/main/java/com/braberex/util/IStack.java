/*
 * Keeps ints in an array whose first count slots hold the stack, top at count - 1; push doubles
 * the array when full, and pop and peek throw EmptyStackException when it is empty.
 */
package com.braberex.util;

import java.util.EmptyStackException;

/**
 * A last-in first-out stack of ints that grows as needed.
 */
public class IStack {
    private int[] items = new int[16];
    private int count;

    public void push(int item) {
        if (count == items.length) {
            // Full only at 16, 32, 64 and so on, so count is never 0 here and doubling always
            // grows the array.
            int[] grown = new int[count * 2];
            System.arraycopy(items, 0, grown, 0, count);
            items = grown;
        }
        items[count++] = item;
    }

    public int pop() {
        int item = peek();
        count--;
        return item;
    }

    public int peek() {
        if (count == 0)
            throw new EmptyStackException();
        return items[count - 1];
    }

    public boolean empty() {
        return count == 0;
    }
}
