/*
 * Defines the fixed set of 19 logical keys as static instances, each with a label and a code.
 * Because the constructor is private, these are the only instances, and code elsewhere can compare
 * them with ==. keyTable lists them in a fixed order, and getKey finds one by its label.
 */
package com.garnera.tools.j2me.config;

class LogicalKey {

        /**
         * Every key is built with code 0, so getCode returns 0 for each of them.
         */
        public static final LogicalKey KEY_0 = new LogicalKey("KEY_0", 0);
        public static final LogicalKey KEY_1 = new LogicalKey("KEY_1", 0);
        public static final LogicalKey KEY_2 = new LogicalKey("KEY_2", 0);
        public static final LogicalKey KEY_3 = new LogicalKey("KEY_3", 0);
        public static final LogicalKey KEY_4 = new LogicalKey("KEY_4", 0);
        public static final LogicalKey KEY_5 = new LogicalKey("KEY_5", 0);
        public static final LogicalKey KEY_6 = new LogicalKey("KEY_6", 0);
        public static final LogicalKey KEY_7 = new LogicalKey("KEY_7", 0);
        public static final LogicalKey KEY_8 = new LogicalKey("KEY_8", 0);
        public static final LogicalKey KEY_9 = new LogicalKey("KEY_9", 0);
        public static final LogicalKey KEY_STAR = new LogicalKey("KEY_STAR", 0);
        public static final LogicalKey KEY_POUND = new LogicalKey("KEY_POUND", 0);
        public static final LogicalKey KEY_LEFT = new LogicalKey("KEY_LEFT", 0);
        public static final LogicalKey KEY_RIGHT = new LogicalKey("KEY_RIGHT", 0);
        public static final LogicalKey KEY_UP = new LogicalKey("KEY_UP", 0);
        public static final LogicalKey KEY_DOWN = new LogicalKey("KEY_DOWN", 0);
        public static final LogicalKey KEY_SELECT = new LogicalKey("KEY_SELECT", 0);
        public static final LogicalKey KEY_SOFT_LEFT = new LogicalKey("KEY_SOFT_LEFT", 0);
        public static final LogicalKey KEY_SOFT_RIGHT = new LogicalKey("KEY_SOFT_RIGHT", 0);

        /**
         * This order sets the combo box entries in KeyMapDialog and the order in which getKey
         * searches.
         */
        public static final LogicalKey keyTable[] = {
            KEY_0, KEY_1, KEY_2, KEY_3, KEY_4, KEY_5, KEY_6, KEY_7, KEY_8, KEY_9,
            KEY_STAR, KEY_POUND, KEY_LEFT, KEY_RIGHT, KEY_UP, KEY_DOWN, KEY_SELECT, KEY_SOFT_LEFT, KEY_SOFT_RIGHT
        };

        private String label;
        private int code;

        private LogicalKey(String label, int code){
            this.label = label;
            this.code = code;
        }

        public int getCode(){
            return code;
        }

        /**
         * Does a case-sensitive linear search of keyTable: "KEY_STAR" returns keyTable[10], while
         * a property name such as "key0" returns null. The label must not be null, since equals is
         * called on it.
         */
        public static LogicalKey getKey(String label){
            int i=0;
            while (i<keyTable.length && !(label.equals(keyTable[i].getLabel()))){
                i++;
            }
            return i < keyTable.length ? keyTable[i] : null;
        }

        public String getLabel(){
            return label;
        }
    }
