/*
 * Boxes an int and converts ints to and from text. Parsing runs through parseInt(s, radix), which
 * strips a leading '-' and passes the digits to parseUnsignedInt. Signed formatting goes through
 * toString(int, int). Binary, octal and hex formatting go through toUnsignedString, which uses a
 * bit shift per digit. Both formatters write digits right to left into the shared static _buf and
 * hold its lock until the String copies them out, so concurrent calls do not overwrite each other.
 */
package java.lang;

public final class 
Integer 
{
//Constants :
    public static final int MIN_VALUE = 0x80000000;
    public static final int MAX_VALUE = 0x7fffffff;
    public static final int MAX_DIGIT=32;
//Member Variables:
    private int value;
    /**
     * Holds 33 chars: 32 binary digits plus a minus sign, the longest output of
     * toString(MIN_VALUE, 2). It is shared by every formatting call, so writers lock it.
     */
    public static char[] _buf=new char[MAX_DIGIT+1];

    public Integer(int x){
        value=x;
    }

    public boolean 
    equals(final Object obj){
        return obj instanceof Integer && 
                    ((Integer)obj).value==value ;
    }

    public int hashCode(){
        return value;
    }

    public int intValue(){
        return value;
    }

    public long longValue(){
        return (long)value;
    }

    public short shortValue(){
        return (short)value;
    }    

    public byte byteValue(){
        return (byte)value;
    }

    public static int parseInt(String s) throws NumberFormatException{
        int r=parseInt(s,10);
        return r;
    }    

    public static int parseInt(String s, int radix)
        throws NumberFormatException
    { 
        // Null and empty input both fail here. A '-' prefix negates the unsigned result, which may
        // reach 0x80000000, so "-2147483648" gives MIN_VALUE. The same digits without a sign cast
        // to a negative int and are rejected below.
        if(s != null && s.length() > 0) {
            if(s.charAt(0) == '-') {
                int r=-1*parseUnsignedInt(s.substring(1),radix);
                return r;
            } else {
                int r=parseUnsignedInt(s, radix);
                if(r<0){
                    throw new NumberFormatException("bad number: " + s);
                }
                return r;
            }
        } else {
            throw new NumberFormatException("bad number: " + s);
        }
    }


    private static int 
    parseUnsignedInt(String s, int radix) throws NumberFormatException
    {
        int retVal = 0;
        int j=0;        
        if(s != null && s.length() > 0) {
            int i=0;
            for(i=0; i<s.length(); i++){
                // Character.digit returns -1 for a char that is not valid in the radix, and that
                // aborts the whole parse.
                j=Character.digit(s.charAt(i),radix);
                if(j==-1){
                    throw new NumberFormatException("NOT digit"); 
                }
                // Reads the running value as unsigned so that 0x80000000, the one legal value
                // beyond int, survives the cast. Any step above it fails before the next
                // multiplication could wrap. Example in base 10 with "123": 0, then 1, then 12,
                // then 123.
                long n=(retVal & 0xffffffffL)*radix+j;
                if(n > 0x80000000L){
                    throw new NumberFormatException("bad number: " + s);
                }
                retVal=(int)n;
            }
        }
        else{
            throw new NumberFormatException("number is null");
        }         
        return retVal;                
    }

    public static String toBinaryString(int i){
        return toUnsignedString(i,1);
    }

    public static String toHexString(int i){
        return toUnsignedString(i,4);
    }

    public static String toOctalString(int i) {
        return toUnsignedString(i, 3);
    }

    public String toString(){
        return toString(value,10);
    }

    public static String toString(int i){
        return toString(i, 10);
    }

    public static String 
    toString(int i, int radix){
        if (i == 0)
            return "0";
        int digit;
        // A radix outside 2..36 falls back to decimal instead of failing.
        if (radix < 2 || radix > 36) 
            radix = 10;       
        // Digits fill _buf from its end backward, so start finishes at the first char of the
        // result.
        int start=MAX_DIGIT+1;
        int neg=1;
        if(i<0) neg=-1;
        int j=i*neg;
        synchronized(_buf){
            while(j!=0){
                // Example toString(-255, 16): j is 255, 255%16 is 15 and gives 'f', j becomes 15,
                // which again gives 'f', then j is 0 and '-' is prepended, giving "-ff". Digit
                // values 10 to 35 map to 'a' to 'z'.
                digit=j%radix;
                // MIN_VALUE stays negative after negation
                if(digit<0) digit=-digit;
                if(digit<10)
                    _buf[--start]=(char)(digit+'0');
                else
                    _buf[--start]=(char)((digit-10)+'a');
                j/=radix;
            }
            if(neg==-1){
                _buf[--start]='-';
            }
            return new String(_buf,start,MAX_DIGIT+1-start);
        }
    }

    private static String 
    toUnsignedString(int i, int shift){
        if (i == 0)
            return "0";
        // With shift 0 the value would never move toward 0 and the loop would not end, so an empty
        // string is returned instead.
        if (shift == 0)
            return "";
        // The mask keeps the low shift bits, which form one digit: 1 for binary, 7 for octal, 15
        // for hex.
        int mask = (1 << shift) - 1; 
        int digit;        
        // Starts at MAX_DIGIT because 32 binary digits is the longest unsigned output and no sign
        // is written.
        int start=MAX_DIGIT;
        synchronized(_buf){
            while (i != 0) {
                digit = i & mask;
                if (digit < 10) 
                    _buf[--start] = (char)(digit + '0');
                else 
                    _buf[--start] = (char)((digit - 10) + 'a');
                // The unsigned shift brings in zeros from the left, so negative input also reaches
                // 0. For example, toHexString(-1) yields eight 'f' chars.
                i >>>= shift;
            }
            return new String(_buf,start,MAX_DIGIT-start);
        }
    }

    public static Integer valueOf(String s) throws NumberFormatException
    {
        return valueOf(s, 10);
    }


    public static Integer valueOf(String s, int radix)
    throws NumberFormatException
    {
        // Wraps parseInt, so it fails on the same input.
        return new Integer(parseInt(s,radix));
    }
}
