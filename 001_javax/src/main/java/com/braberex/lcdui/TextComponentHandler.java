package com.braberex.lcdui;

/**
 * The input method that edits text: it takes the keys of the TextBox being
 * shown and edits that TextBox's TextComponent. One handler, the handset
 * maker's, named by the setting lcdui.handset (appeal, garmelin, lge or
 * samsung; default samsung).
 */
public abstract class TextComponentHandler {
    private static TextComponentHandler handler;

    /** The handler, created on the first call; never null. */
    public static synchronized TextComponentHandler getTextComponentHandler() {
        if (handler == null) {
            String maker = System.getProperty("lcdui.handset", "samsung");
            String name = maker.equals("appeal") ? "com.caltevia.lcdui.AppealTCHandler"
                    : maker.equals("garmelin") ? "com.garmelin.lcdui.GarmelinTCHandler"
                    : maker.equals("lge") ? "com.lge.lcdui.LGETCHandler"
                    : "com.samsung.lcdui.SamsungTCHandler";
            try {
                handler = (TextComponentHandler) Class.forName(name).newInstance();
            } catch (Exception e) {
                throw new RuntimeException("no input method " + name + ": " + e);
            }
        }
        return handler;
    }

    /** True once the handler exists. */
    public static boolean isLoaded() {
        return handler != null;
    }

    public abstract boolean keyPressed(int keyCode);

    public abstract boolean keyReleased(int keyCode);

    public abstract boolean keyRepeated(int keyCode);

    public abstract void clear();

    public abstract void setTextComponent(TextComponent tc);

    public abstract TextComponent getTextComponent();

    /** 1 upper case, 2 lower case, 4 digits, 8 symbols, 16 Hangul. */
    public abstract int getInputMode();

    public abstract void setNextInputMode();

    public abstract void insert(char c);
}
