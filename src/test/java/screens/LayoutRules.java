/*
 * Lays out each case once and prints its height as whole font lines plus the leftover pixels. For
 * example, 2*FH+5 prints as "2+5". single measures one text with SingleLayout; multi appends Items
 * to a MultiLayout and also checks that the height setWidth returns equals getHeight.
 * ScreenRulesTest parses these lines, and an AssertionError makes the program exit with a non-zero
 * code.
 */
package screens;

import com.braberex.lcdui.MultiLayout;
import com.braberex.lcdui.SingleLayout;
import com.braberex.lcdui.Toolkit;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

/**
 * Device-side test program (run in the Emulator): lays out texts and Form items with
 * SingleLayout and MultiLayout and prints each case's height as "name lines+pixels", where lines
 * counts font heights and pixels is the rest.
 */
public class LayoutRules {
    static final int W = 150;
    static final int FH = Toolkit.FONT_HEIGHT;

    public static void main(String[] args) {
        single("newline", "a\nb", W);
        single("trailingNewline", "a\n", W);
        single("blankLine", "a\n\nb", W);
        single("empty", "", W);
        // Width 0 is expected to give one line (1+0) with no wrapping.
        single("noWidthNoWrap", "one two three four five six seven eight nine ten", 0);
        // The width fits "one two" but not "three", so "three" is expected to go onto a second
        // line.
        single("wrapAtSpace", "one two three", width("one two"));
        // The word has no space, so at five letters' width it must be broken inside the word
        // (expected 2+0).
        single("longWordBroken", "abcdefghij", width("abcde"));

        multi("flowOnOneLine", W, text("Java 2: "), text("J2ME, "), text("J2EE, "), text("\n"));
        multi("newlineEndsItem", W, text("a\n"), text("b"));
        // Three items fit on a line at this width, so six items are expected to make two lines.
        int w3 = width("word1 word2 word3 ");
        multi("wrapAcrossItems", w3, text("word1 "), text("word2 "), text("word3 "), text("word4 "),
                text("word5 "), text("word6 "));
        Image tall = Image.createImage(10, 3 * FH);
        multi("imageSetsLineHeight", W, text("ab"), image(null, tall, Item.LAYOUT_DEFAULT, null));
        Image wide = Image.createImage(W / 2, 5);
        // The text fills about 3/4 of W, which leaves less than the W/2 the image needs. The image
        // is expected to go onto a new line, giving 1 line plus the image's 5 px.
        multi("imageTooWideGoesDown", W, text(fill(W - W / 4)),
                image(null, wide, Item.LAYOUT_DEFAULT, null));
        multi("altTextForNoImage", W, image(null, null, Item.LAYOUT_DEFAULT, "alt"));
        multi("noImageNoAltText", W, image(null, null, Item.LAYOUT_DEFAULT, null));
        Image small = Image.createImage(10, 5);
        multi("labelOwnLine", W, text("ab"), image("label", small, Item.LAYOUT_DEFAULT, null));
        multi("imageInline", W, text("ab"), image(null, small, Item.LAYOUT_DEFAULT, null), text("cd"));
        System.exit(0);
    }

    static int width(String s) {
        return Toolkit.DEFAULT_FONT.stringWidth(s);
    }

    /** Letters just filling px. */
    static String fill(int px) {
        StringBuilder s = new StringBuilder();
        // Stops at the last length that still fits within px, so a px narrower than one "m" gives
        // an empty string.
        while (width(s + "m") <= px) {
            s.append('m');
        }
        return s.toString();
    }

    static Item text(String s) {
        return new StringItem(null, s);
    }

    static Item image(String label, Image img, int layout, String alt) {
        return new ImageItem(label, img, layout, alt);
    }

    static void single(String name, String text, int width) {
        print(name, new SingleLayout(text).setWidth(width));
    }

    static void multi(String name, int width, Item... items) {
        MultiLayout m = new MultiLayout();
        for (Item i : items) {
            m.append(i);
        }
        int h = m.setWidth(width);
        // A mismatch throws the case name as an AssertionError, which ends the run with a non-zero
        // exit code.
        if (h != m.getHeight()) {
            throw new AssertionError(name);
        }
        print(name, h);
    }

    static void print(String name, int height) {
        System.out.println(name + " " + height / FH + "+" + height % FH);
    }
}
