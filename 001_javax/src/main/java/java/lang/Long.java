/*
 * Boxes a long and converts longs to and from text, following Integer but with a 65-char shared
 * buffer. parseLong(s, p) strips a leading '-' and calls parseUnsignedLong. That method builds the
 * value as a negative number so that MIN_VALUE's magnitude fits. toString(long, int) writes digits
 * right to left into _buf while holding its lock.
 */
package java.lang;

public final class 
Long 
{
    public static final long MIN_VALUE = 0x8000000000000000L;
    public static final long MAX_VALUE = 0x7fffffffffffffffL;
    private long value;
    public static final int MAX_DIGIT=64;
    public static char[] _buf=new char[MAX_DIGIT+1];
    
    public Long(long x){
        value=x;
    }
    
    public boolean equals(final Object obj){
        return obj instanceof Long && ((Long)obj).value==value;
    }

    public int hashCode(){
        // Keeps only the low 32 bits, so values that differ only in the high half share a hash.
        return (int)value;
    }

    public long longValue(){
        return value;
    }

    public static long parseLong(String s) throws NumberFormatException{
        long r=parseLong(s,10);
        return r;
    }
         
    public static long parseLong(String s,int p)throws NumberFormatException{
      long r;
      // An empty string raises NumberFormatException here.
      if(s.length()>0){
         if(s.charAt(0)=='-'){
             // For "-9223372036854775808", parseUnsignedLong returns MIN_VALUE because its
             // negation wraps, and -1L times MIN_VALUE stays MIN_VALUE. Without the sign, the same
             // digits come back negative and are rejected below.
             r=-1L*parseUnsignedLong(s.substring(1),p);
             return r;
         }
         else{
             r=parseUnsignedLong(s,p);
             if(r<0)
                 throw new NumberFormatException("Out of range");
             return r;
         }
       }
       else
           throw new NumberFormatException("String is null");
    }

    private static long 
    parseUnsignedLong(String s, int p) throws NumberFormatException
    {
      int j,i;
      long r=0;
      if(s.length()==0)
          throw new NumberFormatException("NOT digit");
      for(i=0;i<s.length();i++){
         j=Character.digit(s.charAt(i),p);
         if(j==-1){
             throw new NumberFormatException("NOT digit"); 
             }
         // Rejects the input before r*p-j could fall below MIN_VALUE. Example in base 10 with
         // "123": r goes 0, -1, -12, -123, and -r returns 123.
         if(r<(MIN_VALUE+j)/p)
             throw new NumberFormatException("Out of range");
         r=r*p-j;
      } 
      return -r;                     
    }

    public String toString(){
        return toString(value,10);
    }

    public static String toString(long l){
        return toString(l, 10);
    }

    public static String 
    toString(long i, int radix){
        if (i == 0)
            return "0";
        int digit;
        if (radix < 2 || radix > 36) 
            radix = 10;       
        // The 65 slots hold 64 binary digits plus a sign.
        int start=_buf.length;
        long neg=1;
        if(i<0) neg=-1;
        long j=i*neg;
        synchronized(_buf){
            while(j!=0){
                digit=(int)(j%radix);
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
            return new String(_buf,start,_buf.length-start);
        }
    }
}
