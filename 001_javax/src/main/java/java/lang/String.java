/*
 * Immutable text held as a window (offset, count) over a char array. Most searching, comparing and
 * case work is done by native helpers that receive the String itself. Arrays can be shared: the
 * copy constructor reuses another String's array, and the StringBuffer constructor adopts the
 * buffer's array and sets its stringCreated flag so the buffer copies before its next write.
 * Decoding and encoding go through converter objects, reusing static 128-element scratch arrays
 * under the String.class lock.
 */
package java.lang;

import com.braberex.io.ByteToCharConverter;
import com.braberex.io.CharToByteConverter;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class 
String
{
//MemberVariable
    protected char[] value;
    /**
     * Index in value of the first char. charAt and getChars add it to every index.
     */
    protected int offset;
    protected int count;
    protected boolean interned;
    /**
     * Caches the native hash code, with 0 meaning not yet computed. equals relies on it only when
     * both sides are non-zero.
     */
    protected int hash;
    private static CharToByteConverter defaultCTBConverter;
    private static ByteToCharConverter defaultBTCConverter;
    /**
     * Scratch arrays are allocated on first use and shared by every encoding or decoding call.
     * They are only touched while holding the String.class lock.
     */
    private static byte[] _ibuf;
    private static char[] _cbuf;

    public
    String()
    {
        value = new char[0];
        offset = 0;
        count = 0;
        hash = 0;
    }

    public 
    String(final String _value)
    {
        // Shares the source's array and cached hash instead of copying them.
        value = _value.value;
        offset = _value.offset;  
        count = _value.count;
        hash = _value.hash; 
        
    }

    public 
    String(final StringBuffer buffer)
    {
        if(buffer==null){
            throw new  NullPointerException("buffer is null");
        }
        // Adopts the buffer's array without copying. The flag makes the buffer copy its array
        // before any later change, so this String's chars stay fixed.
        count=buffer.count;
        offset=0;
        hash=0;
        value=buffer.buffer;
        buffer.stringCreated=true;
    }

    public
    String(final byte[] bytes)
    {
        this(bytes, 0, bytes.length, defaultBTCConverter);
    }

    public
    String(final byte[] bytes, final String charsetName) throws UnsupportedEncodingException
    {
        this(bytes, 0, bytes.length, ByteToCharConverter.getConverter(charsetName));
    }

    public
    String(final byte[] bytes, final int offset, final int length)
    {
        this(bytes, offset, length, defaultBTCConverter);
    }

    public
    String(final byte[] bytes, final int offset, final int length,
      final String charsetName)
      throws UnsupportedEncodingException
    {
        this(bytes, offset, length, ByteToCharConverter.getConverter(charsetName));
    }

    private
    String(final byte[] bytes, final int offset, final int length,
      ByteToCharConverter byteToCharConverter)
    {
        int bytesConsumed;
        // A null converter means the default one, which is created once on first use.
        if(byteToCharConverter == null) {
            if(defaultBTCConverter == null) {
                defaultBTCConverter = ByteToCharConverter.getDefault();
            }
            byteToCharConverter = defaultBTCConverter;
        }
        String destString = this;
        final StringBuffer holder = new StringBuffer(length);
        synchronized(String.class) {
            if(_cbuf == null) {
                _cbuf = new char[128];
            }
            // Locking the converter keeps other threads from interleaving convert and flush calls
            // on it. The input is converted first, then flush is called for as long as it keeps
            // producing chars. Each batch of at most 128 chars is appended to holder.
            synchronized(byteToCharConverter) {
                bytesConsumed = byteToCharConverter.convert(bytes, offset, length, _cbuf, 0, _cbuf.length);
                while(bytesConsumed > 0) {
                    holder.append(_cbuf, 0, bytesConsumed);
                    bytesConsumed = byteToCharConverter.flush(_cbuf, 0, _cbuf.length);
                }
            }
        }
        // Takes over the array and window of the decoded result. hash is reset so it will be
        // recomputed.
        destString = holder.toString();
        this.value = destString.value;
        this.offset = destString.offset;
        this.count = destString.count;
        this.hash = 0;
    }

    public
    String(final char value[])
    {
        this(value, 0, value.length);
    }

    public 
    String(final char _buffer[], final int _offset, final int _count)
    {
        if (_buffer == null) {
            throw new NullPointerException("value is null");
        }
        // Only the upper end is checked here. A negative count fails when the array is allocated,
        // and a negative offset fails in the copy.
        if (_offset + _count > _buffer.length) {
            throw new IndexOutOfBoundsException("invalid count");
        }
        // Always copies into a fresh array, so the caller may keep changing its own array.
        value = new char[_count];
        offset = 0;
        count = _count;
        if(_count>0)
            System.arraycopy(_buffer,_offset,value,0,_count);
    }

    private 
    String(int count, int maxSize, char[] value)
    {
        // Shares value, using the first argument as the start and the second as the end, so count
        // is their difference.
        this.value = value;
        this.offset = count;
        this.count = maxSize - count;
    }


    public char charAt(final int charIndex)
    {
        if ((charIndex < 0) || (charIndex >= count)) {
            throw new StringIndexOutOfBoundsException("index = "+charIndex+", length="+count);
        }
        return value[offset + charIndex];
    }

    public int compareTo(final String anotherString)
    {
        if(anotherString == null){
            throw new NullPointerException("String is null");
        }
        return nativeCompareTo(this, anotherString);
    }

    public String
    concat(final String str)
    {
        if(str == null){
            throw new NullPointerException("String is null");
        }
        if(str.count==0){
            return this;
        }
        if(count==0){
            return str;
        }
        String s=this;
        return nativeConcat(s,str);
    }

    public boolean endsWith(final String suffix)
    {
        // Example: "hello".endsWith("lo") checks 2 chars starting at index 3. A suffix longer than
        // this string gives a negative start, and regionMatches returns false.
        return regionMatches(false, count - suffix.count, suffix, 0, suffix.count);
    }

    public boolean
    equals(final Object anObject)
    {
        if( (anObject == null) || (!(anObject instanceof String)) ) {          
                return false;
        }
        if (anObject == this) {
            return true;
        }
        String str = (String)anObject;
        // Cheap rejections come first: differing lengths, then differing cached hashes when both
        // are computed. Only after those does the native char comparison run.
        if (count != str.count)
            return false;
        if (hash != 0 && str.hash != 0 && hash != str.hash)
            return false;
        if (nativeCompareTo(this, str) == 0)
            return true;
        return false;
    }

    public byte[]
    getBytes()
    {
        if(defaultCTBConverter == null) {
            defaultCTBConverter = CharToByteConverter.getDefault();
        }        
        return getBytes(defaultCTBConverter);
    }

    public byte[]
    getBytes(final String charsetName)
      throws UnsupportedEncodingException
    {
        return getBytes(CharToByteConverter.getConverter(charsetName));
    }

    private byte[] getBytes(CharToByteConverter charToByteConverter)
    {
        // The output buffer is sized from the whole backing array at two bytes per char, and it
        // grows if needed.
        final ByteArrayOutputStream holder = new ByteArrayOutputStream(value.length * 2);
        synchronized(String.class) {
            if(_ibuf == null) {
                _ibuf = new byte[128];
            }
            synchronized(charToByteConverter) {
            // Uses the same convert-then-flush loop as the byte constructor, with the 128-byte
            // scratch array and the converter both locked.
            int bytesConsumed = charToByteConverter.convert(value, offset, count, _ibuf, 0, _ibuf.length);
            while(bytesConsumed > 0) {
                holder.write(_ibuf, 0, bytesConsumed);
                bytesConsumed = charToByteConverter.flush(_ibuf, 0, _ibuf.length);
            }
            }
        }
        return holder.toByteArray();
    }

    public void
    getChars(final int srcBegin, final int srcEnd, final char dst[],
                    final int dstBegin)
    {
        if(dst==null){
            throw new NullPointerException("destination is null");
        }
        // srcEnd is exclusive. The range is relative to this string's window and must fit in dst
        // starting at dstBegin.
        if(srcBegin<0 || srcBegin>srcEnd || srcEnd>count ||
                dstBegin<0||dstBegin+(srcEnd-srcBegin)>dst.length){
            throw new IndexOutOfBoundsException("invalid length");
        }
        System.arraycopy(value,offset+srcBegin,dst,dstBegin,srcEnd-srcBegin);
    }

    public int
    hashCode()
    {
        // An empty string keeps 0 without a native call. A string whose computed hash is 0 calls
        // the native again on each call.
        if ((hash == 0) && (count > 0)) {
            hash=nativeHashCode(this);
        }
        return hash;
    }

    public int indexOf(final String str)
    {
        return indexOf(str, 0);
    }

    public int indexOf(final String str, final int fromIndex)
    {
        if(str==null){
            throw new NullPointerException("String is null");
        }
        if(str.count==0){
            // An empty pattern matches at fromIndex clamped to 0..count. For example,
            // "abc".indexOf("", 5) is 3.
            return fromIndex < 0 ? 0 : (fromIndex > count ? count : fromIndex);
        }

        return nativeIndexOfPat(this,str,fromIndex);
    }

    public int indexOf(final int ch)
    {
        return indexOf(ch, 0);
    }

    public int indexOf(final int ch, int fromIndex)
    {
        // A negative start clamps to 0. The false flag asks the native for a forward search.
        if(fromIndex<0) fromIndex=0;
        return nativeIndexOfChar(this,false,ch,fromIndex);
    }

    public int lastIndexOf(final int ch)
    {
        return lastIndexOf(ch, count - 1);
    }

    public int lastIndexOf(final int ch,  int fromIndex)
    {
        // A start past the end clamps to the last index, which is -1 on an empty string. The true
        // flag asks for a backward search.
        if(fromIndex>= count){
            fromIndex=count-1;
        }
        return nativeIndexOfChar(this,true,ch,fromIndex);
    }

    public int length()
    {
        return count;
    }

    public boolean regionMatches(final boolean ignoreCase, final int toffset,final String other, final int ooffset, final int len)
    {
        if(other==null){
            throw new NullPointerException("String is null");
        }
        // Out-of-range regions report no match instead of throwing.
        if( (toffset<0 || ooffset<0 ||
                    toffset+len>count || ooffset+len>other.count)){
            return false;
        }
        return nativeRegionMatches(ignoreCase, this, toffset, other, ooffset, len);
    }

    public String replace(final char old, final char new1)
    {
        // Identical chars mean nothing changes, so this string is returned without a native call.
        if(old==new1){
            return this;
        }
        return nativeReplace(this,old,new1);
    }

    public boolean startsWith(final String prefix)
    {
        return regionMatches(false, 0, prefix, 0, prefix.count);
    }

    public boolean startsWith(final String prefix, final int toffset)
    {
        return regionMatches(false, toffset, prefix, 0, prefix.count);
    }

    public String substring(final int beginIndex)
    {
        return substring(beginIndex, count);
    }

    public String substring(final int beginIndex, final int endIndex)
    {
        if (beginIndex < 0) {
            throw new StringIndexOutOfBoundsException(beginIndex);
        }
        if (endIndex > count) {
            throw new StringIndexOutOfBoundsException(endIndex);
        }
        if (beginIndex > endIndex) {
            throw new StringIndexOutOfBoundsException(endIndex-beginIndex);
        }

        // Builds through the copying char constructor, so the substring owns a new array and does
        // not share the original's.
        return new String(value,offset+beginIndex,endIndex - beginIndex);
    }

    public char[] toCharArray()
    {
        char result[] = new char[count];
        // Skips getChars for empty strings and returns the new empty array as is.
        if(count>0)
            getChars(0, count, result, 0);
        return result;
    }

    public String toLowerCase()
    {
        return nativeCaseTo(this, true);
    }

    public String toString(){
        return this;
    }

    public String
    toUpperCase()
    {
        return nativeCaseTo(this, false);
    }

    public String
    trim()
    {
        if (count!=0){
            // Native trimming runs only when the first or last char is a space or control char (<=
            // ' '). Otherwise, and for empty strings, this string is returned.
            if(value[offset]<=' ' || value[offset+count-1]<=' ') 
                return nativeTrim(this,' ');
        }
        return this;
    }

    public static String valueOf(Object obj)
    {
        // Null becomes the text "null", matching how StringBuffer handles a null String.
        return (obj == null) ? "null" : obj.toString();
    }

    public static 
    String valueOf(final boolean bool){
     return bool ? "true" : "false";
    }

    public static String valueOf(final char chr){
        // Wraps the single char in a one-element array, which the constructor then copies.
        return new String(new char[]{chr});
    }

    public static String valueOf(char[] data){
        return new String(data);
    }

    public static String valueOf(char[] data, int offset, int count){
        return new String(data, offset, count);
    }

    public static String valueOf(int i){
        return Integer.toString(i);
    }

    public static String valueOf(long l1){
        return Long.toString(l1);
    }

    private static native String nativeTrim(String str,char ch);
    private static native int nativeHashCode(String str);
    private static native int nativeCompareTo(String str1,String str2);
    private native static String nativeConcat(String str1,String str2);
    private static native int nativeIndexOfPat(String str,String pat,int fromIndex);
    private static native int nativeIndexOfChar(String str, boolean reversed, int ch,
		    int fromIndex);
    private static native boolean 
        nativeRegionMatches(boolean ignoreCase, String str1, int toffset,String str2, int ooffset, int len);
    private static native String nativeReplace(String str, char old, char new1);
    private static native String nativeCaseTo(String str, boolean islower);
}
